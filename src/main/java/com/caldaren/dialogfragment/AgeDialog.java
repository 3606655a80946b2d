/*
 * Shows an age prompt as an AlertDialog whose inflated layout holds an intro label and a numeric
 * field, and on confirm hands the typed text to the host activity through AgeListener. The
 * activity that shows this dialog must implement AgeListener, because the cast happens only when
 * the confirm button is pressed.
 */
package com.caldaren.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatra.zalrilor.R;

public class AgeDialog extends DialogFragment {
    /**
     * Host-activity callback. The age arrives as the raw field text, which may be empty, and this
     * class never parses it.
     */
    public interface AgeListener {
        void onAgeListener(String age);
    }

    private EditText mEditText;
    private TextView mTextView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.first_register, null);
        mEditText = (EditText) rootView.findViewById(R.id.alter_edit);
        mTextView = (TextView) rootView.findViewById(R.id.alter_intro);
        mTextView.setText(R.string.age_edit_intro);
        // The field takes digits only and at most three characters, so values run from empty up
        // to, for example, "999".
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[] { new LengthFilter(3) });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Only the positive button reports back. Cancel has no listener, so it just closes the
        // dialog with no callback.
        builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.age)
                .setView(rootView)
                .setPositiveButton(R.string.alter_confirm, new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AgeListener listener = (AgeListener) getActivity();
                        String age = mEditText.getText().toString();
                        listener.onAgeListener(age);
                    }
                })
                .setNegativeButton(R.string.alter_cancel,
                        null);
        return builder.create();
    }
}
