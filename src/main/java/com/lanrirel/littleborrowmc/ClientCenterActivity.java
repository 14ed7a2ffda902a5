/*
 * Shows the merchant center: a list whose header holds the avatar, shop name, certification state
 * and message count, followed by six menu rows that open other screens. Seller info and the
 * message count are fetched on every resume, and the count is also polled every 30 seconds by a
 * Timer whose callback passes the text to a Handler bound to the main thread. Tapping the avatar
 * takes a camera or gallery image, crops it square into a file on external storage, shows it and
 * uploads it. All three request callbacks treat HTTP 401 the same way: they clear the stored lock
 * preferences, log out locally, finish every registered activity and open the home screen.
 */
package com.lanrirel.littleborrowmc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.adapter.ClientCenterAdapter;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.fragment.FragmentSendIndentify;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家中心
 */

public class ClientCenterActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	@ViewInject(R.id.title) private TextView mTitle;
	@ViewInject(R.id.top_left_bg) private ImageButton mBack; 
	@ViewInject(R.id.top_left_img) private ImageView mBack_img; 
	@ViewInject(R.id.listview) private ListView mListView;
	/**
	 * Header views are found in initListview from the inflated header layout, not injected, so
	 * they stay null until that method has run.
	 */
	private TextView mMessage,mCheckState,mMerchantName;
	private ClientCenterAdapter mAdapter;
	private List<String> mData;
	private FrameLayout headerView;
	/**
	 * Written by the message-count callback and read by the handler, which puts it into mMessage.
	 */
	private String messageStr;
	private ImageView imageView_avatar;
	private StoreInfo storeInfo;
	
	/**
	 * Listener class borrowed from FragmentSendIndentify, passed with every avatar load.
	 */
	private FragmentSendIndentify.ImageLoadingListenerImpl mImageLoadingListenerImpl;
	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader mImageLoader;
	/**
	 * Set in onCreate and cleared after the first successful seller-info response, so only that
	 * first response loads the server avatar.
	 */
	private boolean isFirst;
	
	
	/**
	 * Background timer that polls the message count; created in onCreate and cancelled in
	 * onDestroy.
	 */
	private Timer timer;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even when the poll was started from the Timer thread; what 1 means "message count text is
	 * ready".
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mMessage.setText(messageStr);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_client_center);
		ViewUtils.inject(this);
		mTitle.setText("商家中心");
		initListview();
		initClickListener();
		// The null check keeps a second timer from being scheduled on this instance.
		if (timer == null) {
			timer = new Timer();
			// Delay 0 and period 30 * 1000 ms, so the first poll runs at once, alongside the one
			// onResume starts, and again every 30 seconds.
			timer.schedule(new GetMessageNumTask(), 0, 30 * 1000);
		}
		// Registering here lets a 401 response finish this screen together with the others in the
		// list.
		MyApplication.getActivityList().add(this);
		
		isFirst = true;
		initImageCode();
		
		// Working folder for avatar files; mkdirs also creates any missing parent folders.
		file = new File(Environment.getExternalStorageDirectory() + "/littleborrowForMerchant/");
		if (!file.exists()){file.mkdirs();}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests repeat on every return to the screen, so data edited on other screens
		// shows up.
		NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
		NetUtils.getinfonum(getinfonumCallBack);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Stops the polling thread; without this the task would keep sending requests after
			// the screen is gone.
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_avatar://更换头像
			// Each avatar attempt gets a new file named by getNowTime, and camera capture and crop
			// both write into it.
			String photoFileName = getNowTime() + ".png";
			photoFile = new File(file, photoFileName);
			showSelectAvatarDialog();
			break;
		case R.id.client_center_message_tv://消息详情
			startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Request codes that tell onActivityResult which step of the avatar flow has just returned.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 7;			// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 8;			// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 9;				// 结果
	private File file;
	private File photoFile;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop wrote nothing to use.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO://拍照时
			// The camera wrote its full image to photoFile through EXTRA_OUTPUT; the crop reads it
			// from there and writes its 480 by 480 result back over the same file.
			startPhotoZoom(Uri.fromFile(photoFile.getAbsoluteFile()), 480);
			break;
		case PHOTO_REQUEST_GALLERY://从相册选择时
			if (data != null) {
				// A gallery pick returns only a content Uri, which is handed straight to the crop.
				startPhotoZoom(data.getData(), 480);
			}
			break;
		case PHOTO_REQUEST_CUT://读取本地头像到内存
			// return-data was false, so the cropped image is read from photoFile rather than from
			// the intent; a null bitmap means the crop wrote nothing readable.
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			if (bitmap == null) {
				Utils.displayMessage(this, "照片获取失败");
				break;
			}
			imageView_avatar.setImageBitmap(bitmap);
			// The upload sends the same file that was just shown.
			NetUtils.updateavatar(photoFile, updateavatarCallBack);
			break;
		}
	};

	/**
	 * The dialog is shown before its window content is replaced with the custom layout; each of
	 * the three options cancels the dialog after acting.
	 */
	private void showSelectAvatarDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_select_avatar);

		//打开照相机获取头像
		TextView textView_camera = (TextView) window.findViewById(R.id.textView_camera);
		textView_camera.setText("拍照");
		textView_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 启动照相机程序
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Sends the full-size photo to photoFile instead of a small thumbnail in the
				// result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				dlg.cancel();
			}
		});
		//打开相册获取头像
		TextView textView_photo = (TextView) window.findViewById(R.id.textView_photo);
		textView_photo.setText("相册");
		textView_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dlg.cancel();
			}
		});
		//取消
		TextView textView_cancel = (TextView) window.findViewById(R.id.textView_cancel);
		textView_cancel.setText("取消");
		textView_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	/**
	 * Sends a crop request for a square image of size by size pixels, 480 by 480 here; the cropped
	 * PNG is written to photoFile and the result comes back with PHOTO_REQUEST_CUT.
	 */
	private void startPhotoZoom(Uri uri,int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	private void initImageCode() {
		mImageLoader = ImageLoader.getInstance();
		// The app icon stands in while the avatar loads, on an empty URL and on failure; RGB_565
		// uses half the memory of ARGB_8888, and a radius of 0 gives square corners.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.app_icon) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.app_icon) // 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.app_icon)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		mImageLoadingListenerImpl = new FragmentSendIndentify.ImageLoadingListenerImpl();
	}
	
	private RequestCallBack<String> requestGetsellerinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String strResult = responseInfo.result;
			Log.i("LittleBorrow", "--onSuccess--" + strResult);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(strResult);
				// A state of 1 means success; any other value shows the server's msg text.
				if (jsonObject.getInt("state") == 1){//请求成功
					String str = jsonObject.getString("data");
					storeInfo = JsonParser.parseStoreInfo(str);
					if (storeInfo != null) {
						Drawable drawable = null;
						// The certification code picks the text and icon: "0" pending, "1"
						// approved, "2" in review; any other code leaves the text as it was and
						// the drawable null.
						if(storeInfo.getCertificated().equals("0")){
							mCheckState.setText("待审核");
							drawable = getResources().getDrawable(R.drawable.tobecertificated);
						}else if(storeInfo.getCertificated().equals("1")){
							mCheckState.setText("审核通过");
							drawable = getResources().getDrawable(R.drawable.certificated);
						}else if(storeInfo.getCertificated().equals("2")){
							mCheckState.setText("审核中");
							drawable = getResources().getDrawable(R.drawable.certificating);
						}
						if(drawable != null){
							// setCompoundDrawables draws nothing unless the drawable has bounds,
							// so they are set to its own size; a null drawable clears the icon.
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						}
						mCheckState.setCompoundDrawables(drawable, null, null, null);
						mMerchantName.setText(storeInfo.getShopname() + "");
						
						if(isFirst){
							String avatar = storeInfo.getSelleravatar();
							// An empty avatar URL keeps the image that is already shown.
							if(!avatar.equals("")){
								mImageLoader.displayImage(avatar, imageView_avatar, mDisplayImageOptions,
										mImageLoadingListenerImpl);
								// The URL is kept on the view as its tag.
								imageView_avatar.setTag(avatar);
							}
							isFirst = false;
						}
						
					}
				}else {
					Utils.displayMessage(ClientCenterActivity.this, "商家信息获取失败，"+ new JSONObject(responseInfo.result).getString("msg"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			// 401 means the login has expired; any other failure is reported as a network problem.
			if(exception.getExceptionCode() == 401){//重新登录
				Utils.displayMessage(ClientCenterActivity.this, "登录已失效，请重新登录");
				setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(ClientCenterActivity.this);//执行本地的退出操作
				// Finishes each registered activity, this one included, before the home screen is
				// opened.
				for(int i=0;i<MyApplication.getActivityList().size();i++){
					MyApplication.getActivityList().get(i).finish();//关闭所有的Activity
				}
				startActivity(new Intent(ClientCenterActivity.this, HomeActivity.class));
				finish();
			}else{
				Utils.displayMessage(ClientCenterActivity.this, "请检查网络是否连接正常");
			}
		}
	};
	
	private RequestCallBack<String> getinfonumCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException exception, String msg) {
			if(exception.getExceptionCode() == 401){//重新登录
				Utils.displayMessage(ClientCenterActivity.this, "登录已失效，请重新登录");
				setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(ClientCenterActivity.this);//执行本地的退出操作
				for(int i=0;i<MyApplication.getActivityList().size();i++){
					MyApplication.getActivityList().get(i).finish();//关闭所有的Activity
				}
				startActivity(new Intent(ClientCenterActivity.this, HomeActivity.class));
				finish();
			}else{
				Utils.displayMessage(ClientCenterActivity.this, "请检查网络是否连接正常"+exception.getExceptionCode());
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseInfo.result);
				if (jsonObject.getInt("state") == 1){//请求成功
					JSONObject dataJson = jsonObject.getJSONObject("data");
					// For example, a data object with num 3 gives the text "消息(3)".
					messageStr = "消息(" + dataJson.getInt("num") + ")";
					// The text is posted to the handler rather than set here, because this
					// callback may be answering a poll started on the Timer thread.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}else {
					Utils.displayMessage(ClientCenterActivity.this, "获取消息失败，"+ new JSONObject(responseInfo.result).getString("msg"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	};
	
	//上传头像
	private RequestCallBack<String> updateavatarCallBack = new RequestCallBack<String>() {

		// Created in onStart and dismissed in both onFailure and onSuccess, so the upload spinner
		// closes whatever the outcome.
		ProgressDialog progressDialog;
		
		@Override
		public void onStart() {
			progressDialog = ProgressDialog.show(ClientCenterActivity.this, null, "正在上传头像……");
			super.onStart();
		}
		
		@Override
		public void onFailure(HttpException exception, String msg) {
			progressDialog.dismiss();
			if(exception.getExceptionCode() == 401){//重新登录
				Utils.displayMessage(ClientCenterActivity.this, "登录已失效，请重新登录");
				setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(ClientCenterActivity.this);//执行本地的退出操作
				for(int i=0;i<MyApplication.getActivityList().size();i++){
					MyApplication.getActivityList().get(i).finish();//关闭所有的Activity
				}
				startActivity(new Intent(ClientCenterActivity.this, HomeActivity.class));
				finish();
			}else{
				Utils.displayMessage(ClientCenterActivity.this, "请检查网络是否连接正常"+exception.getExceptionCode());
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			progressDialog.dismiss();
			String jsonStr = responseInfo.result;//得到服务端的返回信息
			
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonStr);
				if (jsonObject.getInt("state") == 1){//请求成功
					Utils.displayMessage(ClientCenterActivity.this, "头像上传成功");
				}else {
					Utils.displayMessage(ClientCenterActivity.this, "头像上传失败，" + new JSONObject(responseInfo.result).getString("msg"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	};
	
	private String getNowTime(){
		// Builds a name from month, day, hour, minute, second and milliseconds, with no year; "SS"
		// prints the millisecond value with at least two digits.
		Date d1 = new Date(System.currentTimeMillis());  
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmssSS", Locale.getDefault());
		String t1 = simpleDateFormat.format(d1);
		return t1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header view takes position 0, so positions 1 to 6 match the entries of getData from
		// index 0 to 5, for example position 2 is "店铺信息".
		switch (position) {
		case 1://商家提现
			startActivity(new Intent(this, WithdrawActivity.class));
			break;
		case 2://店铺信息
			Intent toIntent = new Intent(this, ClientInfoActivity.class);
			toIntent.putExtra("from", "clientcenter");
			startActivity(toIntent);
			break;
		case 3://商家活动
			Intent intent = new Intent();
			intent.setClass(this, ClientActivityActivity.class);
			Bundle bundle = new Bundle();
			// If seller info has not arrived yet, an empty StoreInfo is passed so the next screen
			// still gets a non-null extra.
			if(storeInfo == null){
				storeInfo = new StoreInfo();
			}
			bundle.putSerializable("com.zn2.littleborrow.clientcentral.ser", storeInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 4://交易明细
			Intent toIntent2 = new Intent(this, TransactionDetailActivity.class);
			startActivity(toIntent2);
			break;
		case 5://安全设置
			Intent toIntent1 = new Intent(this, SafeSettingsActivity.class);
			startActivity(toIntent1);
			break;
		case 6://关于我们
			Intent toIntent4 = new Intent();
			toIntent4.setClass(this, AboutActivity.class);
			// Without seller info the About screen gets an empty phone number.
			if(storeInfo != null){
				toIntent4.putExtra("phoneNum", storeInfo.getPhonenum());
			}else{
				toIntent4.putExtra("phoneNum", "");
			}
			startActivity(toIntent4);
			break;
		default:
			break;
		}
	}
 
	private void initListview() {
		mData = getData();
		headerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.merchant_center_headview, null);
		mMessage = (TextView) headerView.findViewById(R.id.client_center_message_tv);
		mCheckState = (TextView) headerView.findViewById(R.id.check_state);
		mMerchantName = (TextView) headerView.findViewById(R.id.merchant_name);
		imageView_avatar = (ImageView)headerView.findViewById(R.id.imageView_avatar);//头像
		// 拦截表头点击，避免触发列表项点击
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		mAdapter = new ClientCenterAdapter(this,mData);
		// The header is added before setAdapter, which older Android versions require for
		// addHeaderView to take effect.
		mListView.addHeaderView(headerView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		imageView_avatar.setOnClickListener(this);
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		// mMessage exists only after initListview has inflated the header, so this method must run
		// after it.
		mMessage.setOnClickListener(this);
	}

	
	/**
	 * The order of these six labels sets the positions that onItemClick switches on, so adding or
	 * reordering a row means changing both places.
	 */
	private List<String> getData() {
		List<String> mData = new ArrayList<String>();
		mData.add("提        现");
		mData.add("店铺信息");
		mData.add("商家活动");
		mData.add("交易明细");
		mData.add("安全设置");
		mData.add("关于我们");
		return mData;
	}
	
	private class GetMessageNumTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's background thread; the result reaches the UI only through the
			// handler.
			NetUtils.getinfonum(getinfonumCallBack);
		}
	}
}
