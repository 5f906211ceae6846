/*
 * Robolectric tests of the settings page opened from MainActivity's fourth tab: the version line,
 * the update dialog and its download link, the clean-up button emptying the app's folders, and the
 * scan button's round trip through MipcaActivityCapture. Each test points the app at a local
 * portal from Portal or Phone.portal and opens the page with open. It then drives the page with
 * clicks and checks Robolectric's records of the camera, dialogs, toasts and started intents.
 */
package com.example.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.example.tone.tools.Service;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {
	MainActivity main;
	ConfigureActivity settings;

	/**
	 * Starts MainActivity on WiFi with the given base URL and clicks the fourth tab's label. It
	 * then fetches the settings activity that the tab group registered under the id
	 * ConfigureActivity.
	 */
	private void open(String mainUrl) throws Exception {
		main = Phone.start(mainUrl, true);
		main.findViewById(R.id.text4).performClick();
		settings = (ConfigureActivity) main.getLocalActivityManager().getActivity("ConfigureActivity");
	}

	/** A 640x480 NV21 preview frame, blank or holding a QR code of text. */
	private static byte[] frame(String text) throws Exception {
		// NV21 holds a full-size luminance plane followed by a half-size chroma plane, so 640x480
		// takes 640*480*3/2 = 460800 bytes. Filling every byte with 255 makes the luminance plane
		// white.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					// Centres the 300x300 code in the luminance plane: x offset 170 = (640-300)/2,
					// y offset 90 = (480-300)/2, index = row*640 + column. Dark modules are 0 and
					// light ones 255.
					frame[(y + 90) * 640 + x + 170] = code.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		return frame;
	}

	@Test
	public void settingsShowVersionCheckItAndDownload() throws Exception {
		open(Phone.portal("portal.json", "{\"edition\": \"2.0\", \"focus\": [], \"articles\": []}"));
		// The app reports version 1.0 while this portal offers 2.0, so the update button must
		// raise the new-version dialog.
		assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.txtEdition)).getText().toString());
		// Dialogs are counted first because start-up may already have shown the same dialog for
		// version 2.0.
		int dialogs = ShadowDialog.getShownDialogs().size();
		settings.findViewById(R.id.butUpdatedVersion).performClick();
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("发现新版本程序，是否要更新？", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

		settings.findViewById(R.id.imageEiskClient).performClick();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download link is built from Service.MainUrl, which Phone.start set to the portal's
		// URL.
		assertEquals(Service.MainUrl + "app/Client.apk", download.getDataString());
	}

	@Test
	public void cleanEmptiesTheAppsFolders() throws Exception {
		open(Portal.start("stubs/portal"));
		// One file in each folder the clean-up must empty: cache, databases, external cache,
		// shared_prefs, files and the webview app dir.
		File[] files = { new File(settings.getCacheDir(), "c"), settings.getDatabasePath("d.db"),
				new File(settings.getExternalCacheDir(), "e"), new File(settings.getFilesDir().getParent(), "shared_prefs/p.xml"),
				new File(settings.getFilesDir(), "f"), new File(settings.getDir("webview", 0), "w") };
		for (File file : files) {
			// createNewFile fails when the parent folder is missing, and a fresh sandbox may not
			// yet have folders such as databases or shared_prefs.
			file.getParentFile().mkdirs();
			assertTrue(file.createNewFile());
		}
		settings.findViewById(R.id.butDataClean).performClick();
		for (File file : files) {
			assertFalse(file.getPath(), file.exists());
		}
		assertTrue(ShadowToast.showedToast("缓存清理中请耐心等待！"));
		assertTrue(ShadowToast.showedToast("缓存清理完毕！"));
	}

	@Test
	public void scanOpensTheCodesPageAndCancelOpensNothing() throws Exception {
		open(Portal.start("stubs/portal"));
		settings.findViewById(R.id.Button01).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());

		// This first capture is cancelled. The back press finishes it with the default
		// RESULT_CANCELED, and pause must release the camera and null the field.
		ActivityController<MipcaActivityCapture> cancelled = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup();
		cancelled.get().onBackPressed();
		cancelled.pause();
		assertNull(cancelled.get().camera);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled.get()).getResultCode());
		// Feeding the cancelled result back to the settings page must start nothing.
		shadowOf(settings).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());

		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		// setup ran onResume, which opened the camera, but no surface has been created yet, so no
		// preview may run.
		assertFalse("no preview before its surface exists", shadowOf(capture.camera).isPreviewing());
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Calls every registered surface callback, the activity among them, as the platform does
		// when the surface appears.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		assertEquals(preview.getHolder(), shadowOf(capture.camera).getPreviewDisplay());
		assertTrue(shadowOf(capture.camera).isPreviewing());
		// A blank frame decodes to nothing, so the activity keeps scanning. The frame holding a
		// code then finishes it with RESULT_OK.
		shadowOf(capture.camera).invokePreviewCallback(frame(null));
		assertFalse(capture.isFinishing());
		shadowOf(capture.camera).invokePreviewCallback(frame("http://portal.example/app/Content.aspx?id=7"));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// Returning the capture's result intent to the settings page must open a web page for the
		// scanned text under the TypeUrl extra.
		shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals("http://portal.example/app/Content.aspx?id=7", web.getStringExtra("TypeUrl"));
	}
}
