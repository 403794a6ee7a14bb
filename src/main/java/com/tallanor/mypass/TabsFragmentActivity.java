package com.tallanor.mypass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

/**
 * Signed-in home with five tabs. support-v4 r7 has no FragmentTabHost, so the TabHost only draws
 * the tabs (its tabcontent is empty and of size 0) and each tab's fragment lives in realtabcontent.
 * A fragment is added the first time its tab is picked and is then hidden and shown, so it keeps its
 * view. The tab tag is the fragment's class name.
 */
public class TabsFragmentActivity extends FragmentActivity implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	TabHost tabHost;
	String[] titles = { "My Profile", "Search", "ID Wallet", "Messages", "Settings" };
	Class<?>[] tabs = { Tab1Fragment.class, Tab2Fragment.class, Tab3Fragment.class, Tab4Fragment.class, Tab5Fragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_layout);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		for (int i = 0; i < tabs.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(tabs[i].getName()).setIndicator(titles[i]).setContent(this));
		}
		tabHost.setOnTabChangedListener(this);
		onTabChanged(tabHost.getCurrentTabTag());
	}

	@Override
	public View createTabContent(String tag) {
		return new View(this);
	}

	@Override
	public void onTabChanged(String tabId) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (Class<?> tab : tabs) {
			Fragment f = fm.findFragmentByTag(tab.getName());
			if (f != null && !tab.getName().equals(tabId)) {
				ft.hide(f);
			}
		}
		Fragment f = fm.findFragmentByTag(tabId);
		if (f == null) {
			ft.add(R.id.realtabcontent, Fragment.instantiate(this, tabId), tabId);
		} else {
			ft.show(f);
		}
		ft.commit();
		fm.executePendingTransactions();
	}
}
