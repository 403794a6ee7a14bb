/*
 * Drives the signed-in user's own screens under Robolectric: the tabs home and its profile tab,
 * favourite pictures picked by camera or gallery, and EditProfileActivity for an individual and
 * for a company, including its social contact rows. Each test signs in one of the two seeded users
 * and waits in tabs until the profile tab has a name and a contact adapter. It then acts, and
 * checks what comes back when a screen is built again. Picture picks go through pick, which taps a
 * source in the latest dialog and feeds the result back as the activity result; stored and Media
 * supply a content uri that can be read both through a cursor and as a stream. setUp resets the
 * static DataFactory fields editProf and userSocial, which the screens share across tests.
 */
package com.tallanor.mypass;

import static com.tallanor.mypass.TestSupport.started;
import static com.tallanor.mypass.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import Utilities.DataFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile jobs: the tabs home, my profile with its favourites, and editing my profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	/**
	 * Wis of the two seeded users, an individual and a company. Both sign in with the same
	 * password.
	 */
	static final String PERSON = "971501000001", TRADING = "9718020001", PASS = "seed-pass";
	/**
	 * A relative path, so it resolves against the working directory the tests run in.
	 */
	static final File PICTURE = new File("stubs/data/images/profiles/default.png");

	/** The device's media store, answering the file path of a picked picture. */
	public static class Media extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Every query, whatever its uri or projection, answers one row that holds the picture's
		 * absolute path in the DATA column.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { PICTURE.getAbsolutePath() });
			return c;
		}
		@Override public String getType(Uri u) { return "image/png"; }
		/**
		 * Writes change nothing: insert returns null, and delete and update report 0 rows.
		 */
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// These DataFactory fields are static and outlive a test's activities, so they are reset
		// before each test.
		DataFactory.editProf = false;
		DataFactory.userSocial = null;
	}

	/** The tabs home (started by next, or anew), once my profile shows the profile and socials. */
	static ActivityController<TabsFragmentActivity> tabs(Intent next) throws Exception {
		// next is the intent that another screen started, as after a save. null builds a fresh
		// home.
		ActivityController<TabsFragmentActivity> c = next == null ? Robolectric.buildActivity(TabsFragmentActivity.class)
				: Robolectric.buildActivity(TabsFragmentActivity.class, next);
		TabsFragmentActivity a = c.setup().get();
		ListView list = (ListView) a.findViewById(R.id.contactList);
		// A non-empty name and a contacts adapter show that both the profile and its socials have
		// loaded. Asserts made before that would read empty views.
		TestSupport.waitUntil(() -> text(a, R.id.nameLabel).length() > 0 && list.getAdapter() != null);
		return c;
	}

	static EditProfileActivity edit(Activity home) throws Exception {
		home.findViewById(R.id.editButton).performClick();
		// Clicking edit only records the start request. The test builds the edit screen from the
		// intent that started captures.
		return Robolectric.buildActivity(EditProfileActivity.class, started(home, EditProfileActivity.class)).setup().get();
	}

	/** Picks the dialog's source (camera or gallery) and answers the picker with result. */
	static void pick(Activity a, int source, Intent result) {
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(source).performClick();
		// The chooser dialog must close as soon as a source is picked.
		assertFalse(chooser.isShowing());
		Intent asked = shadowOf(a).getNextStartedActivity();
		// privacy_button is the camera source, so it asks for ACTION_IMAGE_CAPTURE. Any other
		// source, such as sort_button for the gallery, must ask through a chooser.
		assertEquals(source == R.id.privacy_button ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_CHOOSER, asked.getAction());
		// Delivers RESULT_OK with result for that same intent, which runs the activity's result
		// handling as if the picker had returned.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
	}

	/** A picture in the media store, as the camera or gallery hands it back. */
	static Intent stored(Activity a) {
		// Registers Media under the authority "media", so a query on the uri returns the file's
		// path. The supplier below serves the same file's bytes through openInputStream, so the
		// screen can read the picture either way.
		Robolectric.setupContentProvider(Media.class, "media");
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try { return new FileInputStream(PICTURE); } catch (FileNotFoundException e) { throw new IllegalStateException(e); }
		});
		return new Intent().setData(uri);
	}

	static Bitmap picture(Activity a, int id) {
		Drawable d = a.findViewById(id).getBackground();
		// Null until the background is a bitmap, so callers can poll it inside a wait.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/** The social contacts my profile lists, as their rows show them. */
	static List<String> contacts(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.contactList);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.rowtitle)).getText().toString().trim());
		return shown;
	}

	static ListView socials(EditProfileActivity e) {
		ViewGroup outer = (ViewGroup) e.findViewById(R.id.outerlayout);
		// The socials list is taken to be the outer layout's last child, so it has to stay last in
		// R.id.outerlayout.
		return (ListView) outer.getChildAt(outer.getChildCount() - 1);
	}

	static EditText row(EditProfileActivity e, int k) throws Exception {
		ListView list = socials(e);
		list.setSelection(k);
		// Scrolls row k into view and waits until it is laid out, since only visible rows have
		// child views. The child index is k minus the first visible position: for example, k = 7
		// with position 3 first gives child 4.
		TestSupport.waitUntil(() -> k >= list.getFirstVisiblePosition() && k <= list.getLastVisiblePosition());
		return (EditText) list.getChildAt(k - list.getFirstVisiblePosition()).findViewById(R.id.editText1);
	}

	/** Types detail into row k and sends it, or clears the row when detail is null; waits for the reload. */
	static void social(EditProfileActivity e, int k, String detail) throws Exception {
		// Captured before the change. The screen puts in a new adapter when the contacts reload,
		// and that is the reload the helper waits for.
		ListAdapter before = socials(e).getAdapter();
		EditText field = row(e, k);
		// With null, the row is cleared by tapping its imageButton2 beside the field instead of
		// typing.
		if (detail == null) {
			((View) field.getParent()).findViewById(R.id.imageButton2).performClick();
		} else {
			field.requestFocus();
			shadowOf(e).setCurrentFocus(field);
			field.setText(detail);
			field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		TestSupport.waitUntil(() -> socials(e).getAdapter() != before);
	}

	@Test
	public void tabsHomeOpensEachTabsOwnScreen() throws Exception {
		// Screen ids in tab order. Picking tab i must show screen i and hide the screens of the
		// tabs picked before it.
		int[] screens = { R.id.nameLabel, R.id.edittext, R.id.listViewTab3, R.id.listViewTab4, R.id.Button1 };
		for (String wi : new String[] { PERSON, TRADING }) {
			TestSupport.signIn(wi, PASS);
			TabsFragmentActivity a = tabs(null).get();
			assertEquals(wi, text(a, R.id.weiText));
			TabHost host = (TabHost) a.findViewById(android.R.id.tabhost);
			for (int i = 0; i < screens.length; i++) {
				host.setCurrentTab(i);
				// Only screens 0 to i are checked, those of tabs that have already been picked.
				for (int j = 0; j <= i; j++) assertEquals(wi + " tab " + i + " screen " + j, i == j, a.findViewById(screens[j]).isShown());
			}
		}
	}

	/**
	 * My profile shows the user; a picture chosen for a favourite shows there, and shows again once
	 * the profile is read back from the service.
	 */
	static void myProfile(String wi, String name, String contact, int button, int source, Intent result) throws Exception {
		TestSupport.signIn(wi, PASS);
		TabsFragmentActivity a = tabs(null).get();
		assertEquals(name, text(a, R.id.nameLabel));
		assertEquals(wi, text(a, R.id.weiText));
		assertTrue(contacts(a).contains(contact));
		TestSupport.waitUntil(() -> picture(a, R.id.profileImage) != null);
		// The favourite starts with no picture, so a non-null picture later shows that the pick
		// set it.
		assertNull(picture(a, button));
		// The toast count is taken first, so the wait sees a new toast and not an earlier one.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(button).performClick();
		pick(a, source, result);
		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("Favourites updated", ShadowToast.getTextOfLatestToast());
		assertNotNull(picture(a, button));
		// A second home, read back from the service, must show the picture too.
		TabsFragmentActivity again = tabs(null).get();
		TestSupport.waitUntil(() -> picture(again, button) != null);
	}

	@Test
	public void myProfileShowsMeAndSavesAChosenFavourite() throws Exception {
		// The individual picks from the gallery with a file uri. The company uses the camera with
		// a bitmap in the "data" extra.
		myProfile(PERSON, "Sample Person", "sample.person", R.id.fpetsbtn, R.id.sort_button,
				new Intent().setData(Uri.fromFile(PICTURE)));
		// The saved thumb path begins with /uploads/.
		assertTrue(DataFactory.userProfile.getPetThumb().startsWith("/uploads/"));
		myProfile(TRADING, "Sample Trading", "www.sample-trading.test", R.id.fcarbtn, R.id.privacy_button,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertTrue(DataFactory.userProfile.getCarThumb().startsWith("/uploads/"));
	}

	@Test
	public void favouriteWhoseUploadFailsSaysSoAndIsNotSaved() throws Exception {
		TestSupport.signIn(PERSON, PASS);
		TabsFragmentActivity a = tabs(null).get();
		String server = System.getProperty("mypass.server");
		// Points mypass.server at port 1 of the local host so the upload fails. The finally block
		// puts the old value back for the later steps.
		System.setProperty("mypass.server", "http://127.0.0.1:1/");
		try {
			a.findViewById(R.id.fpetsbtn).performClick();
			pick(a, R.id.sort_button, new Intent().setData(Uri.fromFile(PICTURE)));
			TestSupport.waitUntil(() -> "Request failed, Please try again".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("mypass.server", server);
		}
		// A home built after the server is restored reads the profile back, and the pet thumb is
		// still empty.
		tabs(null);
		assertEquals("", DataFactory.userProfile.getPetThumb());
	}

	@Test
	public void editingAnIndividualSavesAndMyProfileShowsIt() throws Exception {
		TestSupport.signIn(PERSON, PASS);
		EditProfileActivity e = edit(tabs(null).get());
		// For an individual, editText1 holds the city and editText2 the name.
		assertEquals("Dubai", text(e, R.id.editText1));
		assertEquals("Sample Person", text(e, R.id.editText2));
		((EditText) e.findViewById(R.id.editText1)).setText("Al Ain");
		((EditText) e.findViewById(R.id.editText2)).setText("Renamed Person");
		((EditText) e.findViewById(R.id.editText3)).setText("Engineer");
		((Spinner) e.findViewById(R.id.spinner1)).setSelection(1);
		((Spinner) e.findViewById(R.id.spinner2)).setSelection(3);
		((Spinner) e.findViewById(R.id.spinner3)).setSelection(1);
		((Spinner) e.findViewById(R.id.spinner4)).setSelection(1);
		((DatePicker) e.findViewById(R.id.dpResult)).updateDate(1990, 4, 7);
		// Picks a new profile picture from the gallery, answered with a media store uri from
		// stored.
		e.findViewById(R.id.imageButton1).performClick();
		pick(e, R.id.sort_button, stored(e));
		Dialog upload = ShadowDialog.getLatestDialog();
		// Waits for the upload dialog to close, so the upload has ended before save is tapped.
		TestSupport.waitUntil(() -> !upload.isShowing());
		e.findViewById(R.id.saveButton).performClick();

		// Saving starts the tabs home. tabs builds it from that intent and waits for it to load.
		TabsFragmentActivity home = tabs(started(e, TabsFragmentActivity.class)).get();
		assertEquals("Renamed Person", text(home, R.id.nameLabel));
		assertTrue(DataFactory.userProfile.getProfilePicture().startsWith("/uploads/"));
		TestSupport.waitUntil(() -> picture(home, R.id.profileImage) != null);
		EditProfileActivity again = edit(home);
		assertEquals("Al Ain", text(again, R.id.editText1));
		assertEquals("Engineer", text(again, R.id.editText3));
		// Spinner positions read back as labels: position 1 of the gender spinner is Female,
		// position 3 of the marital spinner is Married, and position 1 of both privacy spinners is
		// Public.
		assertEquals("Female", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
		assertEquals("Married", ((Spinner) again.findViewById(R.id.spinner2)).getSelectedItem());
		assertEquals("Public", ((Spinner) again.findViewById(R.id.spinner3)).getSelectedItem());
		assertEquals("Public", ((Spinner) again.findViewById(R.id.spinner4)).getSelectedItem());
		DatePicker born = (DatePicker) again.findViewById(R.id.dpResult);
		// DatePicker months count from zero, so updateDate(1990, 4, 7) reads back month 4, which
		// is May.
		assertEquals("1990-4-7", born.getYear() + "-" + born.getMonth() + "-" + born.getDayOfMonth());
	}

	@Test
	public void editingACompanySavesWithItsParentAndMyProfileShowsIt() throws Exception {
		TestSupport.signIn(TRADING, PASS);
		EditProfileActivity e = edit(tabs(null).get());
		Spinner parent = (Spinner) e.findViewById(R.id.spinner10);
		assertEquals("Sample Trading", text(e, R.id.editText21));
		// spinner10 holds the company's parent, and it starts at None.
		assertEquals("None", parent.getSelectedItem());
		((EditText) e.findViewById(R.id.editText21)).setText("Trading Renamed");
		((EditText) e.findViewById(R.id.editText31)).setText("www.renamed.test");
		((EditText) e.findViewById(R.id.editText41)).setText("800123");
		// Position 1 reads back after the save as Sample Brand.
		parent.setSelection(1);
		e.findViewById(R.id.imageButton1).performClick();
		// This time the camera source is used, still answered with a stored uri.
		pick(e, R.id.privacy_button, stored(e));
		Dialog upload = ShadowDialog.getLatestDialog();
		TestSupport.waitUntil(() -> !upload.isShowing());
		e.findViewById(R.id.saveButton).performClick();

		TabsFragmentActivity home = tabs(started(e, TabsFragmentActivity.class)).get();
		assertEquals("Trading Renamed", text(home, R.id.nameLabel));
		assertTrue(DataFactory.userProfile.getProfilePicture().startsWith("/uploads/"));
		EditProfileActivity again = edit(home);
		assertEquals("www.renamed.test", text(again, R.id.editText31));
		assertEquals("800123", text(again, R.id.editText41));
		assertEquals("Sample Brand", ((Spinner) again.findViewById(R.id.spinner10)).getSelectedItem());
	}

	@Test
	public void socialContactsOfAnIndividualChangeInBothLists() throws Exception {
		TestSupport.signIn(PERSON, PASS);
		EditProfileActivity e = edit(tabs(null).get());
		e.findViewById(R.id.privateButton).performClick();
		assertEquals("+971501000001", row(e, 0).getText().toString());
		// A row whose contact belongs to the other list shows a placeholder instead of its detail.
		// Row 4 reads "It`s in Public" here, and row 7, saved on this list, reads "It`s in
		// Private" once publicButton switches lists.
		assertEquals("It`s in Public", row(e, 4).getText().toString());
		social(e, 0, "+971509999999");
		social(e, 7, "person.skype");
		assertEquals("+971509999999", row(e, 0).getText().toString());
		assertEquals("person.skype", row(e, 7).getText().toString());
		e.findViewById(R.id.publicButton).performClick();
		assertEquals("It`s in Private", row(e, 7).getText().toString());
		// Clearing row 4 on the public list empties it and leaves it enabled, so a new detail can
		// be typed there.
		social(e, 4, null);
		social(e, 5, "personx");
		assertEquals("", row(e, 4).getText().toString());
		assertTrue(row(e, 4).isEnabled());
		assertEquals("personx", row(e, 5).getText().toString());
	}

	@Test
	public void aCompanysNewContactShowsOnMyProfileAndItsMessagesStay() throws Exception {
		// Seeds one follow, so the messages tab (index 3) shows one message for the signed-in
		// company.
		TestSupport.get("Follow?FollowerID=3&BeingFollowed=2");
		TestSupport.signIn(TRADING, PASS);
		ActivityController<TabsFragmentActivity> c = tabs(null);
		TabsFragmentActivity home = c.get();
		TabHost host = (TabHost) home.findViewById(android.R.id.tabhost);
		host.setCurrentTab(3);
		ListView shown = (ListView) home.findViewById(R.id.listViewTab4);
		TestSupport.waitUntil(() -> shown.getChildCount() == 1);
		host.setCurrentTab(0);
		EditProfileActivity e = edit(home);
		// The home is stopped while the edit screen is in front and restarted after back is
		// pressed.
		c.pause().stop();
		e.findViewById(R.id.publicButton).performClick();
		social(e, 2, "sales@trading.test");
		assertEquals("sales@trading.test", row(e, 2).getText().toString());
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(e.isFinishing());
		c.restart().start().resume();
		// After resuming, the home reloads its contacts and lists the new email.
		TestSupport.waitUntil(() -> contacts(home).contains("sales@trading.test"));
		// A new edit screen still shows the company fields, with editText21 as the company name.
		assertNotNull(edit(home).findViewById(R.id.editText21));
		host.setCurrentTab(3);
		// The message list still holds its one message after the return.
		TestSupport.waitUntil(() -> shown.getChildCount() == 1);
		assertEquals("Sample Brand (971903001) is now following you.",
				((TextView) shown.getChildAt(0).findViewById(R.id.textViewdesc)).getText().toString());
	}

	/**
	 * The photo from a provider that answers no cursor, then a camera thumbnail with no uri, both
	 * upload; a locked row's clear does nothing, and clear empties the tapped row, not the last bound.
	 */
	@Test
	public void editScreenTakesAnyPictureAndClearsOnlyTheTappedContact() throws Exception {
		TestSupport.signIn(PERSON, PASS);
		EditProfileActivity e = edit(tabs(null).get());
		// No provider answers a query on this downloads uri, so only the registered input stream
		// can serve the picture.
		Uri uri = Uri.parse("content://downloads/7");
		shadowOf(e.getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try { return new FileInputStream(PICTURE); } catch (FileNotFoundException x) { throw new IllegalStateException(x); }
		});
		Intent[] results = { new Intent().setData(uri), new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) };
		String before = "";
		for (int i = 0; i < 2; i++) {
			e.findViewById(R.id.imageButton1).performClick();
			pick(e, i == 0 ? R.id.sort_button : R.id.privacy_button, results[i]);
			Dialog upload = ShadowDialog.getLatestDialog();
			TestSupport.waitUntil(() -> !upload.isShowing());
			String now = DataFactory.userProfile.getProfilePicture();
			// Each upload must give a new /uploads/ path that differs from the one before it.
			assertTrue(now, now.startsWith("/uploads/") && !now.equals(before));
			before = now;
		}

		e.findViewById(R.id.publicButton).performClick();
		// Row 0 of the public list is the locked row. Its clear button gets a raw down and up
		// touch instead of performClick.
		View locked = ((View) row(e, 0).getParent()).findViewById(R.id.imageButton2);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			locked.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		// Idles for a second, so any reaction to the touch has run before row 0 is checked.
		TestSupport.idle(1000);
		e.findViewById(R.id.privateButton).performClick();
		EditText number = row(e, 0);
		assertEquals("+971501000001", number.getText().toString());
		social(e, 0, null);
		// number is the same EditText that was tapped, so the cleared text shows in that row
		// itself.
		assertEquals("", number.getText().toString());
	}

	/** Turned, the screen comes back on the public list it showed, filtered, and save keeps the profile. */
	@Test
	public void editScreenMadeAnewOnItsContactListKeepsItsModeAndSavesTheProfile() throws Exception {
		TestSupport.signIn(TRADING, PASS);
		TabsFragmentActivity home = tabs(null).get();
		home.findViewById(R.id.editButton).performClick();
		ActivityController<EditProfileActivity> c = Robolectric.buildActivity(EditProfileActivity.class, started(home, EditProfileActivity.class)).setup();
		c.get().findViewById(R.id.publicButton).performClick();
		social(c.get(), 2, "sales@trading.test");
		// recreate rebuilds the activity as a configuration change would. The new instance must
		// come back on the public list with the saved row.
		EditProfileActivity e = c.recreate().get();
		assertEquals("sales@trading.test", row(e, 2).getText().toString());
		e.findViewById(R.id.saveButton).performClick();
		assertEquals("Sample Trading", text(tabs(started(e, TabsFragmentActivity.class)).get(), R.id.nameLabel));
	}

	@Test
	public void savingAProfileWithoutTheServiceSaysSoAndStays() throws Exception {
		for (String wi : new String[] { PERSON, TRADING }) {
			// The service is started on each pass, because the previous pass stopped it.
			TestSupport.startService();
			TestSupport.signIn(wi, PASS);
			EditProfileActivity e = edit(tabs(null).get());
			TestSupport.stopService();
			ShadowToast.reset();
			e.findViewById(R.id.saveButton).performClick();
			// both parts of the save (the user, then the individual or company) say they failed
			TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
			assertEquals("Request failed, Please try again", ShadowToast.getTextOfLatestToast());
			// A failed save starts no screen, so the edit screen stays in front.
			assertNull(shadowOf(e).getNextStartedActivity());
		}
	}

	/** Offline, a new photo and a contact save each say that they failed, and the profile keeps its picture. */
	@Test
	public void editScreenPictureAndContactThatCannotReachTheServiceSaySo() throws Exception {
		TestSupport.signIn(PERSON, PASS);
		EditProfileActivity e = edit(tabs(null).get());
		String picture = DataFactory.userProfile.getProfilePicture();
		TestSupport.stopService();
		e.findViewById(R.id.imageButton1).performClick();
		pick(e, R.id.privacy_button, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		TestSupport.toast("Request failed, Please try again");
		assertEquals(picture, DataFactory.userProfile.getProfilePicture());

		ShadowToast.reset();
		// Then a contact save from the private list, with the service still stopped.
		e.findViewById(R.id.privateButton).performClick();
		EditText field = row(e, 0);
		field.requestFocus();
		shadowOf(e).setCurrentFocus(field);
		field.setText("+971509999999");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TestSupport.toast("Request failed, Please try again");
	}
}
