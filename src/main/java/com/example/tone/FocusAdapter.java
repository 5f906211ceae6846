/*
 * Shows each DataInfo as one image row whose width is set to p.WindowWidth. The picture comes from
 * the item's Img path and is fetched in the background through PImg. Items arrive through
 * addObject, which appends and refreshes the list. Each getView starts its own AsyncTask, whose
 * bitmap is set on that row's ImageView on the UI thread.
 */
package com.example.tone;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.tone.tools.PImg;
import com.example.tone.tools.p;

import java.util.ArrayList;
import java.util.List;

public class FocusAdapter extends BaseAdapter{
	
	private Context context;
	private PImg pImg; 
	public List<DataInfo> list = null;
	
	
	public FocusAdapter(Context context){
		this.context = context;
		list = new ArrayList<DataInfo>();
		pImg = new PImg(context);
	}

	@Override
	public int getCount() {		
		return list.size();
	}

	@Override
	public DataInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 添加一个元素  
	 */
	public void addObject(DataInfo map) {
		list.add(map);
		notifyDataSetChanged();
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and starts a new download, even
		// for a row already shown.
		View view= LayoutInflater.from(context).inflate(R.layout.image_list,  null);
		ImageView image = (ImageView)view.findViewById(R.id.imageList_img);
		ViewGroup.LayoutParams para = image.getLayoutParams();
		para.width = p.WindowWidth;
		image.setLayoutParams(para);
		DataInfo Info = list.get(position);
		LoadImage(image, Info.Img);
		return view;
	}
	
	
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
			// A null result, such as a failed download, leaves the image empty.
			if(Image != null && result != null){
				Image.setImageBitmap((Bitmap) result);
			}
			super.onPostExecute(result);
		}
		@Override
		protected Object doInBackground(Object... params) {
			return pImg.getHttpBitmap(params[0].toString());
		}
		
	}
	

}
