/*
 * Shows a dialog with no title that uses the sociallayout content. load registers no click
 * listeners, and onClick does nothing but print a line.
 */
package com.altaro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tallanor.mypass.R;

public class SocialDialog extends Dialog implements View.OnClickListener{
	Context context;
	Button privateButton,sortButton,cancelButton;

	public SocialDialog(Context context, Activity activity) {
		super(context);
		
		load();
	}
	
	@Override
	public void onClick(View v)
	{
		System.out.println("Private Button");
	}
	
	void load()
	{
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sociallayout);
		
	}

}
