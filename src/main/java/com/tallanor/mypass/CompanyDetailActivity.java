/*
 * Shows the profile stored in DataFactory.selectedDao, which must be set before this activity
 * starts, because onCreate reads it at once. Codes, title, flag and profile picture come straight
 * from that entry. onCreate then starts SearchedUserAsync and SelectedUserSocialAsync, both given
 * this activity. setAllSocial attaches a SocialAdapter to the list, and the back button calls
 * onBackPressed.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asynctask.ImageDownloader;
import asynctask.SearchedUserAsync;
import asynctask.SelectedUserSocialAsync;

import com.altaro.dao.FollowDao;
import com.altaro.dao.SocialDao;
import com.altaro.dao.UserProfileDao;

import customadapters.SocialAdapter;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;

public class CompanyDetailActivity extends Activity implements OnClickListener {

	Button backButton;
	ListView socialList;
	ImageButton flagImage;
	TextView wiView;
	TextView wiExchangeView;
	FollowDao dao;
	public ArrayList<SocialDao> getAllSocial() {
		return allSocial;
	}
	/**
	 * Needs socialList, so it only works once onCreate has run; each call replaces the adapter
	 * with a new SocialAdapter over the given list.
	 */
	public void setAllSocial(ArrayList<SocialDao> allSocial) {
		this.allSocial = allSocial;
		
		SocialAdapter adapter = new SocialAdapter(this, allSocial);
		this.socialList.setAdapter(adapter);
	}
	ImageView profileImage;
	ArrayList<SocialDao> allSocial;

	public UserProfileDao getProfileDao() {
		return profileDao;
	}
	/**
	 * Only stores the value; nothing in this class reads it besides the getter.
	 */
	public void setProfileDao(UserProfileDao profileDao) {
		this.profileDao = profileDao;
	}
	UserProfileDao profileDao;
	TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companydetaillayout);
		// A null selectedDao fails at the first getter below, before any view is filled.
		dao = DataFactory.selectedDao;
		backButton = (Button) findViewById(R.id.backButton);
		wiExchangeView = (TextView) findViewById(R.id.codeText);
		wiExchangeView.setText(dao.getWIExchangeDsc());
		
		wiView = (TextView) findViewById(R.id.basicidText);
		wiView.setText(dao.getWEI());
		
		flagImage = (ImageButton) findViewById(R.id.flagImage);
		this.socialList = (ListView) findViewById(R.id.listView1);
		
		this.profileImage = (ImageView) findViewById(R.id.profileImage);
		
		
		// The flag goes through ImageDownloader onto the ImageButton, while the profile picture
		// below uses the shared ImageLoaderManager.
		ImageDownloader loader = new ImageDownloader();
		loader.setPath(dao.getFlagThumbnail());
		loader.setButton(flagImage);
		loader.execute();
		
		
		ImageLoaderManager.getImageLoaderObj(getApplicationContext()).DisplayImage(downloaders.BaseDownloader.server("http://images.example/")+dao.getProfilePicture().substring(Math.min(1, dao.getProfilePicture().length())), profileImage);
		
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.nameLabel);
		titleText.setText(dao.getTitle());
		
		SearchedUserAsync async1 = new SearchedUserAsync(CompanyDetailActivity.this);
		async1.execute();
		
		SelectedUserSocialAsync async = new SelectedUserSocialAsync(CompanyDetailActivity.this);
    	// Relative path: a user ID of 42 gives
    	// "UserSocials?UserID=42&LoadAll=false&CurrentUserID=0".
    	String url = "UserSocials?UserID="+dao.getUserID()+"&LoadAll=false&CurrentUserID=0";
    	async.setUrlPath(url);
		async.execute();
	}

	@Override
	public void onClick(View v) {
		// Compares by reference to the button found in onCreate.
		if (v == backButton)
		{
			super.onBackPressed();
		}		
	}

}
