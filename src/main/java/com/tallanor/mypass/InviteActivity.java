/*
 * Invitation screen with an email button and an SMS button. Each builds an ACTION_SEND intent with
 * the same invitation text, which ends with the value from DataFactory.sysUser.getWei(), and
 * starts it. The email path first looks through the installed handlers for a preferred mail app
 * and targets it directly when one is found.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.util.List;

public class InviteActivity extends Activity implements OnClickListener {
	Button btSMS, btEmail, btSettings;
	ProgressDialog pg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.invitelayout);
		btEmail = (Button) findViewById(R.id.btInvEmail);
		btSMS = (Button) findViewById(R.id.btInvSMS);

		btEmail.setOnClickListener(this);
		btSMS.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btEmail) {

			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"I am using MyWi");
			emailIntent.setType("plain/text");
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Hi Friend, I am using MyWi, the first Contact Network, \n please visit www.contact-network.example! \n MyWi is "
									+ DataFactory.sysUser.getWei() + "\n");
			// prefer the Gmail app when it is installed
			PackageManager pm = getPackageManager();
			// This lists every activity that can handle the send intent, with flags 0, before any
			// class name is set on it.
			List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
					0);
			ResolveInfo best = null;
			// The loop never breaks, so when several handlers match, the last match in the list is
			// the one chosen.
			for (final ResolveInfo info : matches)
				if (info.activityInfo.packageName.endsWith(".gm")
						|| info.activityInfo.name.toLowerCase().contains(
								"gmail"))
					best = info;
			// With no match the intent stays implicit, so the system resolves it or lets the user
			// pick a handler.
			if (best != null)
				emailIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
			startActivity(emailIntent);
		} else if (v == btSMS) {

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("vnd.android-dir/mms-sms");
			// NEW_TASK starts the messaging app in its own task; the intent carries only text,
			// with no recipient set.
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.setType("text/plain");
			sendIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Hi Friend, I am using MyWi, the first Contact Network, \n please visit www.contact-network.example! \n MyWi is "
									+ DataFactory.sysUser.getWei() + "\n");
			this.startActivity(sendIntent);

		} else if (v == btSettings) {
			finish();
		}

	}
}
