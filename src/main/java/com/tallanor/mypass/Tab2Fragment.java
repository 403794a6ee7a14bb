/*
 * Searches profiles and shows the results page by page in a list with follow toggles. An editor
 * action on the search field calls doMySearch, which resets paging and runs SearchAsync for page
 * "1". setAllSearhces installs a fresh adapter over the given results, attaches a "load more"
 * footer if none is attached, and calls lazyLoad. lazyLoad drops the footer once
 * DataFactory.recordCountSearch fits in pageNum pages of 10, and footer clicks request the next
 * page with the current search text. Tapping a row stores it in DataFactory.selectedDao and opens
 * ProfileDetailActivity, while each row's follow icon flips that row's status and sends
 * FollowAsync.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import asynctask.FollowAsync;
import asynctask.SearchAsync;

import com.altaro.dao.FollowDao;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Tab2Fragment extends Fragment implements AdapterView.OnItemClickListener {

	ContactListAdapter contactAdapter;
	ProgressBar pb;
	ListView itemList;
	ArrayAdapter<String> adapter;
	/**
	 * These four static maps are shared by every instance of the fragment, and onCreateView
	 * empties all of them each time it builds the view.
	 */
	public static HashMap<String, byte[]> flagImag = new HashMap<String, byte[]>();
	public static HashMap<String, byte[]> profImg = new HashMap<String, byte[]>();
	public static HashMap<String, byte[]> iv1 = new HashMap<String, byte[]>();
	public static HashMap<String, byte[]> iv2 = new HashMap<String, byte[]>();
	/**
	 * Static so the search field's listener can show it; it is reassigned each time onCreateView
	 * runs.
	 */
	public static LinearLayout progBar;
	ArrayList<FollowDao> allSearhces;
	TextView searchField;
	/**
	 * Number of the last page requested; pages count as 10 records in the footer check and in
	 * lazyLoad.
	 */
	int pageNum = 1;
	/**
	 * The footer view; null means no footer is attached, which setAllSearhces uses to decide
	 * whether to build one.
	 */
	View view;
	TextView tv;

	public ArrayList<FollowDao> getAllSearhces() {
		return allSearhces;
	}

	public void setAllSearhces(ArrayList<FollowDao> allSearhces) {
		// The adapter is rebuilt on every call, so the given list must hold every result to show.
		// itemList must already exist, which needs onCreateView to have run.
		this.allSearhces = allSearhces;
		contactAdapter = new ContactListAdapter(getActivity(), allSearhces);
		if (view == null) {
			view = getActivity().getLayoutInflater().inflate(R.layout.pblayout,
					null);
			tv = (TextView) view.findViewById(R.id.textView1);
			tv.setText("Click here to load more");
			pb = (ProgressBar) view.findViewById(R.id.progressBar1);
			pb.setIndeterminate(true);
			tv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			// Added before the setAdapter call below, the order older Android releases require for
			// footer views.
			itemList.addFooterView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks for another page only while more records exist than the pages requested
					// so far. With 25 records: pageNum 1 gives 25 > 10 and asks for page 2,
					// pageNum 2 gives 25 > 20 and asks for page 3, and pageNum 3 gives 25 > 30,
					// which is false, so nothing happens.
					if (DataFactory.recordCountSearch > pageNum * 10) {
						pb.setVisibility(View.VISIBLE);
						tv.setVisibility(View.GONE);
						System.out.println("Coming to lazyload while"
								+ (pageNum + 1));
						pageNum++;
						SearchAsync async = new SearchAsync(Tab2Fragment.this,
								new StringBuilder(String.valueOf(pageNum))
										.toString());
						// Reads the field's current text, so text edited without pressing the
						// action key changes what later pages search for.
						async.setSearchString(searchField.getText() + "");
						async.execute();
					}
				}
			});
		} else {
			// Footer reused: restore the label and hide the spinner that the last footer click
			// showed.
			tv.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
		}
		itemList.setAdapter(contactAdapter);

		// lazyLoad can remove the footer just added when the count already fits, for example 0
		// records, or 8 records with pageNum 1.
		lazyLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container no view is built, and the shared maps are not cleared.
		if (container == null) {
			return null;
		}

		flagImag.clear();
		profImg.clear();
		iv1.clear();
		iv2.clear();

		View v = inflater.inflate(R.layout.searchcompanylayout, container,
				false);
		itemList = (ListView) v.findViewById(R.id.list);
		itemList.setOnItemClickListener(this);
		String[] values = new String[] { "Etisalat", "Etisalat", "Etisalat",
				"Etisalat", "Etisalat", "Etisalat", "Etisalat", "Etisalat",
				"Etisalat", "Etisalat", "Etisalat", "Etisalat", "fourteen",
				"fifteen", "sixteen" };
		searchField = (EditText) v.findViewById(R.id.edittext);
		progBar = (LinearLayout) v.findViewById(R.id.pbsearch);

		final ArrayList<String> titleList = new ArrayList<String>();
		titleList.addAll(Arrays.asList(values));
		// Any editor action, whatever its id or key event, starts a new search; returning true
		// consumes it.
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				progBar.setVisibility(View.VISIBLE);
				doMySearch();
				return true;
			}
		});

		return v;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs: it reads keyboardHidden from the current resources and prints a line for
		// shown or hidden, and nothing for any other value.
		super.onConfigurationChanged(newConfig);
		/* read current state of the keyboard */
		if (getResources().getConfiguration().keyboardHidden == android.content.res.Configuration.KEYBOARDHIDDEN_NO) {
			/* Will be called when the keyboard is shown up */
			System.out.println("keyboard hided not");
		} else if (getResources().getConfiguration().keyboardHidden == android.content.res.Configuration.KEYBOARDHIDDEN_YES) {
			/* Will be called when the keyboard is hidden */
			System.out.println("keyboard hided");
		}
	}

	private void showInputMethodPicker() {
		// Gets the input method manager through the application context, and shows a placeholder
		// toast when none is returned.
		InputMethodManager imeManager = (InputMethodManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		if (imeManager != null) {
			imeManager.showInputMethodPicker();
		} else {
			Toast.makeText(getActivity(), "not_possible_im_picker",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Hides the keyboard, clears the shared list and search count, sets pageNum back to 1, then
	 * requests page "1".
	 */
	void doMySearch() {
		InputMethodManager imm = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the search field's window token to close the soft keyboard before searching.
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		// Shared list, count and pageNum start over, so paging and the footer check apply to the
		// new query only.
		DataFactory.searchList.clear();

		DataFactory.recordCountSearch = 0;
		pageNum = 1;

		// The page number is passed as a string.
		SearchAsync s = new SearchAsync(this, "1");
		s.setSearchString(searchField.getText() + "");
		s.execute();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// arg2 indexes allSearhces directly. Both branches of the user-type test open
		// ProfileDetailActivity with the same animation, and the row is passed only through
		// DataFactory.selectedDao.
		FollowDao dao = allSearhces.get(arg2);
		DataFactory.selectedDao = dao;
		if (dao.getUserTypeID().equalsIgnoreCase("1"))
		{
			Intent i = new Intent(getActivity(), ProfileDetailActivity.class);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
		} else {
			Intent i = new Intent(getActivity(), ProfileDetailActivity.class);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
		}
	}

	/**
	 * Inflates a new row on each getView call and fills it from the FollowDao at that position,
	 * wiring the follow icon to that same object.
	 */
	private class ContactListAdapter extends ArrayAdapter<FollowDao> {
		private final Context context;
		private final ArrayList<FollowDao> allFollowers;

		public ContactListAdapter(Context context,
				ArrayList<FollowDao> allFollowers) {
			super(context, R.layout.contactrow, allFollowers);
			this.context = context;
			this.allFollowers = allFollowers;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.contactrow, null, false);
			final ViewHolder holder = new ViewHolder();
			final FollowDao dao = allFollowers.get(position);
			holder.imageViewFollow = (ImageView) rowView
					.findViewById((R.id.followid));
			// Status "1" shows the followed drawable; any other value leaves the layout's own
			// background.
			if (dao.getFollowStatus().equalsIgnoreCase("1")) {
				holder.imageViewFollow
						.setBackgroundResource(R.drawable.followed);
			}
			holder.imageViewFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (dao.getFollowStatus().equalsIgnoreCase("1")) {
						// The status is flipped on the dao itself before the request, so a later
						// redraw of this row shows the new state. The title is also stored in
						// DataFactory.namelist.
						dao.setFollowStatus("0");
						holder.imageViewFollow
								.setBackgroundResource(R.drawable.follow);
						DataFactory.namelist = dao.getTitle();
						FollowAsync followAsync = new FollowAsync(
								getActivity(), "UnFollow");
						followAsync.setUser_id(dao.getUserID());
						followAsync.execute();
					} else {
						dao.setFollowStatus("1");
						holder.imageViewFollow
								.setBackgroundResource(R.drawable.followed);
						DataFactory.namelist = dao.getTitle();
						FollowAsync followAsync = new FollowAsync(
								getActivity(), "Follow");
						followAsync.setUser_id(dao.getUserID());
						followAsync.execute();
					}

				}
			});

			holder.textView = (TextView) rowView.findViewById(R.id.rowTextView);
			holder.imageView = (ImageView) rowView.findViewById(R.id.rowImage);
			holder.imageView1 = (ImageView) rowView
					.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) rowView
					.findViewById(R.id.imageView2);
			holder.like = (ImageView) rowView.findViewById(R.id.tickImage);
			holder.textView.setText(dao.getTitle());
			// The tick is shown only when the flag equals "true", ignoring case.
			if (dao.getIsAuthentic().equalsIgnoreCase("true")) {
				holder.like.setVisibility(View.VISIBLE);
			}

			ImageView flag = (ImageView) rowView.findViewById(R.id.flagImage);
			// Math.min(1, length) drops the first character, so /flags/x.png becomes flags/x.png
			// and an empty path stays empty instead of throwing. The result is appended to the
			// value returned by BaseDownloader.server.
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://profiles.example/")
							+ dao.getFlagThumbnail().substring(Math.min(1, dao.getFlagThumbnail().length()), dao.getFlagThumbnail().length()), flag);
			holder.wiExchange = (TextView) rowView.findViewById(R.id.subLabel);
			holder.wiExchange.setText(dao.getWIExchangeDsc());

			TextView wi = (TextView) rowView.findViewById(R.id.weiFull);
			wi.setText(dao.getWEI());

			TextView likes = (TextView) rowView.findViewById(R.id.likesid);
			likes.setText(dao.getLikes() + " Followers");

			// A profile path containing "default" gets the local no_image drawable instead of a
			// download.
			if (!dao.getProfilePicture().contains("default")) {
				ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
						downloaders.BaseDownloader.server("http://profiles.example/")
								+ dao.getProfilePicture().substring(Math.min(1, dao.getProfilePicture().length()),
										dao.getProfilePicture().length()),
						holder.imageView);
			} else {
				holder.imageView.setImageResource(R.drawable.no_image);
			}
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://profiles.example/")
							+ dao.getContact1().substring(Math.min(1, dao.getContact1().length()),dao.getContact1().length()), holder.imageView1);
			ImageLoaderManager.getImageLoaderObj(context).DisplayImage(
					downloaders.BaseDownloader.server("http://profiles.example/")
							+ dao.getContact2().substring(Math.min(1, dao.getContact2().length()),dao.getContact2().length()), holder.imageView2);

			System.out.println(dao.getTitle());

			// For system user types "2" and "3" the follow icon is hidden but keeps its space in
			// the row.
			if (DataFactory.sysUser.getUsertype().equalsIgnoreCase("2") || DataFactory.sysUser.getUsertype().equalsIgnoreCase("3")) {
				holder.imageViewFollow.setVisibility(View.INVISIBLE);
			}
			return rowView;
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

	/**
	 * Once the counted records fit in pageNum pages of 10 (25 records with pageNum 3 gives 25 <=
	 * 30), resets pageNum to 1 and clears the shared list and count. It also removes the footer
	 * and nulls view, so the next setAllSearhces builds a new one.
	 */
	public void lazyLoad() {
		System.out.println("Coming to lazyload" + DataFactory.recordCountSearch);
		if (DataFactory.recordCountSearch <= pageNum * 10) {
			System.out.println("Coming to lazyload if");
			pageNum = 1;
			DataFactory.searchList.clear();
			DataFactory.recordCountSearch = 0;
			itemList.removeFooterView(view);
			view = null;
		}
	}

	/**
	 * Groups one row's views; the follow click listener reaches the icon through the final holder.
	 */
	static class ViewHolder {
		TextView textView;
		ImageView imageView;
		ImageView imageView1;
		ImageView imageView2;
		ImageView like;
		ImageView imageViewFollow;
		TextView wiExchange;
		TextView wi;
	}
}
