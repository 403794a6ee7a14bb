package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import asynctask.ApproveIdentityAsync;

/**
 * Asks for the identity to be approved: the form fills DataFactory.fullname, emailApprove and
 * phone and ApproveIdentityAsync sends them; it finishes this screen on success.
 */
public class ApproveIdentityActivity extends Activity implements View.OnClickListener {
	EditText etName, etEmail, etPhone;
	Button sendReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approveidentitylayout);
		etName = (EditText) findViewById(R.id.etName);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPhone = (EditText) findViewById(R.id.etPhone);
		sendReq = (Button) findViewById(R.id.sendReq);
		sendReq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == sendReq) {
			DataFactory.fullname = etName.getText().toString().trim();
			DataFactory.emailApprove = etEmail.getText().toString().trim();
			DataFactory.phone = etPhone.getText().toString().trim();
			if (DataFactory.fullname.length() > 0 && DataFactory.emailApprove.length() > 0
					&& DataFactory.phone.length() > 0) {
				// Cleared so that an earlier "true" is not read as this request's reply.
				DataFactory.approveRet = "";
				ApproveIdentityAsync async = new ApproveIdentityAsync(this);
				async.execute();
			} else {
				Toast.makeText(this, "Please fill all fields", Toast.LENGTH_LONG).show();
			}
		}
	}
}
