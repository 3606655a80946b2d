/*
 * Confirms a submission with an AlertDialog built around the quit_dialog layout, whose text is
 * left as the layout defines it. Confirming calls back to the host activity.
 */
package com.caldaren.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatra.zalrilor.R;

public class DialogSubmit extends DialogFragment {
    public interface DialogSubmitListener {
        /**
         * This class calls it only with true. Cancelling closes the dialog without any call, so
         * false never arrives from here.
         */
        void onDialogSubmitListener(boolean result);
    }

    private AlertDialog.Builder builder;

    public DialogSubmit() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.quit_dialog, null);
        builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.first_reg_title).setView(rootView)
                .setPositiveButton(R.string.alter_confirm, new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host activity must implement DialogSubmitListener, or this cast
                        // throws when confirm is pressed.
                        DialogSubmitListener listener = (DialogSubmitListener) getActivity();
                        listener.onDialogSubmitListener(true);
                    }
                })
                .setNegativeButton(R.string.alter_cancel,
                        null);
        return builder.create();
    }
}
