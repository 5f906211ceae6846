/*
 * Sets MainUrl as a system property rather than Service.MainUrl and runs about three seconds of
 * real and looper time in 30 rounds. It then prints the open dialog's title, every toast, and the
 * text of visible TextViews found by walking the view tree.
 */
package com.example.tone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the phone's home screen (the phone itself is Robolectric): starts the portal's
 * stand-in, taps the app's icon with MainUrl pointed at it, lets the app run on WiFi for a few
 * seconds and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Home {

	@Test
	public void open() throws Exception {
		System.setProperty("MainUrl", Portal.start("stubs/portal"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		StringBuilder screen = new StringBuilder("---- screen ----\n");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("[dialog] ").append(shadowOf(dialog).getTitle()).append('\n');
		}
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			screen.append("[toast] ").append((String) ReflectionHelpers.getField(shadowOf(toast), "text")).append('\n');
		}
		show(main.getWindow().getDecorView(), screen);
		System.out.println(screen.append("----------------"));
	}

	private static void show(View view, StringBuilder screen) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			screen.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
