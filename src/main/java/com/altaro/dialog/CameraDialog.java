/*
 * Shows a dialog with no title, built from the cameradialog layout, whose buttons call back into
 * the Tab1Fragment passed in. The camera button closes the dialog and then calls showCamera. The
 * gallery button calls showGallery and leaves the dialog open. Any other click only closes it.
 */
package com.altaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tallanor.mypass.R;
import com.tallanor.mypass.Tab1Fragment;

public class CameraDialog extends Dialog implements android.view.View.OnClickListener {
	
	Context context;
	Tab1Fragment act;
	Button privateButton, sortButton, cancelButton;
	public CameraDialog(Context context,Tab1Fragment act) {
		super(context);
		this.act = act;
		load();
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == privateButton) {
			dismiss();
			act.showCamera();
			System.out.println("Private Button");
		} else if (v == sortButton) {
			act.showGallery();
		} else {
			dismiss();
		}

	}
	
	/**
	 * The constructor calls this because the title feature must be requested before
	 * setContentView, and the listeners must be in place before any click.
	 */
	void load() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cameradialog);
		privateButton = (Button) findViewById(R.id.privacy_button);
		privateButton.setOnClickListener(this);
		sortButton = (Button) findViewById(R.id.sort_button);
		sortButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.Cancel_btn);
		cancelButton.setOnClickListener(this);
	}
}
