/*
 * Background task that loads an image from a URL or an image code, can crop it round, and puts it
 * into an ImageView on completion, showing a fallback bitmap when loading fails.
 */
package com.lanrirel.littleborrowmc.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.lanrirel.littleborrowmc.fragment.FragmentSendIndentify;

/**
 * 网络图片加载器，在后台线程中加载
 * 
 */
public class HeadImageLoader extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView = null;
	private Bitmap mBitmap = null;
	private int whichImg = -1;
	public HeadImageLoader(int which){
		whichImg = which;
	}
	
	public HeadImageLoader(ImageView res,int which) {
		imageView = res;
		whichImg = which;
	}
	
	public HeadImageLoader(ImageView resImg,Bitmap resBitmap,int which){
		mBitmap = resBitmap;
		imageView = resImg;
		whichImg = which;
	}

	/**
	 * param[0] is the source. A param[1] of "2" selects the image-code loader and "1" rounds the
	 * result. An empty source skips loading and keeps any bitmap passed to the constructor.
	 */
	@Override
	protected Bitmap doInBackground(String... param) {
		
		//通过网络获取图片
		if(!param[0].equals("")){
			if(param.length>1&&param[1].equals("2")){
				mBitmap = ImageDeal.getHttpBitmapForImgCode(param[0]);
			}else{
				mBitmap = GetImgFromUrl.getHttpBitmap(param[0]);
			}
		}
		
		//表示出现了错误(输入参数错误)
		if(mBitmap == null){
			Log.e("HeadImageLoader", "参数设置错误，mBitmap == null");
			mBitmap = null;
		}else if(param.length>1&&param[1].equals("1")){//是否变成圆形
			mBitmap = ImageDeal.toRoundBitmap(mBitmap);
		}
			
		return mBitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (imageView != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A null result shows the shared FragmentSendIndentify.refresh bitmap instead.
			if(result==null){
				imageView.setImageBitmap(FragmentSendIndentify.refresh);
			}else{
				imageView.setImageBitmap(result);
			}
		}
	}
}
