package com.tallanor.mypass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app: builds its launcher MainActivity under Robolectric and prints what the first
 * screen shows. With -Dlaunch.wi and -Dlaunch.password it then signs in from the sign-in screen
 * and prints the screen that follows. Left out of the default test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
	@Test
	public void launch() throws Exception {
		Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
		report(shown);
		String wi = System.getProperty("launch.wi");
		if (wi == null) return;
		shown.findViewById(R.id.signinButton).performClick();
		shown = follow(shown);
		((EditText) shown.findViewById(R.id.username)).setText(wi);
		((EditText) shown.findViewById(R.id.password)).setText(System.getProperty("launch.password", ""));
		shown.findViewById(R.id.signinButton).performClick();
		TestSupport.idle(3000);
		report(follow(shown));
	}

	private static Activity follow(Activity from) throws Exception {
		Intent next = TestSupport.idleUntilStarted(from, 15000);
		if (next == null) return from;
		Activity a = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		TestSupport.idle(3000);
		return a;
	}

	private static void report(Activity a) {
		System.out.println("Screen: " + a.getClass().getSimpleName());
		print(a.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
