/*
 * Edits a height value in an AlertDialog built from the alter_dialog layout, prefilled from the
 * "Height" string argument. On confirm it passes the field text to the host activity through
 * HeightListener. The field is numeric and capped at three characters.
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

public class HeightDialog extends DialogFragment {
    public interface HeightListener {
        void onHeightListener(String height);
    }

    private LinearLayout alterForm;
    private TextView alterMsgIntro;
    private EditText alterMsg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String height = getArguments().getString("Height");
        alterForm = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.alter_dialog, null);
        alterMsg = (EditText) alterForm.findViewById(R.id.alter_edit);
        alterMsgIntro = (TextView) alterForm.findViewById(R.id.alter_intro);
        alterMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
        alterMsg.setFilters(new InputFilter[] { new LengthFilter(3) });
        // The filters are installed before setText, so the prefilled value is also cut to three
        // characters; for example, "1805" shows as "180". A missing argument gives null, which
        // leaves the field empty.
        alterMsg.setText(height);
        alterMsgIntro.setText(getString(R.string.alter_height_intro));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher)
                .setTitle(getString(R.string.alter_height))
                .setView(alterForm)
                .setPositiveButton(R.string.alter_confirm, new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HeightListener listener = (HeightListener) getActivity();
                        // The text is sent as typed and may be empty; no range check or parsing
                        // happens here.
                        listener.onHeightListener(alterMsg.getText().toString());
                    }
                })
                .setNegativeButton(getString(R.string.alter_cancel),
                        new Dialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
        return builder.create();
    }
}
