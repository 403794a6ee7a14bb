package com.tallanor.mypass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import Utilities.DataFactory;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import downloaders.BaseDownloader;
import handlers.LoginHandler;
import mypass.stub.MyPassService;

/**
 * Test support: starts the replacement service with fresh state, sets up users through it, and
 * waits for the app's background tasks by idling the main looper.
 */
public class TestSupport {
	private static HttpServer server;

	/** A fresh replacement service on a free port, with mypass.server pointing at it; no one signed in. */
	public static synchronized void startService() throws Exception {
		if (server != null) server.stop(0);
		server = MyPassService.start(0);
		System.setProperty("mypass.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		DataFactory.sysUser = null;
		DataFactory.userProfile = null;
	}

	/** Stops the replacement service, so that the app's next calls to it fail to connect. */
	public static synchronized void stopService() {
		server.stop(0);
		server = null;
	}

	/**
	 * Registers a user with the first free Wi of the country and user type, by the calls the
	 * registration screens make, and returns the full Wi that signs in.
	 */
	public static String register(String name, String email, String password, String countryId,
			String userType) throws Exception {
		String wis = get("GetCountryWi?CountryID=" + countryId + "&UserTypeID=" + userType);
		String code = first(wis, "CountryCode").substring(0, first(wis, "CountryCode").length() - 1);
		String text = first(wis, "WIExchangeText"), wi = first(wis, "string");
		get("RegisterUserWithWi?UserName=" + URLEncoder.encode(name, "UTF-8") + "&email=" + email
				+ "&Password=" + password + "&RegType=" + userType + "&CountryID=" + countryId
				+ "&CountryCode=" + code + "&WIExchangeText=" + text + "&SelectedWi=" + wi
				+ DataFactory.userOrigin);
		return code + text + wi;
	}

	/** Signs in by the LoginUser call and LoginHandler, as the sign-in screen does, into DataFactory.sysUser. */
	public static void signIn(String wi, String password) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		LoginHandler handler = new LoginHandler();
		factory.newSAXParser().parse(new InputSource(new StringReader(
				get("LoginUser?UserName=" + wi + "&Password=" + password))), handler);
		DataFactory.sysUser = handler.getSysUser();
		DataFactory.user = wi;
		DataFactory.pass = password;
	}

	/** A GET on the service, as the app's tasks send it. */
	public static String get(String call) throws Exception {
		return new BaseDownloader().getResponseFromGet(call);
	}

	/** A POST of an XML body to the service, as the profile and wallet editors send it; asserts 200 and returns the reply. */
	public static String post(String call, String xml) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BaseDownloader.server("") + "Services/MyPassDP.svc/" + call).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml");
		c.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String first(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	/** Idles the main looper until done holds; fails after 20 seconds. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Idles the main looper for the given time, letting background tasks finish. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The next activity the given one started, waiting up to millis; null if none. */
	public static Intent idleUntilStarted(Activity a, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent next;
		while ((next = shadowOf(a).peekNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return next;
	}

	/** The intent of the screen that from started (waiting for it), taken off its list; asserts its class. */
	public static Intent started(Activity from, Class<?> type) throws InterruptedException {
		Intent next = idleUntilStarted(from, 20000);
		assertNotNull("no screen started", next);
		shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the screen that from started, as the program does; asserts its class. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** Waits for the given toast. */
	public static void toast(String text) throws InterruptedException {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The row the list's adapter builds for position i. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}
}
