package com.tallanor.mypass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import mypass.stub.MyPassService;

/**
 * Test support: starts the replacement service once per test JVM (unless mypass.server is set
 * already) and waits for the app's background tasks by idling the main looper.
 */
public class TestSupport {
	private static HttpServer server;

	public static synchronized void startService() throws Exception {
		if (server == null && System.getProperty("mypass.server") == null) {
			server = MyPassService.start(0);
			System.setProperty("mypass.server",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/");
		}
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
}
