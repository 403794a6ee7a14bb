/*
 * Collects registration input (full name, email, password, a country and a user type) and fills
 * the two spinners from the lists passed to setCountries and setUserTypes, after onCreate starts
 * CountryAsync and UserTypeRepo. The progress dialog shown in onCreate is dismissed in
 * setCountries. On the register button, onClick copies the entries into static DataFactory fields
 * and looks up the chosen country and user type by spinner position. It then checks the email and
 * the non-empty fields, and on success opens SelectWiNew.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import asynctask.CountryAsync;

import com.altaro.dao.CountryDao;
import com.altaro.dao.UserTypedao;

import java.util.ArrayList;
import java.util.List;

import repo.UserTypeRepo;

public class RegsiterActivity extends Activity implements View.OnClickListener {

	EditText etFullname, etEmail, etPwd;
	StringBuffer stringBuffer = new StringBuffer("");
	/**
	 * userTypes and countries are indexed by spinner position in onClick, so their order must
	 * match the name arrays built in the two setters.
	 */
	ArrayList<UserTypedao> userTypes;
	ProgressDialog pd;
	/**
	 * Starts as an empty list and becomes null when setCountries receives a failed result.
	 */
	ArrayList<CountryDao> countries = new ArrayList<CountryDao>();
	ArrayAdapter<String> dataAdapter;
	ArrayAdapter<String> dataAdapter1;
	List<String> listCon = new ArrayList<String>();

	public ArrayList<UserTypedao> getUserTypes() {
		return userTypes;
	}

	public void setUserTypes(ArrayList<UserTypedao> userTypes) {
		this.userTypes = userTypes;
		// One title per user type in list order, so spinner position i maps back to
		// userTypes.get(i).
		String[] userTypeNames = new String[this.userTypes.size()];
		for (int i = 0; i < userTypes.size(); i++) {
			UserTypedao dao = this.userTypes.get(i);
			userTypeNames[i] = dao.getTitle();
		}
		dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, userTypeNames);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spRegType.setAdapter(dataAdapter1);
	}

	public void setCountries(ArrayList<CountryDao> countries) {
		this.countries = countries;
		// The dialog is dismissed before the null check, so a failed download also closes it
		// before the retry toast is shown.
		pd.dismiss();
		if (countries == null) {
			Toast.makeText(this, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			// The spinner is left without an adapter, so onClick sees no selection and stops at
			// its position check.
			return;
		}
		String[] countryNames = new String[this.countries.size()];
		for (int i = 0; i < countries.size(); i++) {
			CountryDao dao = this.countries.get(i);
			countryNames[i] = dao.getName();
		}
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, countryNames);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCountry.setAdapter(dataAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerlayout_new);
		pd = new ProgressDialog(this);
		pd.setMessage("Downloading Countries , Please wait !");
		// Cancelable, so the user can close it with Back before the countries arrive.
		pd.setCancelable(true);
		pd.show();

		etFullname = (EditText) findViewById(R.id.fnameText);
		etEmail = (EditText) findViewById(R.id.emailText);
		etPwd = (EditText) findViewById(R.id.pwdText);
		spRegType = (Spinner) findViewById(R.id.spReg);
		spCountry = (Spinner) findViewById(R.id.spCountry);
		Button btRegister = (Button) findViewById(R.id.registerButton);
		btRegister.setOnClickListener(this);
		// Both loads start only after the spinners are looked up, because the setters write into
		// spCountry and spRegType.
		CountryAsync cAsync = new CountryAsync(this);
		cAsync.execute();
		UserTypeRepo typeRepo = new UserTypeRepo(this);
		typeRepo.getUserTypes();
	}

	/**
	 * Assigned in onCreate; setCountries and setUserTypes dereference these, so they rely on
	 * onCreate having run first.
	 */
	Spinner spCountry;
	Spinner spRegType;

	@Override
	public void onClick(View v) {
		// Appending "" turns each Editable into a String. These static fields are written before
		// any check, so they keep the typed values even when registration is rejected.
		DataFactory.userName = etFullname.getText() + "";
		DataFactory.email = etEmail.getText() + "";
		DataFactory.password = etPwd.getText() + "";
		int position = spCountry.getSelectedItemPosition();
		// Until the countries and user types are loaded (or when their download failed) the
		// spinners have no selection, so nothing can be looked up yet.
		if (position < 0 || spRegType.getSelectedItemPosition() < 0) {
			Toast.makeText(getBaseContext(), "Please fill all fields",
					Toast.LENGTH_LONG).show();
			return;
		}
		// The country id is stored before validation, while regType below is set only when every
		// check passes.
		CountryDao d = countries.get(position);
		DataFactory.countryid = d.getCountry_id();

		int position2 = spRegType.getSelectedItemPosition();
		UserTypedao userType = userTypes.get(position2);
		String email = etEmail.getText().toString().trim();
		String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";

		// regType is set only when every check passes. An invalid email takes priority, so "Please
		// fill all fields" shows below only for a valid email with an empty name or password.
		if (DataFactory.userName.length() > 0 && DataFactory.email.length() > 0
				&& DataFactory.password.length() > 0
				&& email.matches(emailPattern)) {
			DataFactory.regType = userType.getUserType();
			showWiScreen();
		} else if (!email.matches(emailPattern)) {
			Toast.makeText(getApplicationContext(), "Invalid email address",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getBaseContext(), "Please fill all fields",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * This activity is not finished, so it stays on the back stack below SelectWiNew.
	 */
	public void showWiScreen() {
		Intent i = new Intent(this, SelectWiNew.class);
		startActivity(i);
	}

}
