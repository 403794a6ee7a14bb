/*
 * Collects up to three preference strings for an upgrade and hands them to UpgradeAsync through
 * static DataFactory fields. The maximum length of each field depends on the signed-in user's
 * type.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import asynctask.UpgradeAsync;

public class UpgradeActivity extends Activity implements View.OnClickListener{

	Button logoutButton;
	Button saveButton;
	Button settingsButton;
	EditText  etPref1;
	EditText  etPref2;
	EditText  etPref3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgradelayout);
		saveButton=(Button) findViewById(R.id.saveUP);
		etPref1 = (EditText) findViewById(R.id.etpref1);
		etPref2 = (EditText) findViewById(R.id.etPref2);
		etPref3 = (EditText) findViewById(R.id.etPref3);
		// User type "1" allows 7 characters per field, "2" allows 5 and "3" allows 4. Any other
		// type leaves the fields unlimited.
		if(DataFactory.sysUser.getUsertype().equalsIgnoreCase("1")){
			etPref1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
			etPref2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
			etPref3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
		}
				else if(DataFactory.sysUser.getUsertype().equalsIgnoreCase("2")){
					etPref1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
					etPref2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
					etPref3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
				}
				else if(DataFactory.sysUser.getUsertype().equalsIgnoreCase("3")){
					etPref1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
					etPref2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
					etPref3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
				}
		saveButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {

		if(v==settingsButton){
			finish();
		}else if(v==saveButton){
			
			String pref1 = etPref1.getText().toString();
			String pref2 = etPref2.getText().toString();
			String pref3 = etPref3.getText().toString();

			// Save goes ahead if at least one field is non-empty. All three values are still
			// stored, so pref1="abc" with the others blank sends "abc", "" and "".
			if(pref1.length()>0 || pref2.length()>0 || pref3.length()>0){
			DataFactory.pref1 = etPref1.getText().toString();
			DataFactory.pref2 = etPref2.getText().toString();
			DataFactory.pref3 = etPref3.getText().toString();

			// UpgradeAsync is given this activity and finds the values in DataFactory.pref1 to
			// pref3, which must therefore be set before execute.
			UpgradeAsync us = new UpgradeAsync(this);
			us.execute();
			}else{
				Toast.makeText(this, "Please fill all fields", Toast.LENGTH_LONG).show();
			}
		}
		
		
	}

}
