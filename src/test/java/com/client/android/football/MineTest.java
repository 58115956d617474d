/*
 * Exercises the three lists of the Mine screen. It first seeds two downloads with empty files on
 * disk, plus two favourites and two history entries. It then plays and opens a download, deletes
 * one row from each list through its edit screen, and checks the lists, the files and the history
 * as reloaded from storage. Each list is reached by tapping its frame on the Mine menu, and back
 * or the left button returns to the menu. Order matters: playing a download adds it to history, so
 * the history list holds three rows when it is reached.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.client.android.football.activity.MineActivity;
import com.client.android.football.activity.ProgramDetailActivity;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.item.ProgramItem;

import host.Phone;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** J10: downloaded (play, detail, delete with the files), favourites and history (delete), back to the menu. */
public class MineTest extends AppTestCase {

	/**
	 * Creates an empty file under the data path's VideoDownload folder with the given name, so a
	 * delete can be checked by the file disappearing; mkdirs is needed for a fresh folder.
	 */
	private static ProgramItem downloaded(String id, String file) throws Exception {
		ProgramItem item = program(id, "节目" + id, "http://127.0.0.1:18080/files/clip1.mp4");
		item.programFilename = file;
		File path = new File(DataSavePath.getPath() + "/VideoDownload/" + file);
		path.getParentFile().mkdirs();
		new FileOutputStream(path).close();
		return item;
	}

	private static ListView list(MineActivity mine, int id) {
		return (ListView) mine.findViewById(id);
	}

	/** Ticks the first row's box in the delete screen (the second's twice: on, then off), confirms, and returns the list shown after. */
	private static ListView deleteFirst(MineActivity mine, int edit, int delete, int listId) {
		mine.findViewById(edit).performClick();
		ListView list = list(mine, listId);
		// Row 1's box is ticked and unticked, so the test also shows that an untick drops a row
		// from the selection before delete runs.
		View second = list.getAdapter().getView(1, null, list).findViewById(R.id.cbDeleteCheck);
		second.performClick();
		second.performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.cbDeleteCheck).performClick();
		mine.findViewById(delete).performClick();
		// The delete asks for confirmation first; only the positive button carries it out.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		return list(mine, listId);
	}

	@Test
	public void mineShowsPlaysAndDeletesDownloadsFavouritesAndHistory() throws Exception {
		// All adds are made before the Mine screen starts, so the screen finds them when it builds
		// its lists.
		DataLocalFileOperation.addToDownload(downloaded("1", "20121101080000.mp4"));
		DataLocalFileOperation.addToDownload(downloaded("2", "20121102080000.mp4"));
		DataLocalFileOperation.seliDownloadList();
		for (String id : new String[] { "3", "4" }) {
			DataLocalFileOperation.addToCollection(program(id, "收藏" + id, ""));
			DataLocalFileOperation.addToHistory(program(id, "历史" + id, ""));
		}
		DataLocalFileOperation.seliCollectionList();
		DataLocalFileOperation.seliHistoryList();
		MineActivity mine = Phone.start(MineActivity.class, new Intent(Phone.app(), MineActivity.class));

		mine.findViewById(R.id.flMineDownload).performClick();
		ListView list = list(mine, R.id.llListDownload);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is program 2, the later add, so downloads are listed newest first.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.btPlayDetail).performClick();
		dialog();
		// A downloaded row plays its local file, not the remote clip address it also carries.
		assertEquals(DataSavePath.getPath() + "/VideoDownload/20121102080000.mp4", Phone.nextStarted().getDataString());
		row.performClick();
		dialog();
		assertEquals("节目2", ((ProgramItem) startNext(ProgramDetailActivity.class).getIntent().getSerializableExtra("VIDEODETAIL")).programTitle);

		list = deleteFirst(mine, R.id.btDownloadRight, R.id.btDownloadDelete, R.id.llListDownload);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("节目1", ((ProgramItem) list.getAdapter().getItem(0)).programTitle);
		// Deleting row 0 removes only program 2's file while program 1's stays, so files go per
		// selected row.
		assertFalse(new File(DataSavePath.getPath() + "/VideoDownload/20121102080000.mp4").exists());
		assertTrue(new File(DataSavePath.getPath() + "/VideoDownload/20121101080000.mp4").exists());

		// Back from the download list returns to the menu, where the favourites frame can be
		// tapped.
		mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mine.findViewById(R.id.flMineFavor).performClick();
		list = deleteFirst(mine, R.id.btFavoriteRight, R.id.btFavoriteDelete, R.id.llListFavorite);
		assertEquals(1, list.getAdapter().getCount());
		// Favourites were added as 3 then 4, and row 0 was deleted, leaving 3; so this list is
		// newest first too.
		assertEquals("收藏3", ((ProgramItem) list.getAdapter().getItem(0)).programTitle);

		mine.findViewById(R.id.btFavoriteLeft).performClick();
		mine.findViewById(R.id.flMineHistory).performClick();
		assertEquals(3, list(mine, R.id.llListHistory).getAdapter().getCount()); // with the one just played
		list = deleteFirst(mine, R.id.btHistoryRight, R.id.btHistoryDelete, R.id.llListHistory);
		assertEquals(2, list.getAdapter().getCount());
		// Setting the static list to null before readHistoryListInfo makes the following check
		// depend on what that read loads.
		DataLocalFileOperation.historyList = null;
		DataLocalFileOperation.readHistoryListInfo();
		// Row 0 was the download just played, so once it is deleted the newest remaining entry,
		// history 4, leads.
		assertEquals("历史4", DataLocalFileOperation.historyList.get(0).programTitle);

		mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back from a list brings the menu back, so its download frame must be found again.
		assertNotNull(mine.findViewById(R.id.flMineDownload));
	}
}
