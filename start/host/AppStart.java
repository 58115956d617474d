/*
 * Runs the app as a JUnit test under Robolectric with native graphics, twice: a first launch, then
 * a later one after Phone.prepare resets to Wi-Fi. Each launch starts the login activity and waits
 * up to 60 s for the intent it starts next. It then starts the main screen, moves the tab
 * indicators into the visible tab bar, and starts each tab's activity from its spec's intent. show
 * prints each screen's texts and any open alert dialog, then saves a PNG of the decor view under
 * target/screens.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TabHost;

import com.client.android.football.activity.IndexActivity;
import com.client.android.football.activity.LoginActivity;
import com.client.android.football.activity.MainActivity;
import com.client.android.football.activity.MineActivity;
import com.client.android.football.activity.MoreActivity;
import com.client.android.football.activity.ProgramListActivity;
import com.client.android.football.activity.SearchActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Starts the app as Android would on a phone (the host's part, not a test): the content server's
 * stand-in, then the launcher activity, the main screen and each of its five tabs, on a first
 * launch and on a later one. Prints what each screen shows and writes it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * Tags and activities are paired by index, so both arrays must keep the same order and length.
	 */
	private static final String[] TABS = { "tab_index", "tab_channel", "tab_search", "tab_mine", "tab_more" };
	private static final Class<?>[] TAB_ACTIVITIES = { IndexActivity.class, ProgramListActivity.class, SearchActivity.class,
			MineActivity.class, MoreActivity.class };

	@Test
	public void start() throws Exception {
		// The server's latest version defaults to 29 and can be set with the latestVersion system
		// property.
		ContentServer server = new ContentServer(18080, Integer.getInteger("latestVersion", 29));
		server.start();
		try {
			Phone.prepare(ConnectivityManager.TYPE_WIFI);
			launch("first");
			// Preparing again between launches makes the second run a later launch rather than a
			// repeat of the first.
			Phone.prepare(ConnectivityManager.TYPE_WIFI);
			launch("later");
		} finally {
			server.stop();
		}
	}

	private void launch(String name) throws Exception {
		Activity login = Phone.start(LoginActivity.class, new Intent(Phone.app(), LoginActivity.class));
		show(name + "-0-login", login);
		final Intent[] next = new Intent[1];
		Phone.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Phone.nextStarted();
				return next[0] != null;
			}
		}, 60000);
		// When login never starts a next screen, it is shown again to capture its state after the
		// wait, and the tabs are skipped.
		if (next[0] == null) {
			show(name + "-0-login", login);
			return;
		}
		MainActivity main = Phone.start(MainActivity.class, next[0]);
		TabHost tabs = main.getTabHost();
		// Robolectric's TabHost is not the one on screen: put the tabs' indicators in the screen's tab bar, as Android does.
		TabWidget bar = (TabWidget) main.findViewById(android.R.id.tabs);
		for (int i = 0; i < TABS.length; i++) {
			View indicator = shadowOf(shadowOf(tabs).getSpecByTag(TABS[i])).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			// Zero width with weight 1 shares the bar's width equally among the five tabs.
			indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			bar.addView(indicator);
		}
		bar.setCurrentTab(0);
		settle();
		show(name + "-1-main", main);
		for (int i = 0; i < TABS.length; i++) {
			// Each tab activity is started from its spec's own intent, so it gets whatever the
			// main screen put in that intent.
			Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(TABS[i])).getContentAsIntent();
			@SuppressWarnings("unchecked")
			Activity tab = Phone.start((Class<Activity>) TAB_ACTIVITIES[i], intent);
			settle();
			show(name + "-" + (i + 2) + "-" + TABS[i], tab);
		}
	}

	private static void settle() throws Exception {
		Phone.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The condition never turns true, so each settle runs queued work until the 3000
				// ms limit.
				return false;
			}
		}, 3000);
	}

	private static void show(String name, Activity activity) throws Exception {
		System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ")");
		System.out.print(Phone.texts(activity.getWindow().getDecorView()));
		// Only the latest alert dialog is checked; it is dismissed after printing so the next
		// screen does not report it again.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			dialog.dismiss();
		}
		Phone.png(activity.getWindow().getDecorView(), new File("target/screens/" + name + ".png"));
	}
}
