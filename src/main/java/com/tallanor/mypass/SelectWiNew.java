/*
 * Lets the user pick a WI entry from a styled list. onCreate shows the list at once over the
 * static initialWi list and starts SelectWiAsyncNew. setAllWi then swaps in a SelectWiAdapter over
 * the full list. A tapped entry goes to DataFactory.wiDao, and RegisterUserWithWiAsync runs with
 * this activity.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import adaptera.SelectWiAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import asynctask.RegisterUserWithWiAsync;
import asynctask.SelectWiAsyncNew;

import com.altaro.dao.WiDao;

import java.util.ArrayList;

public class SelectWiNew extends Activity {

	ArrayList<WiDao> allWi;
	private ListView listView;
	/**
	 * Static and empty unless filled elsewhere; it gives the list an adapter before the download
	 * finishes, and its contents are shared by every instance.
	 */
	public static ArrayList<WiDao> initialWi = new ArrayList<WiDao>();
	private SelectWiAdapter adapter;

	public ArrayList<WiDao> getAllWi() {
		return allWi;
	}

	public void setAllWi(ArrayList<WiDao> allWi) {
		this.allWi = allWi;
		String[] titles = new String[allWi.size()];
		for (int i = 0; i < allWi.size(); i++) {
			WiDao dao = allWi.get(i);
			String wiText = dao.getCountryCode() + dao.getWIExchangeText()
					+ dao.getWI();
			titles[i] = wiText;
		}
		
		// A new adapter replaces the initial one, so clicks index allWi from here on.
		adapter = new SelectWiAdapter(this, allWi );
        listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.select_wi_new);
		listView = (ListView)findViewById(R.id.listview);
		
		listView.setBackgroundResource(android.R.color.transparent);
		// setDivider resets the divider height from the drawable, so the 5-pixel height must be
		// set after it.
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setDividerHeight(5);
		
		adapter = new SelectWiAdapter(this, initialWi );
        listView.setAdapter(adapter);
        
		SelectWiAsyncNew async = new SelectWiAsyncNew(this);
		async.execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Forwards to the private handler with the clicked position unchanged.
				onListItemClick(listView, arg1, arg2, arg3);
				
			}
		});
	}

	private void onListItemClick(ListView l, View v, int position, long id) {
		// selected single ListView item
		DataFactory.wiDao = allWi.get(position);
		System.out.println("wi:" + DataFactory.wiDao.getWI());
		// The chosen entry reaches RegisterUserWithWiAsync only through the static
		// DataFactory.wiDao set just above.
		RegisterUserWithWiAsync uuw = new RegisterUserWithWiAsync(this);
		uuw.execute();
	}
	
}
