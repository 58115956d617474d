/*
 * Checks launching from the login screen. The first launch fills the database with two channels,
 * programs and three schedule entries, and writes thumbnails from the bundled cache. After
 * Phone.prepare, a later launch sets INTERFACE_INIT_TAG to 1 and keeps the two channels. With the
 * server down on that later launch, an init-failed dialog shows and no next screen starts.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.client.android.football.data.DataSavePath;
import com.client.android.football.data.DatabaseOperation;

import host.Phone;

import android.content.Intent;

import com.client.android.football.activity.LoginActivity;
import com.client.android.football.activity.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import java.io.File;

/** J1: the first launch imports the bundled cache; a later launch runs the network start. */
public class StartUpTest extends AppTestCase {

	@Test
	public void firstLaunchImportsTheBundledCacheAndLaterLaunchPassesTheNetworkStart() throws Exception {
		launch();
		DatabaseOperation db = new DatabaseOperation(Phone.app());
		assertEquals(2, db.getAllChannelByContid("guoan2").size());
		assertEquals("第二十八轮 国安主场战胜申花", db.getAllProgramByChannelIdAndClassIdAndPage(0, 0, 0).get(0).programTitle);
		assertEquals(3, db.getAllScheduleByChannelIdAndClassId(0, 0).size());
		assertTrue(new File(DataSavePath.getPath() + "/VideoThumb/b_1103.png").exists());

		Phone.prepare(android.net.ConnectivityManager.TYPE_WIFI); // the process ends and starts again
		launch();
		// A tag of 1 is what this test takes as the network start having passed.
		assertEquals(1, GlobeConfig.INTERFACE_INIT_TAG);
		assertEquals(2, db.getAllChannelByContid("guoan2").size());
	}

	@Test
	public void aLaterLaunchWithTheServerDownShowsTheInitFailedDialog() throws Exception {
		launch(); // the first launch stores that the cache was imported
		Phone.prepare(android.net.ConnectivityManager.TYPE_WIFI);
		server.stop();
		try {
			Phone.start(LoginActivity.class, new Intent(Phone.app(), LoginActivity.class));
			until("the init-failed dialog", new Callable<Boolean>() {
				public Boolean call() {
					return dialog() != null && message(dialog()).equals(string(R.string.init_faild));
				}
			});
			// No started intent means the failed start did not move on to the main screen.
			assertNull(Phone.nextStarted());
		} finally {
			startServer();
		}
	}
}
