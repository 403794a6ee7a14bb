/*
 * Drives account jobs through the app's activities under Robolectric: the start screen, sign-in,
 * registration with a Wi choice, changing a Wi, password recovery and logout. setUp starts the
 * service replacement and registers a second account, and most tests loop over that account and a
 * seeded one. Stored credentials are written and read back through the same obscured preferences
 * file the screens save to. DataFactory's static fields are cleared between steps so each check
 * proves a fresh sign-in. Several tests stop the service part way to check the failure toasts.
 */
package com.tallanor.mypass;

import static com.tallanor.mypass.TestSupport.follow;
import static com.tallanor.mypass.TestSupport.started;
import static com.tallanor.mypass.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import Utilities.DataFactory;
import Utilities.ObscureddSharedPreferences;

import asynctask.RegisterUserAsync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs through the app's screens against the replacement service. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * A seeded account's Wi and password, expected to exist once the service starts.
	 */
	static final String SEED_WI = "971501000001", SEED_PASS = "seed-pass";
	/**
	 * Wi of the account registered in setUp, new for each test.
	 */
	String companyWi;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// DataFactory keeps these fields statically, so values left by an earlier test are cleared
		// first.
		DataFactory.user = DataFactory.pass = DataFactory.password = null;
		// The Wi is only known once the service returns it, so it is kept for the loops below.
		companyWi = TestSupport.register("Second Owner", "second@mypass.test", "pw-two", "2", "2");
	}

	static SharedPreferences prefs() {
		Context c = RuntimeEnvironment.getApplication();
		// Each call wraps a new handle on the mywi.txt preferences. The tests read back through it
		// exactly what the screens saved, so both sides depend on this file name and wrapper.
		return new ObscureddSharedPreferences(c, c.getSharedPreferences("mywi.txt", Context.MODE_PRIVATE));
	}

	static void store(String user, String pass) {
		// commit writes synchronously, so an activity built right after sees the values.
		prefs().edit().putString("username", user).putString("password", pass).commit();
	}

	/**
	 * Signed-out state means all three start buttons are shown and no screen has been started.
	 */
	static void assertSignedOutButtons(MainActivity a) {
		for (int id : new int[] { R.id.signinButton, R.id.registerButton, R.id.searchButton })
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** MainActivity with the stored credentials signs in and opens the tabs; sysUser's Wi is checked. */
	static void assertSignsIn(MainActivity main, String wi) throws Exception {
		follow(main, TabsFragmentActivity.class);
		assertEquals(wi, DataFactory.sysUser.getWei());
	}

	@Test
	public void startScreenSignsInStoredUserOrShowsButtons() throws Exception {
		// Nothing is stored yet, since preferences start empty in each Robolectric test.
		assertSignedOutButtons(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The pair of empty values, which logout writes, also counts as signed out.
		store("empty", "empty");
		assertSignedOutButtons(Robolectric.buildActivity(MainActivity.class).setup().get());
		for (String[] u : new String[][] { { SEED_WI, SEED_PASS }, { companyWi, "pw-two" } }) {
			store(u[0], u[1]);
			// Cleared so the Wi check can only pass through a new sign-in by this activity.
			DataFactory.sysUser = null;
			assertSignsIn(Robolectric.buildActivity(MainActivity.class).setup().get(), u[0]);
		}
	}

	/**
	 * Clicks sign-in on a start screen and returns the MainActivityOld it opens. If a real user
	 * were stored, the start screen would sign in instead, so callers store the empty pair or
	 * start with empty preferences.
	 */
	static MainActivityOld signInScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.signinButton).performClick();
		return follow(main, MainActivityOld.class);
	}

	/**
	 * Fills both fields and presses sign-in, so the same screen can take several tries.
	 */
	static void enter(Activity a, String wi, String pass) {
		((EditText) a.findViewById(R.id.username)).setText(wi);
		((EditText) a.findViewById(R.id.password)).setText(pass);
		a.findViewById(R.id.signinButton).performClick();
	}

	@Test
	public void signInStoresCredentialsAndOpensTabs() throws Exception {
		for (String[] u : new String[][] { { SEED_WI, SEED_PASS }, { companyWi, "pw-two" } }) {
			// Reset on each pass, or the previous pass's saved user would sign in before the
			// sign-in screen could open.
			store("empty", "empty");
			DataFactory.sysUser = null;
			MainActivityOld login = signInScreen();
			enter(login, u[0], u[1]);
			follow(login, TabsFragmentActivity.class);
			assertEquals(u[0], DataFactory.sysUser.getWei());
			assertEquals(u[0], prefs().getString("username", null));
			assertEquals(u[1], prefs().getString("password", null));
		}
	}

	@Test
	public void signInRejectsWrongOrMissingInput() throws Exception {
		// One screen takes all three attempts, and each attempt leaves its own toast.
		MainActivityOld login = signInScreen();
		enter(login, companyWi, "wrong");
		toast("Invalid credentials");
		enter(login, "", SEED_PASS);
		toast("Enter Wi");
		enter(login, SEED_WI, "");
		toast("Enter Wi password");
		// None of the three attempts opened a screen or stored a username.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(prefs().getString("username", null));
	}

	@Test
	public void forgottenPasswordFromSignInLink() throws Exception {
		// Runs once for an address expected to be known to the service and once for the setUp
		// account's address.
		for (String email : new String[] { "sample.person@mypass.test", "second@mypass.test" }) {
			MainActivityOld login = signInScreen();
			login.findViewById(R.id.forgotpasswordlabel).performClick();
			ForgotPasswordActivity fp = follow(login, ForgotPasswordActivity.class);
			((EditText) fp.findViewById(R.id.emailFP)).setText("nobody@mypass.test");
			// An unknown address fails and keeps the screen open, then the known address succeeds
			// and finishes it.
			fp.findViewById(R.id.saveButtonFP).performClick();
			toast("Request failed, Please try again");
			assertFalse(fp.isFinishing());
			((EditText) fp.findViewById(R.id.emailFP)).setText(email);
			fp.findViewById(R.id.saveButtonFP).performClick();
			toast("Password changed successfully");
			assertTrue(fp.isFinishing());
		}
	}

	@Test
	public void registrationChoosesWiAndSignsIn() throws Exception {
		// name, email, country and type positions, row shown first, full Wi it gives
		String[][] users = { { "New Person", "new.person@mypass.test", "0", "0", "971-Available Wi -> 1000002", "971501000002" },
				{ "New Brand", "new.brand@mypass.test", "1", "2", "44-Available Wi -> 3001", "44903001" } };
		for (String[] u : users) {
			store("empty", "empty");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.registerButton).performClick();
			RegsiterActivity reg = follow(main, RegsiterActivity.class);
			Spinner country = (Spinner) reg.findViewById(R.id.spCountry), type = (Spinner) reg.findViewById(R.id.spReg);
			// The country and type lists load in the background, so reading them right away could
			// find no adapter.
			TestSupport.waitUntil(() -> country.getAdapter() != null && type.getAdapter() != null);
			assertEquals(6, country.getAdapter().getCount());
			assertEquals("United Arab Emirates", country.getAdapter().getItem(0));
			assertEquals("Trinidad & Tobago", country.getAdapter().getItem(5));
			assertEquals("Brand", type.getAdapter().getItem(2));
			EditText name = (EditText) reg.findViewById(R.id.fnameText), email = (EditText) reg.findViewById(R.id.emailText);
			name.setText(u[0]);
			// With every field filled but an email lacking an at sign, the email check toasts.
			// Emptying the name afterwards gives the fill-all-fields toast instead.
			email.setText("no-at-sign");
			((EditText) reg.findViewById(R.id.pwdText)).setText("pw-" + u[1]);
			reg.findViewById(R.id.registerButton).performClick();
			assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
			email.setText(u[1]);
			name.setText("");
			reg.findViewById(R.id.registerButton).performClick();
			assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
			// Neither rejected press moved on to another screen.
			assertNull(shadowOf(reg).getNextStartedActivity());
			name.setText(u[0]);
			// Positions come from the table: 0 and 0 for the first user, and 1 and 2 for the
			// second, where type 2 is Brand.
			country.setSelection(Integer.parseInt(u[2]));
			type.setSelection(Integer.parseInt(u[3]));
			reg.findViewById(R.id.registerButton).performClick();
			SelectWiNew select = follow(reg, SelectWiNew.class);
			ListView list = (ListView) select.findViewById(R.id.listview);
			// SelectWiNew fetches its rows after opening, so the wait avoids reading an empty
			// list.
			TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
			View row = list.getAdapter().getView(0, null, list);
			// The row and the full Wi differ, so both are checked. For the first user the row ends
			// in 1000002, while the account signs in as 971501000002.
			assertEquals("Your Country Code: " + u[4], ((TextView) row.findViewById(R.id.text1)).getText().toString());
			// Choosing a row completes registration and returns to MainActivity. Its stored
			// credentials must then sign in as the chosen Wi.
			list.performItemClick(row, 0, 0);
			toast("Please verify your email");
			DataFactory.sysUser = null;
			assertSignsIn(follow(select, MainActivity.class), u[5]);
		}
	}

	@Test
	public void selectWiChangesSignedInUsersWi() throws Exception {
		// Wi, password, first row shown, full Wi it gives
		String[][] users = { { SEED_WI, SEED_PASS, "971-501000002", "971501000002" },
				{ companyWi, "pw-two", "44-8020002", "448020002" } };
		for (String[] u : users) {
			// Clears the earlier pass's toast so it cannot satisfy this pass's check.
			ShadowToast.reset();
			TestSupport.signIn(u[0], u[1]);
			SelectWi select = Robolectric.buildActivity(SelectWi.class).setup().get();
			TestSupport.waitUntil(() -> select.getListAdapter() != null);
			ListView list = select.getListView();
			// SelectWi's rows are plain strings with a hyphen after the country code. The Wi a row
			// gives is the same digits without it, for example 44-8020002 gives 448020002.
			assertEquals(u[2], list.getAdapter().getItem(0));
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			toast("Please verify your email");
			DataFactory.sysUser = null;
			assertSignsIn(follow(select, MainActivity.class), u[3]);
		}
	}

	@Test
	public void logoutStoresEmptyAndShowsStartButtons() throws Exception {
		for (String[] u : new String[][] { { SEED_WI, SEED_PASS }, { companyWi, "pw-two" } }) {
			store(u[0], u[1]);
			// With credentials stored, the start screen signs in and opens the tabs directly.
			TabsFragmentActivity tabs = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), TabsFragmentActivity.class);
			((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(4);
			// The logout button is on tab index 4, which is selected just above.
			tabs.findViewById(R.id.btLogout).performClick();
			// Logout writes the empty pair rather than removing the keys, and the start screen
			// treats that pair as signed out.
			assertEquals("empty", prefs().getString("username", null));
			assertEquals("empty", prefs().getString("password", null));
			assertSignedOutButtons(follow(tabs, MainActivity.class));
		}
	}

	@Test
	public void registerTakesSubdomainEmailAndWaitsForCountries() throws Exception {
		store("empty", "empty");
		// The first pass runs online and the second with the service stopped. The empty pair is
		// stored once so the start screen shows its buttons both times.
		for (boolean reachable : new boolean[] { true, false }) {
			if (!reachable)
				TestSupport.stopService();
			// Toasts are counted before each pass, so offline only the two new failure toasts are
			// counted.
			int toasts = ShadowToast.shownToastCount();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.registerButton).performClick();
			RegsiterActivity reg = follow(main, RegsiterActivity.class);
			Spinner type = (Spinner) reg.findViewById(R.id.spReg);
			// Waits for the loading dialog to close and, when online, for the type list to fill.
			TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && (type.getAdapter() != null || !reachable));
			// offline, the countries and the user types each say that they failed
			if (!reachable)
				TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2 && ShadowToast.showedToast("Request failed, Please try again"));
			((EditText) reg.findViewById(R.id.fnameText)).setText("New Person");
			((EditText) reg.findViewById(R.id.emailText)).setText("New.Person@Mail-2.Sub.mypass.test");
			((EditText) reg.findViewById(R.id.pwdText)).setText("pw-new");
			// Online, the mixed-case address with a hyphen and subdomains passes the email check
			// and opens the Wi list. Offline, the unloaded country and type lists leave the form
			// incomplete.
			reg.findViewById(R.id.registerButton).performClick();
			if (reachable)
				TestSupport.started(reg, SelectWiNew.class);
			else {
				assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(reg).getNextStartedActivity());
			}
		}
	}

	@Test
	public void startScreenOfflineClosesAndSignsInWhenOpenedAgainOnline() throws Exception {
		store(SEED_WI, SEED_PASS);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removes both network types and the active network, so the start screen finds no
		// connection.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, null);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Please connect to network", ShadowToast.getTextOfLatestToast());
		// With no network, the start screen toasts, finishes and sends the user to the home
		// screen.
		assertTrue(main.isFinishing());
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Restores the default network state, so the next launch signs in with the credentials
		// stored at the top.
		ShadowConnectivityManager.reset();
		assertSignsIn(Robolectric.buildActivity(MainActivity.class).setup().get(), SEED_WI);
	}

	/** Sends the registration form with this email; the Wi list it opens, once it lists. */
	static ListView wis(RegsiterActivity reg, String email) throws Exception {
		// Both spinners must have adapters before the form is sent, or it counts as incomplete.
		for (int id : new int[] { R.id.spCountry, R.id.spReg })
			TestSupport.waitUntil(() -> ((Spinner) reg.findViewById(id)).getAdapter() != null);
		((EditText) reg.findViewById(R.id.fnameText)).setText("New Person");
		((EditText) reg.findViewById(R.id.emailText)).setText(email);
		((EditText) reg.findViewById(R.id.pwdText)).setText("pw-new");
		reg.findViewById(R.id.registerButton).performClick();
		ListView list = (ListView) follow(reg, SelectWiNew.class).findViewById(R.id.listview);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Clicks the first row and returns the activity that hosts the list, so the caller can check
	 * what it started.
	 */
	static Activity pickFirst(ListView list) {
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return (Activity) list.getContext();
	}

	@Test
	public void registrationAndWiChoiceSayWhenTheyFail() throws Exception {
		store("empty", "empty");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.registerButton).performClick();
		RegsiterActivity reg = follow(main, RegsiterActivity.class);
		// an email already registered is refused: nothing is stored
		started(pickFirst(wis(reg, "second@mypass.test")), MainActivity.class);
		// Picking a Wi for an email that is already registered fails and returns to MainActivity.
		// The stored username stays as the empty value.
		assertEquals("Request failed, Please try again", ShadowToast.getTextOfLatestToast());
		assertEquals("empty", prefs().getString("username", null));
		// an email with a trailing space, as the form takes it
		ListView list = wis(reg, "new.person@mypass.test ");
		pickFirst(list);
		toast("Please verify your email");
		DataFactory.sysUser = null;
		// The trailing space is accepted, and the account signs in with the same Wi the first
		// registration test got.
		assertSignsIn(follow((Activity) list.getContext(), MainActivity.class), "971501000002");
		// the RegisterUser call, with a space and a plus in the password
		DataFactory.email = "solo@mypass.test ";
		DataFactory.password = "pw 1+2";
		// Runs the registration task on reg's behalf, using the email and password set in
		// DataFactory just above.
		new RegisterUserAsync(reg).execute();
		started(reg, SelectWiNew.class);
		// Form encoding turns the at sign into %40, the space into + and the plus into %2B, so pw
		// 1+2 is sent as pw+1%2B2. The login answers with a UserID for the address without its
		// trailing space.
		assertTrue(TestSupport.get("LoginUser?UserName=solo%40mypass.test&Password=pw+1%2B2").contains("<UserID>"));
		new RegisterUserAsync(reg).execute();
		// Running it a second time with the same email is refused with a toast.
		toast("A user is already registered with the email id provided, try any other");
		// without the service, both Wi lists say so
		TestSupport.signIn(SEED_WI, SEED_PASS);
		// The Wi-change list loads while the service still runs, so it has a row to click after
		// the stop.
		SelectWi change = Robolectric.buildActivity(SelectWi.class).setup().get();
		TestSupport.waitUntil(() -> change.getListAdapter() != null);
		TestSupport.stopService();
		// Each list still shows rows from before the stop. Picking one fails and returns to
		// MainActivity.
		for (ListView l : new ListView[] { list, change.getListView() }) {
			ShadowToast.reset();
			Activity a = pickFirst(l);
			toast("Request failed, Please try again");
			started(a, MainActivity.class);
		}
		// without the service, the RegisterUser call and a new Wi list say so
		ShadowToast.reset();
		new RegisterUserAsync(reg).execute();
		toast("Request failed, Please try again");
		ShadowToast.reset();
		// A SelectWi opened without the service fails while loading its list.
		Robolectric.buildActivity(SelectWi.class).setup();
		toast("Request failed, Please try again");
	}
}
