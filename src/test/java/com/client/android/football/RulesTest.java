/*
 * Checks rules that other jobs rest on, using the data classes and one activity directly. A
 * channel's programs are stored in full, but the program list shows them ten at a time, newest
 * first, with a footer that adds the next page. Favourites and history each keep a program only
 * once, newest first, and drop the oldest past their limit. ResourceConfig.init sets the network
 * type and the mobile APN flag from the active connection.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.client.android.football.activity.LoginActivity;
import com.client.android.football.activity.ProgramListActivity;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.ProgramItem;

import host.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The rules the jobs rest on: pages of programs, favourite and history limits, the network's kind. */
public class RulesTest extends AppTestCase {

	@Test
	public void aChannelsProgramsComeTenToAPageAndTheFooterAddsTheNext() throws Exception {
		DatabaseOperation db = new DatabaseOperation(Phone.app());
		// One channel with id 1 and one class 11 under it are stored, so the list activity has
		// something to open and the programs below can use those ids.
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		ChannelItem channel = new ChannelItem();
		channel.channelChannelId = 1;
		channel.channelTitle = "比赛集锦";
		channel.channelContid = GlobeConfig.CLIENT_CONTID;
		channels.add(channel);
		db.updateAllChannel(channels);
		ArrayList<ClassItem> classes = new ArrayList<ClassItem>();
		ClassItem league = new ClassItem();
		league.channelId = 1;
		league.classClassId = 11;
		league.className = "中超联赛";
		classes.add(league);
		db.updateAllClasses(classes);
		ArrayList<ProgramItem> programs = new ArrayList<ProgramItem>();
		// Ids 10 to 21 give twelve programs with pubdates on days 10 to 21, so program 21 is
		// newest and program 10 oldest.
		for (int i = 10; i < 22; i++) {
			ProgramItem item = program(String.valueOf(i), "节目" + i, "");
			item.channelId = 1;
			item.classId = 11;
			item.programPubdate = "2012-10-" + i;
			programs.add(item);
		}
		db.updateAllProgram(programs);
		assertEquals(12, db.getAllProgramByChannelIdAndClassIdAndPage(1, 11, 0).size()); // no page: all

		ProgramListActivity activity = Phone.start(ProgramListActivity.class, new Intent(Phone.app(), ProgramListActivity.class));
		ListView list = (ListView) activity.findViewById(R.id.llListDetail);
		// Row 0 is tapped first; the list is then looked up again and holds the programs.
		list.getAdapter().getView(0, null, list).performClick();
		dialog();
		list = (ListView) activity.findViewById(R.id.llListDetail);
		// Ten programs plus the footer row.
		assertEquals(10 + 1, list.getAdapter().getCount());
		assertEquals("节目21", ((ProgramItem) list.getAdapter().getItem(0)).programTitle);
		// Row 10 is the footer after ten programs; it adds the remaining two, giving twelve plus
		// the footer, with the oldest, program 10, at index 11.
		list.getAdapter().getView(10, null, list).performClick(); // the footer
		dialog();
		assertEquals(12 + 1, list.getAdapter().getCount());
		assertEquals("节目10", ((ProgramItem) list.getAdapter().getItem(11)).programTitle);
		// Row 12 is now the footer; with all twelve already shown, a tap adds nothing.
		list.getAdapter().getView(12, null, list).performClick(); // no third page
		dialog();
		assertEquals(12 + 1, list.getAdapter().getCount());
	}

	@Test
	public void favouritesAndHistoryHoldEachProgramOnceUpToTheirLimits() {
		// With limits of 3, four adds each make the fourth push out the first.
		GlobeConfig.MAX_FAVORITE_COUNT = 3;
		GlobeConfig.MAX_HISTORY_COUNT = 3;
		for (int i = 1; i <= 4; i++) {
			DataLocalFileOperation.addToCollection(program(String.valueOf(i), "节目" + i, ""));
			DataLocalFileOperation.addToHistory(program(String.valueOf(i), "节目" + i, ""));
		}
		// Adding program 4 a second time returns false, so a duplicate is not added.
		assertFalse(DataLocalFileOperation.addToCollection(program("4", "节目4", "")));
		assertFalse(DataLocalFileOperation.addToHistory(program("4", "节目4", "")));
		// The array holds both static lists, so the same three checks run on each.
		for (ArrayList<ProgramItem> list : new ArrayList[] { DataLocalFileOperation.collectionList, DataLocalFileOperation.historyList }) {
			assertEquals(3, list.size());
			assertEquals("4", list.get(0).programProgramId); // newest first, the oldest dropped
			assertEquals("2", list.get(2).programProgramId);
		}
	}

	@Test
	public void theNetworkDecidesWifiMobileOrWapGateway() throws Exception {
		// The activity is built but not taken through its lifecycle; it only gives init a context.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
		ConnectivityManager cm = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// The extra info carries the APN name: a wap name sets CLIENT_MOBILE_APN to 1 and a net
		// name sets it to 0.
		shadowOf(mobile).setExtraInfo("cmwap");
		ResourceConfig.init(login);
		assertEquals(1, GlobeConfig.CLIENT_NETWORK_TYPE);
		assertEquals(1, GlobeConfig.CLIENT_MOBILE_APN);
		shadowOf(mobile).setExtraInfo("cmnet");
		ResourceConfig.init(login);
		assertEquals(0, GlobeConfig.CLIENT_MOBILE_APN);
		// With no active network the APN flag becomes -1.
		shadowOf(cm).setActiveNetworkInfo(null);
		ResourceConfig.init(login);
		assertEquals(-1, GlobeConfig.CLIENT_MOBILE_APN);
	}
}
