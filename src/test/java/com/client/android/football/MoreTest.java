/*
 * Checks the More screen. The version label is shown, and the Wi-Fi-only and auto-load switches
 * and the history limit (picked from a radio dialog) are written to the default preferences and
 * shown. The update check either offers a newer build or toasts that the app is current. A server
 * that accepts connections but never answers gives a failure toast without blocking the click.
 * toast and updateDialog wrap the wait helper with conditions on the latest toast text and on the
 * latest dialog that is not a progress dialog.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.client.android.football.activity.MoreActivity;
import com.client.android.football.activity.R;

import contentserver.ContentServer;
import host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/** J11: settings saved, the favourite and history limits, the update check, the version text. */
public class MoreTest extends AppTestCase {

	private static MoreActivity more() {
		return Phone.start(MoreActivity.class, new Intent(Phone.app(), MoreActivity.class));
	}

	private static void toast(final int id) throws Exception {
		until("the toast", new Callable<Boolean>() {
			public Boolean call() {
				return Phone.app().getString(id).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void updateDialog() throws Exception {
		until("the update dialog", new Callable<Boolean>() {
			public Boolean call() {
				// A ProgressDialog shows while the check runs, so only a dialog of another kind
				// counts as the answer.
				return dialog() != null && !(dialog() instanceof android.app.ProgressDialog);
			}
		});
	}

	@Test
	public void settingsAndLimitsAreSavedAndTheVersionShows() throws Exception {
		MoreActivity more = more();
		assertEquals("版本2.8", ((TextView) more.findViewById(R.id.tvMoreAboutVersion)).getText().toString());
		more.findViewById(R.id.cbMoreNetworkWifi).performClick();
		more.findViewById(R.id.cbMorePlayGetMore).performClick();
		assertTrue(GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY);
		// Wi-Fi-only starts off and auto-load starts on, so one click each must flip them to true
		// and false; each getBoolean default is the opposite of the expected value, so a missing
		// key fails.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(more).getBoolean("networkWifi", false));
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(more).getBoolean("autoGetmore", true));

		more.findViewById(R.id.llMorePlayHistory).performClick();
		RadioGroup counts = (RadioGroup) shadowOf(dialog()).getView();
		// Child 2 of the radio group is the third choice, which the next lines show to be 100.
		counts.getChildAt(2).performClick();
		assertEquals(100, PreferenceManager.getDefaultSharedPreferences(more).getInt("maxHistoryCount", 30));
		assertEquals("历史数量上限 100", ((TextView) more.findViewById(R.id.tvMorePlayHistory)).getText().toString());
		assertEquals("历史数量上限 100", ((TextView) more().findViewById(R.id.tvMorePlayHistory)).getText().toString()); // in force at once
	}

	@Test
	public void updateCheckOffersTheNewerVersionOrSaysUpToDate() throws Exception {
		MoreActivity more = more();
		more.findViewById(R.id.flMoreAboutUpdate).performClick();
		updateDialog();
		assertEquals(more.getString(R.string.update_check), message(dialog()));
		dialog().dismiss();

		server.stop();
		// With 28 as the server's latest version the test expects the up-to-date toast, where the
		// earlier server led to the update dialog.
		server = new ContentServer(18080, 28);
		server.start();
		more.findViewById(R.id.flMoreAboutUpdate).performClick();
		toast(R.string.update_checkok);
	}

	@Test
	public void updateCheckReportsANetworkFailureWithoutHoldingTheScreen() throws Exception {
		MoreActivity more = more();
		more.findViewById(R.id.flMoreAboutUpdate).performClick(); // answered first
		updateDialog();
		dialog().dismiss();
		server.stop();
		ServerSocket silent = new ServerSocket(18080, 50, InetAddress.getByName("127.0.0.1")); // takes connections, answers nothing
		try {
			long start = System.currentTimeMillis();
			more.findViewById(R.id.flMoreAboutUpdate).performClick();
			// Only the click itself is timed: it must return in under 5 seconds even though the
			// silent socket never replies.
			assertTrue(System.currentTimeMillis() - start < 5000);
			toast(R.string.network_faild); // not the earlier answer
		} finally {
			// The socket is closed before startServer so the port is free again.
			silent.close();
			startServer();
		}
	}
}
