/*
 * Shows two privacy toggles and a button that opens BlockListActivity. On creation it starts
 * GetUserSettingsAsync; each time a toggle is tapped, it stores the toggle's state in DataFactory
 * as the string "true" or "false" and starts SetUserSettingsAsync.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import asynctask.GetUserSettingsAsync;
import asynctask.SetUserSettingsAsync;

public class PrivacyActivity extends Activity implements View.OnClickListener {
	Button privacyButton, settingsButton;
	/**
	 * These are static and public, so code outside the class can reach them; they always point to
	 * the views of the most recently created instance.
	 */
	public static ToggleButton hide, notify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacylayout);
		privacyButton = (Button) findViewById(R.id.Button30);
		privacyButton.setOnClickListener(this);
		hide = (ToggleButton) findViewById(R.id.hide);
		notify = (ToggleButton) findViewById(R.id.notify);
		hide.setOnClickListener(this);
		notify.setOnClickListener(this);

		GetUserSettingsAsync gus = new GetUserSettingsAsync(this);
		gus.execute();

	}

	@Override
	public void onClick(View v) {
		if (v == settingsButton) {
			finish();
		}

		else if (v == hide) {
			// A ToggleButton flips its state before the click listener runs, so isChecked() gives
			// the new state.
			if (hide.isChecked()) {
				DataFactory.getHide = "true";
			}else {
				DataFactory.getHide = "false";
			}
			// Each tap starts a new task, so quick repeated taps start several tasks.
			SetUserSettingsAsync sus = new SetUserSettingsAsync(PrivacyActivity.this);
			sus.execute();
	
		} else if (v == notify) {
			if (notify.isChecked()) {
				DataFactory.getNotifications = "true";
			}else {
				DataFactory.getNotifications = "false";
			}
			SetUserSettingsAsync sus = new SetUserSettingsAsync(PrivacyActivity.this);
			sus.execute();

		}

		else if (v == privacyButton) {
			Intent i = new Intent(this, BlockListActivity.class);
			startActivity(i);
		}
	}
}
