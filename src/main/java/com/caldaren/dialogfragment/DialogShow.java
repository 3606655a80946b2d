package com.caldaren.dialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.dortatra.zalrilor.R;

/**
 * Progress dialog shown while a request runs: show(getFragmentManager(), tag) before it,
 * dismiss() after it.
 */
public class DialogShow extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.dialog_show_msg));
        // The cancelable flag is set on the fragment, not the dialog, because a DialogFragment
        // applies its own flag to the dialog it shows. Back presses and outside taps therefore
        // never dismiss it.
        setCancelable(false);
        return dialog;
    }

    /**
     * Callers dismiss from onPostExecute, possibly after their activity has finished or saved its
     * state, so this neither throws on state loss nor when the fragment is no longer added.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
