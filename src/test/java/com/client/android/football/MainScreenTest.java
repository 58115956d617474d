/*
 * Launches the app to its main screen and checks what follows. With the server up, a client id is
 * stored in the football preferences and an update dialog appears; its positive button starts a
 * view intent for the APK. With the server down, a network-failure dialog appears instead, and the
 * server is restarted in finally. The last test starts each of the five tab activities in turn and
 * checks that back shows the exit question and that confirming kills the process.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.client.android.football.activity.IndexActivity;
import com.client.android.football.activity.MineActivity;
import com.client.android.football.activity.MoreActivity;
import com.client.android.football.activity.ProgramListActivity;
import com.client.android.football.activity.R;
import com.client.android.football.activity.SearchActivity;

import host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

/** J2: the main screen's background start; J12: back on a tab's top screen asks to exit. */
public class MainScreenTest extends AppTestCase {

	@Test
	public void mainScreenStoresTheServerSettingsAndOffersTheNewerVersion() throws Exception {
		launch();
		until("the update dialog", new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null;
			}
		});
		// A non-empty CLIENT_UUID shows that the settings from the server were stored by the time
		// the dialog appears.
		assertFalse(Phone.app().getSharedPreferences("football", Context.MODE_PRIVATE).getString("CLIENT_UUID", "").equals(""));
		AlertDialog dialog = dialog();
		assertEquals(string(R.string.update_check), message(dialog));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent browser = Phone.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The browser must view the exact APK address the server named, not just any page.
		assertEquals("http://127.0.0.1:18080/apk/guoan1001.apk", browser.getDataString());
	}

	@Test
	public void mainScreenReportsANetworkFailureWhenTheServerIsDown() throws Exception {
		server.stop();
		try {
			launch();
			until("the failure dialog", new Callable<Boolean>() {
				public Boolean call() {
					return dialog() != null;
				}
			});
			assertEquals(string(R.string.network_faild), message(dialog()));
		} finally {
			// Restarting in finally keeps a failed assertion from leaving later tests without a
			// server.
			startServer();
		}
	}

	@Test
	public void backOnEachTabsTopScreenAsksBeforeEndingTheProcess() throws Exception {
		Class<?>[] tabs = { IndexActivity.class, ProgramListActivity.class, SearchActivity.class, MineActivity.class, MoreActivity.class };
		for (Class<?> tab : tabs) {
			@SuppressWarnings("unchecked")
			Activity activity = Phone.start((Class<Activity>) tab, new Intent(Phone.app(), tab));
			// The killed list is cleared for each tab, so a kill recorded for the previous tab
			// cannot make this tab's check pass.
			ShadowProcess.clearKilledProcesses();
			// True from onKeyDown means the activity consumed back itself instead of letting the
			// system finish it.
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog dialog = dialog();
			// The tab's name is the failure message, so a failure shows which tab had no dialog.
			assertNotNull(tab.getSimpleName(), dialog);
			assertEquals(string(R.string.exit_ornot), message(dialog));
			press(dialog, AlertDialog.BUTTON_POSITIVE);
			assertTrue(tab.getSimpleName(), ShadowProcess.wasKilled(android.os.Process.myPid()));
		}
	}
}
