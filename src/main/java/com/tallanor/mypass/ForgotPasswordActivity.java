/*
 * Collects an email address and, on the save button, passes it with this activity to
 * ForgotPasswordAsync, which runs the request in the background.
 */
package com.tallanor.mypass;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import asynctask.ForgotPasswordAsync;

public class ForgotPasswordActivity extends Activity implements OnClickListener{

	Button saveButton;
	EditText etEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         setContentView(R.layout.fogotpasswordlayout);
         saveButton=(Button)findViewById(R.id.saveButtonFP);
         etEmail=(EditText)findViewById(R.id.emailFP);
         saveButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v==saveButton){
			
			// The text goes exactly as typed, with no trimming, so an empty field sends an empty
			// string.
			ForgotPasswordAsync fp=new ForgotPasswordAsync(ForgotPasswordActivity.this,etEmail.getText().toString());
			fp.execute();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}
}
