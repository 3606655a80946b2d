/*
 * Shows a bottom-anchored, untitled menu with an empty button and a cancel button, using a custom
 * view rather than an AlertDialog. Confirming sends an Intent carrying "OK_RESUTLT" = "OK"
 * straight to the target fragment's onActivityResult, so the caller must set a target fragment
 * before showing the menu.
 */
package com.caldaren.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dortatra.zalrilor.R;

public class MessageListViewMenu extends DialogFragment {
    public interface MessageListViewMenuListener {
        void onMessageListViewMenuListener(boolean result);
    }

    private Button mEmptyBtn;
    private Button mCancelBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The title feature is requested before the layout is inflated, because window features
        // must be set before content is added to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.message_listview_menu,
                container);
        mEmptyBtn = (Button) rootView.findViewById(R.id.empty_listview_btn);
        mCancelBtn = (Button) rootView.findViewById(R.id.empty_listview_cancel);
        mEmptyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("OK_RESUTLT", "OK");
                // Report the confirmed "empty" action back to the target fragment
                getTargetFragment().onActivityResult(9, 0x111, intent);
                // The result is delivered before dismissal. The call is synchronous, so the target
                // handles it while the dialog is still showing.
                getDialog().dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return rootView;
    }
}
