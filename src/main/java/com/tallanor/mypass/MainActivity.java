/*
 * On launch this screen checks for a username saved through ObscureddSharedPreferences. If one is
 * found it either logs in automatically or sends the user home. Saved values are copied into the
 * static DataFactory.user and DataFactory.pass before LoginAsync2 runs with this activity. The
 * sign-in, register and search buttons each start another screen with the same enter and leave
 * animation. showProfile and loadingException are public entry points for moving on to the tabs
 * screen or closing the dialog.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import asynctask.LoginAsync2;

/**
 * Start screen. If credentials are stored in the local shared preferences it
 * logs in with them when a network connection is available, otherwise it goes
 * back to the home screen. Without stored credentials it shows the sign in,
 * register and search buttons.
 */
public class MainActivity extends Activity implements OnClickListener {
	Button loginButton, registerButton, searchButton;

	ProgressDialog pg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The sign-in form reads the same mywi.txt file in private mode through the same wrapper,
		// so both screens see one saved login.
		SharedPreferences sp = new ObscureddSharedPreferences(this,
				getSharedPreferences("mywi.txt", MODE_PRIVATE));

		// A missing username and the text empty in any letter case both count as logged out; for
		// example, a stored EMPTY shows the buttons.
		if (sp.getString("username", null) != null
				&& !sp.getString("username", null).equalsIgnoreCase("empty")) {

			DataFactory.user = sp.getString("username", null);

			DataFactory.pass = sp.getString("password", null);

			if (isConnected(this)) {
				
				System.out.println("connectd");
				pg = new ProgressDialog(this);
				pg.setMessage("Checking Profile , Please wait !");
				pg.setCancelable(true);
				
				// The saved username and password are already in DataFactory when this task
				// starts, because they were copied just above.
				LoginAsync2 la = new LoginAsync2(this);
				la.execute();
			} else {
				System.out.println("connectdot n");
				Toast.makeText(this, "Please connect to network",
						Toast.LENGTH_LONG).show();
				// When offline, the user is sent to the home screen. This activity is
				// finished, so returning to the app starts it again and retries.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				finish();

			}

		} else {

			// The layout is set only on this branch; the auto-login branch never calls
			// setContentView.
			setContentView(R.layout.activity_main_new);
			loginButton = (Button) findViewById(R.id.signinButton);
			loginButton.setOnClickListener(this);
			registerButton = (Button) findViewById(R.id.registerButton);
			registerButton.setOnClickListener(this);
			searchButton = (Button) findViewById(R.id.searchButton);
			searchButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			Intent i = new Intent(this, MainActivityOld.class);
			startActivity(i);
			Log.e("aw","anim calling main->login");
			// overridePendingTransition must come right after startActivity to apply these
			// animations to the switch.
			overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave );

		} else if (v == registerButton) {
			// Only register needs a connection before it leaves; sign-in and search open their
			// screens offline too.
			if (isConnected(MainActivity.this)) {
				Intent i = new Intent(this, RegsiterActivity.class);
				startActivity(i);
				Log.e("aw","anim calling main->register");
				overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave );
			} else {
				Toast.makeText(MainActivity.this, "No network connetion",
						Toast.LENGTH_LONG).show();
			}
		}else if(v==searchButton)
		{
			Log.e("aw"," 2 search screen");
			Intent i=new Intent(MainActivity.this,AnonymousSearchActivity.class).putExtra("search", "");
		startActivity(i);
		overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave );

		}
	}

	/**
	 * Opens the tabs screen without finishing this one, so this screen stays below it in the back
	 * stack.
	 */
	public void showProfile() {
		Intent i = new Intent(this, TabsFragmentActivity.class);
		
		startActivity(i);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Returning false leaves the Home key unhandled by this activity.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}

	/**
	 * pg is assigned only in onCreate's connected auto-login branch, so that path must have run
	 * first.
	 */
	public void loadingException() {
		pg.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first Back press sends the user to the home screen and returns true, so the activity
		// is kept rather than finished. Repeat events from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns false only when Wi-Fi, mobile and the active network are each null or neither
	 * connected nor connecting; for example, Wi-Fi off with mobile still connecting gives true.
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
