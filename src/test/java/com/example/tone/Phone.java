package com.example.tone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.tone.tools.Service;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Starts the app as the phone does, against a portal, and waits for its threads. */
class Phone {
	/**
	 * Loopback on port 1, where connecting fails, so every request to the portal fails.
	 */
	static final String DOWN = "http://127.0.0.1:1/";
	static ActivityController<MainActivity> screen;

	/** A portal stand-in serving the given files ({path, text, path, text, …}). */
	static String portal(String... files) throws Exception {
		File folder = Files.createTempDirectory("portal").toFile();
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(folder, files[i]);
			file.getParentFile().mkdirs();
			try (FileWriter out = new FileWriter(file)) {
				out.write(files[i + 1]);
			}
		}
		return Portal.start(folder.getPath());
	}

	static MainActivity start(String mainUrl, boolean wifi) {
		// The URL and the network type are set before setup, since the WiFi check happens while
		// the app starts.
		Service.MainUrl = mainUrl;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		return screen.get();
	}

	static MainActivity start() throws Exception {
		return start(Portal.start("stubs/portal"), true);
	}

	/** Runs the main looper until done holds, the app's own threads meanwhile going on. */
	static void until(Callable<Boolean> done) throws Exception {
		// At most 100 rounds of 20 ms, about two seconds; it returns without failing, so callers
		// assert afterwards.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
