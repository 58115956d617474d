package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.android.football.GlobeConfig;
import com.client.android.football.HttpConnect;
import com.client.android.football.NetworkConfig;
import com.client.android.football.ServerConfig;
import com.client.android.football.activity.MainActivity;
import com.client.android.football.activity.MineActivity;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.thread.DownloadFileThread;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The host's part that Android plays on a phone: a phone with an SD card and a network, the main
 * looper run while the app's threads work, started activities brought up from their Intents, a
 * process restart (the app's static state back to its initial values), and what a screen shows.
 */
public class Phone {
	/**
	 * The classes whose static, non-final fields prepare() puts back to their first recorded
	 * values, as a new process would start with them.
	 */
	private static final Class<?>[] APP_STATE = { GlobeConfig.class, ServerConfig.class, HttpConnect.class, NetworkConfig.class,
			DataLocalFileOperation.class, DownloadFileThread.class, MainActivity.class, MineActivity.class };
	private static Map<Field, Object> initial;

	/** A phone with an SD card and the given network (a ConnectivityManager type, or -1 for none). */
	public static void prepare(int networkType) throws Exception {
		// The snapshot is taken once, at the first prepare(), so every later call restores those
		// same values. Reading a field with get(null) also runs the class's static initializer
		// first.
		if (initial == null) {
			initial = new HashMap<Field, Object>();
			for (Class<?> c : APP_STATE) {
				for (Field f : c.getDeclaredFields()) {
					// Static final fields are skipped because Field.set cannot write them.
					// Instance fields play no part in process-wide state.
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						initial.put(f, f.get(null));
					}
				}
			}
		}
		// Each field gets back the same object it held at the snapshot, so changes made inside a
		// mutable object, such as a list, stay.
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network, so the app sees no connection at all.
		shadowOf(cm).setActiveNetworkInfo(networkType < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; false after the time runs out. */
	public static boolean runUntil(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// The app's threads post their results to the main looper, and these run only when it
			// is idled. The condition is checked after each idle.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			// The deadline is checked only after the condition, so even a wait of 0 ms checks the
			// condition once.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/** The next Intent an activity started, or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Brings up the activity of an Intent, as Android does after startActivity. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts a view tree shows, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// An INVISIBLE or GONE view adds no text, and neither do any of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(texts(group.getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Writes a view tree as it is drawn (under GraphicsMode NATIVE) to a PNG file. */
	public static void png(View view, File file) throws Exception {
		// createBitmap rejects a width or height of 0, which a view that has not been laid out
		// reports, so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
