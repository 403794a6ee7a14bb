/*
 * Changes the user's password after checking that all three fields are filled and that the new
 * password matches its confirmation. The two values go to the ChangePasswordAsync task through
 * static fields on DataFactory rather than as arguments.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import asynctask.ChangePasswordAsync;

public class PasswordActivity extends Activity implements View.OnClickListener {

    EditText oldPass, newPass, confirmPass;
    Button settingsButton, saveButton;
    ProgressDialog pg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.passwordlayout);

	saveButton = (Button) findViewById(R.id.savePWD);
	oldPass = (EditText) findViewById(R.id.etold);
	newPass = (EditText) findViewById(R.id.etNew);
	confirmPass = (EditText) findViewById(R.id.etConfirm);

	saveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
	if (v == settingsButton) {
	    finish();
	} else if (v == saveButton) {
	    // This only checks for empty text: a field that holds only spaces still counts as filled.
	    if (oldPass.getText().toString().length() > 0 && newPass.getText().toString().length() > 0
		    && confirmPass.getText().toString().length() > 0) {
		if (newPass.getText().toString().equals(confirmPass.getText().toString())) {

		    // The task reads these static fields, so they must be set before execute() is called.
		    DataFactory.oldPass = oldPass.getText().toString();
		    DataFactory.newPass = newPass.getText().toString();
		    ChangePasswordAsync cpa = new ChangePasswordAsync(this);
		    cpa.execute();
		} else {
		    // A mismatch clears all three fields, including the old password, so the user has to
		    // enter everything again.
		    newPass.setText("");
		    oldPass.setText("");
		    confirmPass.setText("");
		    Toast.makeText(this, "Passwords are not matching, Please enter again", Toast.LENGTH_LONG).show();
		}
	    } else {
		Toast.makeText(this, "Please fill all fields", Toast.LENGTH_LONG).show();
	    }

	}

    }
}
