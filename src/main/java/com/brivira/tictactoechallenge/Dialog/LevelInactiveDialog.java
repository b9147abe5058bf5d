/*
 * Non-cancelable dialog telling the user that a challenge is locked until another level is won.
 * newInstance stores the title and level name in the arguments bundle, and onCreateView reads them
 * back into the text views. The single OK button reports to the host activity through
 * OnInputListener, then closes the dialog. onAttach takes the listener from the activity, so the
 * activity must implement that interface.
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

public class LevelInactiveDialog extends DialogFragment {

    //Variables
    private static final String TAG = "LevelInactiveDialog";

    //Widgets
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvOk;

    public static LevelInactiveDialog newInstance(String title, String levelName) {
        LevelInactiveDialog fragment = new LevelInactiveDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("levelToWin", levelName);
        fragment.setArguments(args);
        // Back presses and outside taps are ignored, so OK is the only way to close it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_level_inactive, container, false);
        tvTitle = view.findViewById(R.id.challenge);
        tvTitle.setText(getArguments().getString("title"));
        tvDesc = view.findViewById(R.id.tvDesc);
        String levelToWin = getArguments().getString("levelToWin");
        // With levelName "Pro", this reads "To unlock this challenge you have to win Pro first."
        tvDesc.setText("To unlock this challenge you have to win " + levelToWin + " first.");
        tvOk = view.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is notified first, then the dialog closes.
                mOnInputListener.onLevelInactiveDialogOk();
                getDialog().dismiss();
            }
        });

        return view;
    }

    //interface
    public interface OnInputListener {
        void onLevelInactiveDialogOk();
    }
    public OnInputListener mOnInputListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity doesn't implement OnInputListener, the cast fails, the error is
            // logged and mOnInputListener stays null.
            mOnInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(TAG, "onAttach: ClassCastException: " + e.getMessage());
        }
    }
}
