/*
 * Shows one contact's profile: onCreate fills the header from the list entry in
 * DataFactory.selectedDao, then starts one task for the full profile and another for the contact's
 * social entries, both given this activity. setMainDao applies a full profile (status texts, block
 * and follow labels, interest thumbnails), and setAllSocials binds the social entries to the list.
 * The profile and the two action buttons are static and shared by every open instance. Each
 * instance checks whether the static buttons are its own views before touching them, and onResume
 * claims them back. Taps on social rows store the row's detail and title in two fields, and open()
 * turns that pair into a browser, email or call intent.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asynctask.BlockAsync;
import asynctask.FollowAsync;
import asynctask.ImageDownloader;
import asynctask.SelectedIndividualSocialAsync;
import asynctask.UserProfileContactAsync;

import com.altaro.dao.FollowDao;
import com.altaro.dao.SocialDao;
import com.altaro.dao.UserProfileDao;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All taps on the buttons, the flag and the picture views come to onClick, which tells them apart
 * by object identity and not by view ID.
 */
public class ProfileDetailActivity extends Activity implements View.OnClickListener{

	/**
	 * Detail text of the last social row that was long-pressed or had its image tapped. Both row
	 * listeners set it, together with contextMenuType, just before the copy menu or open() reads
	 * it.
	 */
	String contextMenuText;
	/**
	 * Title of that same row. open() compares it with known service names to decide which intent
	 * to build.
	 */
	String contextMenuType;
	/**
	 * Static, so that FollowAsync and BlockAsync reach them: they belong to the screen in front. A
	 * screen takes them at onCreate and again at onResume, and keeps its own profile in shownDao.
	 */
	public static UserProfileDao mainDao;
	/**
	 * Compared by identity with this instance's own findViewById result, so an instance can tell
	 * whether the statics still point at its layout.
	 */
	public static Button privateButton;
	public static Button publicButton;
	/**
	 * This instance's own full profile. It is stored even when setMainDao returns early, so
	 * onResume can apply it again once this screen is back in front.
	 */
	UserProfileDao shownDao;
	Button backButton,contactListButton;
	RelativeLayout rl;
	LinearLayout buttonsLayout;
	TextView nameView,jobView,cityView,marView,statusText,statusView;
	ImageView profileImage,like,statusImage,jobImage,marImage,bookImage;
	ArrayList<SocialDao>allSocials;
	ListView listView;
	/**
	 * The entry the user picked before this screen opened. It supplies the name, user ID, flag and
	 * picture at once, before any full profile is given.
	 */
	FollowDao dao;
	HorizontalScrollView hsv;
	/**
	 * A horizontal scroll offset in pixels, set in onCreate to 299 dp.
	 */
	int screenSize=0;
	/**
	 * The signed-in user's ID, sent as CurrentUserID with the socials request. It is "0" when
	 * nobody is signed in, or when the contact's type is not "1".
	 */
	String user;
	TextView flagText;
	Button flagImage;
	ImageView horoImag,frndImg,petsImg,singerImag,carImag,
	politicalImage,leaderImage,rmodelImage,fbookImage,
	brandImage,cityyImage,hangImage,playerImage,clubImage,
	songImage,numImage,foodImage,homeImage,actrImage,mvImage,sportImage;
	TextView horoView,frndView,petView,singerView,carView,
	polView,leaderView,rmodelView,fbookView,cityyView,
	brandView,hangView,playerView,clubView,songView,
	numView,foodView,homeView,acView,movieView,sportView;
	ImageButton wiFlag;
	TextView actualWi;
	
	/**
	 * Returns the shared static. It is null from onCreate until setMainDao runs on the instance
	 * that owns the buttons.
	 */
	public UserProfileDao getMainDao() {
		return mainDao;
	}

