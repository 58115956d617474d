/*
 * Base for the app's Robolectric tests: one local content server per test class on port 18080, a
 * freshly prepared Wi-Fi phone before each test, and helpers that drive the paused main looper.
 * until polls a condition through Phone.runUntil, launch walks from the login screen to the main
 * screen, and the dialog helpers idle the looper before reading or pressing.
 */
package com.client.android.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.net.ConnectivityManager;

import com.client.android.football.activity.LoginActivity;
import com.client.android.football.activity.MainActivity;
import com.client.android.football.item.ProgramItem;

import contentserver.ContentServer;
import host.Phone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Shared set-up: the content server's stand-in on this machine, and a phone with Wi-Fi and an SD card. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
	protected static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 18080 matches ServerConfig's default SERVER_URL, so the app reaches this server
		// without reconfiguration.
		server = new ContentServer(18080, 29);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void preparePhone() throws Exception {
		Phone.prepare(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * Fails the test after 40 seconds; what only names the wait in the error message.
	 */
	protected static void until(String what, Callable<Boolean> condition) throws Exception {
		if (!Phone.runUntil(condition, 40000)) {
			throw new AssertionError("timed out waiting for " + what);
		}
	}

	/** Launches the app as its launcher does, and returns the main screen it opens. */
	protected static MainActivity launch() throws Exception {
		Phone.start(LoginActivity.class, new Intent(Phone.app(), LoginActivity.class));
		// A one-element array carries the intent out of the anonymous Callable, which can only
		// read final locals.
		final Intent[] next = new Intent[1];
		until("the main screen", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Phone.nextStarted();
				return next[0] != null;
			}
		});
		return Phone.start(MainActivity.class, next[0]);
	}

	/** The dialog on screen now, after the looper ran. */
	protected static AlertDialog dialog() {
		// In PAUSED looper mode posted work runs only when the looper is idled, so a dialog shown
		// from a post would not exist yet without this.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	protected static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click lets the button's handler and anything it posts run before the
		// test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String string(int id) {
		return Phone.app().getString(id);
	}

	protected static ProgramItem program(String id, String title, String playUrl) {
		ProgramItem item = new ProgramItem();
		item.programProgramId = id;
		item.programTitle = title;
		item.programPlayurl = playUrl;
		// The short info repeats the title and the thumbnail comes from the test server, so detail
		// screens have text and an image to show.
		item.programShortinfo = title;
		item.programThumbpicurl = "http://127.0.0.1:18080/files/s_thumb1.png";
		return item;
	}

	protected static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = Phone.nextStarted();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Phone.start(type, intent);
	}
}
