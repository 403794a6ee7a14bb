/*
 * Shows the current user's followers or followings under two tab buttons, pages through them with
 * a "load more" footer, and has a third button that opens WebViewActivity. onCreate resets the
 * shared counters and lists in DataFactory and the static page numbers, then starts
 * ListFollowersAsync for page 1 of followers. setFollowList takes a list with tab 1 or 2. A tab
 * button shows the cached DataFactory list for that tab again, or a blank row when its record
 * count is -1. Pages hold 10 entries: the footer stays while the record count exceeds page × 10,
 * and each footer tap asks for the next page. Rows follow or unfollow through FollowAsync, and a
 * row tap opens ProfileDetailActivity through DataFactory.selectedDao.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import asynctask.FollowAsync;
import asynctask.ListFollowersAsync;

import com.altaro.dao.FollowDao;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsList extends Activity implements OnClickListener,OnItemClickListener {

	/**
	 * Public and static, so other classes can reach them; every onCreate binds them again to the
	 * new layout.
	 */
	public static Button followers;
	public static Button followings;
	/**
	 * These are static, so page numbers are shared by every instance. onCreate sets both back to
	 * 1.
	 */
	public static int pageNumFollowers = 1;
	public static int pageNumFollowings = 1;

	Button contactList;
	Button searchButton;
	TextView tv;
	ProgressBar pb;
	/**
	 * The shared "load more" footer; onCreate inflates it and setFollowList and the lazy loaders
	 * attach or detach this one view.
	 */
	View view;

	// Titles of the followers or followings shown in the list
	ArrayList<String> titleList = new ArrayList<String>();

	 /**
	  * Kept in a field so the dialog's OK handler can dismiss it.
	  */
	 AlertDialog ad = null;
	
	ArrayAdapter<String> adapter;

	ContactListAdapter contactAdapter;

	public ArrayList<FollowDao> getFollowList() {
		return followList;
	}

	/**
	 * tab: 1 means followers and 2 means followings. Any other value skips the
	 * footer checks and loads nothing more. A null list shows one blank row instead, which opens
	 * nothing.
	 */
	public void setFollowList(ArrayList<FollowDao> followList, final int tab) {
		// Footer check: with recordCountFollowers 25 and page 1, 25 > 10 and no footer yet, so it
		// is added. On page 3, 25 > 30 is false, so none is added.
		if (followList != null) {
			if (tab == 1) {
				if (DataFactory.recordCountFollowers > pageNumFollowers * 10
						&& itemList.getFooterViewsCount() <= 0) {
					itemList.addFooterView(view);
				}
			} else if (tab == 2) {
				if (DataFactory.recordCountFollowings > pageNumFollowings * 10
						&& itemList.getFooterViewsCount() <= 0) {
					itemList.addFooterView(view);
				}
			}
			// Tab clicks hide the list first, so each call makes it visible again.
			itemList.setVisibility(View.VISIBLE);
			this.followList = followList;
			String[] values = new String[this.followList.size()];
			for (int i = 0; i < this.followList.size(); i++) {
				FollowDao d = this.followList.get(i);
				values[i] = d.getTitle();
			}
			// Titles build up across calls until a tab switch clears titleList.
			this.titleList.addAll(Arrays.asList(values));

			// The values array gives the row count, but getView reads this.followList, which is
			// why the field is assigned above before the adapter is built.
			contactAdapter = new ContactListAdapter(ContactsList.this, values);

			// The first call builds the footer and attaches it. Later calls reuse it but set a new
			// listener, because the listener captures tab and must load for the tab just shown.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.pblayout, null);
				tv = (TextView) view.findViewById(R.id.textView1);
				tv.setText("Click here to load more");
				pb = (ProgressBar) view.findViewById(R.id.progressBar1);
				pb.setIndeterminate(true);
				tv.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				itemList.setFooterDividersEnabled(false);
				itemList.setDividerHeight(0);
				itemList.addFooterView(view);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pb.setVisibility(View.VISIBLE);
						tv.setVisibility(View.GONE);
						if (tab == 1)
							lazyLoadFollowers();
						else if (tab == 2)
							lazyLoadFollowings();
					}
				});
			} else {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pb.setVisibility(View.VISIBLE);
						tv.setVisibility(View.GONE);
						if (tab == 1)
							lazyLoadFollowers();
						else if (tab == 2)
							lazyLoadFollowings();
					}
				});
				
				// Puts the footer back to its text state after a previous tap switched it to the
				// spinner.
				tv.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
			}

			// Footer changes come before setAdapter, which older Android versions need for footers
			// to show.
			this.itemList.setAdapter(contactAdapter);
			itemList.setOnItemClickListener(this);

			System.out.println("Follow List count " + this.followList.size());
		} else {
			itemList.setVisibility(View.VISIBLE);
			String [] values= new String[]{
					""};
			List<String> titleList = new ArrayList<String>();
			titleList.addAll( Arrays.asList(values) );
			
			// The blank row uses the plain textviewrow layout, not contactrow.
			ArrayAdapter<String> as = new ArrayAdapter<String>(getBaseContext(), R.layout.textviewrow,R.id.textViewColor,titleList);
			itemList.setAdapter(as);
			itemList.setOnItemClickListener(null);
		}

	}

	ArrayList<FollowDao> followList;

	public Button getContactList() {
		return contactList;
	}

	ListView itemList;
	
	public void setContactList(Button contactList) {
		this.contactList = contactList;
	}

	// load initial list
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlistlayout);
		
		// Only profImg is checked for null; the other three lists are cleared whenever it is
		// non-null.
		if(Tab2Fragment.profImg != null)
		{
		Tab2Fragment.profImg.clear();
		Tab2Fragment.flagImag.clear();
		Tab2Fragment.iv1.clear();
		Tab2Fragment.iv2.clear();
		}
		

		itemList = (ListView) findViewById(R.id.list);
		followers = (Button) findViewById(R.id.publicButton);
		followings = (Button) findViewById(R.id.privateButton);
		contactList = (Button) findViewById(R.id.contactlistButton);
		
		// Counts of 0 make a tab click show the DataFactory list rather than the blank row, and
		// page numbers restart at 1, so no paging state from an earlier screen carries over.
		DataFactory.recordCountFollowers = 0;
		DataFactory.recordCountFollowings = 0;
		pageNumFollowers = 1;
		pageNumFollowings = 1;
		DataFactory.followerList.clear();
		DataFactory.followingList.clear();
		titleList.clear();
		contactList.setBackgroundColor(Color.TRANSPARENT);
		followers.setBackgroundColor(Color.TRANSPARENT);
		followings.setBackgroundColor(Color.TRANSPARENT);
		followers.setOnClickListener(this);
		followings.setOnClickListener(this);
		contactList.setOnClickListener(this);
		followers.setTextColor(Color.parseColor("#ff7000"));

		String[] values = new String[] { "Jane Doe", "Jane Doe",
				"Jane Doe", "Jane Doe", "Jane Doe",
				"Jane Doe", "Jane Doe", "Jane Doe",
				"Jane Doe", "Jane Doe", "Jane Doe", "Jane",
				"fourteen", "fifteen", "sixteen", };

		ArrayList<String> titleList = new ArrayList<String>();
		titleList.addAll(Arrays.asList(values));
		
		// Inflated here, so view is non-null by the time the first setFollowList call arrives.
		view = getLayoutInflater().inflate(R.layout.pblayout, null);
		tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText("Click here to load more");
		pb = (ProgressBar) view.findViewById(R.id.progressBar1);
		pb.setIndeterminate(true);

		contactAdapter = new ContactListAdapter(this, values);
		// Asks for page "1" of "GetFollowers?" and passes this activity to the task.
		ListFollowersAsync async = new ListFollowersAsync(this,
				"GetFollowers?", "1");

		async.execute();
		itemList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		// Switching tabs sends no request; it shows DataFactory's cached list again. A count of -1
		// gives the blank row, 0 or more gives the list, and any other negative value leaves the
		// list invisible.
		if (v == followers) {
			followers.setTextColor(Color.parseColor("#ff7000"));
			followings.setTextColor(Color.BLACK);
			contactList.setTextColor(Color.BLACK);
			titleList.clear();
			itemList.setVisibility(View.INVISIBLE);
			itemList.invalidate();
		
			System.out.println("get followers"+DataFactory.recordCountFollowers);
			
			if (DataFactory.recordCountFollowers == -1)
				setFollowList(null, 1);
			else if (DataFactory.recordCountFollowers >= 0)
				setFollowList(DataFactory.followerList, 1);
		}

		else if (v == followings) {
			titleList.clear();
			itemList.invalidate();
			itemList.setVisibility(View.INVISIBLE);
			followers.setTextColor(Color.BLACK);
			followings.setTextColor(Color.parseColor("#ff7000"));
			contactList.setTextColor(Color.BLACK);
			System.out.println("get followings"+DataFactory.recordCountFollowings);
			// Same rule as the followers tab, using the followings count and list.
			if (DataFactory.recordCountFollowings == -1)
				setFollowList(null, 2);
			else if (DataFactory.recordCountFollowings >= 0)
				setFollowList(DataFactory.followingList, 2);

		} else if (v == contactList) {
			followers.setTextColor(Color.BLACK);
			followings.setTextColor(Color.BLACK);
			contactList.setTextColor(Color.parseColor("#ff7000"));
			
			// Checks the network before starting WebViewActivity; without one, only a dialog is
			// shown.
			if(DataFactory.isNetworkAvailable(ContactsList.this))
			{
    		Intent intent = new Intent(this, WebViewActivity.class);
			startActivity(intent);
			}
			else
			{
			    ad = new AlertDialog.Builder(this)
			    .setMessage("No network connection")
			    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                ad.dismiss();
		                

		            }
		        })
		        .show();
			}
		}
	}

	/**
	 * Sized by the values array but filled from ContactsList.this.followList by position, so both
	 * must hold the same entries.
	 */
	private class ContactListAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] values;

		public ContactListAdapter(Context context, String[] values) {
			super(context, R.layout.contactrow, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.contactrow, parent, false);
			TextView nameView = (TextView) rowView
					.findViewById(R.id.rowTextView);
			ImageView iv  = (ImageView)rowView.findViewById(R.id.tickImage);
			// The tick follows the row's own user.
			if(ContactsList.this.followList.get(position).getIsAuthentic().equalsIgnoreCase("true"))
				{
					// getIsAuthentic() must be non-null; any value other than "true" in any case
					// leaves the tick at its layout default.
					iv.setVisibility(View.VISIBLE);
				}
			final FollowDao fdao = ContactsList.this.followList.get(position);
			final ImageView imageViewFollow = (ImageView) rowView.findViewById(R.id.followid);
			// A status of "1" starts the button on the followed drawable.
			if (fdao.getFollowStatus().equalsIgnoreCase("1")){
			imageViewFollow.setBackgroundResource(R.drawable.followed);
			}

			// User types "2" and "3" get no follow button; the button is hidden, but it keeps its
			// layout space.
			if (DataFactory.sysUser.getUsertype().equalsIgnoreCase("2") || DataFactory.sysUser.getUsertype().equalsIgnoreCase("3")){
				imageViewFollow.setVisibility(View.INVISIBLE);
			}
			imageViewFollow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 // The local status and drawable change before the request runs, and the
					 // change is made on the shared FollowDao, so other views of the same list see
					 // it too. DataFactory.namelist is set to the row's title before each request.
					 if  (fdao.getFollowStatus().equalsIgnoreCase("1")){
						 fdao.setFollowStatus("0");
						 imageViewFollow.setBackgroundResource(R.drawable.follow);
						 DataFactory.namelist = fdao.getTitle();
				    	 FollowAsync followAsync = new FollowAsync(ContactsList.this,"UnFollow");
				    	 followAsync.setUser_id(fdao.getUserID());
				    	 followAsync.execute();
						   }else{
							   fdao.setFollowStatus("1");
							   imageViewFollow.setBackgroundResource(R.drawable.followed);
							 DataFactory.namelist = fdao.getTitle();
							 FollowAsync followAsync = new FollowAsync(ContactsList.this,"Follow");
					    	 followAsync.setUser_id(fdao.getUserID());
					    	 followAsync.execute();
							   
						   }
					 }
			});
			nameView.setText(fdao.getTitle());

			TextView weiText = (TextView) rowView.findViewById(R.id.weiFull);
			weiText.setText(fdao.getWEI());
			TextView followersText = (TextView) rowView
					.findViewById(R.id.likesid);
			followersText.setText(fdao.getLikes() + " Followers");
			ImageView profcontact = (ImageView) rowView
					.findViewById(R.id.rowImage);
			ImageView flag = (ImageView) rowView.findViewById(R.id.flagImage);
			// Each path loses its first character, if it has one, before the host is added.
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://images.example/") + fdao.getProfilePicture().substring(Math.min(1, fdao.getProfilePicture().length())),
					profcontact);
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://images.example/") + fdao.getFlagThumbnail().substring(Math.min(1, fdao.getFlagThumbnail().length())),
					flag);
			// The two contact images use the same path rule as the profile picture and flag.
			ImageView contact1 = (ImageView) rowView
					.findViewById(R.id.imageView1);
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://images.example/") + fdao.getContact1().substring(Math.min(1, fdao.getContact1().length())),
					contact1);
			ImageView contact2 = (ImageView) rowView
					.findViewById(R.id.imageView2);
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://images.example/") + fdao.getContact2().substring(Math.min(1, fdao.getContact2().length())),
					contact2);
			return rowView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// ProfileDetailActivity reads the chosen row from this static field.
		DataFactory.selectedDao = this.followList.get(pos);
		Intent intent = new Intent(this,ProfileDetailActivity.class);
        startActivity(intent);
	}

	/**
	 * Example with 25 followers: the first tap sees 25 > 10, moves to page 2 and requests it; 25
	 * <= 20 fails, so the footer stays. The next tap sees 25 > 20, requests page 3, and since 25
	 * <= 30 it zeroes the count and removes the footer. The footer is removed as soon as the
	 * request starts, not when it returns. When there is nothing more to load, the page goes back
	 * to 1 and the footer is removed. A count of -1 is never zeroed, because only positive counts
	 * are reset.
	 */
	public void lazyLoadFollowers() {
		System.out.println("Coming to lazyload");
		if (DataFactory.recordCountFollowers > pageNumFollowers * 10) {
			System.out.println("Coming to lazyload while");
			pageNumFollowers++;
			ListFollowersAsync async = new ListFollowersAsync(this,
					"GetFollowers?", "" + pageNumFollowers);
			async.execute();
			if (DataFactory.recordCountFollowers <= pageNumFollowers * 10) {
				System.out.println("Coming to lazyload if");
				if (DataFactory.recordCountFollowers > 0)
					DataFactory.recordCountFollowers = 0;
				itemList.removeFooterView(view);
			}

		} else {
			System.out.println("Coming to lazyload if");
			pageNumFollowers = 1;
			if (DataFactory.recordCountFollowers > 0)
				DataFactory.recordCountFollowers = 0;
			itemList.removeFooterView(view);

		}

	}

	/**
	 * Same paging as lazyLoadFollowers, using the followings count and page number and the
	 * "GetFollowing?" endpoint; 25 followings take two taps to reach page 3 and remove the footer.
	 */
	public void lazyLoadFollowings() {
		System.out.println("Coming to lazyload");
		if (DataFactory.recordCountFollowings > pageNumFollowings * 10) {
			System.out.println("Coming to lazyload while");
			pageNumFollowings++;
			ListFollowersAsync async = new ListFollowersAsync(this,
					"GetFollowing?", "" + pageNumFollowings);
			async.execute();
			if (DataFactory.recordCountFollowings <= pageNumFollowings * 10) {
				System.out.println("Coming to lazyload if");
				if (DataFactory.recordCountFollowings > 0)
					DataFactory.recordCountFollowings = 0;
				itemList.removeFooterView(view);
			}
		} else {
			System.out.println("Coming to lazyload if");
			pageNumFollowings = 1;
			if (DataFactory.recordCountFollowings > 0)
				DataFactory.recordCountFollowings = 0;
			itemList.removeFooterView(view);
		}

	}
}
