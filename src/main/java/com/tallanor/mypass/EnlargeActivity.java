/*
 * Shows the drawable stored in DataFactory.enlarge as the background of the layout's image view,
 * and closes when its one button is pressed.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

public class EnlargeActivity extends Activity implements OnClickListener{


	String path="";
		public static ToggleButton notify, hide;
		Button settingsButton, privacyButton;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			super.setContentView(R.layout.enlargeimage);
			ImageView iv=(ImageView) findViewById(R.id.imageViewen);
			Button bt=(Button) findViewById(R.id.enbutton);
			bt.setOnClickListener(this);
			// DataFactory.enlarge must be set before this activity starts, because it is read only
			// once, here.
			iv.setBackgroundDrawable(DataFactory.enlarge);
	}

		@Override
		public void onClick(View v) {
			finish();
			
		}

}
