package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import asynctask.GetParentAsync;
import asynctask.ImageDownloader;
import asynctask.ImageUploadAsync;
import asynctask.UpdateFavouriteAsync;
import asynctask.UserSocialAsync;
import asynctask.UserpProfileAsync;

import com.altaro.dao.SocialDao;
import com.altaro.dao.UserProfileDao;
import com.altaro.dialog.CameraDialog;

import customadapters.SocialAdapter;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * My-profile tab: the signed-in user's picture, name, Wi, the 21 favourite pictures and the social
 * contacts. A tap on a favourite picks a new picture for it, which is uploaded and saved with
 * UpdateFavorites. The profile is loaded again when DataFactory.editProf has been set.
 */
public class Tab1Fragment extends Fragment implements View.OnClickListener{
	/**
	 * Index into favButtons of the favourite being changed.
	 */
	public static int imageChooser;
	private final int PICK_IMAGE=2;
	private final int CAPTURE_IMAGE=1;
	/**
	 * Same order as favourites() and setFavourite().
	 */
	static final int[] FAV_IDS={R.id.horoscopebtn,R.id.ffriendbtn,R.id.fpetsbtn,R.id.fsingerbtn,R.id.fcarbtn,
		R.id.fpoliticalbtn,R.id.fleaderbtn,R.id.rolemodelbtn,R.id.fbookbtn,R.id.fbrand,R.id.fcity,R.id.fhangout,
		R.id.fsport,R.id.fplayer,R.id.fclub,R.id.fsong,R.id.fnumber,R.id.ffood,R.id.fhome,R.id.factor,R.id.fmovie};
	ImageButton[] favButtons=new ImageButton[FAV_IDS.length];
	TextView nameView;
	TextView wiView;
	ImageView profileImage;
	Button editButton;
	ListView listView;
	ArrayList<SocialDao> allSocial;
	CameraDialog diag;
	Bitmap bitmap;
	Bitmap rotatedBitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View v = inflater.inflate(R.layout.tab_frag1_layout, container, false);
		nameView=(TextView)v.findViewById(R.id.nameLabel);
		wiView=(TextView)v.findViewById(R.id.weiText);
		profileImage=(ImageView)v.findViewById(R.id.profileImage);
		editButton=(Button)v.findViewById(R.id.editButton);
		editButton.setOnClickListener(this);
		listView=(ListView)v.findViewById(R.id.contactList);
		for(int i=0;i<FAV_IDS.length;i++){
			favButtons[i]=(ImageButton)v.findViewById(FAV_IDS[i]);
			favButtons[i].setOnClickListener(this);
		}
		DataFactory.editProf=false;
		loadProfile();
		return v;
	}

	/**
	 * Requests, for user types 2 and 3, the parent companies that EditProfileActivity's company save
	 * reads, then the profile (→ setDao) and the socials (→ setAllSocial). The tasks run one after
	 * another, so the parents are in before the edit button (which waits for the socials) opens.
	 */
	void loadProfile(){
		String id=DataFactory.sysUser.getUser_id();
		if(DataFactory.sysUser.getUsertype().equalsIgnoreCase("2")||DataFactory.sysUser.getUsertype().equalsIgnoreCase("3")){
			GetParentAsync parentAsync=new GetParentAsync();
			parentAsync.execute();
		}
		UserpProfileAsync profileAsync=new UserpProfileAsync(this);
		profileAsync.execute();
		UserSocialAsync socialAsync=new UserSocialAsync(this);
		socialAsync.setUrlPath("UserSocials?UserID="+id+"&LoadAll=true&CurrentUserID="+id);
		socialAsync.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(DataFactory.editProf){
			DataFactory.editProf=false;
			loadProfile();
		}
	}

	/**
	 * Keeps the profile as DataFactory.userProfile and shows it.
	 */
	public void setDao(UserProfileDao dao) {
		if(dao==null)
			return;
		DataFactory.userProfile=dao;
		nameView.setText(dao.getName());
		wiView.setText(dao.getWEI());
		if(dao.getProfilePicture()!=null&&dao.getProfilePicture().length()>5){
			ImageDownloader loader=new ImageDownloader();
			loader.setAct(this);
			loader.setPath(dao.getProfilePicture());
			loader.setImage(profileImage);
			loader.execute();
		}
		String[] favs=favourites(dao);
		for(int i=0;i<favs.length;i++){
			if(favs[i]!=null&&favs[i].length()>5){
				ImageDownloader loader=new ImageDownloader();
				loader.setAct(this);
				loader.setPath(favs[i]);
				loader.setButton(favButtons[i]);
				loader.execute();
			}
		}
	}

	public void setAllSocial(ArrayList<SocialDao> allSocial) {
		this.allSocial=allSocial;
		listView.setAdapter(new SocialAdapter(getActivity(), allSocial));
	}

	@Override
	public void onClick(View v) {
		if(v==editButton){
			// EditProfileActivity reads both; they arrive with setDao and setAllSocial.
			if(DataFactory.userProfile!=null&&DataFactory.userSocial!=null){
				// The edit screen opens on its profile form, not on the contact list a save left in strMode.
				DataFactory.strMode=null;
				Intent intent=new Intent(getActivity(), EditProfileActivity.class);
				startActivity(intent);
			}
			return;
		}
		for(int i=0;i<favButtons.length;i++){
			if(v==favButtons[i]&&DataFactory.userProfile!=null){
				imageChooser=i;
				diag=new CameraDialog(getActivity(), this);
				diag.show();
			}
		}
	}

	public void showCamera()
	{
		Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(intent, CAPTURE_IMAGE);
	}
	public void showGallery()
	{
		diag.dismiss();
		Intent intent=new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent,"Select Picture"), PICK_IMAGE);
	}

	/**
	 * The picked picture (or the camera's, which comes as the "data" extra when there is no uri) is
	 * scaled down, turned upright as EditProfileActivity does, and uploaded; ImageUploaded follows.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		System.out.println("came to tab1"+data);
		if(resultCode!=Activity.RESULT_OK||data==null)
			return;
		try{
			if(data.getData()!=null){
				InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 10;
				bitmap = BitmapFactory.decodeStream(inputStream,null,options);
				inputStream.close();
			}else{
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			Matrix matrix = new Matrix();
			if(bitmap.getWidth() >= bitmap.getHeight())
				matrix.postRotate(90);
			rotatedBitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			ImageUploadAsync imageUploader=new ImageUploadAsync(this);
			imageUploader.setBm(rotatedBitmap);
			imageUploader.execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * path is the uploaded picture's server path; it is stored on the chosen favourite and the
	 * favourites are sent with UpdateFavouriteAsync.
	 */
	public void ImageUploaded(String path)
	{
		System.out.println("image done"+path);
		if(path==null||path.trim().length()==0){
			Toast.makeText(getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
			return;
		}
		setFavourite(DataFactory.userProfile, imageChooser, path.trim());
		favButtons[imageChooser].setBackgroundDrawable(new BitmapDrawable(getResources(), rotatedBitmap));
		UpdateFavouriteAsync async=new UpdateFavouriteAsync(this);
		async.setDao(DataFactory.userProfile);
		async.execute();
	}

	public void favouritesUpdated(int chooser)
	{
		System.out.println("favourite updated"+chooser);
		Toast.makeText(getActivity(), "Favourites updated", Toast.LENGTH_LONG).show();
	}

	static String[] favourites(UserProfileDao d)
	{
		return new String[]{d.getHoroscopeThumb(),d.getFriendThumb(),d.getPetThumb(),d.getSingerThumb(),d.getCarThumb(),
				d.getPoliticalThumb(),d.getLeaderThumb(),d.getRoleModelThumb(),d.getBookThumb(),d.getBrandThumb(),d.getCityThumb(),
				d.getHangoutThumb(),d.getSportThumb(),d.getPlayerThumb(),d.getClubThumb(),d.getSongThumb(),d.getLuckyNumber(),
				d.getFoodThumb(),d.getHomeThumb(),d.getActorThumb(),d.getMovieThumb()};
	}

	static void setFavourite(UserProfileDao d,int i,String path)
	{
		switch(i){
		case 0: d.setHoroscopeThumb(path); break;
		case 1: d.setFriendThumb(path); break;
		case 2: d.setPetThumb(path); break;
		case 3: d.setSingerThumb(path); break;
		case 4: d.setCarThumb(path); break;
		case 5: d.setPoliticalThumb(path); break;
		case 6: d.setLeaderThumb(path); break;
		case 7: d.setRoleModelThumb(path); break;
		case 8: d.setBookThumb(path); break;
		case 9: d.setBrandThumb(path); break;
		case 10: d.setCityThumb(path); break;
		case 11: d.setHangoutThumb(path); break;
		case 12: d.setSportThumb(path); break;
		case 13: d.setPlayerThumb(path); break;
		case 14: d.setClubThumb(path); break;
		case 15: d.setSongThumb(path); break;
		case 16: d.setLuckyNumber(path); break;
		case 17: d.setFoodThumb(path); break;
		case 18: d.setHomeThumb(path); break;
		case 19: d.setActorThumb(path); break;
		case 20: d.setMovieThumb(path); break;
		}
	}
}
