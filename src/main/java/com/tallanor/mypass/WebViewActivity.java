package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import downloaders.BaseDownloader;

/**
 * Shows the contact list page of the profile ContactsList was opened for (DataFactory.currentUserID). Links open in this view.
 */
public class WebViewActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactwebview);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(BaseDownloader.server("https://service.example/") + "Services/MyPassDP.svc/ContactList?UserID=" + DataFactory.currentUserID);
	}
}
