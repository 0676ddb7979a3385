/*
 * Launcher: does the host's part of starting the app, since Android here is Robolectric.
 * It pairs the cooker stand-in (Cooker8051) with Bluetooth on, lets Robolectric's MediaPlayer open the
 * app's sounds, starts AppStewCooker, taps the cooker in Find_BT_Address as a user would, hands the result
 * back to the main screen and prints what the main screen shows. Its next() and back() join screens the way
 * Android does; the tests use them and connect() too. Run it with the README's start command.
 */
package stubs;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import hk.com.torsadex.appstewcooker_10.AppStewCooker;
import hk.com.torsadex.appstewcooker_10.Find_BT_Address;
import hk.com.torsadex.appstewcooker_10.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Cooker8051 cooker = Cooker8051.pair();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		print(connect().getWindow().getDecorView());
		System.out.println("cooker heard: " + cooker.heard());
	}

	/** Starts the app as the phone does, its sounds openable. */
	public static AppStewCooker startApp() {
		// Every sound here reports a 1000 ms duration and prepares with no delay, whatever its
		// file holds, unlike Android's MediaPlayer, which reads the real length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(AppStewCooker.class).setup().get();
	}

	/** Starts the app and taps the paired cooker in Find_BT_Address, as a user would. */
	public static AppStewCooker connect() throws ClassNotFoundException {
		AppStewCooker main = startApp();
		Find_BT_Address find = next(main);
		shadowOf((ListView) find.findViewById(R.id.bt_list)).performItemClick(0);
		back(main, find);
		return main;
	}

	/** Opens the screen that from asked for with startActivityForResult. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the one that opened it. */
	public static void back(Activity from, Activity done) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	private static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
			System.out.println(id + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
