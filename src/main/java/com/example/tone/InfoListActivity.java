/*
 * Shows a paged article list for one category, read from Sor_id in the launch Intent. initListView
 * loads a page on a worker thread through AddListView, which calls Service.GetNewDataSoap and
 * builds DataInfo items. AddListView swaps those items into ListInfoAdapter on the UI thread and
 * moves the startIndex/endIndex window forward. A Handler message then ends the refresh or
 * load-more state. MyListener resets the window on pull-down and keeps it on pull-up, both after a
 * one-second delay. Tapping a row opens its Path through p.OpenWeb.
 */
package com.example.tone;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tone.tools.PullToRefreshLayout;
import com.example.tone.tools.Service;
import com.example.tone.tools.p;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class InfoListActivity extends Activity{
	/**加载动画层**/
	ScrollView scrollView;
	/**数据显示列表**/
	ListView list;
	/**刷新加载**/
	PullToRefreshLayout pullToRefreshLayout;
	/**数据列表适配器**/
	ListInfoAdapter adapter;	
	Handler handler = null;
	/**
	 * startIndex and endIndex form the item window for the next fetch: they start at 0–15, and
	 * each successful page moves them to endIndex+1 and endIndex+10.
	 */
	public int startIndex = 0;
	public int endIndex = 15;
	public int Sor_id = 0;
	boolean GetDataState = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_list);
		initFind();
		initListView();
	}
	
	
	/**
	 * 返回键处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 初始化列表事件
	 */	
	public void initListView() {
		// The window steps 0–15, 16–25, 26–35, 36–45, 46–55, 56–65, so startIndex reaches 66 after
		// the sixth page; loading stops here and the footer is closed.
		if(startIndex >= 60){
			GetDataState = false;
			Toast.makeText(InfoListActivity.this, "到底了", Toast.LENGTH_LONG).show();
			pullToRefreshLayout.loadmoreFinish(0);
		}else{
			Runnable runnable = new Runnable() {
				public void run() {
				  AddListView(Sor_id, startIndex, endIndex);
				  // Sent only after AddListView returns, so the handler sees the window already
				  // advanced.
				  handler.sendMessage(handler.obtainMessage(0, null)); 
				}
			};
		
			try {
				//通过主线程更改UI
				handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						if(msg.what == 0){
							// startIndex is 16 only right after the first page (0–15) has loaded,
							// so this branch ends a pull-down refresh; later pages end load-more
							// instead.
							if(startIndex == 16){
								pullToRefreshLayout.refreshFinish(0);
								list.setAdapter(adapter);
							}else{
								pullToRefreshLayout.loadmoreFinish(0);
								list.setAdapter(adapter);
								// setAdapter scrolls back to the top, so the position saved when
								// scrolling last stopped is restored.
								list.setSelection(ListPosition);
							}
							GetDataState = false;							
						}
					}
				};	
				new Thread(runnable).start();
			} catch (Exception e) {}
		}	
	}
	
	/**
	 * 进行添加数据到列表中具体事件 
	 * @param Sor_id 数据类型
	 * @param startIndex 开始位置索引
	 * @param endIndex 结束位置索引
	 */
	public void AddListView(int Sor_id, int startIndex, int endIndex){
		JSONArray data = null;
		try {
			// A thrown error only shows a toast; data stays null and the rest of the method,
			// including the window update, is skipped.
			data = Service.GetNewDataSoap(Sor_id, startIndex, endIndex);
		} catch (Exception e) {
			ErrorInfo("无法获取数据");
		}	
		if(data != null){
			//在副本中添加数据，由主线程换入列表
			final List<DataInfo> items = new ArrayList<DataInfo>(adapter.data);
			// A start index of 0 means a refresh, so the old items are dropped and the page
			// replaces them instead of being appended.
			if(startIndex == 0){
				items.clear();
			}
			try {
				int Length = data.length();
				for (int i = 0; i < Length; i++) {
					DataInfo info = new DataInfo();
					// A JSON error in any field stops filling that item, but the partly filled
					// DataInfo is still added.
					try {
						info.Click = "回复:" + data.optJSONObject(i).getString("Info_CommentNums").toString() + "° 查看:"
								+ data.optJSONObject(i).getString("Info_ClickNumb").toString() + "°";
						info.ID = data.optJSONObject(i).getString("Info_ID").toString();
						// Path is built from Service.MainUrl plus the article ID, and it is what a
						// row tap opens.
						info.Path = Service.MainUrl + "app/Content.aspx?id=" + info.ID + "&from=YjToneClient";
						info.Title = data.optJSONObject(i).getString("Info_Title").toString();
						info.Date = data.optJSONObject(i).getString("Info_Addtime").toString();
						info.Descrtion = data.optJSONObject(i).getString("Info_Introduction").toString();
						info.Img = data.optJSONObject(i).getString("Info_Image").toString();
						info.Sort = "[" + data.optJSONObject(i).getString("InfoSort_Title").toString() + "]";
						if(data.optJSONObject(i).getString("InfoMark_Text") == "null"){
							info.Mark = "";
						}else{
							info.Mark = data.optJSONObject(i).getString("InfoMark_Text").toString();
						}						
					} catch (JSONException e) {}	
					items.add(info);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						adapter.data = items;
						adapter.notifyDataSetChanged();
					}
				});
				// The parameters hide the fields, so this.startIndex is the field; the new window
				// is worked out from the endIndex just fetched, e.g. 16–25 becomes 26–35.
				this.startIndex = endIndex + 1;
				this.endIndex = endIndex + 10;
			} catch (Exception e) {
				ErrorInfo("无法获取数据");
			}
			
		}
		
	}
	
	//开启图像切换
	public void OpenAutoImage() {
		adapter.OpenAutoImage(adapter);
	}
	
	@Override
	protected void onDestroy() {
		adapter.CloseAutoImage();
		super.onDestroy();
	}
	
	/**
	 * 弹出错误消息
	 * @param message 错误提示
	 */
	private void ErrorInfo(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(InfoListActivity.this, message , Toast.LENGTH_LONG).show();
			}
		});
	}
	
	
	/**
	 * 控件查找
	 */
	private void initFind() {		
		try {
			// A missing extra or a non-numeric Sor_id falls back to category 0.
			Sor_id = Integer.parseInt(getIntent().getExtras().getString("Sor_id"));	
		} catch (Exception e) {			
			Sor_id = 0;
		}		
		TextView textview_title = (TextView)findViewById(R.id.textview_title);
		try {
			textview_title.setText(getIntent().getExtras().getString("Sor_Text"));
		} catch (Exception e) {
			textview_title.setText("");
		}
		//获取刷新组件
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
	    pullToRefreshLayout.setOnRefreshListener(new MyListener());
		//填充List
		list = (ListView) findViewById(R.id.content_view);
		list.setOnItemClickListener(new onListItemClick());
		adapter = new ListInfoAdapter(InfoListActivity.this);
		adapter.notifyDataSetChanged();
		list.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Records the first visible row only once scrolling stops, for the restore after
				// load-more.
				if(scrollState == SCROLL_STATE_IDLE)
				{
					ListPosition = list.getFirstVisiblePosition(); 
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	public void GoBack(View v) {
		super.finish();
	}
	
	public class MyListener implements PullToRefreshLayout.OnRefreshListener
	{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) 
		{
			// 下拉刷新操作			
			new Handler() {
				@Override
				public void handleMessage(Message msg) 
				{	
					// Runs one second after the pull; unless GetDataState is set, the window is
					// reset to 0–15 so initListView reloads the first page.
					if(!GetDataState){
						startIndex = 0;
						endIndex = 15;
						initListView();
					}
				}
			}.sendEmptyMessageDelayed(0, 1000);
			
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Load-more keeps the current window, so the next page follows the last one loaded.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					initListView();
				}
			}.sendEmptyMessageDelayed(0, 1000);
			
		}

	}
	
	/**
	 * 定义列表中的元素点击事件
	 *
	 */
	private class onListItemClick implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			// Row positions include the TopLeng header rows, so these are subtracted to index
			// adapter.data; a tap on a header gives a negative value and is ignored.
			int i = index - adapter.TopLeng;
			if(i >= 0){
				p.OpenWeb(adapter.data.get(index - adapter.TopLeng).Path,true);
			}
		}
	}
	
	int ListPosition;
	
}
