/*
 * Shows the cameradialog layout as a dialog with no title for EditProfileActivity. The camera
 * button and the gallery button each close the dialog before calling showCamera or showGallery on
 * the activity, and any other click only closes it.
 */
package com.altaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tallanor.mypass.EditProfileActivity;
import com.tallanor.mypass.R;

public class CameraDialogEdit extends Dialog implements android.view.View.OnClickListener {
	Context context;
	EditProfileActivity act;
	Button privateButton, sortButton, cancelButton;

	public CameraDialogEdit(Context context,EditProfileActivity act) {
		super(context);
		this.act = act;
		load();
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference to the views that load found, so the cancel button
		// falls through to the last branch.
		if (v == privateButton) {
			dismiss();
			act.showCamera();
			System.out.println("Private Button");
		} else if (v == sortButton) {
			dismiss();
			act.showGallery();
		} else {
			dismiss();
		}

	}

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
