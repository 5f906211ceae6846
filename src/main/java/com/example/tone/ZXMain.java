/*
 * After the inherited setup, sets adapter.TopLeng to 1 and calls OpenAutoImage when p.AppTopInfo
 * has items.
 */
package com.example.tone;

import android.os.Bundle;

import com.example.tone.tools.p;

/**
 * 新闻页：有焦点数据时列表顶部为自动切换的焦点图片
 */
public class ZXMain extends InfoListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (p.AppTopInfo.getCount() > 0) {
			adapter.TopLeng = 1;
			OpenAutoImage();
		}
	}
}
