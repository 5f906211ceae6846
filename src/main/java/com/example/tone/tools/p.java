/*
 * Holds app-wide static state and helpers. mainActivity and context must be assigned before
 * IsWifi, DownloadClient or OpenWeb runs, since each dereferences them. OpenWeb starts WebActivity
 * with the TypeUrl and BackIsExit extras that its onCreate reads.
 */
package com.example.tone.tools;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.example.tone.FocusAdapter;
import com.example.tone.MainActivity;
import com.example.tone.WebActivity;

/**
 * 全局变量及公共方法
 */
public class p {
	/**主窗体**/
	public static MainActivity mainActivity;
	/**打开页面用的上下文**/
	public static Context context;
	/**设备号(IMEI或WiFi MAC)**/
	public static String IMEI;
	/**屏幕宽度**/
	public static int WindowWidth;
	/**屏幕高度**/
	public static int WindowHeight;
	/**焦点数据**/
	public static FocusAdapter AppTopInfo;

	/**
	 * 当前网络是否为WiFi
	 */
	public static boolean IsWifi() {
		ConnectivityManager cm = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not WiFi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 下载客户端
	 */
	public static void DownloadClient() {
		// ACTION_VIEW on the APK address hands the download to whichever app handles that URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Service.MainUrl + "app/Client.apk"));
		context.startActivity(intent);
	}

	/**
	 * 打开网页
	 * @param url 网页地址
	 * @param backIsExit 网页没有可返回的历史时返回键是否关闭网页
	 */
	public static void OpenWeb(String url, boolean backIsExit) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("TypeUrl", url);
		intent.putExtra("BackIsExit", backIsExit);
		context.startActivity(intent);
	}
}
