/*
 * Wires an EditText to a clear button that empties the field, and to an error label that is
 * blanked once the user types. The button shows while the field has focus and holds text, and
 * hides when the field loses focus or becomes empty. editerListener takes a Button and
 * editerListener2 an ImageView. Both write the static temp, which every wired field shares.
 */
package com.zalrilor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class MyEditListener {
	/**
	 * Set on the first text change in any wired field and never reset. After that, every
	 * afterTextChanged shows the button and blanks the error before the emptiness check runs.
	 */
	static private CharSequence temp=null;
	static private int mCount=0;
	
	static private void cancelCurEdit(final Button mButton,final TextView mErrorText){ 
			mButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mErrorText.setText("");
					mButton.setVisibility(View.INVISIBLE);
				}
			});
	}
	
	static public void editerListener(final Button mButton, final EditText mEditText,final TextView mErrorText){
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires the TextWatcher below, whose emptiness check also leaves
				// the button hidden.
				mEditText.setText("");
				mButton.setVisibility(View.INVISIBLE);
			}
		});
		
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s.toString();
				mCount=count;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				if (count == 0) {
					mButton.setVisibility(View.INVISIBLE);
				}
				if (mEditText.getText().toString().isEmpty()) {
					mButton.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (temp!=null) {
					mErrorText.setText("");
					mButton.setVisibility(View.VISIBLE);
				}
				// Runs after the show step, so an empty field always ends with the button hidden,
				// for example after the last character is deleted.
				if (mEditText.getText().toString().isEmpty()) {
					mButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !mEditText.getText().toString().isEmpty()) {
					mButton.setVisibility(View.VISIBLE);
				}
				
				// Losing focus hides the button even when text remains; regaining focus with text
				// shows it again.
				if (!hasFocus) {
					mButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		
	}

	static public void editerListener2(final ImageView mButton, final EditText mEditText,final TextView mErrorText){
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEditText.setText("");
				mButton.setVisibility(View.INVISIBLE);
			}
		});
		
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				if (mEditText.getText().toString().isEmpty()) {
					mButton.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (temp!=null) {
					mErrorText.setText("");
					mButton.setVisibility(View.VISIBLE);
				}
				if (mEditText.getText().toString().isEmpty()) {
					mButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !mEditText.getText().toString().isEmpty()) {
					mButton.setVisibility(View.VISIBLE);
				}
				
				if (!hasFocus) {
					mButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		
	}
	
}
