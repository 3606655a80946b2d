/*
 * Asks, through the support-library DialogFragment, whether to leave, showing a fixed message
 * string in the quit_dialog layout. Confirming finishes the host activity, and cancelling only
 * closes the dialog.
 */
package com.caldaren.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortatra.zalrilor.R;

public class DialogQuit extends DialogFragment {
    public interface DialogQuitListener {
        void onDialogQuitListener(boolean isQuit);
    }

    private AlertDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.quit_dialog, null);
        TextView textView = (TextView) rootView
                .findViewById(R.id.textview_dialog_tex_id);
        textView.setText(R.string.set_login_cancel_or_not);
        builder = new AlertDialog.Builder(getActivity());
        // Uses the platform info icon rather than an app drawable. The cancel button has no
        // listener, so pressing it only dismisses the dialog.
        builder.setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.set)
                .setView(rootView)
                .setPositiveButton(R.string.alter_confirm, new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the activity that shows the dialog directly, with no result or
                        // callback delivered before it closes.
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.alter_cancel, null);
        return builder.create();
    }
}
