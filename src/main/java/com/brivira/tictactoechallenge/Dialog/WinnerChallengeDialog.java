/*
 * Non-cancelable dialog titled with a challenge name that offers Share, Stats and Cancel.
 * newInstance puts the name into the arguments bundle, and onCreateView shows it and wires each
 * button to its OnInputListener callback, followed by dismissal. The host activity supplies the
 * listener in onAttach and must implement the interface.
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

public class WinnerChallengeDialog extends DialogFragment {

    //Variables
    private static final String TAG = "WinnerChallengeDialog";

    //Widgets
    private TextView tvTitle;
    private TextView tvShare;
    private TextView tvStats;
    private TextView tvCancel;

    public static WinnerChallengeDialog newInstance(String name) {
        WinnerChallengeDialog fragment = new WinnerChallengeDialog();
        Bundle args = new Bundle();
        // Stored under "title", the key that onCreateView reads.
        args.putString("title", name);
        fragment.setArguments(args);
        // Back presses and outside taps don't close it, so one of the three buttons must.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_winner_challenge, container, false);
        tvTitle = view.findViewById(R.id.challenge);
        tvTitle.setText(getArguments().getString("title"));
        tvShare = view.findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is told which button was pressed before the dialog closes.
                mOnInputListener.onWinnerDialogShare();
                getDialog().dismiss();
            }
        });
        tvStats = view.findViewById(R.id.tvStats);
        tvStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onWinnerDialogStats();
                getDialog().dismiss();
            }
        });
        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onWinnerDialogCancel();
                getDialog().dismiss();
            }
        });

        return view;
    }

    //interface
    public interface OnInputListener {
        void onWinnerDialogShare();
        void onWinnerDialogStats();
        void onWinnerDialogCancel();
    }
    public OnInputListener mOnInputListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // On ClassCastException the error is logged and mOnInputListener stays null.
            mOnInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
