/*
 * Sign-in form that also tries an automatic login from the saved username and password. Either
 * way, the credentials end up in DataFactory's static user and pass fields. LoginAsync then runs
 * with this activity while a cancelable progress dialog is shown. showProfile closes that dialog
 * and opens the tabs screen; loadingException only closes it. A link on the form opens the
 * password-reset screen.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;
import Utilities.ObscureddSharedPreferences;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import asynctask.LoginAsync;

public class MainActivityOld extends Activity implements OnClickListener {

	Button loginButton;
	EditText user, pass;
	TextView forgotPassword;
	ProgressDialog pg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences sp = new ObscureddSharedPreferences(this,
				getSharedPreferences("mywi.txt", MODE_PRIVATE));

		if (sp.getString("username", null) != null
				&& !sp.getString("username", null).equalsIgnoreCase("empty")) {

			DataFactory.user = sp.getString("username", null);

			DataFactory.pass = sp.getString("password", null);

			if (isConnected(this)) {
				System.out.println("connectd");
				pg = new ProgressDialog(this);
				pg.setMessage("Checking Profile , Please wait !");
				pg.setCancelable(true);
				// The dialog is shown before the task starts, so on this path pg is set by the
				// time showProfile or loadingException runs.
				pg.show();
				LoginAsync la = new LoginAsync(this);
				la.execute();
			} else {
				System.out.println("connectdot n");
				Toast.makeText(this, "Please connect to network",
						Toast.LENGTH_LONG).show();
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);

			}

		} else {

			setContentView(R.layout.activity_main_signin);
			loginButton = (Button) findViewById(R.id.signinButton);
			loginButton.setOnClickListener(this);
			forgotPassword = (TextView) findViewById(R.id.forgotpasswordlabel);
			user = (EditText) findViewById(R.id.username);
			pass = (EditText) findViewById(R.id.password);
			forgotPassword.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {

			if (isConnected(MainActivityOld.this)) {
				// user and pass are static, so writing them through this new instance sets the
				// same shared values that onCreate fills from preferences.
				DataFactory df = new DataFactory();
				// Adding an empty string turns the Editable into a String.
				df.user = user.getText() + "";
				df.pass = pass.getText() + "";
				// Both fields must be non-empty; when both are empty, the username message is
				// shown because it is checked first.
				if (!df.user.equals("") && !df.pass.equals("")) {

					pg = new ProgressDialog(this);
					pg.setMessage("Checking Profile , Please wait !");
					pg.setCancelable(true);
					pg.show();
					LoginAsync la = new LoginAsync(this);
					la.execute();
				} else if (df.user.equals(""))
					Toast.makeText(MainActivityOld.this, "Enter Wi",
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(MainActivityOld.this, "Enter Wi password",
							Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(MainActivityOld.this, "No network Connetion",
						Toast.LENGTH_LONG).show();
			}

		} else if (v == forgotPassword) {

			Intent intent = new Intent(this, ForgotPasswordActivity.class);
			startActivity(intent);
		}
	}

	public void showProfile() {
		Intent i = new Intent(this, TabsFragmentActivity.class);
		// pg exists only after one of the two login paths above has created it.
		pg.dismiss();
		startActivity(i);

	}

	public void loadingException() {
		pg.dismiss();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();
	}

	/**
	 * Same three-step check as on the start screen: false only when Wi-Fi, mobile and the active
	 * network are each absent or neither connected nor connecting.
	 */
	public boolean isConnected(Context context) {
		boolean connected = true;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi == null || !wifi.isConnectedOrConnecting()) {
			NetworkInfo mobile = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile == null || !mobile.isConnectedOrConnecting()) {
				NetworkInfo network = manager.getActiveNetworkInfo();
				if (network == null || !network.isConnectedOrConnecting()) {
					connected = false;
				}
			}
		}

		return connected;
	}

	@Override
	protected void onResume() {
		System.out.println("coming to resume");
		super.onResume();
	}

}
