/*
 * Drives the wallet tab's screens under Robolectric against a replacement service that each test
 * restarts with fresh state. Setup registers and signs in one user and saves two wallets through
 * the service, so every test begins with the Emirates ID row first and the Bank Card row second.
 * Tests click real views and follow the intents they start, building the next screen from each.
 * Background downloads are awaited by idling the main looper until a row count, drawable, toast or
 * finishing state appears. A stopped service checks the failure toast on save, delete and tab
 * refresh.
 */
package com.tallanor.mypass;

import static com.tallanor.mypass.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import Utilities.DataFactory;

import asynctask.AllImagesdownloader;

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

/** The ID wallet jobs, run from the wallet tab against the service replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
	/**
	 * Holds the home screen of the current test; tests that come back from the edit screen replace
	 * it with one built from the intent that screen started.
	 */
	private ActivityController<TabsFragmentActivity> tabs;

	@Before
	public void setUp() throws Exception {
		// The DataFactory fields reset below are statics, so without this each test would inherit
		// the previous test's saved flag, wallet type and pending delete.
		TestSupport.startService();
		DataFactory.dataSaved = false;
		DataFactory.strWalletTypeId = "";
		DataFactory.deleteWallet = null;
		// Resets the static start value that AllImagesdownloader reads, so each test begins from
		// the same value.
		AllImagesdownloader.iconViewId = 10000;
		String wi = TestSupport.register("Wallet Owner", "owner@example.com", "pass1", "1", "1");
		TestSupport.signIn(wi, "pass1");
		// Captions and values alternate, so this wallet gets three fields and the second one gets
		// two; the tab tests then wait for exactly two rows.
		save("2", "Emirates ID", "ID Number", "784-1990", "Expiry", "2030-01-01", "Blood", "O+");
		save("4", "Bank Card", "Card Number", "4111", "Bank", "Gulf Bank");
	}

	@Test
	public void tabListsWalletsSharesFieldsAndOpensDetail() throws Exception {
		ListView list = openTab(2);
		assertEquals(List.of("Emirates ID", "Bank Card"), titles(list));
		for (int r = 0; r < 2; r++) {
			ImageView icon = (ImageView) list.getChildAt(r).findViewById(R.id.imageView1);
			// Icons arrive from a background download, so the row exists before its drawable does;
			// waiting here keeps the share clicks below from racing it.
			TestSupport.waitUntil(() -> icon.getDrawable() != null);
		}
		list.getChildAt(1).findViewById(R.id.button1).performClick();
		// The send intent is started during the click itself, so it is read at once without
		// waiting.
		Intent mail = shadowOf(tabs.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Bank Card", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Each field is the caption joined directly to its value, followed by a newline, for
		// example "Card Number" and "4111" become "Card Number4111\n".
		assertEquals("Card Number4111\nBankGulf Bank\n", mail.getStringExtra(Intent.EXTRA_TEXT));
		list.getChildAt(0).findViewById(R.id.button2).performClick();
		Intent sms = shadowOf(tabs.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		assertEquals("ID Number784-1990\nExpiry2030-01-01\nBloodO+\n", sms.getStringExtra(Intent.EXTRA_TEXT));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(tabs.get()).getNextStartedActivity();
		assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void addWalletWithFieldsAndIconIsListedOnTheTab() throws Exception {
		ListView list = openTab(2);
		Activity add = openAdd("Health Card");
		// Field rows take view ids in steps of four: the first row's caption and value are 2 and
		// 3, and each press of imageButton2 adds a row, giving 6 and 7, then 10 and 11.
		type(add, 2, "Member No", 3, "H-77");
		add.findViewById(R.id.imageButton2).performClick();
		type(add, 6, "Plan", 7, "Gold");
		add.findViewById(R.id.imageButton2).performClick();
		type(add, 10, "Dropped", 11, "gone");
		// Id 12 belongs to the third row, so clicking it drops "Dropped=gone"; the detail check at
		// the end shows only two fields left.
		add.findViewById(12).performClick();
		LinearLayout icons = chooseIcon(add, 4);
		assertEquals(View.GONE, icons.getVisibility());
		// The chosen icon's own drawable object becomes the add button's background, so the check
		// uses identity, not equality.
		assertSame(((ImageView) icons.getChildAt(4)).getDrawable(), add.findViewById(R.id.imageButton1).getBackground());
		add.findViewById(R.id.buttonSave).performClick();
		TestSupport.waitUntil(add::isFinishing);
		// The tab reloads its wallets on resume, so pausing and resuming is what brings the new
		// wallet into the list.
		tabs.pause().resume();
		TestSupport.waitUntil(() -> list.getChildCount() == 3);
		assertEquals(List.of("Emirates ID", "Bank Card", "Health Card"), titles(list));
		// The icon tapped at index 4 is saved as WalletTypeId "5", one more than its index.
		assertEquals("5", DataFactory.idWalletList.get(2).getWalletTypeId());
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity detail = follow(tabs.get(), WalletDetailActivity.class);
		assertEquals(List.of("Member No=H-77", "Plan=Gold"), fields(detail));
	}

	@Test
	public void addWithoutChoosingAnIconSavesTheFirstType() throws Exception {
		ListView list = openTab(2);
		Activity add = openAdd("Travel");
		type(add, 2, "Visa", 3, "V-100");
		add.findViewById(R.id.buttonSave).performClick();
		tabs.pause().resume();
		TestSupport.waitUntil(() -> list.getChildCount() == 3);
		assertEquals("Travel", titles(list).get(2));
		// With no icon tapped, the saved type is "1", the same as tapping index 0.
		assertEquals("1", DataFactory.idWalletList.get(2).getWalletTypeId());
	}

	@Test
	public void detailShowsTitleAndFieldsOfTheRowOpened() throws Exception {
		Activity detail = openDetail(1);
		assertEquals("Bank Card", ((TextView) detail.findViewById(R.id.titleTextWallet)).getText().toString());
		assertEquals(List.of("Card Number=4111", "Bank=Gulf Bank"), fields(detail));
	}

	@Test
	public void listAndDetailShowTextWithAnAmpersandWhole() throws Exception {
		// The ampersand is escaped in the posted XML, so the service stores "Car & Home"; the list
		// and detail must show the text after the ampersand, not cut it off.
		save("1", "Car &amp; Home", "Insurer", "Smith &amp; Sons");
		ListView list = openTab(3);
		assertEquals("Car & Home", titles(list).get(2));
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(List.of("Insurer=Smith & Sons"), fields(follow(tabs.get(), WalletDetailActivity.class)));
	}

	@Test
	public void editChangesAndAddsFieldsOfTheSameWallet() throws Exception {
		Activity detail = openDetail(0);
		// Read before editing, so the test can show that saving updates this wallet instead of
		// creating a new one.
		String id = DataFactory.idWalletList.get(0).getUserWalletID();
		detail.findViewById(R.id.EditButtonWallet).performClick();
		Activity edit = follow(detail, EditWalletActivtiy.class);
		LinearLayout rows = edit.findViewById(R.id.scrolllayout);
		TestSupport.waitUntil(() -> rows.getChildCount() == 3);
		assertEquals("Expiry", ((EditText) edit.findViewById(6)).getText().toString());
		((EditText) edit.findViewById(7)).setText("2035-01-01");
		// Clicking id 12 removes the third loaded row, "Blood"; the row added next takes ids 14
		// and 15, so ids keep counting past removed rows.
		edit.findViewById(12).performClick();
		edit.findViewById(R.id.imageButton2).performClick();
		type(edit, 14, "Issuer", 15, "ICP");
		edit.findViewById(R.id.buttonSave).performClick();
		// Saving starts the home screen; its intent is taken here so a fresh tab screen can be
		// built from it, as the app would.
		Intent home = shadowOf(edit).getNextStartedActivity();
		TestSupport.waitUntil(edit::isFinishing);
		tabs = Robolectric.buildActivity(TabsFragmentActivity.class, home).setup();
		ListView list = showWalletTab(2);
		assertEquals(List.of("Emirates ID", "Bank Card"), titles(list));
		assertEquals(id, DataFactory.idWalletList.get(0).getUserWalletID());
		// The type of the edited wallet stays "2" although no icon was touched on the edit screen.
		assertEquals("2", DataFactory.idWalletList.get(0).getWalletTypeId());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(List.of("ID Number=784-1990", "Expiry=2035-01-01", "Issuer=ICP"),
				fields(follow(tabs.get(), WalletDetailActivity.class)));
	}

	@Test
	public void deleteAfterYesRemovesTheWalletAndNoKeepsIt() throws Exception {
		Activity detail = openDetail(0);
		detail.findViewById(R.id.deleteButtonWallet).performClick();
		AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must close the dialog and leave the detail screen open; only the
		// positive button below deletes.
		no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitUntil(() -> !no.isShowing());
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.deleteButtonWallet).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(detail::isFinishing);
		// The wallet list shrinks to one only after the tab resumes, so the toast and the finish
		// come before any reload.
		TestSupport.waitUntil(() -> "Wallet deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
		tabs.pause().resume();
		ListView list = tabs.get().findViewById(R.id.listViewTab3);
		TestSupport.waitUntil(() -> list.getChildCount() == 1);
		assertEquals(List.of("Bank Card"), titles(list));
	}

	/** Signed-in home, wallet tab tapped, its rows shown. */
	private ListView openTab(int rows) throws Exception {
		tabs = Robolectric.buildActivity(TabsFragmentActivity.class).setup();
		return showWalletTab(rows);
	}

	private ListView showWalletTab(int rows) throws Exception {
		// Index 2 is the wallet tab, whose list has the id listViewTab3.
		tabs.get().tabHost.setCurrentTab(2);
		ListView list = tabs.get().findViewById(R.id.listViewTab3);
		TestSupport.waitUntil(() -> list.getChildCount() == rows);
		return list;
	}

	/** The Add screen, opened from the tab's add button, with its title typed. */
	private Activity openAdd(String title) throws Exception {
		tabs.get().findViewById(R.id.imageButton1).performClick();
		Activity add = follow(tabs.get(), AddWalletActivtiy.class);
		((EditText) add.findViewById(R.id.editText1)).setText(title);
		return add;
	}

	/** Opens the Add screen's icon grid once its six icons are shown, taps the one at index; the grid. */
	private static LinearLayout chooseIcon(Activity add, int index) throws Exception {
		add.findViewById(R.id.imageButton1).performClick();
		LinearLayout icons = add.findViewById(R.id.llay);
		TestSupport.waitUntil(() -> icons.getChildCount() == 6);
		icons.getChildAt(index).performClick();
		return icons;
	}

	private Activity openDetail(int row) throws Exception {
		ListView list = openTab(2);
		list.performItemClick(list.getChildAt(row), row, row);
		return follow(tabs.get(), WalletDetailActivity.class);
	}

	private static void type(Activity a, int captionId, String caption, int valueId, String value) {
		((EditText) a.findViewById(captionId)).setText(caption);
		((EditText) a.findViewById(valueId)).setText(value);
	}

	private static List<String> titles(ListView list) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			t.add(((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
		return t;
	}

	private static List<String> fields(Activity detail) throws Exception {
		ListView list = detail.findViewById(R.id.listViewDetail);
		// Rows are laid out after the detail download fills the adapter, so the reading waits
		// until every adapter item has a child view.
		TestSupport.waitUntil(() -> list.getChildCount() == list.getAdapter().getCount());
		List<String> f = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			f.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewfield)).getText() + "="
					+ ((TextView) list.getChildAt(i).findViewById(R.id.textViewdesc)).getText());
		return f;
	}

	/** Setup: a wallet of the given type and caption/value pairs, saved through the service's SaveWallet. */
	private static void save(String type, String title, String... pairs) throws Exception {
		// Only the UserWallet children and each WalletDetail item carry this namespace; the fields
		// inside a WalletDetail item are written without it.
		String dc = " xmlns='http://schemas.datacontract.org/2004/07/MyPass.DAL.DataCtx'";
		// Zero as UserWalletID and as each FieldID marks the wallet and its fields as new to the
		// service.
		StringBuilder x = new StringBuilder("<IDWalletEntity><UserWallet><UserId" + dc + ">"
				+ DataFactory.sysUser.getUser_id() + "</UserId><UserWalletID" + dc + ">0</UserWalletID><WalletTitle" + dc
				+ ">" + title + "</WalletTitle><WalletTypeId" + dc + ">" + type + "</WalletTypeId></UserWallet><WalletDetail>");
		// Pairs are read two at a time, caption at even index and value after it; an odd count
		// would read past the end of the array.
		for (int i = 0; i < pairs.length; i += 2)
			x.append("<WalletDetail" + dc + "><Description>" + pairs[i + 1] + "</Description><FieldCaption>" + pairs[i]
					+ "</FieldCaption><FieldID>0</FieldID><UserWalletID>0</UserWalletID></WalletDetail>");
		// The service reply for a good save contains "true"; a failed setup save stops the test
		// here instead of in a later count wait.
		assertTrue(TestSupport.post("SaveWallet", x.append("</WalletDetail></IDWalletEntity>").toString()).contains("true"));
	}

	@Test
	public void saveThatCannotReachTheServiceSaysSoAndKeepsTheEditScreen() throws Exception {
		Activity detail = openDetail(0);
		detail.findViewById(R.id.EditButtonWallet).performClick();
		Activity edit = follow(detail, EditWalletActivtiy.class);
		LinearLayout rows = edit.findViewById(R.id.scrolllayout);
		TestSupport.waitUntil(() -> rows.getChildCount() == 3);
		// Stopped after the rows have loaded, so only the save call fails to connect.
		TestSupport.stopService();
		edit.findViewById(R.id.buttonSave).performClick();
		TestSupport.toast("Request failed, Please try again");
		assertFalse(edit.isFinishing());
	}

	@Test
	public void editShowsAndKeepsOneCharacterFieldNameAndValue() throws Exception {
		save("3", "Locker", "K", "7", "Row", "B");
		ListView list = openTab(3);
		list.getChildAt(2).findViewById(R.id.button1).performClick();
		// A one-letter caption and value are kept whole in the shared text: "K" and "7" give
		// "K7\n".
		assertEquals("K7\nRowB\n", shadowOf(tabs.get()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity detail = follow(tabs.get(), WalletDetailActivity.class);
		detail.findViewById(R.id.EditButtonWallet).performClick();
		Activity edit = follow(detail, EditWalletActivtiy.class);
		LinearLayout rows = edit.findViewById(R.id.scrolllayout);
		TestSupport.waitUntil(() -> rows.getChildCount() == 2);
		// Ids 2 and 3 are the first row's caption and value, as on the add screen.
		assertEquals("K", ((EditText) edit.findViewById(2)).getText().toString());
		assertEquals("7", ((EditText) edit.findViewById(3)).getText().toString());
		edit.findViewById(R.id.buttonSave).performClick();
		Intent home = shadowOf(edit).getNextStartedActivity();
		TestSupport.waitUntil(edit::isFinishing);
		tabs = Robolectric.buildActivity(TabsFragmentActivity.class, home).setup();
		list = showWalletTab(3);
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(List.of("K=7", "Row=B"), fields(follow(tabs.get(), WalletDetailActivity.class)));
	}

	@Test
	public void addDeleteAndTabThatCannotReachTheServiceSaySoAndTheAddScreenStays() throws Exception {
		// The detail screen is opened first so that, once the service is down, its delete can also
		// be tried.
		Activity detail = openDetail(0);
		Activity add = openAdd("Travel");
		chooseIcon(add, 4);
		TestSupport.stopService();
		add.findViewById(R.id.buttonSave).performClick();
		TestSupport.toast("Request failed, Please try again");
		assertFalse(add.isFinishing());
		assertEquals("Travel", ((EditText) add.findViewById(R.id.editText1)).getText().toString());
		// with the service back, saving again keeps the icon chosen before the failure
		TestSupport.startService();
		TestSupport.signIn(TestSupport.register("Wallet Owner", "owner@example.com", "pass1", "1", "1"), "pass1");
		add.findViewById(R.id.buttonSave).performClick();
		TestSupport.waitUntil(add::isFinishing);
		// Type 5 in the stored wallets shows that the icon tapped at index 4 was kept across the
		// failed save.
		assertTrue(TestSupport.get("GetUserWallets?UserID=" + DataFactory.sysUser.getUser_id()).contains("<WalletTypeId>5</WalletTypeId>"));
		TestSupport.stopService();

		// Clears the earlier failure toast so the wait below matches only a toast raised by the
		// delete.
		ShadowToast.reset();
		detail.findViewById(R.id.deleteButtonWallet).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.toast("Request failed, Please try again");

		ShadowToast.reset();
		// Resuming makes the tab reload its wallets from the stopped service, which fails with the
		// same toast.
		tabs.pause().resume();
		TestSupport.toast("Request failed, Please try again");
		// After the failed reload the tab still lists the two rows it showed before.
		assertEquals(List.of("Emirates ID", "Bank Card"), titles(tabs.get().findViewById(R.id.listViewTab3)));
	}
}
