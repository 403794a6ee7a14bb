/*
 * Shows the results of an anonymous company search, with paging counted in steps of ten.
 * doMySearch resets the paging and starts a SearchAsyncAnon for page 1. setAllSearhces installs a
 * result list and adds a footer row that asks for the next page while
 * DataFactory.recordCountSearchAnon exceeds pageNum times ten, and lazyLoad removes that footer
 * once the last page is in. Tapping a result stores it in DataFactory.selectedDao and opens
 * ProfileDetailActivity. The shared DataFactory.searchList is cleared on each new search and when
 * the activity is destroyed.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asynctask.SearchAsyncAnon;

import com.altaro.dao.FollowDao;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;

public class AnonymousSearchActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Copy of the list last passed to setAllSearhces, which onItemClick indexes by row position.
	 */
	ArrayList<FollowDao> allSearhces;

	public ArrayList<FollowDao> getAllSearhces() {
		return allSearhces;
	}

	/**
	 * The list must be non-null because size() is called first. It is copied, so that clearing or
	 * filling the shared search list for the next search or page leaves the rows shown unchanged.
	 * An empty list shows the alert but still installs an adapter. The footer is built only while
	 * view is null. lazyLoad nulls it once no pages remain, so a later call adds a fresh footer.
	 */
	public void setAllSearhces(ArrayList<FollowDao> allSearhces) {
		this.allSearhces = new ArrayList<FollowDao>(allSearhces);
		System.out.println("Set all searched" + this.allSearhces.size());

		if (this.allSearhces.size() == 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Search Result for "
					+ searchField.getText().toString() + ". ");

			alertDialog.setMessage("\tNO Results Found");

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					searchField.setText("");
					searchField.setHint("search company...");
					searchField.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(searchField,
							InputMethodManager.SHOW_IMPLICIT);
					dialog.cancel();
				}
			});
			alertDialog.show();

		}
		// A new adapter over the copy is built on every call, and it replaces the previous one
		// below.
		contactAdapter = new ContactListAdapter(this, this.allSearhces);
		if (view == null) {
			view = getLayoutInflater().inflate(R.layout.pblayout, null);
			tv = (TextView) view.findViewById(R.id.textView1);
			tv.setText("Click here to load more");
			pb = (ProgressBar) view.findViewById(R.id.progressBar1);
			pb.setIndeterminate(true);
			tv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			itemList.addFooterView(view);
			itemList.setStackFromBottom(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// load the next page only while more records remain
					if (DataFactory.recordCountSearchAnon > pageNum * 10) {
						// The spinner takes the place of the prompt until the next setAllSearhces
						// call, whose else branch shows the prompt again.
						pb.setVisibility(View.VISIBLE);
						tv.setVisibility(View.GONE);
						System.out.println("Coming to lazyload while"
								+ (pageNum + 1));

						// pageNum goes up before the task is made, so the task asks for the new
						// page. For example, with 25 records, taps ask for pages 2 and 3, and at
						// page 3 the check 25 > 30 fails.
						pageNum++;
						SearchAsyncAnon async = new SearchAsyncAnon(
								AnonymousSearchActivity.this, "" + (pageNum));

						async.setSearchString(searchField.getText() + "");
						async.execute();
					}
				}
			});
		} else {
			// The footer already exists, so only its prompt is restored after a page loads.
			tv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
		}
		itemList.setAdapter(contactAdapter);

		contactAdapter.notifyDataSetChanged();
		// This runs after the adapter is set, so the footer is dropped at once when the loaded
		// pages already cover every record.
		lazyLoad();
	}

	ListView itemList;
	ArrayAdapter<String> adapter;
	ContactListAdapter contactAdapter;
	public static LinearLayout progBar;
	ProgressBar pb;
	TextView tv;
	/**
	 * Footer row with the load-more prompt, or null when none is attached; setAllSearhces builds
	 * one only while this is null.
	 */
	View view;
	/**
	 * Number of the last page requested; it starts at 1, and doMySearch and lazyLoad both reset it
	 * to 1.
	 */
	int pageNum = 1;
	TextView searchField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchcompanylayout);

		itemList = (ListView) findViewById(R.id.list);
		itemList.setOnItemClickListener(this);
		String[] values = new String[] { "Etisalat", "Etisalat", "Etisalat",
				"Etisalat", "Etisalat", "Etisalat", "Etisalat", "Etisalat",
				"Etisalat", "Etisalat", "Etisalat", "Etisalat", "fourteen",
				"fifteen", "sixteen" };

		progBar = (LinearLayout) findViewById(R.id.pbsearch);
		progBar.setVisibility(View.VISIBLE);

		searchField = (EditText) findViewById(R.id.edittext);
		searchField.setEnabled(false);

		ArrayList<String> titleList = new ArrayList<String>();
		titleList.addAll(Arrays.asList(values));
		// The intent must carry extras with a non-null search string, because both are
		// dereferenced.
		Bundle b = getIntent().getExtras();
		searchField.setText(b.getString("search"));

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

		// For the value aw, the field stays disabled and the progress bar stays visible. Any other
		// value enables the field and focuses it for typing.
		if (b.getString("search").equals("aw")) {
			Log.e("aw", "it shouwldnt call");
		} else {
			Log.e("aw", "it shouwld call");
			imm.showSoftInputFromInputMethod(searchField.getWindowToken(),
					InputMethodManager.SHOW_IMPLICIT);
			progBar.setVisibility(View.GONE);
			searchField.requestFocus();
			searchField.setEnabled(true);
		}

		searchField
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Every editor action starts a search, whatever its actionId, and
						// returning true consumes it.
						progBar.setVisibility(View.VISIBLE);
						doMySearch();

						return true;
					}
				});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
			// Only logs whether the keyboard is hidden, and no layout or state change follows.
			System.out.println("keyboard hided not");
		}

		else if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
			System.out.println("keyboard hided");
		}

	}

	private void showInputMethodPicker() {
		final InputMethodManager imeManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imeManager != null) {
			imeManager.showInputMethodPicker();
		} else {
			Toast.makeText(this, "not_possible_im_picker",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clears the shared search list and resets pageNum to 1 before asking for page 1, so paging
	 * starts over for the new text.
	 */
	void doMySearch() {
		searchField.setEnabled(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		DataFactory.searchList.clear();
		DataFactory.recordCountSearch = 0;
		pageNum = 1;
		SearchAsyncAnon s = new SearchAsyncAnon(AnonymousSearchActivity.this,
				"1");
		s.setSearchString(searchField.getText().toString());
		Log.e("aw", "searching : " + searchField.getText().toString());
		s.execute();

	}

	/**
	 * Adapter over one result list. Each row is inflated fresh without reusing convertView, and
	 * the follow button is hidden.
	 */
	private class ContactListAdapter extends ArrayAdapter<FollowDao> {
		private final Context context;
		private final ArrayList<FollowDao> allFollowers;

		public ContactListAdapter(Context context,
				ArrayList<FollowDao> allFollowers) {
			super(context, R.layout.contactrow, allFollowers);
			this.context = context;
			this.allFollowers = allFollowers;
			System.out.println("followers123" + allFollowers);

		}

		/**
		 * Each image path loses its first character, if it has one. For example, "/f/x.png" becomes
		 * the base followed by "f/x.png". A null path throws.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View rowView = inflater.inflate(R.layout.contactrow, parent, false);
			TextView textView = (TextView) rowView
					.findViewById(R.id.rowTextView);
			ImageView imageView = (ImageView) rowView
					.findViewById(R.id.rowImage);

			FollowDao dao = allFollowers.get(position);
			textView.setText(dao.getTitle());

			ImageView flag = (ImageView) rowView.findViewById(R.id.flagImage);
			TextView wiExchange = (TextView) rowView.findViewById(R.id.subLabel);
			wiExchange.setText(dao.getWIExchangeDsc());
			TextView wi = (TextView) rowView.findViewById(R.id.weiFull);
			wi.setText(dao.getWEI());

			ImageView imageView1 = (ImageView) rowView
					.findViewById(R.id.imageView1);
			ImageView imageView2 = (ImageView) rowView
					.findViewById(R.id.imageView2);
			TextView likes = (TextView) rowView.findViewById(R.id.likesid);

			// Shows the like count with a Followers label, for example "12 Followers".
			likes.setText(dao.getLikes() + " Followers");
			ImageView followUnfollow = (ImageView) rowView
					.findViewById(R.id.followid);
			followUnfollow.setVisibility(View.GONE);

			// The flag, profile and two contact images are each requested through the shared image
			// loader obtained for this context.
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://images.example/") + dao.getFlagThumbnail().substring(Math.min(1, dao.getFlagThumbnail().length())),
					flag);

			ImageLoaderManager
					.getImageLoaderObj(context)
					.DisplayImage(
							downloaders.BaseDownloader.server("http://images.example/")
									+ dao.getProfilePicture().substring(Math.min(1, dao.getProfilePicture().length())),
							imageView);
			ImageLoaderManager
					.getImageLoaderObj(context)
					.DisplayImage(
							downloaders.BaseDownloader.server("http://images.example/") + dao.getContact1().substring(Math.min(1, dao.getContact1().length())),
							imageView1);
			ImageLoaderManager
					.getImageLoaderObj(context)
					.DisplayImage(
							downloaders.BaseDownloader.server("http://images.example/") + dao.getContact2().substring(Math.min(1, dao.getContact2().length())),
							imageView2);

			System.out.println(dao.getTitle());
			imageView.setImageResource(R.drawable.no_image);
			return rowView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		// Stores the clicked row in DataFactory.selectedDao. getUserTypeID must be non-null, and
		// both branches start ProfileDetailActivity with the same enter and leave animations.
		FollowDao dao = allSearhces.get(position);

		DataFactory.selectedDao = dao;

		if (dao.getUserTypeID().equalsIgnoreCase("1")) {
			Intent i = new Intent(AnonymousSearchActivity.this,
					ProfileDetailActivity.class);

			startActivity(i);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
		} else {
			Intent i = new Intent(AnonymousSearchActivity.this,
					ProfileDetailActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);

		}

	}

	@Override
	public void onResume() {

		System.out.println("on tab2 resume");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("on tab2 pause");
	}

	@Override
	public void onStart() {

		super.onStart();
		System.out.println("on tab2 start");

	}

	public void lazyLoad() {
		System.out.println("Coming to lazyload" + DataFactory.recordCountSearch);
		// This is true once the loaded pages cover every record. With 8 records, 8 <= 10 holds on
		// page 1; with 25, it holds at page 3 since 25 <= 30. The paging state is then reset and
		// the footer removed, so a later setAllSearhces adds a new one.
		if (DataFactory.recordCountSearchAnon <= pageNum * 10) {
			System.out.println("Coming to lazyload if");
			pageNum = 1;
			DataFactory.recordCountSearchAnon = 0;
			itemList.removeFooterView(view);
			view = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The shared DataFactory search list is emptied when this screen is destroyed, so none of
		// its results remain in it.
		DataFactory.searchList.clear();
		super.onDestroy();
	}
}
