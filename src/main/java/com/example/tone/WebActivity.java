/*
 * Shows the page named by the TypeUrl extra in a WebView with JavaScript enabled, and keeps
 * clicked links inside it. The back key walks the page history before it can close the screen.
 * p.OpenWeb supplies both extras.
 */
package com.example.tone;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页浏览
 */
public class WebActivity extends Activity {
	WebView webview;
	/**没有可返回的网页时返回键是否关闭本页**/
	boolean BackIsExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Bundle bundle = getIntent().getExtras();
		BackIsExit = bundle.getBoolean("BackIsExit");
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		//链接在本页中打开
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(bundle.getString("TypeUrl"));
	}

	/**
	 * 返回键处理：先返回上一网页
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			// With no history left and BackIsExit false, the key falls through to the default
			// Activity handling.
			if (BackIsExit) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
