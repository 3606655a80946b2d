/*
 * Lets the user pick male or female with radio buttons and reports the choice to the host activity
 * through GenderListener as a boolean, true for male. The starting choice comes from the "Gender"
 * boolean argument, which onCreate reads into mGender. The radio group listener then rewrites
 * mGender on each change, and the confirm button sends whatever mGender holds at that moment.
 */
package com.caldaren.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortatra.zalrilor.R;

public class GenderSelectDialog extends DialogFragment {
    public interface GenderListener {
        void onGenderListener(boolean gender);
    }

    /**
     * True means male, matching whichever button is checked. Cancelling discards any change
     * because nothing is sent.
     */
    private boolean mGender;
    private AlertDialog.Builder builder = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. When the fragment is recreated,
        // this line rereads the argument, so an unconfirmed change is lost.
        mGender = getArguments().getBoolean("Gender");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.gender_dialog_select, null);
        RadioGroup mRadioGroup = (RadioGroup) rootView
                .findViewById(R.id.gender_dialog_group);
        RadioButton maleBtn = (RadioButton) rootView
                .findViewById(R.id.gender_dialog_male);
        RadioButton femaleBtn = (RadioButton) rootView
                .findViewById(R.id.gender_dialog_famale);
        if (mGender) {
            maleBtn.setChecked(true);
        } else {
            femaleBtn.setChecked(true);
        }
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any id other than the male button, including the female button, counts
                        // as female.
                        if (checkedId == R.id.gender_dialog_male) {
                            mGender = true;
                        } else {
                            mGender = false;
                        }
                    }
                });
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.gender)
                .setView(rootView)
                .setPositiveButton(R.string.alter_confirm, new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GenderListener listener = (GenderListener) getActivity();
                        listener.onGenderListener(mGender);
                    }
                })
                .setNegativeButton(R.string.alter_cancel,
                        null);
        return builder.create();
    }
}