	/**
	 * Fills the screen from a full profile. The job, city and status texts are set before the try
	 * block; every later step runs inside it. An exception at any step is only printed, and the
	 * steps after it are skipped, so those views keep whatever they showed before. A thumbnail
	 * view is only ever made visible here, never hidden, so a second call cannot hide a view that
	 * a first call showed.
	 */
	@SuppressWarnings("static-access")
	public void setMainDao(UserProfileDao mainDao) {
		shownDao=mainDao;
		// A screen behind another one shows its profile once it is in front again (onResume).
		if(privateButton!=findViewById(R.id.privateButton))
			return;
		this.mainDao = mainDao;
		
		jobView.setText(mainDao.getJobTitle());
		cityView.setText(mainDao.getCityName());
		statusText.setText(mainDao.getStatusMessage());
		
		try{
			
			String []mar={"Single","Engaged","InRelation","Married","Divorced","Widowed","Not Interested"};
			// Marital status IDs are 1-based into mar, so "1" shows Single and "7" shows Not
			// Interested. Any other ID, empty included, leaves the label unchanged.
			if(mainDao.getMaritalStatusID().matches("[1-7]"))
			marView.setText(mar[Integer.parseInt(mainDao.getMaritalStatusID())-1]);
			
			// The like mark is shown for "true" in any letter case. Any other value leaves its
			// visibility as the layout or an earlier call set it.
			if(mainDao.getIsAuthentic().equalsIgnoreCase("true"))
				like.setVisibility(View.VISIBLE);
			
			// The label shows the action a tap would take: status "1" shows Unblock, and any other
			// value shows Block. onClick, however, acts only on "0" or "1".
			if(mainDao.getBlockStatus().equalsIgnoreCase("1"))
				privateButton.setText("Unblock");
			else
				privateButton.setText("Block");
			
			
			if(mainDao.getFollowStatus().equalsIgnoreCase("1"))
				publicButton.setText("Unfollow");
			else
				publicButton.setText("Follow");
			
			// A path of five characters or fewer counts as absent: "" or "a.jpg" (exactly 5) is
			// skipped, while "/a.jpg" (6) is fetched into statusImage.
			if(mainDao.getStatusThumb().length()>5){
				ImageDownloader downloaderStatus=new ImageDownloader();
				downloaderStatus.setPath(mainDao.getStatusThumb());
				downloaderStatus.setImage(statusImage);
				downloaderStatus.execute();
			}
			
			// The profile's flag replaces the thumbnail loaded from the list entry in onCreate. It
			// is drawn through setButtons because flagImage is a Button.
			if(mainDao.getFlagPath().length()>5){
			flagImage.setVisibility(View.VISIBLE);
			ImageDownloader flagDownloader=new ImageDownloader();
			flagDownloader.setButtons(flagImage);
			flagDownloader.setPath(mainDao.getFlagPath());
			flagDownloader.execute();
			}
			
			// The first four interests also skip any path that contains "no-image.jpg". The
			// remaining ones check only the length.
			if(mainDao.getHoroscopeThumb().length()>5&&!mainDao.getHoroscopeThumb().contains("no-image.jpg")){
				horoImag.setVisibility(View.VISIBLE);
				horoView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getHoroscopeThumb());
				downloader.setImage(horoImag);
				downloader.execute();
			}
			if(mainDao.getFriendThumb().length()>5&&!mainDao.getFriendThumb().contains("no-image.jpg")){
				frndImg.setVisibility(View.VISIBLE);
				frndView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getFriendThumb());
				downloader.setImage(frndImg);
				downloader.execute();
			}
			if(mainDao.getPetThumb().length()>5&&!mainDao.getPetThumb().contains("no-image.jpg")){
				petsImg.setVisibility(View.VISIBLE);
				petView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getPetThumb());
				downloader.setImage(petsImg);
				downloader.execute();
			}
			if(mainDao.getSingerThumb().length()>5&&!mainDao.getSingerThumb().contains("no-image.jpg")){
				singerImag.setVisibility(View.VISIBLE);
				singerView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getSingerThumb());
				downloader.setImage(singerImag);
				downloader.execute();
			}
			if(mainDao.getCarThumb().length()>5){
				carImag.setVisibility(View.VISIBLE);
				carView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getCarThumb());
				downloader.setImage(carImag);
				downloader.execute();
			}
			if(mainDao.getPoliticalThumb().length()>5){
				politicalImage.setVisibility(View.VISIBLE);
				polView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getPoliticalThumb());
				downloader.setImage(politicalImage);
				downloader.execute();
			}
			if(mainDao.getLeaderThumb().length()>5){
				leaderImage.setVisibility(View.VISIBLE);
				leaderView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getLeaderThumb());
				downloader.setImage(leaderImage);
				downloader.execute();
			}
			if(mainDao.getRoleModelThumb().length()>5){
				rmodelImage.setVisibility(View.VISIBLE);
				rmodelView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getRoleModelThumb());
				downloader.setImage(rmodelImage);
				downloader.execute();
			}
			if(mainDao.getBookThumb().length()>5){
				fbookImage.setVisibility(View.VISIBLE);
				fbookView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getBookThumb());
				downloader.setImage(fbookImage);
				downloader.execute();
			}if(mainDao.getBrandThumb().length()>5){
				brandImage.setVisibility(View.VISIBLE);
				brandView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getBrandThumb());
				downloader.setImage(brandImage);
				downloader.execute();
			}
			if(mainDao.getCityThumb().length()>5){
				cityyImage.setVisibility(View.VISIBLE);
				cityyView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getCityThumb());
				downloader.setImage(cityyImage);
				downloader.execute();
			}
			if(mainDao.getHangoutThumb().length()>5){
				hangImage.setVisibility(View.VISIBLE);
				hangView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getHangoutThumb());
				downloader.setImage(hangImage);
				downloader.execute();
			}if(mainDao.getSportThumb().length()>5){
				sportImage.setVisibility(View.VISIBLE);
				sportView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getSportThumb());
				downloader.setImage(sportImage);
				downloader.execute();
			}
			if(mainDao.getPlayerThumb().length()>5){
				playerImage.setVisibility(View.VISIBLE);
				playerView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getPlayerThumb());
				downloader.setImage(playerImage);
				downloader.execute();
			}
			if(mainDao.getClubThumb().length()>5){
				clubImage.setVisibility(View.VISIBLE);
				clubView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getClubThumb());
				downloader.setImage(clubImage);
				downloader.execute();
			}if(mainDao.getSongThumb().length()>5){
				songImage.setVisibility(View.VISIBLE);
				songView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getSongThumb());
				downloader.setImage(songImage);
				downloader.execute();
			}if(mainDao.getLuckyNumber().length()>5){
				numImage.setVisibility(View.VISIBLE);
				numView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getLuckyNumber());
				downloader.setImage(numImage);
				downloader.execute();
			}if(mainDao.getFoodThumb().length()>5){
				foodImage.setVisibility(View.VISIBLE);
				foodView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getFoodThumb());
				downloader.setImage(foodImage);
				downloader.execute();
			}if(mainDao.getHomeThumb().length()>5){
				homeImage.setVisibility(View.VISIBLE);
				homeView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getHomeThumb());
				downloader.setImage(homeImage);
				downloader.execute();
			}
			
			if(mainDao.getActorThumb().length()>5){
				actrImage.setVisibility(View.VISIBLE);
				acView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getActorThumb());
				downloader.setImage(actrImage);
				downloader.execute();
			}
			if(mainDao.getMovieThumb().length()>5){
				mvImage.setVisibility(View.VISIBLE);
				movieView.setVisibility(View.VISIBLE);
				ImageDownloader downloader=new ImageDownloader();
				downloader.setPath(mainDao.getMovieThumb());
				downloader.setImage(mvImage);
				downloader.execute();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public ArrayList<SocialDao> getAllSocials() {
		return allSocials;
	}

	/**
	 * Each call builds a new adapter around the given list, so the rows and their tap targets
	 * follow the list passed in last.
	 */
	public void setAllSocials(ArrayList<SocialDao> allSocials) {
		this.allSocials = allSocials;
		SocialListAdapter adapter=new SocialListAdapter(ProfileDetailActivity.this,allSocials);
		listView.setAdapter(adapter);
	}

	/**
	 * Order matters here. The follow dao is read from DataFactory before anything uses it, and
	 * mainDao is cleared, so a tap made before the new profile arrives cannot act on an earlier
	 * screen's profile.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profiledetaillayout);
		
		// Clears a list held by another screen, if that list exists, before this profile loads.
		if(Tab2Fragment.profImg!=null)
			Tab2Fragment.profImg.clear();
		
		dao=DataFactory.selectedDao;
		
		UserProfileContactAsync async=new UserProfileContactAsync(this);
		
		async.setFollowDao(dao);
		async.execute();
		
		rl=(RelativeLayout)findViewById(R.id.headerlayout);
		
		buttonsLayout=(LinearLayout)findViewById(R.id.buttonsLayout);
		privateButton=(Button) findViewById(R.id.privateButton);
		publicButton=(Button) findViewById(R.id.publicButton);
		// Until this screen's profile arrives, mainDao holds none, not the previous screen's.
		mainDao=null;
		contactListButton=(Button) findViewById(R.id.contactlistButton);
		privateButton.setOnClickListener(this);
		publicButton.setOnClickListener(this);
		
		
		
		hsv = (HorizontalScrollView)findViewById(R.id.headerScroll);
		statusImage=(ImageView) findViewById(R.id.statusImage);
		flagText=(TextView) findViewById(R.id.flagText);
		statusText=(TextView) findViewById(R.id.statusText);
		LinearLayout llDetail=(LinearLayout)findViewById(R.id.detailLayout);
		flagText.setOnClickListener(this);
		nameView=(TextView) findViewById(R.id.nameLabel);
		jobView=(TextView) findViewById(R.id.jobLabel);
		cityView=(TextView) findViewById(R.id.cityLabel);
		marView=(TextView) findViewById(R.id.marLabel);
		
		nameView.setText(dao.getTitle());
		
		// Follow is hidden when nobody is signed in, or when the signed-in user's type is "2" or
		// "3". The null check comes first, so getUsertype is never called on a null user.
		if (DataFactory.sysUser == null||DataFactory.sysUser.getUsertype().equalsIgnoreCase("2")||DataFactory.sysUser.getUsertype().equalsIgnoreCase("3")){
			publicButton.setVisibility(View.INVISIBLE);
		}
		// The contact list button and the whole buttons row start hidden. Nothing shown here makes
		// them visible again.
		contactListButton.setVisibility(View.INVISIBLE);
		buttonsLayout.setVisibility(View.GONE);
		
		// The diagonal is only logged. For example, 1080x1920 pixels at 480 dpi gives 2.25 and 4
		// inches per side, so sqrt(5.0625+16) is about 4.59 inches.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		Double screenInches = Math.sqrt(x+y);
		Log.d("debug","Screen inches : " + screenInches+","+x+","+y);
		
		// 299 dp in pixels: at density 2.0 this is 598.
		screenSize=(int) (299*dm.density);
		
		flagImage=(Button) findViewById(R.id.flagImage);
		flagImage.setOnClickListener(this);
		
		// Only type "1" contacts get the detail section, the status, the Block button and the
		// scrolled header. Every other type has these hidden or disabled in the else branch.
		if(dao.getUserTypeID().equalsIgnoreCase("1")){
			
			// Posted so the scroll runs after the current layout pass, when the scroll view has
			// children that can be scrolled to x = screenSize.
			hsv.post(new Runnable() {                

			    @Override
			    public void run() {
			        Log.d("debug","Screen inches : " + screenSize);
			        hsv.scrollTo(screenSize, 100);  
			    }
			});
			
			user=DataFactory.sysUser!=null?DataFactory.sysUser.getUser_id():"0";
		}
		else{
			llDetail.setVisibility(View.GONE);
			user="0";
			statusImage.setVisibility(View.INVISIBLE);
			statusText.setVisibility(View.GONE);
			// With nothing after WIExchangeDsc's first character, the flag has no text to show.
			if(dao.getWIExchangeDsc().length()<2)
				flagImage.setEnabled(false);
			privateButton.setVisibility(View.INVISIBLE);
			hsv.setHorizontalScrollBarEnabled(false);
		}
		
		// Shows the list entry's WEI value as it stands.
		actualWi=(TextView) findViewById(R.id.codeText);
		actualWi.setText(dao.getWEI());
		
		profileImage=(ImageView) findViewById(R.id.profileImage);
		horoImag=(ImageView) findViewById(R.id.horoImage);
		frndImg=(ImageView) findViewById(R.id.frndImage);
		petsImg=(ImageView) findViewById(R.id.petsImage);
		singerImag=(ImageView) findViewById(R.id.singerImage);
		carImag=(ImageView) findViewById(R.id.carImage);
		politicalImage=(ImageView) findViewById(R.id.politicalImage);
		leaderImage=(ImageView) findViewById(R.id.leaderImage);
		rmodelImage=(ImageView) findViewById(R.id.rolemodelImage);
		fbookImage=(ImageView) findViewById(R.id.fbookImage);
		brandImage=(ImageView) findViewById(R.id.brandImage);
		cityyImage=(ImageView) findViewById(R.id.cityImage1);
		hangImage=(ImageView) findViewById(R.id.hangImage);
		playerImage=(ImageView) findViewById(R.id.playerImage);
		clubImage=(ImageView) findViewById(R.id.clubImage);
		songImage=(ImageView) findViewById(R.id.songImage);
		numImage=(ImageView) findViewById(R.id.numImage);
		foodImage=(ImageView) findViewById(R.id.foodImage);
		homeImage=(ImageView) findViewById(R.id.homeImage);
		actrImage=(ImageView) findViewById(R.id.actorImage);
		mvImage=(ImageView) findViewById(R.id.movieImage);
		sportImage=(ImageView) findViewById(R.id.sportImage);
		
		horoView=(TextView) findViewById(R.id.horoscopetext);
		frndView=(TextView) findViewById(R.id.frndtext);
		petView=(TextView) findViewById(R.id.pettext);
		singerView=(TextView) findViewById(R.id.singtext);
		carView=(TextView) findViewById(R.id.cartext);
		polView=(TextView) findViewById(R.id.poltext);
		leaderView=(TextView) findViewById(R.id.leadertext);
		rmodelView=(TextView) findViewById(R.id.rolemodeltext);
		fbookView=(TextView) findViewById(R.id.booktext);
		cityyView=(TextView) findViewById(R.id.citytext);
		brandView=(TextView) findViewById(R.id.brandtext);
		hangView=(TextView) findViewById(R.id.hangtext);
		playerView=(TextView) findViewById(R.id.playertext);
		clubView=(TextView) findViewById(R.id.clubtext);
		songView=(TextView) findViewById(R.id.songtext);
		numView=(TextView) findViewById(R.id.numtext);
		foodView=(TextView) findViewById(R.id.foodtext);
		homeView=(TextView) findViewById(R.id.hometext);
		acView=(TextView) findViewById(R.id.actortext);
		movieView=(TextView) findViewById(R.id.mvtext);
		sportView=(TextView) findViewById(R.id.sporttext);
		
		// None of these views is matched in onClick, so a tap on any of them falls to the last
		// branch there and opens the enlarged view.
		actrImage.setOnClickListener(this);
		mvImage.setOnClickListener(this);
		
		playerImage.setOnClickListener(this);
		profileImage.setOnClickListener(this);
		statusImage.setOnClickListener(this);
		horoImag.setOnClickListener(this);
		frndImg.setOnClickListener(this);
		petsImg.setOnClickListener(this);
		singerImag.setOnClickListener(this);
		carImag.setOnClickListener(this);
		politicalImage.setOnClickListener(this);
		leaderImage.setOnClickListener(this);
		rmodelImage.setOnClickListener(this);
		fbookImage.setOnClickListener(this);
		brandImage.setOnClickListener(this);
		cityyImage.setOnClickListener(this);
		hangImage.setOnClickListener(this);
		playerImage.setOnClickListener(this);
		clubImage.setOnClickListener(this);
		songImage.setOnClickListener(this);
		numImage.setOnClickListener(this);
		foodImage.setOnClickListener(this);
		homeImage.setOnClickListener(this);
		sportImage.setOnClickListener(this);
		
		// The flag and the profile picture come from the list entry straight away. setMainDao may
		// later replace the flag with the profile's own.
		ImageDownloader flagDownloader=new ImageDownloader();
		flagDownloader.setButtons(flagImage);
		flagDownloader.setPath(dao.getFlagThumbnail());
		flagDownloader.execute();
		
		listView=(ListView) findViewById(R.id.listView1);
		like=(ImageView) findViewById(R.id.likeImage);
		
		ImageDownloader profileDownloader=new ImageDownloader();
		profileDownloader.setImage(profileImage);
		profileDownloader.setPath(dao.getProfilePicture());
		profileDownloader.execute();
		
		SelectedIndividualSocialAsync async2=new SelectedIndividualSocialAsync(this);
		// For UserID 42 and a signed-in user "7" this gives
		// "UserSocials?UserID=42&LoadAll=false&CurrentUserID=7". For a contact of another type it
		// ends with CurrentUserID=0.
		String url="UserSocials?UserID="+dao.getUserID()+"&LoadAll=false&CurrentUserID="+user;
		async2.setUrlPath(url);
		async2.execute();
		
	}
	
	
	/**
	 * The branches are tried in order: back, Block, Follow, flag button, flag text. Any other view
	 * that has this listener ends in the enlarge branch.
	 */
	@Override
	public void onClick(View v) {
		
		if(v==backButton)
			finish();
		else if(v==privateButton){
			// Reads mainDao, so it needs setMainDao to have run: before that, and for a status
			// other than "0" or "1", the tap does nothing.
			if(mainDao==null)
				return;
			// The action sent is chosen from the current status ("0" sends Block, "1" sends
			// Unblock). It targets the list entry's user ID. The button label is not changed here.
			if(mainDao.getBlockStatus().equalsIgnoreCase("0")){
				BlockAsync bAsync=new BlockAsync(this, "Block");
				bAsync.setUser_id(dao.getUserID());
				bAsync.execute();
			}
			else if(mainDao.getBlockStatus().equalsIgnoreCase("1")){
				BlockAsync bAsync=new BlockAsync(this, "Unblock");
				bAsync.setUser_id(dao.getUserID());
				bAsync.execute();
			}
		}
		else if(v==publicButton){
			System.out.println("Follow Status is "+dao.getFollowStatus());
			// The contact's title is stored in DataFactory.namelist before any follow action
			// starts.
			DataFactory.namelist=dao.getTitle();
			// Branches on mainDao's status, and does nothing before it arrives. The line above logs dao's.
			if(mainDao==null)
				return;
			if(mainDao.getFollowStatus().equalsIgnoreCase("0")){
				FollowAsync followAsync=new FollowAsync(ProfileDetailActivity.this, "Follow");
				followAsync.setUser_id(dao.getUserID());
				followAsync.execute();
			}
			else if(mainDao.getFollowStatus().equalsIgnoreCase("1")){
				FollowAsync followAsync=new FollowAsync(ProfileDetailActivity.this, "UnFollow");
				followAsync.setUser_id(dao.getUserID());
				followAsync.execute();
			}
		}
		else if(v==flagImage){
			System.out.println("flag"+dao.getCountryCode());
			flagImage.setVisibility(View.GONE);
			flagText.setVisibility(View.VISIBLE);
			// The text is the profile's country code followed by WIExchangeDsc without its first
			// character: code "44" and value "x123" give "44123". The flag button hides while the
			// text shows.
			flagText.setText(String.valueOf(mainDao.getCountryCode())+dao.getWIExchangeDsc().substring(1));
		}
		else if(v==flagText){
			// A tap on the text swaps back to the flag button.
			flagText.setVisibility(View.GONE);
			flagImage.setVisibility(View.VISIBLE);
		}else{
			// The tapped view's background drawable is handed over through DataFactory.enlarge,
			// because the intent carries no extras.
			DataFactory.enlarge=v.getBackground();
			Intent i = new Intent(ProfileDetailActivity.this, EnlargeActivity.class);
			startActivity(i);
		}
	}
	
	/**
	 * Logs the previous DataFactory.currentUserID, then sets it to the selected entry's user ID
	 * before the contact list screen starts.
	 */
	public void openContactList(View view){
		System.out.println("Current user id is "+DataFactory.currentUserID);
		DataFactory.currentUserID=DataFactory.selectedDao.getUserID();
		Intent i=new Intent(ProfileDetailActivity.this, ContactsList.class);
		startActivity(i);
	}
	
	/**
	 * Copy writes the row's detail to the clipboard and shows it after the fixed message, as in
	 * "Story copied to clipboard.abc". Open calls open() and then falls through to the superclass,
	 * like any other item ID.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// A null item means the row image was tapped: open the entry directly
		if(item==null){
			open();
			return true;
		}
		switch(item.getItemId()){
		case R.id.menucopy:
			
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(contextMenuText);
				Context context = getApplicationContext();
				CharSequence text = "Story copied to clipboard.";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text + contextMenuText, duration);
				toast.show();
			
			return true;
		case R.id.menuopen:
			open();
				break;
		}
		return super.onContextItemSelected(item);
	}
	
	private void open(){
		if(contextMenuType.equalsIgnoreCase("youtube")||contextMenuType.equalsIgnoreCase("flickr")||contextMenuType.equalsIgnoreCase("keek")||contextMenuType.equalsIgnoreCase("Blackberry")||contextMenuType.equalsIgnoreCase("Address")||
				contextMenuType.equalsIgnoreCase("ask.fm")||contextMenuType.equalsIgnoreCase("vk.com")||contextMenuType.equalsIgnoreCase("wikipedia")||contextMenuType.equalsIgnoreCase("website")||
				contextMenuType.equalsIgnoreCase("kik")||contextMenuType.equalsIgnoreCase("about.me")||contextMenuType.equalsIgnoreCase("skype")||contextMenuType.equalsIgnoreCase("instagram")
				||contextMenuType.equalsIgnoreCase("google")||contextMenuType.equalsIgnoreCase("facebook")||contextMenuType.equalsIgnoreCase("linkedin")||
				contextMenuType.equalsIgnoreCase("twitter")){
				if(contextMenuText.toLowerCase().contains("."+contextMenuType.toLowerCase()))
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW , Uri.parse("http://" + contextMenuText.toLowerCase())), "Choose browser"));
			else
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW , Uri.parse("http://"+"www."+contextMenuType.toLowerCase()+".com/"+contextMenuText.toLowerCase())), "Choose browser"));
		}else if(contextMenuType.equalsIgnoreCase("gmail")||contextMenuType.equalsIgnoreCase("yahoo messenger")||contextMenuType.equalsIgnoreCase("email")){
			// The detail is the only recipient. The subject is fixed and the body is empty.
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Iam using MyWi,");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{contextMenuText});
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			
			// Prefer the Gmail app if it is installed
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
			ResolveInfo best = null;
			for (final ResolveInfo info : matches)
			    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
			if (best != null)
			    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			startActivity(emailIntent);
		}else if(contextMenuType.contains("Mobile")||contextMenuType.contains("Landline")){
			System.out.println("context"+contextMenuType);
			Intent callIntent;
			try{
				// ACTION_CALL dials straight away. Any exception from starting it, such as a
				// missing call permission or no app to handle it, is caught and the user sees a
				// toast.
				callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+contextMenuText));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(callIntent);
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(ProfileDetailActivity.this, "Please check the number", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * An inner class, so its row listeners can write the activity's contextMenu fields and call
	 * onContextItemSelected on it.
	 */
	public class SocialListAdapter extends ArrayAdapter<SocialDao>{

		private final Context context;
		private final ArrayList<SocialDao> allSocial;

		public SocialListAdapter(Context context,ArrayList<SocialDao> allSocial) {

			super(context,R.layout.socialrow , allSocial);
			this.context= context;
			this.allSocial=allSocial;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each call inflates a fresh row and ignores convertView. The listeners bound below
			// therefore always belong to this position.
			View rowView= inflater.inflate(R.layout.socialrow, parent, false);
			TextView rowTitle=(TextView) rowView.findViewById(R.id.rowtitle);
			ImageView rowImage=(ImageView) rowView.findViewById(R.id.rowimage);
			final SocialDao dao=allSocial.get(position);
			rowTitle.setText(dao.getDetail());
			// Drops the first character of the thumbnail path before appending it to the media
			// host, so "/img/a.png" becomes "img/a.png". An empty path stays empty.
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://media.example/")+(dao.getThumbnailPath().substring(Math.min(1, dao.getThumbnailPath().length()))), rowImage);
			
			// Setting this listener lets a long-press open the copy menu. The row's detail and
			// title are stored first, because onContextItemSelected reads them and not the menu
			// info.
			rowView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenu.ContextMenuInfo menuInfo) {
					SocialDao dao=allSocial.get(position);
					contextMenuText=dao.getDetail();
					contextMenuType=dao.getTitle();
					System.out.println("contexts"+contextMenuText+contextMenuType);
					getMenuInflater().inflate(R.menu.copymenu, menu);
				}
			});
			
			// A tap on the row image skips the menu: the row's fields are stored, then the null
			// item sends onContextItemSelected straight to open().
			rowImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					SocialDao dao=allSocial.get(position);
					contextMenuText=dao.getDetail();
					contextMenuType=dao.getTitle();
					System.out.println("contexts"+contextMenuText+contextMenuType);
					onContextItemSelected(null);
				}
			});

			return rowView;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Back in front of another profile screen: the statics are this screen's again.
		if(privateButton!=findViewById(R.id.privateButton)){
			privateButton=(Button) findViewById(R.id.privateButton);
			publicButton=(Button) findViewById(R.id.publicButton);
			mainDao=null;
			// If this screen's profile never arrived, mainDao stays null, so Block and Follow taps
			// do nothing until a profile is given.
			if(shownDao!=null)
				setMainDao(shownDao);
		}
	}
	
	
}
