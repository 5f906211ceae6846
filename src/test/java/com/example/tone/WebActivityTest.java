/*
 * Robolectric tests of WebActivity. The second and third tabs must load their fixed addresses, and
 * p.OpenWeb must start a page for a given URL. The back key must go back in the WebView history
 * and finish the page only when BackIsExit was set. open starts the app, calls p.OpenWeb and
 * builds the started activity from its intent; back sends a single back key-down to onKeyDown.
 */
package com.example.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.example.tone.tools.Service;
import com.example.tone.tools.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static WebActivity open(String url, boolean backIsExit) throws Exception {
		MainActivity main = Phone.start();
		// p.OpenWeb starts the page from the main screen, so its intent is read from
		// MainActivity's started activities and built here by hand.
		p.OpenWeb(url, backIsExit);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static void back(WebActivity page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsAndOpenedPagesLoadTheirUrl() throws Exception {
		MainActivity main = Phone.start();
		main.findViewById(R.id.text2).performClick();
		WebActivity portal = (WebActivity) main.getLocalActivityManager().getActivity("WebActivity");
		assertEquals("http://portal.example/", shadowOf(portal.webview).getLastLoadedUrl());
		main.findViewById(R.id.text3).performClick();
		WebActivity shop = (WebActivity) main.getLocalActivityManager().getActivity("WebActivity2");
		assertEquals("http://www.taobao.com/", shadowOf(shop.webview).getLastLoadedUrl());

		String url = Service.MainUrl + "app/Content.aspx?id=3";
		assertEquals(url, shadowOf(open(url, true).webview).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackThenClosesOnlyWhenAsked() throws Exception {
		WebActivity page = open(Service.MainUrl + "app/Content.aspx?id=3", true);
		// the page, then a link followed in it (the host's WebView keeps no history of its own)
		shadowOf(page.webview).pushEntryToHistory(Service.MainUrl + "app/Content.aspx?id=3");
		// With two history entries, the first back calls goBack once and the page stays open. That
		// leaves nothing to go back to, so the second back finishes the page because BackIsExit is
		// true.
		shadowOf(page.webview).pushEntryToHistory(Service.MainUrl + "app/Content.aspx?id=4");
		back(page);
		assertEquals(1, shadowOf(page.webview).getGoBackInvocations());
		assertFalse(page.isFinishing());
		back(page);
		assertTrue(page.isFinishing());

		// A page opened with BackIsExit false stays open on back even with no history.
		WebActivity tab = open("http://portal.example/", false);
		back(tab);
		assertFalse(tab.isFinishing());
	}
}
