/*
 * Settings screen. onCreate hooks up the client-download and update-check buttons and shows the
 * installed version. The scan and cache-clean handlers take a View argument, the form Android's
 * layout onClick attribute uses. Scanning starts MipcaActivityCapture for a result, and
 * onActivityResult opens the returned text through p.OpenWeb. Update checks and downloads are
 * handed to p.mainActivity and p.
 */
package com.example.tone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tone.tools.DataCleanManager;
import com.example.tone.tools.p;

public class ConfigureActivity extends Activity {
	
	Button butlogin;
	private static final int SCANNING_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure);
		ImageButton imageEiskClient = (ImageButton)findViewById(R.id.imageEiskClient);
		imageEiskClient.setOnClickListener(new ButtonimageEiskClient_Click());
		
		Button butUpdatedVersion = (Button)findViewById(R.id.butUpdatedVersion);
		butUpdatedVersion.setOnClickListener(new butUpdatedVersion_Click());
		
		TextView txtEdition = (TextView)findViewById(R.id.txtEdition);
		try {
			PackageManager packageManager = getPackageManager();
			// Reads this app's own package info with flags 0 to get versionName; if the package
			// name is not found, a fixed message is shown instead.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					this.getPackageName(), 0);
			txtEdition.setText("当前版本："+packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			txtEdition.setText("无法获取版本");
		}
	}
	
	private class butUpdatedVersion_Click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			p.mainActivity.AndroidEdition();
		}
		
	}
	
	private class ButtonimageEiskClient_Click implements ImageButton.OnClickListener{

		@Override
		public void onClick(View v) {
			p.DownloadClient();
		}
		
	}
	
	/**
	 * 扫一扫方法
	 * @param v
	 */
	public void butShaoyiShao_Click(View v){
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		// With CLEAR_TOP, an existing scanner instance in the task is brought forward and any
		// activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
	}
	
	/**
	 * 扫一扫完成后通知方法
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the scan request is handled; a cancelled scan or another
		// request code does nothing beyond the superclass call.
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			switch (resultCode) {
			case RESULT_OK:
				Bundle bundle = data.getExtras();				
				// The scanned text, stored under the "result" extra, is opened as a page.
				p.OpenWeb(bundle.getString("result"), true);
				break;
			}
			break;
		}
	}
	
	public void butDataClean_Click(View v){
        Toast.makeText(this, "缓存清理中请耐心等待！", Toast.LENGTH_SHORT).show();
        // The six clean steps run one after another on the UI thread, so the finishing toast is
        // queued only after all of them return.
        DataCleanManager.cleanInternalCache(this);
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanExternalCache(this);
        DataCleanManager.cleanSharedPreference(this);
        DataCleanManager.cleanFiles(this);//文件存储的
        DataCleanManager.clearWebViewCache(this);
        Toast.makeText(this, "缓存清理完毕！", Toast.LENGTH_SHORT).show();
	}
}
