/*
 * Lets the signed-in user edit their profile and their social contact entries, reading all data
 * from static fields on DataFactory and saving it through async tasks that each take a hand-built
 * XML string. Three header buttons switch one content area. The profile tab shows the form in
 * profileContents, while the private and public tabs detach that form and attach a ListView fed by
 * SocialListAdapter. The status field records which list tab was chosen and decides how rows are
 * shown and saved. onCreate uses DataFactory.strMode to pick the starting tab, and save sends a
 * SysUser XML plus either an Individual or a Company XML. A new picture goes through
 * onActivityResult, is downsampled and possibly rotated, and is passed to UploadProfileImage.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import asynctask.ImageDownloader;
import asynctask.SysUserAsync;
import asynctask.UpdateCompany;
import asynctask.UpdateIndividualAsync;
import asynctask.UpdateUserSocialsAsync;
import asynctask.UploadProfileImage;

import com.altaro.dao.SocialDao;
import com.altaro.dao.UserProfileDao;
import com.altaro.dialog.CameraDialogEdit;
import com.altaro.holder.ViewHolder;

import imageloader.ImageLoaderManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends Activity implements View.OnClickListener{
	/**
	 * Set to 1 when the picture button is tapped; save then sends the stored profile picture path
	 * instead of the literal (null).
	 */
	int selectedPic=0;
	/**
	 * Updated from the hardware keyboard state in onConfigurationChanged.
	 */
	private boolean keyboardHidden;
	ImageButton urPhoto;
	public static int listPosition;
	/**
	 * Holds "profile", "private" or "public", compared case-insensitively by the adapter and the
	 * row save; the profile tab does not reset it, so it keeps the last list tab chosen.
	 */
	String status="profile";
	RelativeLayout buttonLayout;
	ListView list;
	ArrayList<SocialDao> allSocial;
	ArrayList<SocialDao> privateSocials=new ArrayList<SocialDao>();
	ArrayList<SocialDao> publicSocials=new ArrayList<SocialDao>();
	RelativeLayout mainLayout;
	RelativeLayout mainProfileLayout;
	Button saveButton;
	Button profileButton;
	Button privateButton;
	Button publicButton;
	/**
	 * getView stores the entry of the row it is binding here, so after a bind it refers to the
	 * last row bound.
	 */
	SocialDao dao;
	Spinner spGender;
	Spinner spPrivacyMar;
	Spinner spMarStat;
	Spinner spGenPrivacy;
	Spinner spPrivacy;
	Spinner spSort;
	Dialog dialog;
	/**
	 * Reset to 0 each time a row's options dialog opens.
	 */
	int spinnerStatus=0;
	RelativeLayout profileContents;
	TextView mywi;
	ScrollView mainScroll;
	Bitmap bitmap;
	Bitmap rotatedBitmap;
	EditText et1;
	EditText et2;
	EditText et3;
	/**
	 * Reassigned by every getView call, so it holds the holder of the most recently bound row.
	 */
	ViewHolder holder;
	EditText jobTitleField;
	EditText nameField;
	EditText etName;
	EditText etJob;
	EditText etCity;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private final int PICK_IMAGE=2;
	private final int CAPTURE_IMAGE=1;
	DatePicker dpDOB;
	Spinner maritialStatusSpinner;
	TextView weiTextView;
    SocialListAdapter socialAdapter;
	Spinner genderSpinner;
	DatePicker birthDate;
	ImageButton profilePictureButton;
	RelativeLayout privateLayout;
	RelativeLayout publicLayout;
	ImageView profileImage;
	ImageButton flagButton;
	TextView flagview;
	/**
	 * The same object as DataFactory.userProfile, so a path stored through it in ImageUploaded is
	 * what save reads back.
	 */
	UserProfileDao profileDao;
	int imageChooser;
	boolean keyBoardFocus=false;
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofilelayout);
        // Empties the shared Tab2Fragment image list, when it exists, before this screen loads its
        // own images.
        if(Tab2Fragment.profImg!=null)
        {
        	Tab2Fragment.profImg.clear();
        }
        profileDao=DataFactory.userProfile;
        saveButton=(Button)findViewById(R.id.saveButton);
        // Darkens the save button's background by multiplying it with a grey filter.
        saveButton.getBackground().setColorFilter(Color.parseColor("#4D4D4D"), PorterDuff.Mode.MULTIPLY);
        profileButton=(Button)findViewById(R.id.profileButton);
        profileButton.setTextColor(Color.parseColor("#ff7000"));
        privateButton=(Button)findViewById(R.id.privateButton);
        flagButton=(ImageButton)findViewById(R.id.flagButton);
        flagview=(TextView)findViewById(R.id.flagText);
        flagButton.setOnClickListener(this);
        flagview.setOnClickListener(this);
        publicButton=(Button)findViewById(R.id.publicButton);
        mywi=(TextView)findViewById(R.id.textView1);
        // urPhoto and profilePictureButton are looked up by the same id and so are the same view:
        // clicks come in as profilePictureButton, and the new picture is drawn through urPhoto.
        urPhoto=(ImageButton)findViewById(R.id.imageButton1);
        etCity=(EditText)findViewById(R.id.editText1);
        etName=(EditText)findViewById(R.id.editText2);
        etJob=(EditText)findViewById(R.id.editText3);
        spGender=(Spinner)findViewById(R.id.spinner1);
        
        spMarStat=(Spinner)findViewById(R.id.spinner2);
        spPrivacyMar=(Spinner)findViewById(R.id.spinner4);
        spGenPrivacy=(Spinner)findViewById(R.id.spinner3);
        dpDOB=(DatePicker)findViewById(R.id.dpResult);
        profilePictureButton=(ImageButton)findViewById(R.id.imageButton1);
        
       
        
        profilePictureButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
        buttonLayout=(RelativeLayout)findViewById(R.id.headerscrolllayout);
        mainProfileLayout=(RelativeLayout)findViewById(R.id.profilelayout);
        saveButton.setOnClickListener(this);
        privateButton.setOnClickListener(this);
        publicButton.setOnClickListener(this);
        profileContents=(RelativeLayout)findViewById(R.id.mywilayout);
        // The list is built in code rather than in the layout; it is placed below the header and
        // moved in and out of mainLayout by the tab methods.
        list=new ListView(this);
        RelativeLayout.LayoutParams listParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        listParams.addRule(RelativeLayout.BELOW,buttonLayout.getId());
        list.setLayoutParams(listParams);
        mainLayout=(RelativeLayout)findViewById(R.id.outerlayout);
        allSocial=DataFactory.userSocial;
        // Opened on a contact list, the screen still fills its profile form, which save sends.
        if(DataFactory.strMode!=null)
        	showProfile();
        // setAllSocial picks the starting tab; with a null strMode it calls createProfile, which
        // calls showProfile, so the form is filled in that case as well.
        setAllSocial(allSocial);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      // An undefined hardKeyboardHidden value matches neither branch and leaves keyboardHidden
      // unchanged.
      if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        keyboardHidden = false;
      } else if
        (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        keyboardHidden = true;  
      }
    }

	@Override
	public void onClick(View arg0) {
		
		// Dispatches on view identity, so each branch only matches the exact view objects found in
		// onCreate or showProfile.
		if(arg0 == profileButton)
		{
			saveButton.setVisibility(View.VISIBLE);
			profileButton.setTextColor(Color.parseColor("#ff7000"));
			privateButton.setTextColor(Color.BLACK);
			publicButton.setTextColor(Color.BLACK);
			createProfile();
		}	
		else if(arg0 == privateButton)
		{
			// status must be set before createPrivate, because getView reads it while the new
			// adapter binds rows.
			status="private";
			saveButton.setVisibility(View.VISIBLE);
			privateButton.setTextColor(Color.parseColor("#ff7000"));
			profileButton.setTextColor(Color.BLACK);
			publicButton.setTextColor(Color.BLACK);
				createPrivate();
		}
		else if(arg0 == profilePictureButton)
		{
			selectedPic=1;
			// onActivityResult later tells a capture from a pick by CAPTURE_IMAGE or PICK_IMAGE,
			// the codes that showCamera and showGallery start their intents with.
			imageChooser=2;
			System.out.println("FriendButton clicked");
			CameraDialogEdit diag=new CameraDialogEdit(this, this);
			diag.show();
		}
		else if(arg0 == publicButton)
		{
			saveButton.setVisibility(View.VISIBLE);
			status="public";
			publicButton.setTextColor(Color.parseColor("#ff7000"));
			privateButton.setTextColor(Color.BLACK);
			profileButton.setTextColor(Color.BLACK);
			createPublic();
		}
		else if(arg0==saveButton)
		{
			System.out.println("Selected Gender Position:"+spGender.getSelectedItemPosition());
			System.out.println("Selected Martial Status :"+spMarStat.getSelectedItemPosition());
			System.out.println("Maritial Status Privacy:"+spMarStat.getSelectedItemPosition());
			System.out.println("Date of Birth :"+dpDOB.getDayOfMonth()+":"+dpDOB.getMonth()+":"+dpDOB.getYear());
			
		spGender.getSelectedItemPosition();
		String prof;
		// Without a new picture this session, the SysUser XML carries (null) as the picture value.
		if(selectedPic!=0)
	{
		prof="<ProfilePicture>"+DataFactory.userProfile.getProfilePicture()+"</ProfilePicture>";
		System.out.println("profile image"+DataFactory.userProfile.getProfilePicture());
		
	}
		else
		{
			prof="<ProfilePicture>(null)</ProfilePicture>";
		}
			// User type "1" saves as an individual; any other type saves as a company.
			if(DataFactory.userProfile.getUserTypeID().equalsIgnoreCase("1"))
		{
			// Only city and name come from the form, and those two are escaped with htmlEncode;
			// every other element is copied from the cached profile.
			String xml="<SysUser xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'><AccStatus>"+DataFactory.userProfile.getAccStatus()+"</AccStatus><ActivationCode>"+DataFactory.userProfile.getActivationCode()+"</ActivationCode><CityName>"+TextUtils.htmlEncode(etCity.getText().toString())+"</CityName><CountryCode>"+DataFactory.userProfile.getCountryCode()+"</CountryCode><CountryID>"+DataFactory.userProfile.getCountryID()+"</CountryID><FlagPath>"+DataFactory.userProfile.getFlagPath()+"</FlagPath><IsAuthentic>"+DataFactory.userProfile.getIsAuthentic()+"</IsAuthentic><LikesCount>"+DataFactory.userProfile.getLikesCount()+"</LikesCount><Name>"+TextUtils.htmlEncode(etName.getText().toString())+"</Name><NickName>"+DataFactory.userProfile.getNickName()+"</NickName><Password>"+DataFactory.userProfile.getPassword()+"</Password>"+prof+"<UserID>"+DataFactory.userProfile.getUserId()+"</UserID><UserTypeID>"+DataFactory.userProfile.getUserTypeID()+"</UserTypeID> <VisitorsCount>"+DataFactory.userProfile.getVisitorsCount()+"</VisitorsCount><WEI>"+DataFactory.userProfile.getWEI()+"</WEI> <WIExchangeDsc>"+DataFactory.userProfile.getWIExchangeDsc()+"</WIExchangeDsc></SysUser>";
			Log.e("","Length"+xml.length());

        	// The SysUser task and the second task below are started one after the other; nothing
        	// here waits for either or orders their completion.
        	SysUserAsync sys=new SysUserAsync(xml, EditProfileActivity.this, null);
        	sys.execute();
        	String month;
			// DatePicker months start at 0, so 1 is added and one digit is zero-padded: choosing
			// March gives getMonth() 2 and the string "03".
			if((dpDOB.getMonth()+1)<10)
				month="0"+(dpDOB.getMonth()+1);
			else
				month=""+(dpDOB.getMonth()+1);
			String day;
			// Days below 10 are zero-padded the same way: 7 becomes "07".
			if(dpDOB.getDayOfMonth()<10)
				day="0"+dpDOB.getDayOfMonth();
			else
			day=""+dpDOB.getDayOfMonth();
			// Spinner positions start at 0 while the stored IDs start at 1, so position 0 is sent
			// as ID 1; showProfile subtracts 1 when loading.
			int bpri=spGenPrivacy.getSelectedItemPosition()+1;
			int gpri=spGender.getSelectedItemPosition()+1;
			int mstat=spMarStat.getSelectedItemPosition()+1;
			int mrpi=spPrivacyMar.getSelectedItemPosition()+1;
			// With the example values the birth date is sent as 1990-03-07T00:00:00.
			String xml1="<Individual xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'><BirthPrvID>"+bpri+"</BirthPrvID><Birthdate>"+dpDOB.getYear()+"-"+month+"-"+day+"T00:00:00"+"</Birthdate><GenderID>"+gpri+"</GenderID><JobTitle>"+TextUtils.htmlEncode(etJob.getText().toString())+"</JobTitle><MaritalStatusID>"+mstat+"</MaritalStatusID><MaritalStatusPrvID>"+mrpi+"</MaritalStatusPrvID><UserID>"+DataFactory.userProfile.getUserId()+"</UserID><StatusMessage>"+DataFactory.userProfile.getStatusMessage()+"</StatusMessage><StatusThumb>"+DataFactory.userProfile.getStatusThumb()+"</StatusThumb></Individual>";
			UpdateIndividualAsync async=new  UpdateIndividualAsync(xml1, this);
			async.execute();
			
		}
			else
			{
			// Name comes from et1, which showProfile only looks up for user types "2" and "3", so
			// this branch depends on showProfile having run for such a user.
			String xml="<SysUser xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'><AccStatus>"+DataFactory.userProfile.getAccStatus()+"</AccStatus><ActivationCode>"+DataFactory.userProfile.getActivationCode()+"</ActivationCode><CityName>"+TextUtils.htmlEncode(etCity.getText().toString())+"</CityName><CountryCode>"+DataFactory.userProfile.getCountryCode()+"</CountryCode><CountryID>"+DataFactory.userProfile.getCountryID()+"</CountryID><FlagPath>"+DataFactory.userProfile.getFlagPath()+"</FlagPath><IsAuthentic>"+DataFactory.userProfile.getIsAuthentic()+"</IsAuthentic><LikesCount>"+DataFactory.userProfile.getLikesCount()+"</LikesCount><Name>"+TextUtils.htmlEncode(et1.getText().toString())+"</Name><NickName>"+DataFactory.userProfile.getNickName()+"</NickName><Password>"+DataFactory.userProfile.getPassword()+"</Password>"+prof+"<UserID>"+DataFactory.userProfile.getUserId()+"</UserID><UserTypeID>"+DataFactory.userProfile.getUserTypeID()+"</UserTypeID> <VisitorsCount>"+DataFactory.userProfile.getVisitorsCount()+"</VisitorsCount><WEI>"+DataFactory.userProfile.getWEI()+"</WEI> <WIExchangeDsc>"+DataFactory.userProfile.getWIExchangeDsc()+"</WIExchangeDsc></SysUser>";
			System.out.println("sysuser length"+xml.length());

        	SysUserAsync sys=new SysUserAsync(xml, EditProfileActivity.this, null);
        	sys.execute();
			
			// ParentCompany is read from parentIDList at spGender's position; for company users
			// showProfile points spGender at the parent company spinner, whose entries come from
			// parentList in the same order.
			String xml1="<Company xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'><Hotline> "+TextUtils.htmlEncode(et3.getText().toString())+ "</Hotline>"+" <Latitude>"+DataFactory.userProfile.getLatitude()+"</Latitude>" +
															"<Longitude>"+DataFactory.userProfile.getLongtude()+"</Longitude>" +
															"<MobileApp>"+DataFactory.userProfile.getMobileApp()+"</MobileApp>" +
															"<ParentCompany>"+DataFactory.parentIDList.get(spGender.getSelectedItemPosition())+"</ParentCompany>" +
															"<UserID>"+DataFactory.userProfile.getUserId()+"</UserID>" +
															"<WebSite> "+TextUtils.htmlEncode(et2.getText().toString())+"</WebSite>" +
															"</Company>";
			 UpdateCompany async=new UpdateCompany(xml1, this);
			 async.execute();
		}
		
			
		}
		else if(arg0==flagButton)
		{
			// Shows the country code followed by WIExchangeDsc without its first character;
			// substring(1) throws if WIExchangeDsc is empty.
			System.out.println("flag"+ DataFactory.userProfile.getCountryCode());
			flagButton.setVisibility(View.INVISIBLE);
			flagview.setVisibility(View.VISIBLE);
			flagview.setText(DataFactory.userProfile.getCountryCode()+DataFactory.userProfile.getWIExchangeDsc().substring(1));
		}
		else if(arg0==flagview)
		{	flagview.setVisibility(View.GONE);
			flagButton.setVisibility(View.VISIBLE);
	        ImageDownloader downloaderHome=new ImageDownloader();
	        downloaderHome.setPath(DataFactory.userProfile.getFlagPath());
	        downloaderHome.setButton(flagButton);
	        downloaderHome.execute();
		}
		}
	
	void createPublic()
	{
		// Marks in DataFactory that the profile editor is showing a contact list.
		DataFactory.editProf=true;
		
		// Removing the list before adding it again keeps addView from throwing when the list
		// already has a parent, as it does on a repeated tab tap.
		mainProfileLayout.removeView(profileContents);
		mainLayout.removeView(list);
		mainLayout.addView(list);
		profileContents.setVisibility(View.VISIBLE);
		System.out.println("Public Clicked");
        // A new adapter over the whole allSocial list is made on every switch; which rows are
        // editable depends only on status.
        SocialListAdapter adapter=new SocialListAdapter(EditProfileActivity.this, allSocial);
		list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list.invalidateViews();
	}
	
	/**
	 * Identical to createPublic apart from the log line; the two tabs differ only through the
	 * status value set by the caller.
	 */
	void createPrivate()
	{
		DataFactory.editProf=true;
		
		mainProfileLayout.removeView(profileContents);
		mainLayout.removeView(list);
		mainLayout.addView(list);
		profileContents.setVisibility(View.VISIBLE);
		SocialListAdapter adapter=new SocialListAdapter(EditProfileActivity.this, allSocial);
		list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list.invalidateViews();
	}
	
	void createProfile()
	{
		profileContents.setVisibility(1);
		System.out.println("Profile Clicked");
		mainLayout.removeView(list);
		// The form is removed and then added, so it ends up attached whether or not it was
		// attached before.
		mainProfileLayout.removeView(profileContents);
		mainProfileLayout.addView(profileContents);
		mainLayout.removeView(list);
		// Refills the form from cached data, so unsaved edits are replaced wherever a cached value
		// is set (city is always set).
		showProfile();
	}
	public ArrayList<SocialDao> getAllSocial() 
	{
		return allSocial;
	}

	/**
	 * Clears the two split lists and keeps the same list instance that the adapters use.
	 */
	public void setAllSocial(ArrayList<SocialDao> all) 
	{
		publicSocials.clear();
		privateSocials.clear();
		 allSocial = all;
		System.out.println("string mode in"+DataFactory.strMode);
		// strMode null opens the profile tab, "2" the public list and "1" the private list; any
		// other value opens no tab here.
		if(DataFactory.strMode==null)
		{
			createProfile();
		}
		else if(DataFactory.strMode.equalsIgnoreCase("2"))
		{
			System.out.println("came to publiclist");
			status="public";
			DataFactory.editProf=true;
			createPublic();
		}
		else if(DataFactory.strMode.equalsIgnoreCase("1"))
		{
			System.out.println("came to privatelist");
			status="private";
			DataFactory.editProf=true;
			createPrivate();
		}
	}

	private void itemSelected(ArrayList<SocialDao> listSocial,int pos) {
		SocialDao dao=listSocial.get(pos);
		System.out.println("Item is changed");
    }


	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean result;
	        System.out.println("ok key"+keyCode);
	        // Back finishes the activity and consumes the key; other keys get the default
	        // handling.
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
	        {
	        	System.out.println("ok key if");
	            finish();
	            result = true;
	        }
	        else{
	        	System.out.println("ok key else");
	        	result = super.onKeyDown(keyCode, event);
	        }
	        return result;
	    }
	 
	private void showProfile(){
		// Fills the WEI text and starts two background downloads, one for the profile picture and
		// one for the flag.
		mywi.setText(DataFactory.sysUser.getWei());
		ImageDownloader loader=new ImageDownloader();
		loader.setPath(DataFactory.userProfile.getProfilePicture());
		loader.setImage(urPhoto);
		loader.execute();
		 ImageDownloader loader1=new ImageDownloader();
		loader1.setPath(DataFactory.userProfile.getFlagPath());
		loader1.setImage(flagButton);
		loader1.execute();
		etCity.setText(DataFactory.userProfile.getCityName());
		System.out.println("user type"+DataFactory.sysUser.getUsertype());
		// The form branch depends on sysUser's type: "1" fills the individual fields, "2" or "3"
		// switches to the company fields.
		if(DataFactory.sysUser.getUsertype().equalsIgnoreCase("1"))
		{
			// Empty cached values are skipped, so the layout defaults stay in place for those
			// fields.
			if(!DataFactory.userProfile.getName().equalsIgnoreCase(""))
				etName.setText(DataFactory.userProfile.getName());
			if(!DataFactory.userProfile.getJobTitle().equalsIgnoreCase(""))
			etJob.setText(DataFactory.userProfile.getJobTitle());
			if(!DataFactory.userProfile.getGenderID().equalsIgnoreCase(""))
			spGender.setSelection(Integer.parseInt(DataFactory.userProfile.getGenderID())-1);
			if(!DataFactory.userProfile.getMaritalStatusID().equalsIgnoreCase(""))
			spMarStat.setSelection(Integer.parseInt(DataFactory.userProfile.getMaritalStatusID())-1);
			if(!DataFactory.userProfile.getMaritalStatusPrvID().equalsIgnoreCase(""))
			spPrivacyMar.setSelection(Integer.parseInt(DataFactory.userProfile.getMaritalStatusPrvID())-1);
			if(!DataFactory.userProfile.getBirthPrvI().equalsIgnoreCase(""))
			spGenPrivacy.setSelection(Integer.parseInt(DataFactory.userProfile.getBirthPrvI())-1);
			if(!DataFactory.userProfile.getBirthdate().equalsIgnoreCase(""))
			{
				// A cached value of 1990-03-07T00:00:00 splits on "-" into 1990, 03 and
				// 07T00:00:00; the last part splits on "T" to give day 7, and the month 03 becomes
				// index 2 for the DatePicker.
				String[] strDate=DataFactory.userProfile.getBirthdate().split("-");
				String[] strDay=strDate[strDate.length-1].split("T");
				System.out.println("strDate"+strDate[0]+",   strDay"+strDay[0]+DataFactory.userProfile.getBirthdate()+DataFactory.userProfile.getGenderID());
				dpDOB.updateDate(Integer.parseInt(strDate[0]), Integer.parseInt(strDate[1])-1, Integer.parseInt(strDay[0]));
			}	
		}
		else if(DataFactory.sysUser.getUsertype().equalsIgnoreCase("2")||DataFactory.sysUser.getUsertype().equalsIgnoreCase("3"))
		{
			System.out.println("parent"+DataFactory.parentList.size());
			RelativeLayout rl=(RelativeLayout)findViewById(R.id.rlview);
			RelativeLayout rl1=(RelativeLayout)findViewById(R.id.rlview2);
			// Company users get the second field block in place of the individual one.
			rl.setVisibility(View.GONE);
			rl1.setVisibility(View.VISIBLE);
			et1=(EditText)findViewById(R.id.editText21);
			et2=(EditText)findViewById(R.id.editText31);
			et3=(EditText)findViewById(R.id.editText41);
			et1.setText(DataFactory.userProfile.getName());
			et2.setText(DataFactory.userProfile.getWebsite());
			et3.setText(DataFactory.userProfile.getHotline());
			buttonLayout.setBackgroundResource(R.drawable.profile_tabs_company);
			// Company users have no private list tab.
			privateButton.setVisibility(View.GONE);
			if(DataFactory.parentList.size()>0)
			{	
				ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataFactory.parentList);
				// spGender is reassigned here to the parent company spinner, so from now on save
				// reads the parent company choice through it.
				spGender=(Spinner) findViewById(R.id.spinner10);
				spGender.setAdapter(adapter);
				if(DataFactory.userProfile.getParentCompany()!=null){
				System.out.println("parent"+DataFactory.userProfile.getParentCompany());
				// The stored parent id is turned into a position by its index in parentIDList,
				// which relies on that list keeping the same order as parentList.
				spGender.setSelection(DataFactory.parentIDList.indexOf(DataFactory.userProfile.getParentCompany()));}
			}	
		}
	}
	
	public void showCamera()
	{
		// The result comes back to onActivityResult with CAPTURE_IMAGE.
		Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
		
		startActivityForResult(intent, CAPTURE_IMAGE);
	}
	public void showGallery()
	{
		Intent intent=new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Opens a chooser for any image type; the result comes back with PICK_IMAGE.
		startActivityForResult(Intent.createChooser(intent,"Select Picture"), PICK_IMAGE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		System.out.println("came to tab1"+data);
		System.out.println("requestCode"+requestCode);
		System.out.println("resultCode"+resultCode);
		// Any successful result that carries a uri, from either request, first stores the resolved
		// path; this runs before the decoding below, so ImageUploaded draws rotatedBitmap as it
		// stands at this point.
		if(resultCode==Activity.RESULT_OK && data!=null && data.getData()!=null)
		{
			 Uri currUri=data.getData();
			 System.out.println("current picture uri "+getRealPathFromURI(currUri));
			 ImageUploaded(getRealPathFromURI(currUri));
			 
		}
		// Camera branch; the else-if below means a successful capture is never handled as a
		// gallery pick.
		if(requestCode==CAPTURE_IMAGE && resultCode==RESULT_OK)
		{
			try{
				
				if(bitmap!=null)
				{
					bitmap=null;
				}
				if(data!=null)
				{
				// The camera may hand back no uri, only a thumbnail in the "data" extra.
				InputStream inputStream = data.getData()!=null?getContentResolver().openInputStream(data.getData()):null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Asks the decoder to shrink each side by about a factor of 10; it may round that
				// down to a power of two, so a 4000x3000 image comes back at about 500x375.
				options.inSampleSize = 10;
				bitmap = inputStream!=null?BitmapFactory.decodeStream(inputStream,null,options):(Bitmap)data.getExtras().get("data"); 
				Matrix matrix = new Matrix();
				// Landscape and square images are turned 90 degrees so they end up upright:
				// 400x300 becomes 300x400, while a 300x400 image is left as it is.
				if(bitmap.getWidth() >= bitmap.getHeight())
					matrix.postRotate(90);
				rotatedBitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			
				if(inputStream!=null)
				inputStream.close();
				System.out.println(bitmap);
				// The rotated copy, not the decoded original, is what gets uploaded.
				UploadProfileImage imageUploader=new UploadProfileImage(this);
				imageUploader.setBm(rotatedBitmap);
				imageUploader.execute();
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		else if(requestCode==PICK_IMAGE)
		{
			try{
				
				if(bitmap!=null)
				{
					bitmap=null;
				}
				if(data!=null)
				{
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 10;
				bitmap = BitmapFactory.decodeStream(inputStream,null,options); 
				Matrix matrix = new Matrix();
				if(bitmap.getWidth() >= bitmap.getHeight())
					matrix.postRotate(90);
				rotatedBitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			
				inputStream.close();
				System.out.println(bitmap);
				UploadProfileImage imageUploader=new UploadProfileImage(this);
				imageUploader.setBm(rotatedBitmap);
				imageUploader.execute();
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			// Requests a garbage collection and forwards the result, in this branch only.
			System.gc();
			super.onActivityResult(requestCode, resultCode, data);
			
		}
		
	}
	/**
	 * Looks up the file path of a media uri through the activity-managed cursor from managedQuery.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj={ 
		                 MediaStore.Images.Media.DATA
		    };
		 Cursor cursor = managedQuery(contentUri, proj, null, null, null); 
		 // A provider may answer no cursor, or one with no file path column: then there is no path.
		 if(cursor==null||cursor.getColumnIndex(MediaStore.Images.Media.DATA)<0)
			 return null;
		 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
		 // The path is read from the first row of the cursor.
		 cursor.moveToFirst(); 
		 return cursor.getString(column_index); 
		
	}
	/**
	 * Stores the path on the shared profile so the next save sends it, and shows rotatedBitmap as
	 * the photo button's background.
	 */
	public void ImageUploaded(String path)
	{
		BitmapDrawable drawable=new BitmapDrawable(rotatedBitmap);
		System.out.println("image done"+path);
		profileDao.setProfilePicture(path);
		urPhoto.setBackgroundDrawable(drawable);
	}
	public void sysUserUpdated(String response)
	{
	}
	
	 @Override
     protected void onDestroy() {
		 
         // Frees the pixel memory of the downsampled bitmap once the screen is gone.
         if(bitmap!=null) bitmap.recycle();
         super.onDestroy();
     }
	 
	 
	 @Override
	    protected void onResume() {
	        super.onResume();
	    }

	    
	/**
	 * Binds each social entry to a row with a text field for the contact detail, an options button
	 * that opens a privacy and sort dialog, and a clear button. Whether a row is editable depends
	 * on the activity's status and on the entry's PrivacyID, "1" for private and "2" for public.
	 * Edits and clears are sent at once as UserContact XML.
	 */
	private class SocialListAdapter extends ArrayAdapter<SocialDao>
	{
		private final Context context;
		private final ArrayList<SocialDao> socials;
		/**
		 * These fields hold the views of the most recently inflated row; listeners that read them
		 * see that row, while those that need their own row use the view passed in or the captured
		 * position.
		 */
		EditText editText;
		ImageButton button=null;
		ImageButton button1=null;
		public SocialListAdapter(Context context,ArrayList<SocialDao> allSocials) 
		{
			super(context, R.layout.socialrow, allSocials);
			this.context=context;
			// Keeps the same list instance the activity holds, so the row count and the listeners'
			// lookups use that list.
			this.socials=allSocials;
			Log.i("Sev", "Social array before getview is"+this.socials);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View rowInflate = null;
			dao=socials.get(position);
			Log.i("Sev", "Position in getview is"+position);
			
			System.out.println("details in daos"+dao.getDetail());
			// A new row is inflated on every call; convertView is not reused
			{
				holder=new ViewHolder();
				LayoutInflater inflator=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowInflate=inflator.inflate(R.layout.privatepublicrow, parent, false);
				ImageView rowIcon=(ImageView)rowInflate.findViewById(R.id.imageView1);
				editText=(EditText)rowInflate.findViewById(R.id.editText1);
				holder.setText(editText);
				holder.setImage(rowIcon);
				button=(ImageButton)rowInflate.findViewById(R.id.imageButton1);
				holder.setButton(button);
				button1=(ImageButton)rowInflate.findViewById(R.id.imageButton2);
				holder.setButton(button1);
				rowInflate.setTag(holder);

			}
				System.out.println("status and orivacy"+status+dao.getPrivacyID());
					// Only details longer than 3 characters are shown: a detail of "abcd" is
					// shown, while "abc" leaves the field empty and editable.
					if(dao.getDetail().length()>3)
					{
						if(status.equalsIgnoreCase("private"))
						{
							// On the private tab, entries with PrivacyID "1" are shown; others get
							// a placeholder and have their field and clear button disabled.
							if(dao.getPrivacyID().equalsIgnoreCase("1")){
									editText.setText(dao.getDetail());}
							else{
								editText.setText("It`s in Public");
									editText.setEnabled(false);
									button1.setEnabled(false);
								
									}
							}
						else if(status.equalsIgnoreCase("public")){
						// On the public tab the rule is reversed: PrivacyID "2" is shown and the
						// rest are locked.
						if(dao.getPrivacyID().equalsIgnoreCase("2")){
							editText.setText(dao.getDetail());}
							else
						{
								editText.setText("It`s in Private");
								editText.setEnabled(false);
								button1.setEnabled(false);
						}
							}
					}
			
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					spinnerStatus=0;
					System.out.println("holder1"+holder.getButton());
					dialog =new  Dialog(EditProfileActivity.this);
					dialog.setContentView(R.layout.sociallayout);
					Button cancel=(Button)dialog.findViewById(R.id.Cancel_btn);
					spPrivacy=(Spinner)dialog.findViewById(R.id.privacy_button);
					spSort=(Spinner)dialog.findViewById(R.id.sort_button);
					dialog.setTitle("Select Option");
					List<String> listPrivacy=new ArrayList<String>();
					List<String> listSort=new ArrayList<String>();
					// The first item of each spinner is a prompt, so Public is at position 1 and
					// Private at position 2.
					listPrivacy.add("Select Privacy");
					listPrivacy.add("Public");
					listPrivacy.add("Private");
					listSort.add("Select Sort");
					listSort.add("My First Favourite Contact");
					listSort.add("My Second Favourite Contact");
					listSort.add("My Third Favourite Contact");
					ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(EditProfileActivity.this, android.R.layout.simple_spinner_item,listPrivacy);
					// Drop down layout style - list view with radio button
			        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			     // attaching data adapter to spinner
					spPrivacy.setAdapter(dataAdapter);
					ArrayAdapter<String> dataAdapter1=new ArrayAdapter<String>(EditProfileActivity.this, android.R.layout.simple_spinner_item,listSort);
					// Drop down layout style - list view with radio button
			        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			     // attaching data adapter to spinner
					spSort.setAdapter(dataAdapter1);
					// Both listeners pass the row's position captured from getView, not the
					// spinner's itemPosition.
					spPrivacy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			            @Override
			            public void onItemSelected(AdapterView<?> parent, View selectedView, int itemPosition, long id) {
			            	System.out.println("holder position"+position);
			            	itemSelected(socials,position);
			            }// to close the onItemSelected
			            @Override
			            public void onNothingSelected(AdapterView<?> parent) {
			            }
			        });
					spSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			            @Override
			            public void onItemSelected(AdapterView<?> parent, View selectedView, int itemPosition, long id) {
			            	itemSelected(socials,position);
			            }// to close the onItemSelected
			            @Override
			            public void onNothingSelected(AdapterView<?> parent) {
			            }
			        });
					cancel.requestFocus();
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
			// When the keyboard action key is pressed, the soft keyboard is hidden and the row's
			// entry is saved with the typed text.
			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
					System.out.println("editor"+editText.getText().toString());
			            // Hide the soft keyboard
			            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			            inputManager.hideSoftInputFromWindow(EditProfileActivity.this.getCurrentFocus()
			                    .getWindowToken(),
			            		InputMethodManager.HIDE_NOT_ALWAYS);
			            SocialDao social=socials.get(position);
			           
			            int prvID;
			            // The public tab saves with privacy 2; any other status, including
			            // profile, saves with 1.
			            if(status.equalsIgnoreCase("public"))
			            	prvID=2;
			            else
			            	prvID=1;
			            EditText etxt=(EditText)v;
			            String id;{
			            // An entry with any existing detail keeps its UserContacts id, while an
			            // entry with an empty detail is sent with id "0".
			            if(social.getDetail().length()>0)
			            	id=social.getUserContacts();
			            else
			            	id="0";}
			            System.out.println(etxt.getText()+"mmn"+social.getUserContacts()+"id"+id+social.getDetail());
						// Only Detail is escaped with htmlEncode; the other values are taken from
						// the entry as they are.
						String xmlStr = "<?xml version='1.0' encoding='utf-8'?>"
								   +"<UserContact xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>" +
								   		"<ContactTypeID>"+social.getContactTypeID()+"</ContactTypeID>" +
								   		"<Detail>"+TextUtils.htmlEncode(etxt.getText().toString())+"</Detail>" +
								   		"<PriorityInd>"+social.getPriorityInd()+"</PriorityInd>" +
								   		"<PrivacyID>"+prvID+"</PrivacyID>" +
								   		"<SortOrder>"+social.getSortOrder()+"</SortOrder>" +
								   		"<UserContactsID>"+id+"</UserContactsID>" +
								   		"<UserID>"+DataFactory.sysUser.getUser_id()+"</UserID>" +
								   		"</UserContact>";
						// The third argument is prvID as text, "1" or "2".
						UpdateUserSocialsAsync uusa=new UpdateUserSocialsAsync(xmlStr, EditProfileActivity.this,""+prvID);
						uusa.execute();
						
			            // Returning true consumes the action, so the default IME handling does not
			            // run.
			            return true;
					
			        }
				});
			button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tapped row's own holder; the field holds the last row bound.
					ViewHolder holder=(ViewHolder)((View)v.getParent()).getTag();
					System.out.println("holder2"+holder.getText().getText().toString());
					SocialDao social=socials.get(position);
					// The field is cleared before the XML is built, so Detail is sent as an empty
					// string while the entry's own PrivacyID is kept.
					holder.getText().setText("");
					String xmlStr = "<?xml version='1.0' encoding='utf-8'?>"
							   +"<UserContact xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'>" +
							   		"<ContactTypeID>"+social.getContactTypeID()+"</ContactTypeID>" +
							   		"<Detail>"+holder.getText().getText().toString()+"</Detail>" +
							   		"<PriorityInd>"+social.getPriorityInd()+"</PriorityInd>" +
							   		"<PrivacyID>"+social.getPrivacyID()+"</PrivacyID>" +
							   		"<SortOrder>"+social.getSortOrder()+"</SortOrder>" +
							   		"<UserContactsID>"+social.getUserContacts()+"</UserContactsID>" +
							   		"<UserID>"+DataFactory.sysUser.getUser_id()+"</UserID>" +
							   		"</UserContact>";
					// The reload shows this tab's list again, as after a save.
					UpdateUserSocialsAsync uusa=new UpdateUserSocialsAsync(xmlStr, EditProfileActivity.this,status.equalsIgnoreCase("public")?"2":"1");
					uusa.execute();
				}
			});
			
			ImageView rowIcon=(ImageView)rowInflate.findViewById(R.id.imageView1);
			// The first character of the thumbnail path is dropped before it is joined to the
			// server base: "/a.png" becomes "a.png", and Math.min keeps an empty path from
			// throwing.
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://images.example/")+
				dao.getThumbnailPath().substring(Math.min(1, dao.getThumbnailPath().length())),rowIcon);
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The watcher only logs, and it checks the focus of the most recently bound
					// row's field.
					if(!editText.hasFocus()){
						System.out.println("Came to after:");
					}else{
						System.out.println("Came to after focus:");
					}
				}
			});
			
			System.out.println("Position:"+position);
			// Returns the newly inflated row, with its holder attached as the tag that the clear
			// button reads.
			return rowInflate;
		}
	}	    
}
