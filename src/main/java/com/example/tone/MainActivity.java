/*
 * Builds a four-tab home screen inside an ActivityGroup. Each tab's content is a child activity,
 * started the first time that tab is picked; its decor view is cached and swapped into a shared
 * container. On creation the activity registers itself in the static holder p and, if p reports no
 * WiFi, asks before loading anything. LoadAll compares the remote version with the installed one,
 * fills p.AppTopInfo with focus items from Service, wires the tab controls, shows tab 0 and fades
 * out the logo overlay. State is shared through static fields on p: context, IMEI, window size and
 * the focus adapter.
 */
package com.example.tone;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tone.tools.Service;
import com.example.tone.tools.p;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extending ActivityGroup provides getLocalActivityManager, which lets child activities run
 * embedded as plain views.
 */
public class MainActivity extends ActivityGroup {
	
	/**
	 * The text views t1..t4 and image views b1..b4 are label and icon pairs; tn and bn both select
	 * tab n-1.
	 */
	TextView t1;
	TextView t2;
	TextView t3;
	TextView t4;
	ImageView b1;
	ImageView b2;
	ImageView b3;
	ImageView b4;
	/**
	 * Logo overlay from the layout, assigned in LogoEnd and hidden when its fade animation ends.
	 */
	public RelativeLayout loglay; 
	
	private LocalActivityManager mActivityManager = null;
	/**
	 * Decor views of the started tabs, indexed by tab; null means that tab's activity has not been
	 * started yet. SelectView only uses slots 0 to 3.
	 */
	private View[] mView = new View[5];
	/**
	 * Holds one tab view at a time; SelectView empties it before adding.
	 */
	private LinearLayout contentlayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		p.mainActivity=this;
		
