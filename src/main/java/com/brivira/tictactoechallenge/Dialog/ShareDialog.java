/*
 * Non-cancelable dialog offering three share targets plus Cancel. newInstance puts the title into
 * the arguments bundle, and onCreateView shows it and wires each button to its own OnInputListener
 * callback. Every button calls its callback and then dismisses the dialog. onAttach takes the
 * listener from the host activity, so the activity must implement the interface for clicks to
 * reach it.
 */
package com.brivira.tictactoechallenge.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brivira.tictactoechallenge.R;

public class ShareDialog extends DialogFragment {

    //Variables
    private static final String TAG = "ShareDialog";

    //Widgets
    private TextView tvTitle;
    private TextView tvCancel;
    private ImageView imgInstagram;
    private ImageView imgMessenger;
    private ImageView imgWhatsApp;

    //interface
    public interface OnInputListener {
        void onShareDialogInstagram();
        void onShareDialogMessenger();
        void onShareDialogWhatsApp();
        void onShareDialogCancel();
    }

    /**
     * Set in onAttach from the host activity; null if the cast fails.
     */
    public OnInputListener mOnInputListener;

    public static ShareDialog newInstance(String title) {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        // Disables back presses and outside taps, so one of the four buttons must close it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_share, container, false);
        tvTitle = view.findViewById(R.id.title);
        // The title comes from the bundle that newInstance built.
        tvTitle.setText(getArguments().getString("title"));

        imgInstagram = view.findViewById(R.id.imgInstagram);
        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onShareDialogInstagram();
                // The callback runs before dismiss; the other three buttons use the same order.
                getDialog().dismiss();
            }
        });
        imgMessenger = view.findViewById(R.id.imgMessenger);
        imgMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onShareDialogMessenger();
                getDialog().dismiss();
            }
        });
        imgWhatsApp = view.findViewById(R.id.imgWhatsApp);
        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onShareDialogWhatsApp();
                getDialog().dismiss();
            }
        });
        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onShareDialogCancel();
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A ClassCastException here is only logged, leaving mOnInputListener null.
            mOnInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
