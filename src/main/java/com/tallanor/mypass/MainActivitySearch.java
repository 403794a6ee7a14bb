/*
 * Shows a search field and, when the keyboard's editor action fires, hides the keyboard and opens
 * AnonymousSearchActivity with the typed text under the "search" extra. The class also has a
 * network check and two methods that dismiss the progress dialog held in pg, one of which then
 * opens TabsFragmentActivity.
 */
package com.tallanor.mypass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class MainActivitySearch extends Activity {
	
    EditText outerSearchText;
    ProgressDialog pg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main_searchlayout);
	outerSearchText = (EditText) findViewById(R.id.input);
	// Every editor action starts a search, not just a search or enter key, and returning true
	// consumes the event so the default action is skipped.
	outerSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard is hidden before the next activity starts, so it is not left open over the
		// new screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(outerSearchText.getWindowToken(), 0);
		startSearch();
		return true;
	    }
	});
    }

    void startSearch() {
	// The text is passed unchanged, so an empty field sends "" as the search value.
	Intent i = new Intent(MainActivitySearch.this, AnonymousSearchActivity.class).putExtra("search", outerSearchText.getText().toString());
	startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.activity_main, menu);
	return true;
    }

    public void showProfile() {
	Intent i = new Intent(this, TabsFragmentActivity.class);
	// The dialog is dismissed before the new activity starts.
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
     * Checks Wi-Fi first, then mobile, then the active network, and returns true as soon as one is
     * connected or connecting; a null NetworkInfo for a type is skipped. The last check covers
     * transports other than Wi-Fi and mobile.
     */
    public boolean isConnected(Context context) {
	ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
	    return true;
	}

	NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
	    return true;
	}

	NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
	if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
	    return true;
	}
	return false;
    }

    @Override
    protected void onResume() {
	System.out.println("coming to resume");
	super.onResume();
    }
}
