/*
 * Checks the search tab against the content server. A search term fills the result list a page at
 * a time under a more footer, tapping a result opens its detail, and a new search replaces the
 * results. Empty text shows no dialog, and a term with no match toasts that nothing was found.
 * count waits until the list has an adapter holding the given number of rows, footer included.
 */
package com.client.android.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.client.android.football.activity.ProgramDetailActivity;
import com.client.android.football.activity.R;
import com.client.android.football.activity.SearchActivity;
import com.client.android.football.item.ProgramItem;

import host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J6: text search, more pages, opening a result, the no-result toast; empty text does nothing. */
public class SearchTest extends AppTestCase {

	private static void search(SearchActivity activity, String text) {
		((EditText) activity.findViewById(R.id.etSearchText)).setText(text);
		activity.findViewById(R.id.btSearchButton).performClick();
	}

	private static void count(final ListView list, final int count) throws Exception {
		until(count + " results", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void searchFindsProgramsPageByPage() throws Exception {
		// Four to a page spreads the five matches over two pages.
		GlobeConfig.CLIENT_PERPAGE_COUNT = 4;
		SearchActivity activity = Phone.start(SearchActivity.class, new Intent(Phone.app(), SearchActivity.class));
		search(activity, "轮"); // GB2312 C2 D6, sent as %C2%D6
		ListView list = (ListView) activity.findViewById(R.id.lvListSearch);
		count(list, 4 + 1); // and the "more" footer
		assertEquals("第二十七轮 国安客场逼平恒大", ((ProgramItem) list.getAdapter().getItem(0)).programTitle);
		// With four results on the page, the footer is at index 4.
		list.getAdapter().getView(4, null, list).performClick(); // the footer
		count(list, 5 + 1);
		assertEquals("第三十轮 国安主场胜大连", ((ProgramItem) list.getAdapter().getItem(4)).programTitle);
		// After the second page, index 4 is a result, the thirtieth round, rather than the footer,
		// so this tap opens it.
		list.getAdapter().getView(4, null, list).performClick();
		// Idling the main looper runs the click's queued work before the detail activity is
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第三十轮 国安主场胜大连", ((ProgramItem) startNext(ProgramDetailActivity.class).getIntent().getSerializableExtra("VIDEODETAIL")).programTitle);
		search(activity, "轮 国安主场"); // a new search, with a space, starts again under the same one footer
		count(list, 3 + 1);
	}

	@Test
	public void aSearchWithNoMatchSaysSoAndEmptyTextDoesNothing() throws Exception {
		final SearchActivity activity = Phone.start(SearchActivity.class, new Intent(Phone.app(), SearchActivity.class));
		search(activity, "");
		// No latest dialog means empty text opened no dialog for a search.
		assertNull(ShadowDialog.getLatestDialog());
		search(activity, "恒大夺冠");
		until("the no-result toast", new Callable<Boolean>() {
			public Boolean call() {
				return activity.getString(R.string.search_noresult).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
