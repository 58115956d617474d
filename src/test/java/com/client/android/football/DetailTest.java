/*
 * Tests ProgramDetailActivity against the test server: its text and the view record, favourites, a
 * text-only item, a full download watched from MineActivity, and a download whose connection
 * breaks. Items are passed under the "VIDEODETAIL" extra; the download test stores its item in the
 * database first and reads it back, and runs the main looper by hand to deliver the download's
 * messages.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.client.android.football.activity.MineActivity;
import com.client.android.football.activity.ProgramDetailActivity;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.thread.DownloadFileThread;

import host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** J7: the program's detail, favourites and the view record; J9: the download. */
public class DetailTest extends AppTestCase {

	private static ProgramDetailActivity detail(ProgramItem item) {
		return Phone.start(ProgramDetailActivity.class, new Intent(Phone.app(), ProgramDetailActivity.class).putExtra("VIDEODETAIL", item));
	}

	private static String text(ProgramDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheProgramAddsItToFavouritesOnceAndSendsAViewRecord() throws Exception {
		GlobeConfig.init(); // the server asks for records
		ProgramItem item = program("1104", "第二十九轮 国安客场负舜天", "http://127.0.0.1:18080/files/clip1.mp4");
		item.programDuration = "04:48";
		item.programSource = "国安官网";
		ProgramDetailActivity activity = detail(item);
		assertEquals("第二十九轮 国安客场负舜天", text(activity, R.id.tvProgramTitle));
		assertEquals("04:48", text(activity, R.id.tvProgramDuration));
		assertEquals("来源：国安官网", text(activity, R.id.tvProgramSource));
		until("the view record", new Callable<Boolean>() {
			public Boolean call() {
				// Type 3 is the record PlayCdrThread sends for a detail view, matched here as text
				// in server.records.
				return server.records.toString().contains("type=3");
			}
		});

		activity.findViewById(R.id.btProgramDetailFavorite).performClick();
		assertEquals(activity.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btProgramDetailFavorite).performClick();
		// The second press shows no further toast, so the item is added at most once.
		assertEquals(1, ShadowToast.shownToastCount());
		// Clearing the static list and reading it again checks what was persisted rather than what
		// is held in memory: one entry.
		DataLocalFileOperation.collectionList = null;
		DataLocalFileOperation.readCollectionListInfo();
		assertEquals(1, DataLocalFileOperation.collectionList.size());

		activity.findViewById(R.id.btProgramDetailBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTextOnlyItemHidesTheMediaParts() throws Exception {
		ProgramDetailActivity activity = detail(program("2103", "国安公布冬训计划", ""));
		assertEquals("国安公布冬训计划", text(activity, R.id.tvProgramTitle));
		// INVISIBLE keeps the play button's space, while the click area and the info and image
		// block are removed with GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btProgramDetailPlay).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.flProgramDetailClick).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.llProgramDetailInfoAndImage).getVisibility());
	}

	@Test
	public void downloadSavesTheFileAndMineShowsItsProgress() throws Exception {
		final DatabaseOperation db = new DatabaseOperation(Phone.app());
		ArrayList<ProgramItem> rows = new ArrayList<ProgramItem>();
		rows.add(program("1103", "第二十八轮 国安主场战胜申花", "http://127.0.0.1:18080/play?id=1103")); // two parts when played
		// Writing and reading back through DatabaseOperation gives an item carrying the stored
		// fields, whose programFilename the download fills in later.
		db.updateAllProgram(rows);
		final ProgramItem item = db.getAllProgramByChannelIdAndClassIdAndPage(0, 0, 1).get(0);
		// MineActivity is started before the download so it is alive to receive the download's
		// messages.
		final MineActivity mine = Phone.start(MineActivity.class, new Intent(Phone.app(), MineActivity.class));
		ProgramDetailActivity activity = detail(item);

		activity.findViewById(R.id.btProgramDetailDownload).performClick();
		AlertDialog confirm = dialog();
		assertEquals(activity.getString(R.string.downloadmessage), message(confirm));
		press(confirm, AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.startdownload), ShadowToast.getTextOfLatestToast());
		// Polls for up to 20 seconds, idling the main looper each turn and re-reading the row
		// until programFilename is no longer empty.
		long end = System.currentTimeMillis() + 20000;
		String name = "";
		while (name.equals("") && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle(); // the address's answer starts the download
			Thread.sleep(20);
			name = db.getAllProgramByChannelIdAndClassIdAndPage(0, 0, 1).get(0).programFilename;
		}
		assertTrue(DataLocalFileOperation.checkDownload(item));
		// 98304 bytes is 96 × 1024, the size of the first part of the two-part address.
		assertEquals(98304, new File(DataSavePath.getPath() + "/VideoDownload/" + name).length()); // its first part
		NotificationManager notifications = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification's intent carries a file: URI for the saved file.
		assertEquals("file", shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getData().getScheme()); // a player opens it

		// the download's messages turn mine to its downloading screen, which is empty once it ends
		while (!shadowOf(Looper.getMainLooper()).isIdle()) {
			// Runs one queued task at a time until none are left, so each message the download
			// posted reaches MineActivity in order.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(mine.findViewById(R.id.btDownloading) != null);
		assertEquals(0, ((ViewGroup) mine.findViewById(R.id.llDownloadingProgram)).getChildCount());
		mine.findViewById(R.id.btDownloaded).performClick();
		ListView downloaded = (ListView) mine.findViewById(R.id.llListDownload);
		assertEquals("第二十八轮 国安主场战胜申花", ((ProgramItem) downloaded.getAdapter().getItem(0)).programTitle);
		mine.findViewById(R.id.btDownloading).performClick();
		// while a download runs, its progress shows there
		DownloadFileThread.DOWNLOADTAG = 0;
		// Message 23 with arg1 2048 and arg2 512 is shown as 512 / 2048 = 25%.
		Message progress = Message.obtain(mine.handler, 23, 2048, 512);
		progress.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("25%", ((TextView) mine.findViewById(R.id.tvDownloadProgress)).getText().toString());
		DownloadFileThread.DOWNLOADTAG = 1;

		activity.findViewById(R.id.btProgramDetailDownload).performClick();
		// With DOWNLOADTAG at 1 a second press reports the file as already downloaded; at 0 it
		// reports a download in progress.
		assertEquals(activity.getString(R.string.filealreadydownload), ShadowToast.getTextOfLatestToast());
		DownloadFileThread.DOWNLOADTAG = 0;
		activity.findViewById(R.id.btProgramDetailDownload).performClick();
		assertEquals(activity.getString(R.string.filedownloading), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDownloadThatBreaksOffIsNeitherKeptNorListed() throws Exception {
		// A one-shot server on 18081 with a backlog of one, accepting a single connection.
		final ServerSocket cut = new ServerSocket(18081, 1, InetAddress.getByName("127.0.0.1"));
		new Thread() {
			public void run() {
				try (Socket client = cut.accept()) {
					InputStream in = client.getInputStream();
					// run counts consecutive CR or LF bytes and resets on any other byte, so the
					// loop stops after "\r\n\r\n" (run 1, 2, 3, 4) or at end of stream when read
					// gives -1.
					for (int run = 0, b = 0; run < 4 && b >= 0; run = (b == '\r' || b == '\n') ? run + 1 : 0) {
						b = in.read(); // the request, to its blank line
					}
					OutputStream out = client.getOutputStream();
					// The header promises 98304 bytes but only 1000 follow before
					// try-with-resources closes the socket.
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 98304\r\n\r\n".getBytes());
					out.write(new byte[1000]); // then the connection drops
				} catch (IOException e) {
				}
			}
		}.start();
		ProgramItem item = program("1104", "第二十九轮 国安客场负舜天", "");
		// run is called directly, so the download happens on the test thread and has finished when
		// it returns.
		new DownloadFileThread(Phone.app(), 1104, item.programTitle, "http://127.0.0.1:18081/files/clip1.mp4", 0, item).run();
		cut.close();
		assertFalse(DataLocalFileOperation.checkDownload(item));
		String[] files = new File(DataSavePath.getPath() + "/VideoDownload").list();
		// The download folder may not exist at all, which list reports as null; either way no file
		// remains.
		assertEquals(0, files == null ? 0 : files.length);
	}
}
