package com.altaro.holder;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Views of one EditProfileActivity social row. setButton keeps the last button given.
 */
public class ViewHolder {

	EditText text;
	ImageView image;
	ImageButton button;

	public EditText getText() {
		return text;
	}
	public void setText(EditText text) {
		this.text = text;
	}
	public void setImage(ImageView image) {
		this.image = image;
	}
	public ImageButton getButton() {
		return button;
	}
	public void setButton(ImageButton button) {
		this.button = button;
	}
}