		// If the user cancels this dialog, LoadAll never runs, so the listeners, tabs and logo
		// fade are never set up.
		if(!p.IsWifi()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.logoimg);
			builder.setTitle("没有检测到WiFi是否要继续运行程序？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					LoadAll();	
				}
			});
					
			// A null listener means cancel only dismisses the dialog.
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}else{
			LoadAll();	
		}
		
	}

	/**
	 * Order matters. initTextView assigns contentlayout, mActivityManager and the tab views that
	 * SelectView dereferences, so calling SelectView first would throw NullPointerException.
	 * GetAppTopData fills p.AppTopInfo before SelectView(0) starts the first child activity.
	 */
	public void LoadAll(){
		AndroidEdition();	
		GetAppTopData();
		initTextView();
		SelectView(0);
		LogoEnd();
	}
	
	private void LogoEnd(){
		loglay=(RelativeLayout)findViewById(R.id.logolayout);
		// Fades from fully opaque to fully transparent over 9 * 1000 = 9000 ms.
		AlphaAnimation animation=new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(9*1000);
		loglay.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fillAfter, an AlphaAnimation reverts when it ends, so the overlay would
				// snap back to full opacity unless it is hidden here.
				loglay.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	private void initTextView() {
		// SelectView uses p.context as the Context for every tab Intent.
		p.context=this;
		contentlayout = (LinearLayout) findViewById(R.id.tablayout);
		mActivityManager = getLocalActivityManager();

		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t3 = (TextView) findViewById(R.id.text3);
		t4 = (TextView) findViewById(R.id.text4);
		b1 = (ImageView) findViewById(R.id.ibut1);
		b2 = (ImageView) findViewById(R.id.ibut2);
		b3 = (ImageView) findViewById(R.id.ibut3);
		b4 = (ImageView) findViewById(R.id.ibut4);
		
		// Each label and its icon get a listener with the same index, so tapping either one
		// selects the same tab.
		t1.setOnClickListener(new MyTxtOnClickListener(0));
		t2.setOnClickListener(new MyTxtOnClickListener(1));
		t3.setOnClickListener(new MyTxtOnClickListener(2));
		t4.setOnClickListener(new MyTxtOnClickListener(3));
		b1.setOnClickListener(new MyTxtOnClickListener(0));
		b2.setOnClickListener(new MyTxtOnClickListener(1));
		b3.setOnClickListener(new MyTxtOnClickListener(2));
		b4.setOnClickListener(new MyTxtOnClickListener(3));
	}

	/**
	 * Valid indexes are 0 to 3; any other value empties the container and changes no colours or
	 * icons. For example, the first SelectView(2) starts WebActivity under the id "WebActivity2",
	 * caches its view in mView[2], colours t3 rgb(254,79,51) and the rest gray, and gives b3 the
	 * tb3a icon.
	 */
	public void SelectView(int index) {
		// A view may have only one parent, so the cached view shown before must be detached first;
		// re-adding a still-attached view throws IllegalStateException.
		contentlayout.removeAllViews();
		switch (index) {
		case 0:
			// The activity starts only on the first visit; later visits reuse the cached view, so
			// the page keeps its state across tab switches.
			if (mView[0] == null) {
				Intent intent0 = new Intent(p.context,
						ZXMain.class);
				mView[0] = mActivityManager.startActivity("ZXMain",
						intent0).getDecorView();
			}
			contentlayout.addView(mView[0], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			t1.setTextColor(Color.rgb(254, 79, 51));
			t2.setTextColor(Color.GRAY);
			t3.setTextColor(Color.GRAY);
			t4.setTextColor(Color.GRAY);
			b1.setImageDrawable(getResources().getDrawable(R.drawable.tb1a));
			b2.setImageDrawable(getResources().getDrawable(R.drawable.tb2));
			b3.setImageDrawable(getResources().getDrawable(R.drawable.tb3));
			b4.setImageDrawable(getResources().getDrawable(R.drawable.tb4));
			break;
		case 1:
			if (mView[1] == null) {
				Intent intent1 = new Intent(p.context,
						WebActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("TypeUrl", "http://portal.example/"); 
				// WebActivity receives the start address and the back-button flag through these
				// extras.
				bundle.putBoolean("BackIsExit", false);
				intent1.putExtras(bundle);
				mView[1] = mActivityManager.startActivity("WebActivity",
						intent1).getDecorView();
			}
			contentlayout.addView(mView[1], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			t1.setTextColor(Color.GRAY);
			t2.setTextColor(Color.rgb(254, 79, 51));
			t3.setTextColor(Color.GRAY);
			t4.setTextColor(Color.GRAY);
			b1.setImageDrawable(getResources().getDrawable(R.drawable.tb1));
			b2.setImageDrawable(getResources().getDrawable(R.drawable.tb2a));
			b3.setImageDrawable(getResources().getDrawable(R.drawable.tb3));
			b4.setImageDrawable(getResources().getDrawable(R.drawable.tb4));
			break;
		case 2:
			if (mView[2] == null) {
				Intent intent2 = new Intent(p.context,
						WebActivity.class);
				 Bundle bundle2 = new Bundle();
				 bundle2.putString("TypeUrl", "http://www.taobao.com/"); 
				bundle2.putBoolean("BackIsExit", false);
				intent2.putExtras(bundle2);
				// own id, so the tab does not reuse the window of the first web tab
				mView[2] = mActivityManager.startActivity("WebActivity2",
						intent2).getDecorView();
			}
			contentlayout.addView(mView[2], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			t1.setTextColor(Color.GRAY);
			t2.setTextColor(Color.GRAY);
			t3.setTextColor(Color.rgb(254, 79, 51));
			t4.setTextColor(Color.GRAY);
			b1.setImageDrawable(getResources().getDrawable(R.drawable.tb1));
			b2.setImageDrawable(getResources().getDrawable(R.drawable.tb2));
			b3.setImageDrawable(getResources().getDrawable(R.drawable.tb3a));
			b4.setImageDrawable(getResources().getDrawable(R.drawable.tb4));
			break;
		case 3:
			if (mView[3] == null) {
				Intent intent5 = new Intent(p.context,
						ConfigureActivity.class);
				mView[3] = mActivityManager.startActivity("ConfigureActivity",
						intent5).getDecorView();
			}
			contentlayout.addView(mView[3], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			t1.setTextColor(Color.GRAY);
			t2.setTextColor(Color.GRAY);
			t3.setTextColor(Color.GRAY);
			t4.setTextColor(Color.rgb(254, 79, 51));
			b1.setImageDrawable(getResources().getDrawable(R.drawable.tb1));
			b2.setImageDrawable(getResources().getDrawable(R.drawable.tb2));
			b3.setImageDrawable(getResources().getDrawable(R.drawable.tb3));
			b4.setImageDrawable(getResources().getDrawable(R.drawable.tb4a));
			break;
		}
	}

	/**
	 * Keeps a fixed tab index and forwards it to SelectView when clicked.
	 */
	public class MyTxtOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyTxtOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			SelectView(index);
		}
	}

	//程序最新版本提示
	public void AndroidEdition() {//get imei
		// Retrieve an instance of the TelephonyManager service
		try{
			// getDeviceId can throw, for example without the phone-state permission; any exception
			// leaves IMEI null so the WiFi MAC fallback below runs.
			TelephonyManager mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Query the device ID (IMEI)
			p.IMEI = mTm.getDeviceId();
		}catch(Exception e){
			p.IMEI=null;
		}

		if(p.IMEI == null){
			try{
				WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				p.IMEI=info.getMacAddress();
			}catch(Exception e){
				p.IMEI=null;
			}
		}
		
		 String myString;
		// GetEdition
		try {
			// The SOAP call is tried first and the text URL on any exception; a result of exactly
			// "error" is treated as failure below.
			myString = Service.GetEditionServiceSoap();
		} catch (Exception e) {
			myString = Service.GetEditionUrlTxt();
		}
			if (!"error".equals(myString)) {
				PackageInfo pkgInfo;
				try {
					// 应用当前版本号
					PackageManager pkgManager = getPackageManager();
					pkgInfo = pkgManager.getPackageInfo(getPackageName(), 0);
					// Both versions are parsed as floats. For example, installed "1.2" against
					// remote "1.3" gives 1.2 < 1.3, which shows the update prompt. "1.10" parses
					// as 1.1, so it compares below "1.9". Non-numeric text throws
					// NumberFormatException, which is caught below.
					float Edition = Float.valueOf(pkgInfo.versionName);
					if (Edition < Float.valueOf(myString)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setIcon(R.drawable.logoioc);
						builder.setTitle("发现新版本程序，是否要更新？");
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// The download starts only when the user confirms.
										p.DownloadClient();
									}
								});
						builder.setNegativeButton("取消", null);
						builder.create().show();
					}else{
						Toast.makeText(this, "当前为最新版本", Toast.LENGTH_SHORT).show();
					}
				} catch (PackageManager.NameNotFoundException | NumberFormatException e) {
					Toast.makeText(this, "无法获得最新版本信息", Toast.LENGTH_LONG)
							.show();
				}
			}else{
				Toast.makeText(this, "无法获得最新版本信息", Toast.LENGTH_LONG)
				.show();	
			}
		
	}
	
	//加载焦点数据
	private void GetAppTopData(){
		
        // The display size is stored in p for other code to read.
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);  
        p.WindowWidth = wm.getDefaultDisplay().getWidth();  
        p.WindowHeight = wm.getDefaultDisplay().getHeight();  
        // The adapter is created before the fetch, so p.AppTopInfo is non-null, though empty, when
        // the fetch fails and the method returns early.
        p.AppTopInfo=new FocusAdapter(this);
        
        JSONArray data;
        try{
            data = Service.GetAppTopDataSoap();
        }catch(Exception e){
        	Toast.makeText(this, "无法获得焦点数据！", Toast.LENGTH_LONG).show();
        	return;
        }
        
        try{
            int Length=data.length();
            if(Length >0){
                for(int ii=0;ii<Length;ii++){
                    // One DataInfo is built per array element. A JSONException partway through
                    // leaves the fields after it unset, but the item is still added at the end.
                    DataInfo dt=new DataInfo();
                    
                    try {
                        // For example, 3 comments and 10 clicks give "回复:3° \n查看:10°", a two-line
                        // counter.
                        dt.Click="回复:"+data.optJSONObject(ii).getString("Info_CommentNums").toString()+"° "+"\n查看:"+data.optJSONObject(ii).getString("Info_ClickNumb").toString()+"°";
                        dt.ID=data.optJSONObject(ii).getString("Info_ID").toString();
                        // The detail page address is Service.MainUrl followed by the content path
                        // and this item's ID.
                        dt.Path= Service.MainUrl+"app/Content.aspx?id="+dt.ID+"&from=eiskClient";
                        dt.Title=data.optJSONObject(ii).getString("Info_Title").toString();
                        dt.Date=data.optJSONObject(ii).getString("Info_Addtime").toString();
                        dt.Descrtion=data.optJSONObject(ii).getString("Info_Introduction").toString();
                        dt.Img=data.optJSONObject(ii).getString("Info_Image").toString();
                        // The sort title is wrapped in square brackets, e.g. "[News]".
                        dt.Sort="["+data.optJSONObject(ii).getString("InfoSort_Title").toString()+"]";
                        if(data.optJSONObject(ii).getString("InfoMark_Text")=="null"){
                            dt.Mark="";
                        }else{
                            dt.Mark=data.optJSONObject(ii).getString("InfoMark_Text").toString();
                        }
                        
                    } catch (JSONException e) {
                    }
                    
                    p.AppTopInfo.addObject(dt);
                }
            }
        }catch(Exception e){
            
        }
    
    }
	
}
