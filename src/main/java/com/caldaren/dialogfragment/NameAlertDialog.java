/*
 * Edits a name in an AlertDialog built from the alter_dialog layout, prefilled from the "Name"
 * string argument. On confirm it hands the field text to the host activity through NameListener.
 * Unlike the numeric edit dialogs, it accepts free text with no length filter.
 */
package com.caldaren.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatra.zalrilor.R;

public class NameAlertDialog extends DialogFragment {
    public interface NameListener {
        void onNameListener(String name);
    }

    private LinearLayout alterForm;
    private TextView alterMsgIntro;
    private EditText alterMsg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown. A missing "Name" key yields null, and
        // setText(null) shows an empty field.
        String name = getArguments().getString("Name");
        alterForm = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.alter_dialog, null);
        alterMsg = (EditText) alterForm.findViewById(R.id.alter_edit);
        alterMsgIntro = (TextView) alterForm.findViewById(R.id.alter_intro);
        alterMsg.setInputType(InputType.TYPE_CLASS_TEXT);
        alterMsgIntro.setText(getString(R.string.alter_name_intro));
        alterMsg.setText(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher)
                .setTitle(getString(R.string.alter_name))
                .setView(alterForm)
                .setPositiveButton(getString(R.string.alter_confirm),
                        new Dialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The cast requires the host activity to implement NameListener.
                                // An empty or whitespace-only name is passed through unchanged.
                                NameListener listener = (NameListener) getActivity();
                                listener.onNameListener(alterMsg.getText()
                                        .toString());
                            }
                        })
                .setNegativeButton(getString(R.string.alter_cancel),
                        new Dialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        });
        return builder.create();
    }
}
