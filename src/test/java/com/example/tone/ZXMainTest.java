/*
 * Robolectric tests of the news tab ZXMain: its list of a focus gallery plus articles, the
 * pull-to-refresh layout's load-more and refresh, the gallery's timer, and a list with no focus
 * items. open starts the app on WiFi and waits for the list's adapter. pull, drag, loaded and
 * toEnd script the gestures and the waiting, running the main looper while the app's own threads
 * fetch pages. news.startIndex shows how far loading has gone.
 */
package com.example.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tome.pullableview.FocusGallery;
import com.example.tone.tools.Service;
import com.example.tone.tools.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZXMainTest {
	MainActivity main;
	ZXMain news;

	private void open(String mainUrl) throws Exception {
		main = Phone.start(mainUrl, true);
		news = (ZXMain) main.getLocalActivityManager().getActivity("ZXMain");
		// The adapter is set only after the first page is fetched off the main thread, so the
		// looper runs until then.
		Phone.until(() -> news.list.getAdapter() != null);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Drags the list by dy pixels and lets go; a load starts a second later. */
	private void pull(float dy) {
		long now = SystemClock.uptimeMillis();
		// All three events share one timestamp and x; only y moves, by dy, so a negative dy drags
		// upward.
		news.pullToRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
		news.pullToRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
		news.pullToRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	private void drag(float dy) throws Exception {
		pull(dy);
		// The real sleep gives the loading thread time before the looper runs what it posted.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void loaded(int next) throws Exception {
		// In these tests startIndex steps by ten per load (16, 26, … 66), so waiting for the exact
		// value shows that this load has finished.
		Phone.until(() -> news.startIndex == next);
		assertEquals(next, news.startIndex);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	private void toEnd() {
		// Selecting the last row brings the list to its end, where a drag up loads more.
		news.list.setSelection(news.list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsArticlesAndOpensThem() throws Exception {
		// AsyncTasks then run at once on the calling thread, so row images are set before the
		// assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		open(Portal.start("stubs/portal"));
		// One focus row at index 0 precedes the 16 articles, giving 17 list rows; article rows
		// start at index 1.
		assertEquals(1, news.adapter.TopLeng);
		assertEquals(17, news.list.getCount());
		View row = news.adapter.getView(1, null, news.list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("年终总结大会召开", text(row, R.id.textview_Title));
		assertEquals("2026-11-20", text(row, R.id.textview_date));
		assertEquals("[通知公告]", text(row, R.id.textSortName));
		assertEquals("", text(row, R.id.textMark));
		assertEquals("回复:2° 查看:740°", text(row, R.id.textview_click));
		assertTrue(((ImageView) row.findViewById(R.id.imageView_InfoList)).getDrawable() instanceof BitmapDrawable);
		assertEquals("热", text(news.adapter.getView(4, null, news.list), R.id.textMark));
		assertEquals(16, news.adapter.data.size());

		// Clicking article row 1 must open its Content page with the YjToneClient marker and
		// BackIsExit true.
		news.list.performItemClick(row, 1, 1);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Service.MainUrl + "app/Content.aspx?id=20&from=YjToneClient", web.getStringExtra("TypeUrl"));
		assertTrue(web.getBooleanExtra("BackIsExit", false));
	}

	@Test
	public void pullingLoadsMoreAndRefreshes() throws Exception {
		open(Portal.start("stubs/portal"));
		// At the top a drag up is ignored, so startIndex keeps its first-load value of 16.
		drag(-300);

		assertEquals("a drag up at the top does nothing", 16, news.startIndex);
		toEnd();
		drag(-30);
		assertEquals("a short drag does nothing", 16, news.startIndex);
		drag(-300);
		loaded(26);
		// After the first extra load the adapter holds 20 articles, and the list 21 rows with the
		// focus row.
		assertEquals(20, news.adapter.data.size());
		assertEquals(21, news.list.getCount());
		// Loads reaching 36, 46, 56 and 66 follow. The next drag up at the end finds nothing more
		// and shows 到底了, with startIndex staying at 66.
		for (int next = 36; next <= 66; next += 10) {
			toEnd();
			drag(-300);
			loaded(next);
		}
		assertFalse(ShadowToast.showedToast("到底了"));
		toEnd();
		drag(-300);
		assertTrue(ShadowToast.showedToast("到底了"));

		drag(300);
		assertEquals("a drag down at the end does nothing", 66, news.startIndex);
		news.list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A drag down at the top refreshes to the first page, which brings startIndex back to 16.
		pull(300);
		// waits without running the UI thread (unlike Phone.until), so the scroll comes before the new page is swapped in
		for (int i = 0; i < 100 && news.startIndex != 16; i++) {
			Thread.sleep(20);
		}
		// Ten scrolls of a full list height land before the looper swaps in the refreshed page.
		// The refresh must still end with 16 articles and the pull label reset.
		for (int i = 0; i < 10; i++) {
			news.list.scrollListBy(news.list.getHeight());
		}
		loaded(16);
		assertEquals(16, news.adapter.data.size());
		assertEquals(main.getString(R.string.pull_to_refresh), text(news.pullToRefreshLayout, R.id.state_tv));
	}

	/** One tick of the gallery's timer, then its scroll, which posts itself each frame. */
	private static void move(ListInfoAdapter adapter) {
		// The timer task runs directly instead of waiting for the timer. The gallery's scroll then
		// posts its next step each frame, run here one task per 10 ms for a simulated second.
		adapter.timeTask.run();
		for (int i = 0; i < 100; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void focusGalleryMovesAndOpens() throws Exception {
		open(Portal.start("stubs/portal"));
		shadowOf(Looper.getMainLooper()).idle();
		View top = news.list.getChildAt(0);
		FocusGallery gallery = (FocusGallery) top.findViewById(R.id.focusGallery);
		// The caption under the gallery starts at focus item 0 and must follow the selection.
		assertEquals(p.AppTopInfo.getItem(0).Title, text(top, R.id.titleText));

		move(news.adapter);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(p.AppTopInfo.getItem(1).Title, text(top, R.id.titleText));
		// The indicator for item 1 uses focus_point_2, so the point drawables are numbered from
		// one.
		assertEquals(R.drawable.focus_point_2, shadowOf(top.findViewById(R.id.focusPointImage).getBackground()).getCreatedFromResId());

		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		// Gallery links carry from=eiskClient, unlike the list's from=YjToneClient.
		assertEquals(Service.MainUrl + "app/Content.aspx?id=17&from=eiskClient", shadowOf(main).getNextStartedActivity().getStringExtra("TypeUrl"));

		// From the last of the five items, one tick wraps the gallery back to item 0.
		gallery.setSelection(4);
		move(news.adapter);
		assertEquals(0, gallery.getSelectedItemPosition());

		long now = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A touch on FocusGallery must clear the timer task's timeCondition.
		assertFalse(news.adapter.timeTask.timeCondition);

		// Once the screen is destroyed the adapter's Timer must be cancelled, and
		// java.util.Timer.schedule then throws IllegalStateException.
		Phone.screen.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> news.adapter.autoGallery.schedule(news.adapter.new ImageTimerTask(), 8000));
	}

	@Test
	public void noFocusItemsListStartsWithTheFirstArticle() throws Exception {
		open(Phone.portal("portal.json", "{\"edition\": \"1.0\", \"focus\": [], \"articles\": [{\"Info_ID\": 1, \"Info_Title\": \"A\","
				+ " \"Info_Addtime\": \"2026-11-01T08:30:00\", \"Info_Introduction\": \"B\", \"Info_Image\": \"upload/1.png\","
				+ " \"InfoSort_ID\": 1, \"InfoSort_Title\": \"C\", \"InfoMark_Text\": null, \"Info_CommentNums\": 0, \"Info_ClickNumb\": 0}]}"));
		// With an empty focus list TopLeng is 0, there is no focus row, and article 0 is list row
		// 0.
		assertEquals(0, news.adapter.TopLeng);
		assertEquals(1, news.list.getCount());
		assertEquals("A", text(news.adapter.getView(0, null, news.list), R.id.textview_Title));
	}
}
