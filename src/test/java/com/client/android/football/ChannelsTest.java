/*
 * Drives ProgramListActivity against the test server: the channel list and a channel's programs,
 * each channel's own class, schedule and standings with the club highlighted, a season picked from
 * the year dialog, and a recycled program row. Waits go through loaded, which takes the absence of
 * a showing dialog as the end of loading, and rows, which waits for a table to reach a child
 * count.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.client.android.football.activity.ProgramListActivity;
import com.client.android.football.activity.R;
import com.client.android.football.adapter.ProgramAdapter;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;

import host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** J4: channels and their programs; J5: this season's fixtures and standings, another season. */
public class ChannelsTest extends AppTestCase {

	private static ListView list(ProgramListActivity activity) {
		return (ListView) activity.findViewById(R.id.llListDetail);
	}

	private static void loaded(final ProgramListActivity activity) throws Exception {
		until("loading to end", new Callable<Boolean>() {
			public Boolean call() {
				// Loading counts as finished when no dialog was ever shown or the latest one is
				// dismissed.
				return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	private static void rows(final ProgramListActivity activity, final int table, final int count) throws Exception {
		until(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				View view = activity.findViewById(table);
				// The table may not exist until its layout is shown, so null counts as not yet.
				return view != null && ((TableLayout) view).getChildCount() == count;
			}
		});
	}

	private static String title(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void channelsComeFromTheServerAndAChannelOpensItsPrograms() throws Exception {
		ProgramListActivity activity = Phone.start(ProgramListActivity.class, new Intent(Phone.app(), ProgramListActivity.class));
		loaded(activity);
		// Four channels both on screen and stored under content id "guoan2", so the list shown was
		// also saved to the database.
		assertEquals(4, list(activity).getAdapter().getCount());
		assertEquals(4, new DatabaseOperation(activity).getAllChannelByContid("guoan2").size());

		list(activity).getAdapter().getView(0, null, list(activity)).performClick();
		loaded(activity);
		assertEquals("比赛集锦 - 中超联赛", ((TextView) activity.findViewById(R.id.tvListTitle)).getText().toString());
		// The adapter count includes the footer row, hence the minus one: 6 entries mean 5
		// programs.
		assertEquals(5, list(activity).getAdapter().getCount() - 1); // and the "more" footer
		assertEquals("第三十轮 国安主场胜大连", title(list(activity).getAdapter().getView(0, null, list(activity)), R.id.txProgramTitle));

		activity.findViewById(R.id.btListList).performClick(); // the list's refresh brings nothing twice
		loaded(activity);
		// Still 5 after the refresh, so reloading the same page does not append duplicates.
		assertEquals(5, list(activity).getAdapter().getCount() - 1);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A condition that is never true makes runUntil simply run the phone for 100 ms, letting
		// the back key's work finish.
		Phone.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 100);
		// Back from a program list returns to the four channels.
		assertEquals(4, list(activity).getAdapter().getCount());
	}

	@Test
	public void eachChannelOpensItsOwnProgramsAndOneWithoutClassesStaysOnTheList() throws Exception {
		ProgramListActivity activity = Phone.start(ProgramListActivity.class, new Intent(Phone.app(), ProgramListActivity.class));
		loaded(activity);
		// Position 2 is the third channel; its title line names both the channel and the class.
		list(activity).getAdapter().getView(2, null, list(activity)).performClick();
		loaded(activity);
		assertEquals("青训梯队 - 梯队比赛", ((TextView) activity.findViewById(R.id.tvListTitle)).getText().toString());
		activity.findViewById(R.id.btListBack).performClick();
		loaded(activity);

		list(activity).getAdapter().getView(1, null, list(activity)).performClick(); // nothing cached: asked from its start
		loaded(activity);
		assertEquals("球队新闻 - 国安动态", ((TextView) activity.findViewById(R.id.tvListTitle)).getText().toString());
		assertEquals(3, list(activity).getAdapter().getCount() - 1);
		assertEquals("国安公布冬训计划", title(list(activity).getAdapter().getView(0, null, list(activity)), R.id.txProgramTitle));
		activity.findViewById(R.id.btListBack).performClick();
		loaded(activity);

		list(activity).getAdapter().getView(3, null, list(activity)).performClick(); // a channel with no classes yet
		loaded(activity);
		// A count of 4 with no footer means the channel list is still shown rather than a program
		// list.
		assertEquals(4, list(activity).getAdapter().getCount());
	}

	@Test
	public void scheduleAndStandingsShowTheSeasonWithTheClubInRed() throws Exception {
		ProgramListActivity activity = Phone.start(ProgramListActivity.class, new Intent(Phone.app(), ProgramListActivity.class));
		loaded(activity);
		activity.findViewById(R.id.llChannelShedule).performClick();
		rows(activity, R.id.tlShedule, 5);
		TableLayout table = (TableLayout) activity.findViewById(R.id.tlShedule);
		assertEquals(5, table.getChildCount());
		// Five fixtures for channel 0, class 0 are both drawn and stored.
		assertEquals(5, new DatabaseOperation(activity).getAllScheduleByChannelIdAndClassId(0, 0).size());
		TextView home = (TextView) table.getChildAt(0).findViewById(R.id.tvSheduleTableHometeam);
		assertEquals("北京国安", home.getText().toString());
		// The club's own name is drawn in Color.RED.
		assertEquals(Color.RED, home.getCurrentTextColor());

		activity.findViewById(R.id.btScheduleList).performClick(); // the year dialog: 2012 down to 1994
		AlertDialog years = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is a ScrollView whose first child is the RadioGroup of years; 2012
		// down to 1994 inclusive is 2012 - 1994 + 1 = 19 buttons.
		RadioGroup group = (RadioGroup) ((ScrollView) shadowView(years)).getChildAt(0);
		assertEquals(19, group.getChildCount());
		group.getChildAt(1).performClick(); // 2011
		// The 2011 season has two fixtures in the server's data.
		rows(activity, R.id.tlShedule, 2);

		activity.findViewById(R.id.btScheduleBack).performClick();
		// Back from the schedule before opening the standings, waiting for any loading dialog to
		// close.
		loaded(activity);
		activity.findViewById(R.id.llChannelCredits).performClick();
		rows(activity, R.id.tlCredit, 4);
		TableLayout credits = (TableLayout) activity.findViewById(R.id.tlCredit);
		assertEquals(4, credits.getChildCount());
		// The third row belongs to the club, and its points are drawn in red.
		TableRow club = (TableRow) credits.getChildAt(2);
		assertEquals("北京国安", title(club, R.id.tvCreditTableTeamname));
		assertEquals(Color.RED, ((TextView) club.findViewById(R.id.tvCreditTableCredit)).getCurrentTextColor());
	}

	@Test
	public void aReusedProgramRowShowsOnlyItsOwnItem() throws Exception {
		ProgramListActivity activity = Phone.start(ProgramListActivity.class, new Intent(Phone.app(), ProgramListActivity.class));
		// Two items that differ in every optional field: full has a duration, date and source,
		// bare has a zero duration, a null source and no date set.
		ProgramItem full = program("1101", "第二十七轮 国安客场逼平恒大", "");
		full.programDuration = "04:30";
		full.programPubdate = "2012-10-14";
		full.programSource = "国安官网";
		ProgramItem bare = program("2103", "国安公布冬训计划", "");
		bare.programDuration = "00:00";
		bare.programSource = null;
		ProgramAdapter adapter = new ProgramAdapter(activity, activity, activity, null);
		adapter.setList(new ArrayList<ProgramItem>(Arrays.asList(full, bare, full)));
		// The row is built for full and then passed back as convertView for bare, so any text or
		// visibility left over from full would show here.
		View row = adapter.getView(0, null, list(activity));
		adapter.getView(1, row, list(activity));
		assertEquals("", title(row, R.id.txProgramSource));
		assertEquals("", title(row, R.id.tvProgramPubdate));
		assertEquals(View.GONE, row.findViewById(R.id.tvProgramDuration).getVisibility());
		// Rebinding full to the same row brings the duration back, so hiding it is undone per
		// item.
		adapter.getView(2, row, list(activity));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tvProgramDuration).getVisibility());
	}

	private static View shadowView(AlertDialog dialog) {
		// The year dialog's content view is read through its Robolectric shadow.
		return org.robolectric.Shadows.shadowOf(dialog).getView();
	}
}
