/*
 * A Gallery that, on each touch event, sets the attached ListInfoAdapter's timeTask.timeCondition
 * and timeFlag to false before the usual Gallery handling. setImageActivity must be called first,
 * or touches change nothing.
 */
package com.example.tome.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.example.tone.ListInfoAdapter;

/**
 * 焦点图片Gallery，触摸时暂停自动切换
 */
public class FocusGallery extends Gallery {
	private ListInfoAdapter imageActivity;

	public FocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(ListInfoAdapter imageActivity) {
		this.imageActivity = imageActivity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageActivity != null && imageActivity.timeTask != null) {
			imageActivity.timeTask.timeCondition = false;
			imageActivity.timeFlag = false;
		}
		return super.onTouchEvent(event);
	}
}
