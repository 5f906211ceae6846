/*
 * Feeds the article ListView. The first TopLeng rows are a header holding a FocusGallery bound to
 * p.AppTopInfo, and the remaining rows show DataInfo items from data, each with a thumbnail
 * downloaded and rounded in an AsyncTask. OpenAutoImage starts gallery rotation: a Timer fires
 * ImageTimerTask every eight seconds, which waits on its timeCondition flag and then posts the
 * next position to autoGalleryHandler so the gallery moves on the UI thread. A helper thread
 * reopens that flag every 1.5 seconds while timeFlag is false. CloseAutoImage stops both the
 * thread and the Timer.
 */
package com.example.tone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tome.pullableview.FocusGallery;
import com.example.tone.tools.PImg;
import com.example.tone.tools.Service;
import com.example.tone.tools.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListInfoAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater = null;
	/**
	 * Number of header rows placed before the data items; every mapping from row position to data
	 * subtracts it.
	 */
	public int TopLeng = 0;
	public List<DataInfo> data = new ArrayList<DataInfo>();
	/**
	 * Row position whose title is shown in red; -1 matches no row.
	 */
	private int selectedPosition = -1;
	private DataInfo Info;
	public ImageTimerTask timeTask = null;
	private ListInfoAdapter ListInfo;
	
	//顶部焦点列表的组件声明
	private FocusGallery gallery;
	private ImageView focusPointImage;	
	private TextView textSortName1;
	private TextView textMark1;
	private TextView titleText;
	private TextView contentText;
	
	public ListInfoAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		selectedPosition = -1;
		pImg = new PImg(context);
	}

	@Override
	public int getCount() {
		// Header rows count as items, so with TopLeng 1 and 10 articles the list has 11 rows.
		return data.size() + TopLeng;
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh layout; convertView is not reused, so every row rebinds and
		// restarts its image download.
		if(position < TopLeng){
			convertView = mInflater.inflate(R.layout.listview_toplist,  null);
			GetTopImgList(convertView);
		}else{
			convertView = mInflater.inflate(R.layout.listview_infolist,  null);
			TextView Click = (TextView)convertView.findViewById(R.id.textview_click);
			TextView Date = (TextView)convertView.findViewById(R.id.textview_date);
			TextView Descrtion = (TextView)convertView.findViewById(R.id.textview_Descrtion);
			TextView ID = (TextView)convertView.findViewById(R.id.textview_ID);
			TextView Path = (TextView)convertView.findViewById(R.id.textview_Path);
			TextView Title = (TextView)convertView.findViewById(R.id.textview_Title);
			TextView Sort = (TextView)convertView.findViewById(R.id.textSortName);
			TextView Mark = (TextView)convertView.findViewById(R.id.textMark);
			ImageView Img = (ImageView)convertView.findViewById(R.id.imageView_InfoList);
			Info = data.get(position - TopLeng);
			Click.setText(Info.Click);
			// Keeps the text before the first 'T', so a timestamp shaped like
			// 'yyyy-MM-ddTHH:mm:ss' shows only the day part.
			Date.setText(Info.Date.split("T")[0]);
			Descrtion.setText(Info.Descrtion);
			ID.setText(Info.ID);
			Path.setText(Info.Path);
			Title.setText(Info.Title);
			Sort.setText(Info.Sort);
			Mark.setText(Info.Mark);
			
			// selectedPosition is compared with the raw row position, header rows included.
			if(selectedPosition == position){
				Title.setSelected(true);
				Title.setPressed(true);
				
				/**改变标题样式**/
				Title.setBackgroundColor(Color.RED);
			}else{
				Title.setSelected(false);
				Title.setPressed(false);
				
				/**原始标题样式**/
				Title.setBackgroundColor(Color.TRANSPARENT);
			}
			Img.setTag(Service.MainUrl + Info.Img);
			// The gray logo shows until the download finishes and onPostExecute swaps in the
			// bitmap.
			Img.setImageResource(R.drawable.logogray90);
			LoadImage(Img, Info.Img);
		}
		return convertView;
	}
	
	private PImg pImg;
	
	private void LoadImage(ImageView img, String path){
		AsyncTaskImageLoad async = new AsyncTaskImageLoad(img);
		async.execute(path);
	}
	
	public class AsyncTaskImageLoad extends AsyncTask<Object, Object, Object>{
		
		private ImageView Image = null;
		public AsyncTaskImageLoad(ImageView img){
			this.Image = img;
		}

		@Override
		protected void onPostExecute(Object result) {
			if(Image != null && result != null){
				Image.setImageBitmap((Bitmap) result);
			}
			super.onPostExecute(result);
		}
		@Override
		protected Object doInBackground(Object... params) {
			Bitmap bitmap = pImg.getHttpBitmap(params[0].toString());			
			// The downloaded bitmap gets corners of radius 10 before it goes back to the UI
			// thread.
			return pImg.toRoundCorner(bitmap, 10);
		}
		
	}
	
	public void GetTopImgList(View convertView){
		// The views found here are kept in fields, so the timer and its handler always drive the
		// most recently bound header.
		gallery = (FocusGallery) convertView.findViewById(R.id.focusGallery);
		titleText = (TextView) convertView.findViewById(R.id.titleText);
		contentText = (TextView) convertView.findViewById(R.id.contentText);
		focusPointImage = (ImageView) convertView.findViewById(R.id.focusPointImage);
		gallery.setOnItemClickListener(new onListItemClick());
		textSortName1 = (TextView) convertView.findViewById(R.id.textSortName1);
		textMark1 = (TextView) convertView.findViewById(R.id.textMark1);
	
		// ListInfo is set only by OpenAutoImage, so before that call the gallery receives null
		// here.
		gallery.setImageActivity(ListInfo);
		gallery.setAdapter(p.AppTopInfo);
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> adapterView, View view,int position,long rowid) {
            	DataInfo info = p.AppTopInfo.getItem(position);
            	titleText.setText(info.Title);
            	contentText.setText(info.Descrtion);
            	textSortName1.setText(info.Sort);
            	textMark1.setText(info.Mark);
                // Positions 0–4 each pick one of five indicator drawables; any higher position
                // leaves the indicator as it was.
                switch (position) {
                    case 0: {
                    	focusPointImage.setBackgroundResource(R.drawable.focus_point_1);
                    }
                        break;
                    case 1:{
                    	focusPointImage.setBackgroundResource(R.drawable.focus_point_2);
                    }
                        break;
                    case 2: {
                    	focusPointImage.setBackgroundResource(R.drawable.focus_point_3);
                	}
                    	break;
                    case 3: {
                    	focusPointImage.setBackgroundResource(R.drawable.focus_point_4);
                	}
                    	break;
                    case 4: {
                	 	focusPointImage.setBackgroundResource(R.drawable.focus_point_5);
                	}
                    	break;
                    default:
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
		
		// The caption is filled from item 0 up front, so p.AppTopInfo must hold at least one item
		// when a header row is bound.
		titleText.setText(p.AppTopInfo.getItem(0).Title);
     	contentText.setText(p.AppTopInfo.getItem(0).Descrtion);   
     	textSortName1.setText(p.AppTopInfo.getItem(0).Sort);
     	textMark1.setText(p.AppTopInfo.getItem(0).Mark);
	}
	
	
	/**
	 * 定义列表中的元素点击事件
	 *
	 */
	private class onListItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {			
			// position is the gallery's own index into p.AppTopInfo, not a row of the outer list.
			p.OpenWeb(p.AppTopInfo.getItem(position).Path, true);
		}
	}
	
	public void OpenAutoImage(ListInfoAdapter ListInfo) {
		this.ListInfo = ListInfo;
		timeTask = new ImageTimerTask();
		// The first tick comes after 8000 ms, then every 8000 ms. A cancelled Timer accepts no new
		// tasks, so after CloseAutoImage this adapter cannot restart rotation.
		autoGallery.scheduleAtFixedRate(timeTask, 8000, 8000);
		/**
		 * 用Thread + Timer 实现sleep 功能，
		 * volatile使写入共享变量时可以立即被其他线程看到
		 */
		timeThread = new Thread(){
			public void run() {
				while (!isExit) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Locks the same task object that ImageTimerTask.run waits on, so notifyAll
					// wakes a blocked tick. It does this only while timeFlag is false, then sets
					// timeFlag back to true.
					synchronized (timeTask) {
						if (!timeFlag) {
							timeTask.timeCondition = true;
							timeTask.notifyAll();
						}
					}
					timeFlag = true;
				}
			}
		};
		timeThread.start();
	}
	
	//停止图像切换
	public void CloseAutoImage() {
		// isExit ends the helper thread's loop after its current sleep; cancel stops all further
		// ticks on the Timer.
		isExit = true;
		autoGallery.cancel();
	}
	
	/**
	 * 自动切换图像计时器
	 */
	public class ImageTimerTask extends TimerTask {
		public volatile boolean timeCondition = true;
		@Override
		public void run() {
			synchronized (this) {
				// wait releases the task's lock, letting the helper thread set timeCondition and
				// call notifyAll; an interrupt only clears the interrupt flag, and the loop checks
				// again.
				while (!timeCondition) {
					try {
						Thread.sleep(100);
						wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
				}
			}
			try {
				// Runs on the Timer thread, so the next position is only posted here and the
				// gallery is moved in autoGalleryHandler. An exception, for example while gallery
				// is still null, is printed and that tick is skipped.
				galleryPosition = gallery.getSelectedItemPosition()+1;						
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putInt("pos", galleryPosition);
				msg.setData(bundle);
				msg.what=1;
				autoGalleryHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	int galleryPosition = 0;	
	private Thread timeThread = null;
	public boolean timeFlag = true;// 计时器线程循环标识
	private volatile boolean isExit = false;
	
	/**
	 * Created on the thread that builds the adapter, so its messages run on that thread's Looper.
	 */
	@SuppressLint("HandlerLeak")
	final Handler autoGalleryHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int pos=msg.getData().getInt("pos");
				// With item 4 selected, pos is 5, so the gallery steps right and then jumps back
				// to item 0; pos 1–4 only step right.
				if(pos<5){ //5图片总量目前是5条
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);	
				}else {
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				gallery.setSelection(0);
				}
				break;
			default:
				break;
			}					
		}	
	};
	Timer autoGallery = new Timer();
}
