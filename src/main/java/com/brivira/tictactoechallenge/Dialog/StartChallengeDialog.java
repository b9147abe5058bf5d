/*
 * Non-cancelable dialog that asks the user to confirm starting a challenge and shows its title and
 * level count. newInstance stores both values as strings in the arguments bundle, and onCreateView
 * reads them into the views. Start and Cancel each call back to the host activity through
 * OnInputListener, then dismiss. The listener is taken from the activity in onAttach.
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

public class StartChallengeDialog extends DialogFragment {

    //Variables
    private static final String TAG = "StartChallengeDialog";

    //Widgets
    private TextView tvTitle;
    private TextView tvLevels;
    private TextView tvStart;
    private TextView tvCancel;

    //interface
    public interface OnInputListener {
        void onStartDialogOk();
        void onStartDialogCancel();
    }

    public OnInputListener mOnInputListener;

    public static StartChallengeDialog newInstance(String title, Integer number) {
        StartChallengeDialog fragment = new StartChallengeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        // Stored as text: 5 becomes "5", and a null number becomes "null" through
        // String.valueOf(Object).
        args.putString("levels", String.valueOf(number));
        fragment.setArguments(args);
        // Only Start or Cancel can close it; back presses and outside taps are ignored.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_start_challenge, container, false);
        tvTitle = view.findViewById(R.id.challenge);
        tvTitle.setText(getArguments().getString("title"));
        tvLevels = view.findViewById(R.id.levels);
        // For a stored value of "5", the label reads "Levels: 5".
        tvLevels.setText("Levels: " + getArguments().getString("levels"));
        tvStart = view.findViewById(R.id.tvStart);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The host hears the choice before the dialog closes.
               mOnInputListener.onStartDialogOk();
                getDialog().dismiss();
            }
        });
        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnInputListener.onStartDialogCancel();
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A failed cast is only logged, leaving mOnInputListener null.
            mOnInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
