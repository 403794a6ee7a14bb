/*
 * Exercises the messages tab and the settings screens under Robolectric against the service
 * replacement. Each test signs in through TestSupport and then opens the activities directly.
 * Tests set up server state with raw service calls such as Follow and Block, act through views and
 * dialogs, and check both the screens and what the service stored. Stored requests are read back
 * through GetUserRequests. Helpers fill fields by id, pop started intents and count list rows.
 * Several tests stop the service part way to check that each screen shows the failure toast and
 * stays open.
 */
package com.tallanor.mypass;

import static com.tallanor.mypass.TestSupport.row;
import static com.tallanor.mypass.TestSupport.text;
import static com.tallanor.mypass.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import Utilities.DataFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages and settings jobs, run from the app's screens against the service replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsJobsTest {
	/**
	 * Seeded Wis that share one password. In these tests they have user ids 1, 2 and 3, in the
	 * order given.
	 */
	static final String PERSON = "971501000001", TRADING = "9718020001", BRAND = "971903001", SEED = "seed-pass";

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
	}

	/**
	 * Builds the activity with a default intent and runs it through its lifecycle to resumed and
	 * visible.
	 */
	static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * Returns -1 when there is no adapter yet, so a wait for 0 rows cannot pass before the list
	 * has loaded.
	 */
	static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Pairs ids and values by position, so values needs at least as many entries as ids.
	 */
	static void type(Activity a, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
	}

	/**
	 * Pops the next started intent, so each call sees a new one; returns null when nothing was
	 * started.
	 */
	static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Returns the requests the service has stored for a user id, as XML text.
	 */
	static String requests(String userId) throws Exception {
		return TestSupport.get("GetUserRequests?UserID=" + userId);
	}

	/**
	 * Opens a fresh tabs screen and switches to tab i. In these tests, 3 is messages and 4 is
	 * settings.
	 */
	static TabsFragmentActivity tab(int i) {
		TabsFragmentActivity home = open(TabsFragmentActivity.class);
		home.tabHost.setCurrentTab(i);
		return home;
	}

	@Test
	public void messagesTabListsDeletesOneThenAllOfTheUsersOwn() throws Exception {
		// A new account, so its messages start empty.
		String ann = TestSupport.register("Ann Reader", "ann@mail.example", "pass1", "1", "1");
		TestSupport.signIn(ann, "pass1");
		String annId = DataFactory.sysUser.getUser_id();
		// Users 2 and 3 follow Ann, giving her two messages. Ann following user 3 gives that user
		// one, which must survive her delete-all.
		TestSupport.get("Follow?FollowerID=2&BeingFollowed=" + annId);
		TestSupport.get("Follow?FollowerID=3&BeingFollowed=" + annId);
		TestSupport.get("Follow?FollowerID=" + annId + "&BeingFollowed=3");
		tab(3);
		TestSupport.waitUntil(() -> rows(Tab4Fragment.listView) == 2);
		// The Brand row, from the later Follow, comes first. The texts go on past the name, hence
		// startsWith.
		assertTrue(text(row(Tab4Fragment.listView, 0), R.id.textViewdesc).startsWith("Sample Brand"));
		assertTrue(text(row(Tab4Fragment.listView, 1), R.id.textViewdesc).startsWith("Sample Trading"));

		// Deleting the first row leaves the Trading message in place.
		row(Tab4Fragment.listView, 0).findViewById(R.id.trash).performClick();
		TestSupport.waitUntil(() -> rows(Tab4Fragment.listView) == 1);
		assertEquals("Message deleted successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(text(row(Tab4Fragment.listView, 0), R.id.textViewdesc).startsWith("Sample Trading"));

		// The delete-all button sits in the tab fragment's view, reached through DataFactory.tab4.
		View deleteAll = DataFactory.tab4.getView().findViewById(R.id.imageButton1);
		deleteAll.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete all messages?", shadowOf(ask).getMessage().toString());
		// Confirming empties the list. Pressing again with nothing left shows a different message
		// instead of the question.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> rows(Tab4Fragment.listView) == 0);
		deleteAll.performClick();
		assertEquals("No messages to delete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the other user's message is left; that user sees only it
		TestSupport.signIn(BRAND, SEED);
		tab(3);
		TestSupport.waitUntil(() -> rows(Tab4Fragment.listView) == 1);
		// The message names Ann and her Wi, as returned by the register call above.
		assertEquals("Ann Reader (" + ann + ") is now following you.", text(row(Tab4Fragment.listView, 0), R.id.textViewdesc));
	}

	@Test
	public void settingsTabButtonsOpenTheirScreens() throws Exception {
		TestSupport.signIn(PERSON, SEED);
		TabsFragmentActivity home = tab(4);
		// The settings buttons live in the Tab5Fragment found by its class-name tag.
		View settings = home.getSupportFragmentManager().findFragmentByTag(Tab5Fragment.class.getName()).getView();
		int[] buttons = { R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4, R.id.Button5 };
		Class<?>[] screens = { InviteActivity.class, PrivacyActivity.class, PasswordActivity.class, UpgradeActivity.class,
				ApproveIdentityActivity.class };
		// Drops intents started while the tabs opened, so each started call sees only its button's
		// intent.
		shadowOf(home).clearNextStartedActivities();
		// Button1 to Button5 open the five screens in the listed order.
		for (int i = 0; i < buttons.length; i++) {
			settings.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started(home));
		}
	}

	@Test
	public void passwordChangeChecksItsFieldsAndTheOldPassword() throws Exception {
		String pat = TestSupport.register("Pat Change", "pat@mail.example", "pass1", "1", "1");
		TestSupport.signIn(pat, "pass1");
		int[] fields = { R.id.etold, R.id.etNew, R.id.etConfirm };
		PasswordActivity a = open(PasswordActivity.class);
		View save = a.findViewById(R.id.savePWD);
		// One empty field is enough for the fill-all-fields toast.
		type(a, fields, "pass1", "", "new2");
		save.performClick();
		assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
		type(a, fields, "pass1", "new2", "new3");
		save.performClick();
		assertEquals("Passwords are not matching, Please enter again", ShadowToast.getTextOfLatestToast());
		// A mismatch clears all three fields; the joined texts are empty only if each one is.
		assertEquals("", text(a, R.id.etold) + text(a, R.id.etNew) + text(a, R.id.etConfirm));
		// The seeded password is not Pat's, so the service refuses it as the old password and the
		// screen stays open.
		type(a, fields, SEED, "new2", "new2");
		save.performClick();
		toast("Request failed, Please try again");
		assertFalse(a.isFinishing());
		type(a, fields, "pass1", "new2", "new2");
		save.performClick();
		toast("Password changed successfully");
		assertTrue(a.isFinishing());

		// The old password no longer signs in, which leaves no user id. Signing in the seeded
		// person next shows that a good login does set one, before the new password is tried.
		TestSupport.signIn(pat, "pass1");
		assertNull(DataFactory.sysUser.getUser_id());
		TestSupport.signIn(PERSON, SEED);
		assertEquals("1", DataFactory.sysUser.getUser_id());
		TestSupport.signIn(pat, "new2");
		assertEquals(pat, DataFactory.sysUser.getWei());
	}

	@Test
	public void invitationsCarryTheUsersWi() throws Exception {
		for (String wi : new String[] { PERSON, TRADING }) {
			TestSupport.signIn(wi, SEED);
			InviteActivity a = open(InviteActivity.class);
			a.findViewById(R.id.btInvEmail).performClick();
			Intent mail = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertEquals("I am using MyWi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
			// Both shares put the user's Wi in the body, followed by a newline.
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("MyWi is " + wi + "\n"));
			a.findViewById(R.id.btInvSMS).performClick();
			Intent sms = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sms.getAction());
			assertEquals("text/plain", sms.getType());
			assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).contains("MyWi is " + wi + "\n"));
		}
	}

	@Test
	public void privacyTogglesShowAndStoreTheUsersSettings() throws Exception {
		TestSupport.signIn(PERSON, SEED);
		PrivacyActivity a = open(PrivacyActivity.class);
		// Settings load after opening; the person starts with notify on and hide off.
		TestSupport.waitUntil(() -> PrivacyActivity.notify.isChecked());
		assertFalse(PrivacyActivity.hide.isChecked());
		// Each toggle saves at once and toasts. The reset lets the second toast be seen on its
		// own.
		PrivacyActivity.hide.performClick();
		toast("Settings changed successfully");
		ShadowToast.reset();
		PrivacyActivity.notify.performClick();
		toast("Settings changed successfully");
		a.findViewById(R.id.Button30).performClick();
		assertEquals(BlockListActivity.class.getName(), started(a));

		// When the screen is reopened, both stored settings show as flipped.
		open(PrivacyActivity.class);
		TestSupport.waitUntil(() -> PrivacyActivity.hide.isChecked());
		assertFalse(PrivacyActivity.notify.isChecked());

		// The trading user's settings are untouched by the person's changes.
		TestSupport.signIn(TRADING, SEED);
		open(PrivacyActivity.class);
		TestSupport.waitUntil(() -> PrivacyActivity.notify.isChecked());
		assertFalse(PrivacyActivity.hide.isChecked());
	}

	@Test
	public void blockListUnblocksOpensProfilesAndSaysWhenEmpty() throws Exception {
		TestSupport.signIn(PERSON, SEED);
		// Blocks users 2 and 3 directly through the service, so the list has two rows.
		TestSupport.get("Block?CurrentUserID=1&BlockUserID=2");
		TestSupport.get("Block?CurrentUserID=1&BlockUserID=3");
		BlockListActivity a = open(BlockListActivity.class);
		ListView list = a.findViewById(R.id.listView1);
		TestSupport.waitUntil(() -> rows(list) == 2);
		View brand = row(list, 1);
		assertEquals("Sample Brand", text(brand, R.id.rowTextView));
		assertEquals(BRAND, text(brand, R.id.weiFull));
		// Clicking a row opens the profile and sets the selected user to that row's id, which is 3
		// for Brand.
		list.performItemClick(brand, 1, 1);
		assertEquals(ProfileDetailActivity.class.getName(), started(a));
		assertEquals("3", DataFactory.selectedDao.getUserID());

		// Unblocking the first row, Trading, leaves only Brand.
		row(list, 0).findViewById(R.id.imageButton1).performClick();
		toast("User Unblocked successfully");
		TestSupport.waitUntil(() -> rows(list) == 1);
		assertEquals("Sample Brand", text(row(list, 0), R.id.rowTextView));

		TestSupport.signIn(TRADING, SEED);
		open(BlockListActivity.class);
		// Waits until the loading dialog has been replaced by the result dialog.
		TestSupport.waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You haven't added anyone to you block list.", shadowOf(empty).getMessage().toString());
		// OK opens the privacy screen. The intent is read from the application because the block
		// list activity was not kept.
		empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(PrivacyActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upgradeSendsPreferencesCutToTheUserTypesLength() throws Exception {
		int[] prefs = { R.id.etpref1, R.id.etPref2, R.id.etPref3 };
		// Each run gives the Wi, the user id and the first preference as it is kept: seven digits
		// for the person and four for the brand.
		String[][] runs = { { PERSON, "1", "1234567" }, { BRAND, "3", "1234" } };
		for (String[] run : runs) {
			TestSupport.signIn(run[0], SEED);
			UpgradeActivity a = open(UpgradeActivity.class);
			a.findViewById(R.id.saveUP).performClick();
			assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
			// Nine digits typed into the first field come back cut to the type's length, for
			// example 1234567 for the person. The empty third field is sent as a single space.
			type(a, prefs, "123456789", "55", "");
			assertEquals(run[2], text(a, R.id.etpref1));
			a.findViewById(R.id.saveUP).performClick();
			TestSupport.waitUntil(a::isFinishing);
			assertEquals("Preferences changed successfully", ShadowToast.getTextOfLatestToast());
			// The stored request, filed under the user's id, must hold the cut value.
			assertTrue(requests(run[1]).contains("<UpgradeWiRequest><Preference1>" + run[2]
					+ "</Preference1><Preference2>55</Preference2><Preference3> </Preference3></UpgradeWiRequest>"));
		}
	}

	@Test
	public void approveIdentitySendsNameEmailAndPhoneAndCloses() throws Exception {
		int[] fields = { R.id.etName, R.id.etEmail, R.id.etPhone };
		String[][] runs = { { PERSON, "1", "Sample Person", "person@mail.example", "+971 50 100 0001" },
				{ TRADING, "2", "Sample Trading", "trading@mail.example", "+971 80 200 01" } };
		for (String[] run : runs) {
			TestSupport.signIn(run[0], SEED);
			ApproveIdentityActivity a = open(ApproveIdentityActivity.class);
			type(a, fields, run[2], run[3], "");
			// An empty phone is refused before anything is sent.
			a.findViewById(R.id.sendReq).performClick();
			assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
			type(a, fields, run[2], run[3], run[4]);
			a.findViewById(R.id.sendReq).performClick();
			TestSupport.waitUntil(a::isFinishing);
			assertEquals("Approved Identity successfully", ShadowToast.getTextOfLatestToast());
			// The stored request lists email, name and phone in that order.
			assertTrue(requests(run[1]).contains("<AurthorizationRequest><Email>" + run[3] + "</Email><FullName>" + run[2]
					+ "</FullName><Phone>" + run[4] + "</Phone></AurthorizationRequest>"));
		}
	}

	/**
	 * Opens the screen, fills it and presses its button, then returns the screen for checks.
	 */
	static Activity send(Class<? extends Activity> c, int[] ids, int button, String... values) {
		Activity a = open(c);
		type(a, ids, values);
		a.findViewById(button).performClick();
		return a;
	}

	/**
	 * A failure means the toast was shown and the screen is still open. Toasts are then reset so
	 * the next check sees only its own.
	 */
	static void fails(Activity a) throws Exception {
		toast("Request failed, Please try again");
		assertFalse(a.isFinishing());
		ShadowToast.reset();
	}

	@Test
	public void passwordWithReservedCharactersAndRequestsThatFailAfterASuccess() throws Exception {
		String pat = TestSupport.register("Pat Change", "pat@mail.example", "pass1", "1", "1");
		TestSupport.signIn(pat, "pass1");
		int[] password = { R.id.etold, R.id.etNew, R.id.etConfirm }, prefs = { R.id.etpref1, R.id.etPref2, R.id.etPref3 };
		// a new password with a space, a plus and an ampersand, then changed back from it
		for (String[] change : new String[][] { { "pass1", "n&w 2+x" }, { "n&w 2+x", "pass3" } }) {
			// The password with a space, a plus and an ampersand must survive sending, then be
			// accepted as the old password in the second change.
			Activity a = send(PasswordActivity.class, password, R.id.savePWD, change[0], change[1], change[1]);
			TestSupport.waitUntil(a::isFinishing);
			assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
		}
		TestSupport.signIn(pat, "pass3");
		assertEquals(pat, DataFactory.sysUser.getWei());
		// The upgrade succeeds while the service runs, so the later failure comes only from the
		// stop.
		Activity upgrade = send(UpgradeActivity.class, prefs, R.id.saveUP, "1234567", "55", "");
		TestSupport.waitUntil(upgrade::isFinishing);
		// the same requests without the service: each says it failed and stays
		TestSupport.stopService();
		fails(send(PasswordActivity.class, password, R.id.savePWD, "pass3", "pass4", "pass4"));
		fails(send(UpgradeActivity.class, prefs, R.id.saveUP, "1234567", "55", ""));
	}

	@Test
	public void messagesPrivacyAndBlockListThatCannotReachTheServiceSaySo() throws Exception {
		String ann = TestSupport.register("Ann Reader", "ann@mail.example", "pass1", "1", "1");
		TestSupport.signIn(ann, "pass1");
		TestSupport.get("Follow?FollowerID=2&BeingFollowed=" + DataFactory.sysUser.getUser_id());
		tab(3);
		// Ann's one message loads before the stop, so its trash button can be pressed offline.
		TestSupport.waitUntil(() -> rows(Tab4Fragment.listView) == 1);
		TestSupport.stopService();
		row(Tab4Fragment.listView, 0).findViewById(R.id.trash).performClick();
		toast("Request failed, Please try again");
		ShadowToast.reset();
		open(PrivacyActivity.class);
		toast("Request failed, Please try again");
		ShadowToast.reset();
		open(BlockListActivity.class);
		toast("Request failed, Please try again");
		// The block list's loading dialog is closed even though loading failed.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
