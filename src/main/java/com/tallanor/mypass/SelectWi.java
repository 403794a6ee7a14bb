/*
 * Shows a plain list of WI entries: onCreate starts SelectWiAsync with this activity, and setAllWi
 * fills the list. A tapped entry is stored in the static DataFactory.wiDao, then UpdateUserWiAsync
 * runs with this activity.
 */
package com.tallanor.mypass;

import Utilities.DataFactory;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import asynctask.SelectWiAsync;
import asynctask.UpdateUserWiAsync;

import com.altaro.dao.WiDao;

import java.util.ArrayList;

public class SelectWi extends ListActivity {

	ArrayList<WiDao> allWi;

	public ArrayList<WiDao> getAllWi() {
		return allWi;
	}

	public void setAllWi(ArrayList<WiDao> allWi) {
		this.allWi = allWi;
		String[] titles = new String[allWi.size()];
		for (int i = 0; i < allWi.size(); i++) {
			WiDao dao = allWi.get(i);
			// Country code, exchange text and WI are joined with no separator. Titles keep list
			// order, so a clicked position maps straight back to allWi.
			String wiText = dao.getCountryCode() + dao.getWIExchangeText()
					+ dao.getWI();
			titles[i] = wiText;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles);

		setListAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SelectWiAsync async = new SelectWiAsync(this);
		async.execute();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// selected single ListView item
		DataFactory.wiDao = allWi.get(position);
		// The selection is passed on only through DataFactory.wiDao, which is set before
		// UpdateUserWiAsync starts.
		System.out.println("wi:" + DataFactory.wiDao.getWI());
		UpdateUserWiAsync uuw = new UpdateUserWiAsync(this);
		uuw.execute();
	}
}
