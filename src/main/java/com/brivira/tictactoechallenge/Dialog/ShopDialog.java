/*
 * Shows a dialog with Yes and No choices for buying the retry option and passes each tap on to the
 * hosting activity before closing. onAttach casts the host activity to OnInputListener, and the
 * click handlers set up in onCreateView call that listener, so the activity must implement the
 * interface for a choice to reach it. A failed cast is only logged.
 */
package com.brivira.tictactoechallenge.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brivira.tictactoechallenge.R;

/**
 * Offers the retry option for sale. Yes and No each notify the host activity, then close.
 */
public class ShopDialog extends DialogFragment {

    //Variables
    private static final String TAG = "ShopDialog";

    //Widgets
    private TextView tvYes;
    private TextView tvNo;

    //interface
    public interface OnInputListener {
        void onShopDialogYes();
        void onShopDialogNo();
    }

    /**
     * Set in onAttach, which runs before onCreateView, so the click handlers find it already
     * assigned.
     */
    public OnInputListener mOnInputListener;

    /**
     * Cancelling is turned off, so the back key and taps outside do not close the dialog; only Yes
     * or No do.
     */
    public static ShopDialog newInstance() {
        ShopDialog fragment = new ShopDialog();
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shop, container, false);
        tvYes = view.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host hears the choice first, and only then is the dialog dismissed.
                mOnInputListener.onShopDialogYes();
                getDialog().dismiss();
            }
        });
        tvNo = view.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onShopDialogNo();
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity is cast here rather than the context argument, so that activity
            // must implement OnInputListener.
            mOnInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
