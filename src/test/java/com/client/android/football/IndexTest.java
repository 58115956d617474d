/*
 * Drives the index tab against the content server. The first test checks that the list fills with
 * the server's three programs, that those programs are written to the database and the thumbnail
 * folder, and that tapping a row opens the detail screen with the same title. The second test
 * seeds the database with one program, stops the server and refreshes. It then checks that the
 * cached row is still in the list and in the database, and restarts the server in finally.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.client.android.football.activity.IndexActivity;
import com.client.android.football.activity.ProgramDetailActivity;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;

import host.Phone;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.Callable;

/** J3: the index tab shows the featured programs, from the cache at once and then from the server. */
public class IndexTest extends AppTestCase {

	@Test
	public void indexShowsTheServersFeaturedProgramsAndOpensTheDetail() throws Exception {
		final IndexActivity index = Phone.start(IndexActivity.class, new Intent(Phone.app(), IndexActivity.class));
		final ListView list = (ListView) index.findViewById(R.id.llListIndex);
		until("the server's programs", new Callable<Boolean>() {
			public Boolean call() {
				// The wait is on the exact count of 3 because the asserts below index into the
				// server's list.
				return list.getAdapter().getCount() == 3;
			}
		});
		assertEquals("第二十九轮 国安客场负舜天", ((ProgramItem) list.getAdapter().getItem(0)).programTitle);
		// Reading back with channel, class and page 0 shows that the server's programs were stored
		// in the database, not only shown.
		assertEquals("第三十轮 国安主场胜大连", new DatabaseOperation(index).getAllProgramByChannelIdAndClassIdAndPage(0, 0, 0).get(0).programTitle);
		// The thumbnail file shows that images are saved under the data path's VideoThumb folder.
		assertTrue(new File(DataSavePath.getPath() + "/VideoThumb/s_thumb4.png").exists());

		View row = list.getAdapter().getView(1, null, list);
		assertEquals("第三十轮 国安主场胜大连", ((TextView) row.findViewById(R.id.txProgramTitle)).getText().toString());
		row.performClick();
		// The condition never turns true, so this only lets 100 ms of work queued by the click run
		// before the detail activity is started.
		Phone.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 100);
		ProgramDetailActivity detail = startNext(ProgramDetailActivity.class);
		assertEquals("第三十轮 国安主场胜大连", ((TextView) detail.findViewById(R.id.tvProgramTitle)).getText().toString());
	}

	@Test
	public void refreshKeepsTheCachedListWhenTheServerIsDown() throws Exception {
		DatabaseOperation db = new DatabaseOperation(Phone.app());
		java.util.ArrayList<ProgramItem> cached = new java.util.ArrayList<ProgramItem>();
		cached.add(program("7", "缓存的节目", ""));
		// The cache is seeded before launch so the index has a row to show without the server.
		db.updateAllProgram(cached);
		server.stop();
		try {
			final IndexActivity index = Phone.start(IndexActivity.class, new Intent(Phone.app(), IndexActivity.class));
			index.findViewById(R.id.btIndexRefresh).performClick();
			final ListView list = (ListView) index.findViewById(R.id.llListIndex);
			until("the refresh to end", new Callable<Boolean>() {
				public Boolean call() {
					// The refresh counts as ended once a dialog exists and is no longer showing;
					// checking isShowing alone would pass before any dialog appeared.
					return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
				}
			});
			// One row in the list and one in the database show that the failed refresh neither
			// cleared the list nor wiped the stored programs.
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(1, db.getAllProgramByChannelIdAndClassIdAndPage(0, 0, 0).size());
		} finally {
			startServer();
		}
	}
}
