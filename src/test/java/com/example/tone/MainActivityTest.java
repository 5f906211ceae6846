/*
 * Robolectric tests of MainActivity's start-up and tab bar. They cover the WiFi question, the
 * version check against portal.json or app/Edition.txt, and focus items loaded into p.AppTopInfo.
 * They also cover error toasts when the portal is unreachable, tab colours and icons, and that R
 * ids match the packaged resources. Each test starts the app through Phone with a chosen portal
 * and connection type, then reads dialogs, toasts, colours and the looper's pending work.
 */
package com.example.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tone.tools.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startOnWifiLoadsAll() throws Exception {
		MainActivity main = Phone.start();
		assertTrue(main.getLocalActivityManager().getActivity("ZXMain") instanceof ZXMain);
		assertEquals(Color.rgb(254, 79, 51), ((TextView) main.findViewById(R.id.text1)).getCurrentTextColor());
		assertTrue(ShadowToast.showedToast("当前为最新版本"));
		// The bundled portal data yields five focus items, the first with the title asserted next.
		assertEquals(5, p.AppTopInfo.getCount());
		assertEquals("年终总结大会召开", p.AppTopInfo.getItem(0).Title);
		// Nine seconds of looper time must be enough for the loading layout to become invisible.
		shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, main.loglay.getVisibility());
	}

	@Test
	public void startOffWifiAsksFirst() throws Exception {
		// On a mobile network the question comes before the news tab exists. Confirming it and
		// idling the looper creates ZXMain.
		MainActivity main = Phone.start(Portal.start("stubs/portal"), false);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("没有检测到WiFi是否要继续运行程序？", shadowOf(dialog).getTitle());
		assertNull(main.getLocalActivityManager().getActivity("ZXMain"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getLocalActivityManager().getActivity("ZXMain") instanceof ZXMain);
	}

	@Test
	public void newerVersionOffersTheClient() throws Exception {
		MainActivity main = Phone.start(Phone.portal("portal.json", "{\"edition\": \"2.0\", \"focus\": [], \"articles\": []}"), true);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本程序，是否要更新？", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's positive button must open the client download as an ACTION_VIEW intent.
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/app/Client.apk"));
	}

	@Test
	public void versionFallsBackToTheTextFile() throws Exception {
		// Only app/Edition.txt is served, so portal.json is missing. The version still comes from
		// the text file, where "2.0" followed by a newline must read as newer, while the focus
		// data fails with its toast.
		Phone.start(Phone.portal("app/Edition.txt", "2.0\n"), true);
		assertEquals("发现新版本程序，是否要更新？", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertTrue(ShadowToast.showedToast("无法获得焦点数据！"));
	}

	@Test
	public void unreadableVersionIsReported() throws Exception {
		// Both a plain word and a version with a letter prefix must be reported as unreadable.
		for (String edition : new String[] { "error", "v2" }) {
			// Clears the previous round's toasts so that each edition is judged on its own.
			ShadowToast.reset();
			Phone.start(Phone.portal("portal.json", "{\"edition\": \"" + edition + "\", \"focus\": [], \"articles\": []}"), true);
			assertTrue(edition, ShadowToast.showedToast("无法获得最新版本信息"));
		}
	}

	@Test
	public void portalDown() throws Exception {
		// Phone.DOWN points at port 1 on localhost, where nothing listens, so every request fails.
		Phone.start(Phone.DOWN, true);
		assertTrue(ShadowToast.showedToast("无法获得最新版本信息"));
		assertTrue(ShadowToast.showedToast("无法获得焦点数据！"));
		assertEquals(0, p.AppTopInfo.getCount());
		// The list loads on its own thread, so Phone.until runs the looper until that failure
		// toast appears, for at most 100 rounds of 20 ms.
		Phone.until(() -> ShadowToast.showedToast("无法获取数据"));
		assertTrue(ShadowToast.showedToast("无法获取数据"));
	}

	@Test
	public void tabShowsItsPageAndColours() throws Exception {
		MainActivity main = Phone.start();
		main.findViewById(R.id.ibut4).performClick();
		assertTrue(main.getLocalActivityManager().getActivity("ConfigureActivity") instanceof ConfigureActivity);
		assertEquals(Color.rgb(254, 79, 51), ((TextView) main.findViewById(R.id.text4)).getCurrentTextColor());
		assertEquals(Color.GRAY, ((TextView) main.findViewById(R.id.text1)).getCurrentTextColor());
		// getCreatedFromResId tells which drawable each tab icon came from: the chosen tab takes
		// its tb4a-style variant and the others their plain icon.
		assertEquals(R.drawable.tb4a, shadowOf(((ImageView) main.findViewById(R.id.ibut4)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.tb1, shadowOf(((ImageView) main.findViewById(R.id.ibut1)).getDrawable()).getCreatedFromResId());
		main.findViewById(R.id.text1).performClick();
		assertEquals(Color.rgb(254, 79, 51), ((TextView) main.findViewById(R.id.text1)).getCurrentTextColor());
	}

	@Test
	public void packagedResourcesKeepTheirRIds() throws Exception {
		// Counts R fields that the packaged resource table knows by name. getIdentifier gives 0
		// for unknown names, which are skipped, and more than 80 matches show the table really
		// loaded.
		int shipped = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(field.getName(), type.getSimpleName(), "com.example.tone");
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					shipped++;
				}
			}
		}
		assertTrue(shipped > 80);
	}
}
