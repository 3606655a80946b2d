/*
 * Edits a weight value in an AlertDialog built from the alter_dialog layout, prefilled from the
 * "Weight" string argument. On confirm it passes the field text to the host activity through
 * WeightListener. Input is limited to digits and three characters, so values such as "72" or "105"
 * fit, but a fourth digit is refused.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatra.zalrilor.R;

public class WeightDialog extends DialogFragment {
    public interface WeightListener {
        void onWeightListener(String weight);
    }

    private LinearLayout alterForm;
    private TextView alterMsgIntro;
    private EditText alterMsg;
    private AlertDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String weight = getArguments().getString("Weight");
        alterForm = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.alter_dialog, null);
        alterMsg = (EditText) alterForm.findViewById(R.id.alter_edit);
        alterMsgIntro = (TextView) alterForm.findViewById(R.id.alter_intro);
        alterMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
        alterMsg.setFilters(new InputFilter[] { new LengthFilter(3) });
        alterMsgIntro.setText(getString(R.string.alter_weight_intro));
        // The filter is already in place, so an argument like "1000" is prefilled as "100".
        alterMsg.setText(weight);
        builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher)
                .setTitle(getString(R.string.alter_weight))
                .setView(alterForm)
                .setPositiveButton(R.string.alter_confirm, new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at click time, after any edits, and sent unparsed; it
                        // may be empty.
                        String value = alterMsg.getText().toString();
                        // This cast throws ClassCastException if the activity does not implement
                        // WeightListener.
                        WeightListener listener = (WeightListener) getActivity();
                        listener.onWeightListener(value);
                    }
                })
                .setNegativeButton(R.string.alter_cancel,
                        new Dialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
        return builder.create();
    }
}
