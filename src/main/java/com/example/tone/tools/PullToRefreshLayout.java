/*
 * Stacks a header, a Pullable content view and a footer, and offsets all three by the current pull
 * distance so a drag reveals the header or the footer. dispatchTouchEvent adds finger movement to
 * pullDownY or pullUpY and drives a small state machine. Releasing past the threshold calls
 * OnRefreshListener. The caller must then call refreshFinish or loadmoreFinish, which shows the
 * result for a second and then collapses the view.
 */
package com.example.tone.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tome.pullableview.Pullable;
import com.example.tone.R;

/**
 * 下拉刷新、上拉加载的布局：依次包含头部、实现了Pullable的内容和底部
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**状态：初始、释放刷新、正在刷新、释放加载、正在加载**/
	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4;
	/**结果显示的时间**/
	private static final int RESULT_SHOW_TIME = 1000;
	/**
	 * In REFRESHING or LOADING, moves are ignored and a release changes nothing, so the view stays
	 * open until a finish method runs.
	 */
	private int state = INIT;
	/**下拉的距离(正)与上拉的距离(负)**/
	private float pullDownY = 0, pullUpY = 0;
	/**松手后刷新或加载需要拉过的距离**/
	private float refreshDist, loadmoreDist;
	private float lastY;
	private OnRefreshListener mListener;
	private View refreshView, pullableView, loadmoreView;
	private TextView refreshStateTextView, loadStateTextView;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold is 60dp in pixels; at density 2 both distances are 120px.
		refreshDist = loadmoreDist = 60 * getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child order is fixed as header, content, footer. The content must implement Pullable or
		// the casts in dispatchTouchEvent fail, and the header and footer must contain state_tv
		// and loadstate_tv.
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is the movement since the previous event, so the distance builds up step by step.
			// For example, three 50px moves from the top give pullDownY 150, which is over 120 and
			// shows release to refresh.
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (state == REFRESHING || state == LOADING) {
				break;
			}
			// A direction can start only while the other distance is zero, so one drag never mixes
			// both. Clamping at zero ends the pull when the finger moves back past its start.
			if (pullUpY == 0 && (pullDownY > 0 || dy > 0 && ((Pullable) pullableView).canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
				changeState(pullDownY > refreshDist ? RELEASE_TO_REFRESH : INIT);
			} else if (pullDownY == 0 && (pullUpY < 0 || dy < 0 && ((Pullable) pullableView).canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				changeState(-pullUpY > loadmoreDist ? RELEASE_TO_LOAD : INIT);
			}
			requestLayout();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				// Snapping to the threshold keeps the header open at exactly its trigger height
				// while refreshing.
				pullDownY = refreshDist;
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				pullUpY = -loadmoreDist;
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else if (state == INIT) {
				hide();
			}
			break;
		}
		// The event is always passed on, so the content still receives the touch and scrolls with
		// it.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 刷新完成
	 * @param refreshResult 0为成功，其它为失败
	 */
	public void refreshFinish(int refreshResult) {
		refreshStateTextView.setText(refreshResult == 0 ? R.string.refresh_succeed : R.string.refresh_fail);
		hideLater();
	}

	/**
	 * 加载完成
	 * @param refreshResult 0为成功，其它为失败
	 */
	public void loadmoreFinish(int refreshResult) {
		loadStateTextView.setText(refreshResult == 0 ? R.string.load_succeed : R.string.load_fail);
		hideLater();
	}

	/**显示结果一段时间后收起头部和底部**/
	private void hideLater() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		}, RESULT_SHOW_TIME);
	}

	private void hide() {
		pullDownY = 0;
		pullUpY = 0;
		changeState(INIT);
		requestLayout();
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			refreshStateTextView.setText(R.string.pull_to_refresh);
			loadStateTextView.setText(R.string.pullup_to_load);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			refreshStateTextView.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			break;
		case LOADING:
			loadStateTextView.setText(R.string.loading);
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The touch logic keeps one of the two distances at zero, so their sum is the single
		// offset. For example, pullUpY -80 moves the content up 80px and shows 80px of the footer.
		int top = (int) (pullDownY + pullUpY);
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), top);
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), top + pullableView.getMeasuredHeight());
		int bottom = top + pullableView.getMeasuredHeight();
		loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(), bottom + loadmoreView.getMeasuredHeight());
	}

	/**
	 * 刷新和加载的监听
	 */
	public interface OnRefreshListener {
		/**刷新**/
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**加载**/
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
