/*
 * Drives the people screens under Robolectric against the service that TestSupport starts before
 * each test. Each test seeds users, follows and profile fields through that service's calls, then
 * signs in or stays anonymous, taps through the search, profile, company and contact-list screens,
 * and checks rows, labels, dialogs and toasts. The static helpers wrap the repeated steps. search
 * and loadMore wait until the list gets a new adapter, and loaded and tap wait for a label to
 * settle, so the background loads finish before any assert. searchTab sets the shared home field
 * and openProfile starts from it, so openProfile must run after a searchTab in the same test.
 */
package com.tallanor.mypass;

import static com.tallanor.mypass.TestSupport.post;
import static com.tallanor.mypass.TestSupport.row;
import static com.tallanor.mypass.TestSupport.text;
import static com.tallanor.mypass.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import Utilities.DataFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import downloaders.BaseDownloader;

/**
 * People jobs through the app's screens against the replacement service: anonymous search, the
 * search tab, a profile, a company page, and a profile's followers and followings.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
	/**
	 * Home activity built by searchTab. openProfile starts the profile screen from it, so it only
	 * holds the current test's home after searchTab has run.
	 */
	TabsFragmentActivity home;

	/**
	 * Starts the service before every test, because each test's register, follow and post calls
	 * need it to be running.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
	}

	/** Registers individuals "Tester 01".. (UserIDs 4..) across countries 1..5, password "pw"; their Wis. */
	static List<String> testers(int n) throws Exception {
		List<String> wis = new ArrayList<>();
		// The country ID cycles through 1 to 5: tester 1 gets "1", tester 5 gets "5" and tester 6
		// wraps back to "1". %02d pads the number to two digits, so tester 1 is "Tester 01" and
		// every name shares the prefix "Tester" that the searches use.
		for (int i = 1; i <= n; i++)
			wis.add(TestSupport.register(String.format("Tester %02d", i), "t" + i + "@mypass.test", "pw", "" + (1 + (i - 1) % 5), "1"));
		return wis;
	}

	/**
	 * Records through the service's Follow call that follower follows followed, both given as
	 * UserIDs. For example, follow(4, 1) makes Tester 01 a follower of Sample Person.
	 */
	static void follow(int follower, int followed) throws Exception {
		TestSupport.get("Follow?FollowerID=" + follower + "&BeingFollowed=" + followed);
	}

	/** Gives Sample Person (UserID 1) a job, marital status, status and a favourite car picture. */
	static void fillSamplePerson() throws Exception {
		// Seeds the fields the profile screen later shows: loaded waits for the job Pilot, and
		// MaritalStatusID 4 is read back as "Married" in the profile test.
		post("UpdateIndividual", "<Individual><JobTitle>Pilot</JobTitle><MaritalStatusID>4</MaritalStatusID>"
				+ "<StatusMessage>Flying high</StatusMessage><UserID>1</UserID></Individual>");
		// The car thumbnail path must point at an image the service can return, because the tests
		// wait for that picture to become a bitmap.
		post("UpdateFavorites", "<UserFavorite><CarThumb>/images/flags/de.png</CarThumb><UserID>1</UserID></UserFavorite>");
	}

	/**
	 * Counts data rows only. The adapter of a list that has a load-more footer counts the footer
	 * too, so 11 adapter items with one footer give 10 rows.
	 */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null means no alert has been shown. Because this reads only the latest dialog, a dialog
		// left over from an earlier step can still be returned, so callers wait for a specific
		// message rather than any message.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Types text into a search screen's field, sends the IME action and waits for the new results. */
	static ListView search(View screen, String text, int expected) throws Exception {
		EditText field = screen.findViewById(R.id.edittext);
		ListView list = screen.findViewById(R.id.list);
		// The adapter is captured before the search because the screen sets a new adapter when
		// results arrive. Seeing a different instance is how the helper knows the load has
		// finished; if the screen reused its adapter, the wait would never be satisfied.
		Adapter before = list.getAdapter();
		field.setText(text);
		// Calls the field's editor-action listener, as the keyboard's search key would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> list.getAdapter() != before);
		// expected counts rows without the footer. For example, 12 matching testers give 10 on the
		// first page.
		assertEquals(expected, rows(list));
		return list;
	}

	/** Taps the list's "load more" footer and waits for the next page. */
	static void loadMore(ListView list) throws Exception {
		Adapter before = list.getAdapter();
		// More can only be loaded while exactly one footer is present. That footer is the last
		// adapter item, so clicking position getCount() - 1 taps it.
		assertEquals(1, list.getFooterViewsCount());
		row(list, list.getAdapter().getCount() - 1).performClick();
		// As in search, the next page counts as loaded once the list holds a new adapter instance.
		waitUntil(() -> list.getAdapter() != before);
	}

	/** Signs in, opens the home (which loads the user's own profile) and picks its Search tab. */
	View searchTab(String wi) throws Exception {
		// Signs in before the activity is built, so the home loads this user's profile.
		TestSupport.signIn(wi, "pw");
		home = Robolectric.buildActivity(TabsFragmentActivity.class).setup().get();
		// DataFactory.userProfile is static state that is set once the user's own profile has
		// arrived. Waiting for it lets that load finish before the tab changes.
		waitUntil(() -> DataFactory.userProfile != null);
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// The search fragment is looked up by its tag, the class name of Tab2Fragment, and the
		// helper returns its root view so search can find the field and the list by id.
		return home.getSupportFragmentManager().findFragmentByTag(Tab2Fragment.class.getName()).getView();
	}

	/** Signs in wi, searches the Search tab for text and opens the one row's profile. */
	ProfileDetailActivity openProfile(String wi, String text) throws Exception {
		// Expects exactly one match, so text must identify a single user. Clicking row 0 starts
		// ProfileDetailActivity from home, and TestSupport.follow then builds that activity.
		ListView list = search(searchTab(wi), text, 1);
		list.performItemClick(row(list, 0), 0, 0);
		return TestSupport.follow(home, ProfileDetailActivity.class);
	}

	/** The profile screen once GetUserProfile has filled it (Sample Person's job). */
	static ProfileDetailActivity loaded(ProfileDetailActivity p) throws Exception {
		// Only a profile with the job Pilot satisfies this wait. That is why the anonymous search
		// test posts Pilot for UserID 15, Tester 12, before it opens that profile.
		waitUntil(() -> text(p, R.id.jobLabel).equals("Pilot"));
		return p;
	}

	/** Taps a button and waits for the label its task sets. */
	static void tap(Activity a, int id, String label) throws Exception {
		Button b = a.findViewById(id);
		b.performClick();
		// label must be the text the button switches to, such as "Unfollow" after tapping Follow.
		// Any other text leaves the wait unsatisfied.
		waitUntil(() -> b.getText().toString().equals(label));
	}

	/**
	 * Builds a new profile screen with no intent extras and waits for it to load, so the profile
	 * it shows comes from state the app kept when the profile was opened earlier. Tests use it to
	 * read the follow and block state back from the service.
	 */
	static ProfileDetailActivity reopen() throws Exception {
		return loaded(Robolectric.buildActivity(ProfileDetailActivity.class).setup().get());
	}

	@Test
	public void searchEntryScreenSearchesAnonymouslyTenAPageAndOpensAProfile() throws Exception {
		// 12 testers, UserIDs 4 to 15, fill two pages: 10 rows, then 2.
		List<String> wis = testers(12);
		// UserID 15 is Tester 12, the profile opened at the end. loaded waits for this job title.
		post("UpdateIndividual", "<Individual><JobTitle>Pilot</JobTitle><UserID>15</UserID></Individual>");
		MainActivitySearch entry = Robolectric.buildActivity(MainActivitySearch.class).setup().get();
		EditText input = entry.findViewById(R.id.input);
		input.setText("Tester");
		// The entry screen passes the typed text on to the anonymous search screen, whose field is
		// checked below.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AnonymousSearchActivity screen = TestSupport.follow(entry, AnonymousSearchActivity.class);
		assertEquals("Tester", text(screen, R.id.edittext));

		// The decor view is passed because search finds the field and the list by id in any view.
		ListView list = search(screen.getWindow().getDecorView(), "Tester", 10);
		View first = row(list, 0);
		assertEquals("Tester 01", text(first, R.id.rowTextView));
		assertEquals(wis.get(0), text(first, R.id.weiFull));
		// Page two adds the last 2 rows, so 10 + 2 = 12, and the footer is removed once no pages
		// remain.
		loadMore(list);
		assertEquals(12, rows(list));
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("Tester 12", text(row(list, 11), R.id.rowTextView));

		// no one signed in: the profile asks the service with viewer "0"
		list.performItemClick(row(list, 11), 11, 11);
		ProfileDetailActivity p = loaded(TestSupport.follow(screen, ProfileDetailActivity.class));
		assertEquals("Tester 12", text(p, R.id.nameLabel));
		assertEquals(wis.get(11), text(p, R.id.codeText));
		// With no viewer, the follow button stays invisible.
		assertEquals(View.INVISIBLE, p.findViewById(R.id.publicButton).getVisibility());
	}

	@Test
	public void startScreenSearchThatMatchesNobodySaysNoResultsFound() throws Exception {
		MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		start.findViewById(R.id.searchButton).performClick();
		AnonymousSearchActivity screen = TestSupport.follow(start, AnonymousSearchActivity.class);
		// A search that matches nobody gives 0 rows, an alert and no footer.
		ListView list = search(screen.getWindow().getDecorView(), "Nobody Anywhere", 0);
		// The expected message begins with a tab character, and it must match exactly.
		assertEquals("\tNO Results Found", dialogMessage());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void searchTabPagesAndItsFollowIconFollowsAndUnfollows() throws Exception {
		List<String> wis = testers(12);
		View tab = searchTab(wis.get(0));
		// The Search tab also pages 10 of the 12 testers at a time and keeps a footer for the
		// rest.
		ListView list = search(tab, "Tester", 10);
		assertEquals(1, list.getFooterViewsCount());
		// a new search before the last page: one row and no footer left over from the first
		search(tab, wis.get(11), 1);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("0 Followers", text(row(list, 0), R.id.likesid));
		// Taps the row's follow icon, so the signed-in Tester 01 follows Tester 12. The outcome
		// shows as an alert message.
		row(list, 0).findViewById(R.id.followid).performClick();
		waitUntil(() -> "Now you are following Tester 12 :)".equals(dialogMessage()));

		search(tab, "Tester", 10);
		loadMore(list);
		// Two pages here total 11 rows, one fewer than the 12 testers, and leave no footer.
		assertEquals(11, rows(list));
		assertEquals(0, list.getFooterViewsCount());
		View last = row(list, 10);
		assertEquals("Tester 12", text(last, R.id.rowTextView));
		// Row 10 reflects the follow made above: one follower, and the icon background created
		// from the followed drawable.
		assertEquals("1 Followers", text(last, R.id.likesid));
		assertEquals(R.drawable.followed, shadowOf(last.findViewById(R.id.followid).getBackground()).getCreatedFromResId());
		last.findViewById(R.id.followid).performClick();
		waitUntil(() -> "Now you are not following Tester 12".equals(dialogMessage()));
		// The unfollow reaches the service: a new single-row search shows the count back at 0.
		assertEquals("0 Followers", text(row(search(tab, wis.get(11), 1), 0), R.id.likesid));
	}

	@Test
	public void profileShowsWhatTheServiceHoldsAndOpensPictureSocialRowAndContactList() throws Exception {
		String wi = testers(1).get(0);
		fillSamplePerson();
		// Adds a movie picture and an email contact with PrivacyID 2, next to the car picture that
		// fillSamplePerson sets.
		post("UpdateFavorites", "<UserFavorite><MovieThumb>/images/flags/gb.png</MovieThumb><UserID>1</UserID></UserFavorite>");
		post("UpdateUserSocials", "<UserContact><ContactTypeID>3</ContactTypeID><Detail>sample.person@mypass.test</Detail>"
				+ "<PrivacyID>2</PrivacyID><UserID>1</UserID></UserContact>");
		ProfileDetailActivity p = loaded(openProfile(wi, "Sample Person"));
		assertEquals("Sample Person", text(p, R.id.nameLabel));
		assertEquals("971501000001", text(p, R.id.codeText));
		assertEquals("Dubai", text(p, R.id.cityLabel));
		assertEquals("Married", text(p, R.id.marLabel));
		assertEquals("Flying high", text(p, R.id.statusText));

		ImageView car = p.findViewById(R.id.carImage);
		assertEquals(View.VISIBLE, car.getVisibility());
		// Pictures load asynchronously. A picture counts as shown once its background is a
		// BitmapDrawable.
		waitUntil(() -> car.getBackground() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) car.getBackground()).getBitmap());
		car.performClick();
		EnlargeActivity big = TestSupport.follow(p, EnlargeActivity.class);
		assertEquals(car.getBackground(), big.findViewById(R.id.imageViewen).getBackground());
		ImageView movie = p.findViewById(R.id.movieImage);
		waitUntil(() -> movie.getBackground() instanceof BitmapDrawable);
		movie.performClick();
		big = TestSupport.follow(p, EnlargeActivity.class);
		assertEquals(movie.getBackground(), big.findViewById(R.id.imageViewen).getBackground());

		// the private mobile number stays hidden: Sample Person does not follow the viewer
		ListView socials = p.findViewById(R.id.listView1);
		// Waits until two child rows are laid out, because the rows are then read with getChildAt
		// and not through the adapter.
		waitUntil(() -> socials.getAdapter() != null && socials.getChildCount() > 1);
		assertEquals(2, socials.getAdapter().getCount());
		View email = socials.getChildAt(0);
		assertEquals("sample.person@mypass.test", text(email, R.id.rowtitle));
		email.performLongClick();
		// Item 1 of the email row's long-press menu starts an intent that carries the address in
		// EXTRA_EMAIL.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertArrayEquals(new String[] { "sample.person@mypass.test" },
				shadowOf(p).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
		View facebook = socials.getChildAt(1);
		assertEquals("sample.person", text(facebook, R.id.rowtitle));
		facebook.performLongClick();
		// On the second row, item 0 copies the detail to the clipboard and shows a toast with the
		// detail appended. Item 1 starts a chooser that wraps a view intent for a profile URL
		// built from the detail.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Story copied to clipboard.sample.person", ShadowToast.getTextOfLatestToast());
		assertEquals("sample.person", ((ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		facebook.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(p).getNextStartedActivity();
		assertEquals("http://www.facebook.com/sample.person",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

		p.findViewById(R.id.contactsText).performClick();
		assertEquals(ContactsList.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		// Once the contact list has been opened, the shared current user ID is that of the viewed
		// profile, "1".
		assertEquals("1", DataFactory.currentUserID);
	}

	@Test
	public void profileFollowAndBlockButtonsChangeTheServiceState() throws Exception {
		String wi = testers(1).get(0);
		fillSamplePerson();
		ProfileDetailActivity p = loaded(openProfile(wi, "Sample Person"));
		// The viewer starts out not following Sample Person, so the button offers Follow.
		assertEquals("Follow", text(p, R.id.publicButton));
		tap(p, R.id.publicButton, "Unfollow");
		// a fresh screen shows what the service now holds
		p = reopen();
		assertEquals("Unfollow", text(p, R.id.publicButton));
		tap(p, R.id.publicButton, "Follow");
		p = reopen();
		assertEquals("Follow", text(p, R.id.publicButton));
		assertEquals("Block", text(p, R.id.privateButton));
		tap(p, R.id.privateButton, "Unblock");
		// Blocking reports success with a toast as well as changing the label.
		assertEquals("User Blocked successfully", ShadowToast.getTextOfLatestToast());
		p = reopen();
		assertEquals("Unblock", text(p, R.id.privateButton));
		tap(p, R.id.privateButton, "Block");
		p = reopen();
		assertEquals("Block", text(p, R.id.privateButton));

		// a follow from this profile's contact list leaves the profile's own Follow button as it is
		p.findViewById(R.id.contactsText).performClick();
		ContactsList c = TestSupport.follow(p, ContactsList.class);
		// Sample Person's seeded followings number 2. The first of them is Sample Trading, which
		// the tap below follows.
		waitUntil(() -> text(c, R.id.privateButton).equals("2\nFollowings"));
		c.findViewById(R.id.privateButton).performClick();
		row(c.findViewById(R.id.list), 0).findViewById(R.id.followid).performClick();
		waitUntil(() -> "Now you are following Sample Trading :)".equals(dialogMessage()));
		assertEquals("Follow", text(p, R.id.publicButton));
	}

	@Test
	public void companyPageShowsNameWiPictureAndSocialContacts() throws Exception {
		AnonymousSearchActivity screen = Robolectric.buildActivity(AnonymousSearchActivity.class,
				new Intent().putExtra("search", "")).setup().get();
		ListView list = search(screen.getWindow().getDecorView(), "Sample Trading", 1);
		list.performItemClick(row(list, 0), 0, 0);
		// Built without an intent, the company page shows the company chosen by the row click
		// above.
		CompanyDetailActivity c = Robolectric.buildActivity(CompanyDetailActivity.class).setup().get();
		assertEquals("Sample Trading", text(c, R.id.nameLabel));
		assertEquals("080", text(c, R.id.codeText));
		assertEquals("9718020001", text(c, R.id.basicidText));
		ImageView picture = c.findViewById(R.id.profileImage);
		ImageButton flag = c.findViewById(R.id.flagImage);
		ListView socials = c.findViewById(R.id.listView1);
		waitUntil(() -> picture.getDrawable() != null && flag.getBackground() instanceof BitmapDrawable
				&& socials.getAdapter() != null);
		assertEquals(2, socials.getAdapter().getCount());
		assertEquals("+97120000001", text(row(socials, 0), R.id.rowtitle));
		assertEquals("www.sample-trading.test", text(row(socials, 1), R.id.rowtitle));

		// signed in, the page loads the selected company's profile, not the viewer's own
		TestSupport.signIn("971501000001", "seed-pass");
		CompanyDetailActivity signedIn = Robolectric.buildActivity(CompanyDetailActivity.class).setup().get();
		// getProfileDao stays null until the signed-in page's own load has finished.
		waitUntil(() -> signedIn.getProfileDao() != null);
		assertEquals("Sample Trading", signedIn.getProfileDao().getName());
	}

	@Test
	public void contactListPagesFollowersAndFollowingsOfTheOpenedProfile() throws Exception {
		List<String> wis = testers(12);
		// Testers are UserIDs 4 to 15, so each of the 12 both follows Sample Person and is
		// followed by it.
		for (int id = 4; id <= 15; id++) {
			follow(id, 1);
			follow(1, id);
		}
		ProfileDetailActivity p = openProfile(wis.get(0), "Sample Person");
		p.findViewById(R.id.contactsText).performClick();
		ContactsList c = TestSupport.follow(p, ContactsList.class);
		Button followers = c.findViewById(R.id.publicButton), followings = c.findViewById(R.id.privateButton);
		// 14 followings are the 12 testers plus the 2 already seeded, Sample Trading among them.
		// The 12 followers are the testers.
		waitUntil(() -> followings.getText().toString().equals("14\nFollowings"));
		assertEquals("12\nFollowers", followers.getText().toString());
		ListView list = c.findViewById(R.id.list);
		assertEquals(10, rows(list));
		assertEquals("Tester 02", text(row(list, 1), R.id.rowTextView));

		followings.performClick();
		// Read without a wait, so the followings are already in the list as soon as the tab
		// switches.
		assertEquals("Sample Trading", text(row(list, 0), R.id.rowTextView));
		loadMore(list);
		// The second page adds 14 - 10 = 4 rows and removes the footer.
		assertEquals(14, rows(list));
		assertEquals("Tester 12", text(row(list, 13), R.id.rowTextView));
		assertEquals(0, list.getFooterViewsCount());

		followers.performClick();
		loadMore(list);
		// Back on followers, paging starts again at page one (loadMore finds a footer), so one
		// more page gives 10 + 2 = 12.
		assertEquals(12, rows(list));
		assertEquals("Tester 12", text(row(list, 11), R.id.rowTextView));
		assertEquals(0, list.getFooterViewsCount());

		// the follow icon of Tester 02's row, then a row opening its profile
		row(list, 1).findViewById(R.id.followid).performClick();
		waitUntil(() -> "Now you are following Tester 02 :)".equals(dialogMessage()));
		// Row 2 is Tester 03, whose profile this opens.
		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("Tester 03", text(TestSupport.follow(c, ProfileDetailActivity.class), R.id.nameLabel));

		c.findViewById(R.id.contactlistButton).performClick();
		WebViewActivity web = TestSupport.follow(c, WebViewActivity.class);
		// The contact-list button opens a web view on the service's ContactList page for the
		// viewed user, UserID 1.
		assertEquals(BaseDownloader.server("") + "Services/MyPassDP.svc/ContactList?UserID=1",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// the service keeps the follow: the list opened again shows Tester 02's icon as followed
		ContactsList again = Robolectric.buildActivity(ContactsList.class).setup().get();
		ListView list2 = again.findViewById(R.id.list);
		waitUntil(() -> text(again, R.id.privateButton).equals("14\nFollowings"));
		// Row 1 is Tester 02, whom the viewer followed from this list above.
		assertEquals(R.drawable.followed, shadowOf(row(list2, 1).findViewById(R.id.followid).getBackground()).getCreatedFromResId());
	}

	@Test
	public void textWithAnAmpersandReachesSearchRowsProfileAndSocialRowsWhole() throws Exception {
		String wi = testers(1).get(0);
		// Registers a company whose name contains a plain ampersand, so the search row must show
		// it unchanged.
		TestSupport.register("Smith & Sons", "smith@mypass.test", "pw", "1", "2");
		fillSamplePerson();
		// The request body is XML, so the ampersand is sent escaped as &amp;. The screens must
		// show a single plain &.
		post("UpdateIndividual", "<Individual><StatusMessage>Fish &amp; chips</StatusMessage><UserID>1</UserID></Individual>");
		post("UpdateUserSocials", "<UserContact><ContactTypeID>4</ContactTypeID><Detail>shop.test/?fish=1&amp;chips=2</Detail>"
				+ "<PrivacyID>2</PrivacyID><UserID>1</UserID></UserContact>");
		assertEquals("Smith & Sons", text(row(search(searchTab(wi), "Smith", 1), 0), R.id.rowTextView));
		ProfileDetailActivity p = loaded(openProfile(wi, "Sample Person"));
		assertEquals("Fish & chips", text(p, R.id.statusText));
		ListView socials = p.findViewById(R.id.listView1);
		waitUntil(() -> socials.getAdapter() != null && socials.getChildCount() > 1);
		assertEquals("shop.test/?fish=1&chips=2", text(socials.getChildAt(0), R.id.rowtitle));
	}

	/** Marital status 0 still lets every picture load; the sport shows in its own place beside the player. */
	@Test
	public void profileWithMaritalStatusZeroShowsItsPicturesAndSportBesidePlayer() throws Exception {
		String wi = testers(1).get(0);
		fillSamplePerson();
		// Sends only MaritalStatusID, and the job Pilot that loaded waits for stays in place.
		post("UpdateIndividual", "<Individual><MaritalStatusID>0</MaritalStatusID><UserID>1</UserID></Individual>");
		post("UpdateFavorites", "<UserFavorite><SportThumb>/images/flags/gb.png</SportThumb>"
				+ "<PlayerThumb>/images/flags/us.png</PlayerThumb><UserID>1</UserID></UserFavorite>");
		ProfileDetailActivity p = loaded(openProfile(wi, "Sample Person"));
		for (int id : new int[] { R.id.carImage, R.id.sportImage, R.id.playerImage }) {
			ImageView picture = p.findViewById(id);
			// The message is the image's resource entry name, so a failure names the picture that
			// stayed hidden.
			assertEquals(p.getResources().getResourceEntryName(id), View.VISIBLE, picture.getVisibility());
			waitUntil(() -> picture.getBackground() instanceof BitmapDrawable);
		}
	}

	/** A profile back in front of another one it opened follows its own user. */
	@Test
	public void profileBackInFrontOfAnotherFollowsItsOwnUser() throws Exception {
		List<String> wis = testers(2);
		fillSamplePerson();
		// UserID 5 is Tester 02. Its follow makes it the only row in Sample Person's contact list
		// below.
		follow(5, 1);
		// The job Nurse lets the test recognise when the second profile has loaded.
		post("UpdateIndividual", "<Individual><JobTitle>Nurse</JobTitle><UserID>5</UserID></Individual>");
		ListView found = search(searchTab(wis.get(0)), "Sample Person", 1);
		found.performItemClick(row(found, 0), 0, 0);
		ActivityController<ProfileDetailActivity> a = Robolectric.buildActivity(ProfileDetailActivity.class,
				TestSupport.started(home, ProfileDetailActivity.class)).setup();
		loaded(a.get()).findViewById(R.id.contactsText).performClick();
		ContactsList c = TestSupport.follow(a.get(), ContactsList.class);
		// The first profile is stopped while the contact list and the second profile are in front.
		a.pause().stop();
		ListView list = c.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && rows(list) == 1);
		list.performItemClick(row(list, 0), 0, 0);
		ProfileDetailActivity b = TestSupport.follow(c, ProfileDetailActivity.class);
		waitUntil(() -> text(b, R.id.jobLabel).equals("Nurse"));
		b.finish();
		// Brought back to the front, the first profile must act for Sample Person again, not for
		// Tester 02, which was opened last.
		a.restart().start().resume();
		tap(a.get(), R.id.publicButton, "Unfollow");
		assertEquals("Now you are following Sample Person :)", dialogMessage());
	}

	/** Searches screen for "Tester" twice, each time loading page 2, which then shows rows 11 to 20. */
	static void searchAgainAfterTwoPages(View screen) throws Exception {
		// Runs twice, so the second search has to start paging from page one again. If the page
		// count were kept from the first run, row 10 would not be Tester 11.
		for (int run = 0; run < 2; run++) {
			ListView list = search(screen, "Tester", 10);
			loadMore(list);
			assertEquals(20, rows(list));
			assertEquals("Tester 11", text(row(list, 10), R.id.rowTextView));
		}
	}

	@Test
	public void pagingGoesOnFromTheRightPageAfterANewSearchOrAReturnFromAProfile() throws Exception {
		List<String> wis = testers(22);
		// Makes 22 followers of Sample Person, UserIDs 4 to 25.
		for (int id = 4; id <= 25; id++)
			follow(id, 1);
		searchAgainAfterTwoPages(Robolectric.buildActivity(AnonymousSearchActivity.class,
				new Intent().putExtra("search", "")).setup().get().getWindow().getDecorView());
		searchAgainAfterTwoPages(searchTab(wis.get(21)));

		ProfileDetailActivity p = openProfile(wis.get(21), "Sample Person");
		p.findViewById(R.id.contactsText).performClick();
		ActivityController<ContactsList> c = Robolectric.buildActivity(ContactsList.class, TestSupport.started(p, ContactsList.class)).setup();
		// 22 followers span three pages: 10, then 20, then 22 rows.
		waitUntil(() -> text(c.get(), R.id.publicButton).equals("22\nFollowers"));
		ListView list = c.get().findViewById(R.id.list);
		loadMore(list);
		assertEquals(20, rows(list));
		// a profile opened from the list and closed again: the next tap loads page 3
		list.performItemClick(row(list, 0), 0, 0);
		TestSupport.started(c.get(), ProfileDetailActivity.class);
		// Pauses, stops, restarts and resumes the list screen, as when the user comes back from
		// the opened profile.
		c.pause().stop().restart().resume();
		loadMore(list);
		assertEquals(22, rows(list));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void searchCompanyPageAndProfileThatCannotReachTheServiceSaySo() throws Exception {
		AnonymousSearchActivity screen = Robolectric.buildActivity(AnonymousSearchActivity.class,
				new Intent().putExtra("search", "")).setup().get();
		ListView list = search(screen.getWindow().getDecorView(), "Sample Trading", 1);
		list.performItemClick(row(list, 0), 0, 0);
		// Stopped only after the first result has loaded, so the list still holds that one row.
		TestSupport.stopService();
		EditText field = screen.findViewById(R.id.edittext);
		field.setText("Sample");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSupport.toast("Request failed, Please try again");
		assertNull(dialogMessage());
		// A failed search shows a toast but no alert, and it leaves the earlier row in place.
		assertEquals(1, rows(list));

		ShadowToast.reset();
		// The company page for the company clicked above also reports the failed request.
		Robolectric.buildActivity(CompanyDetailActivity.class).setup();
		TestSupport.toast("Request failed, Please try again");
		// the profile's own request says so too: its socials add a second
		ShadowToast.reset();
		Robolectric.buildActivity(ProfileDetailActivity.class).setup();
		waitUntil(() -> ShadowToast.shownToastCount() == 2 && ShadowToast.showedToast("Request failed, Please try again"));
	}
}
