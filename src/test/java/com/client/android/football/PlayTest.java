/*
 * Checks the play rules from the detail screen's play button. A direct file address starts a video
 * viewer at once and goes into history. An address the content server resolves either plays one
 * clip, offers a chooser for several segments, or fails with a toast. On a mobile network the
 * Wi-Fi-only setting refuses to play, and otherwise a question comes first. A downloaded file
 * plays from disk. player stops waiting at the first started intent, toast or non-progress dialog,
 * and asserts that any started intent is a video view.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.client.android.football.activity.ProgramDetailActivity;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.item.ProgramItem;

import host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J8: the play rules, from the detail's play button. */
public class PlayTest extends AppTestCase {
	private static final String SERVER = "http://127.0.0.1:18080/";

	private static void play(ProgramItem item) {
		// Each play starts a fresh detail activity carrying the program as the VIDEODETAIL extra.
		Phone.start(ProgramDetailActivity.class, new Intent(Phone.app(), ProgramDetailActivity.class).putExtra("VIDEODETAIL", item))
				.findViewById(R.id.btProgramDetailPlay).performClick();
	}

	/** The player started, or null when nothing started within the wait. */
	private static Intent player() throws Exception {
		// Anonymous classes capture only final locals, so a one-element array lets the callable
		// hand the started intent back out.
		final Intent[] started = new Intent[1];
		Phone.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = Phone.nextStarted();
				// A toast or a non-progress dialog also ends the wait, so a refusal returns null
				// quickly instead of waiting out the 20 s.
				return started[0] != null || ShadowToast.getTextOfLatestToast() != null
						|| (dialog() != null && !(dialog() instanceof ProgressDialog));
			}
		}, 20000);
		if (started[0] != null) {
			assertEquals(Intent.ACTION_VIEW, started[0].getAction());
			assertEquals("video/*", started[0].getType());
		}
		return started[0];
	}

	@Test
	public void aDirectAddressPlaysAtOnceAndGoesIntoTheHistory() throws Exception {
		final ProgramItem item = program("1104", "第二十九轮 国安客场负舜天", SERVER + "files/clip1.mp4");
		play(item);
		assertEquals(SERVER + "files/clip1.mp4", player().getDataString());
		until("the history entry", new Callable<Boolean>() {
			public Boolean call() {
				// History is read again on each poll, so the wait sees an entry written after play
				// began.
				DataLocalFileOperation.readHistoryListInfo();
				return DataLocalFileOperation.historyList != null && DataLocalFileOperation.historyList.get(0).programProgramId.equals(item.programProgramId);
			}
		});
	}

	@Test
	public void theServerResolvesAPageAddressAndSegmentsGetAChooser() throws Exception {
		play(program("1105", "第三十轮 国安主场胜大连", SERVER + "play?id=1105"));
		assertEquals(SERVER + "files/clip2.mp4", player().getDataString());

		play(program("1103", "第二十八轮 国安主场战胜申花", SERVER + "play?id=1103"));
		// Program 1103 has two segments, so no player starts and the chooser is shown instead.
		assertNull(player());
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser's view is a ScrollView whose first child is the radio group of segments.
		RadioGroup segments = (RadioGroup) ((ScrollView) shadowOf(chooser).getView()).getChildAt(0);
		assertEquals(2, segments.getChildCount());
		// Picking the second segment plays clip 2.
		segments.getChildAt(1).performClick();
		assertEquals(SERVER + "files/clip2.mp4", player().getDataString());

		play(program("1104", "第二十九轮 国安客场负舜天", SERVER + "play?id=1104")); // not a page on the server
		assertNull(player());
		assertEquals(Phone.app().getString(R.string.playfaild), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onAMobileNetworkWifiOnlyRefusesAndOtherwiseItAsksFirst() throws Exception {
		// Network type 1 is the value the network rule test shows for a mobile connection.
		GlobeConfig.CLIENT_NETWORK_TYPE = 1;
		GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY = true;
		play(program("1104", "第二十九轮 国安客场负舜天", SERVER + "files/clip1.mp4"));
		assertNull(player());
		assertEquals(Phone.app().getString(R.string.notwifitoplay), ShadowToast.getTextOfLatestToast());

		GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY = false;
		play(program("1104", "第二十九轮 国安客场负舜天", SERVER + "files/clip1.mp4"));
		// With Wi-Fi-only off, nothing plays until the mobile-data question is confirmed.
		assertNull(player());
		AlertDialog ask = dialog();
		assertEquals(Phone.app().getString(R.string.playmessagefor2g3g), message(ask));
		press(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals(SERVER + "files/clip1.mp4", player().getDataString());
	}

	@Test
	public void aDownloadedFilePlaysWhenThatSettingIsOn() throws Exception {
		// Wi-Fi-only on a mobile network refuses a remote play, so playing the local file shows
		// that a download is not held to that rule.
		GlobeConfig.CLIENT_NETWORK_TYPE = 1;
		GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY = true;
		ProgramItem item = program("1104", "第二十九轮 国安客场负舜天", SERVER + "files/clip1.mp4");
		item.programFilename = "20121028120000.mp4";
		play(item);
		assertEquals(DataSavePath.getPath() + "/VideoDownload/20121028120000.mp4", player().getDataString());
	}
}
