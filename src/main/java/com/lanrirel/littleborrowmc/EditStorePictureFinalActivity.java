/*
 * Lets a merchant view, add and delete up to three store pictures. On creation it fills three
 * image slots from the StoreInfo passed in the intent, newest image first. The first image view
 * works as an add button: the user picks the camera or the gallery, then a square crop is written
 * to a timestamped file, shown in a slot and uploaded. Deleting sends the tapped slot's tag to the
 * server. After a successful upload or delete the seller info is fetched again and the slots are
 * cleared and rebuilt from it, and a 401 from any request logs the user out.
 */
package com.lanrirel.littleborrowmc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class EditStorePictureFinalActivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.imageView_one)
	private ImageView imageView_one;
	@ViewInject(R.id.imageView_two)
	private ImageView imageView_two;
	@ViewInject(R.id.imageView_three)
	private ImageView imageView_three;
	@ViewInject(R.id.imageView_four)
	private ImageView imageView_four;

	/**
	 * Paths or URLs of the images placed in slots. After a refresh they are in slot order from
	 * imageView_two onward. Its size after a new local path is added picks the slot for that
	 * picture.
	 */
	private List<String> pathStrList;

	private int deleteIndex;

	/**
	 * Folder littleborrowForMerchant on external storage, created in onCreate if absent; each new
	 * picture file is made inside it.
	 */
	private File file;
	/**
	 * Target of the current capture: the camera writes here, the crop overwrites it, and the crop
	 * result is decoded from it. Replaced each time the add slot is tapped.
	 */
	private File photoFile;
	private String photoFileName;
	private String littleBorrowFilePath;

	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader mImageLoader;
	private FragmentSendIndentify.ImageLoadingListenerImpl mImageLoadingListenerImpl;

	/**
	 * Request codes that tell onActivityResult which of the three steps returned.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
	private static final int PHOTO_REQUEST_GALLERY = 8;
	private static final int PHOTO_REQUEST_CUT = 9;

	private StoreInfo storeInfo;

	/**
	 * Handles the delete reply. A server state of 1 triggers a seller-info refresh, which rebuilds
	 * the slots without the deleted image; other states show the server's msg.
	 */
	private RequestCallBack<String> deleteshopimageCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException exception, String msg) {

			// A 401 means the session expired: preferences under strLock are cleared, every
			// activity in MyApplication's list is finished and HomeActivity is started. Any other
			// failure is reported as a network problem.
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(EditStorePictureFinalActivity.this,
						"登录已失效，请重新登录");
				setResult(RESULT_OK);// 登录失效
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(EditStorePictureFinalActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(
						EditStorePictureFinalActivity.this,
						HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(EditStorePictureFinalActivity.this,
						"请检查网络是否连接正常");
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			JSONObject object;
			try {
				object = new JSONObject(responseInfo.result);
				if (object.getInt("state") == 1) {
					NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
				} else {
					Utils.displayMessage(EditStorePictureFinalActivity.this,
							"图片删除失败" + object.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Rebuilds the three picture slots from fresh seller info after an upload or a delete.
	 */
	private RequestCallBack<String> requestGetsellerinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String strResult = responseInfo.result;
			JSONObject josnObject;
			try {
				josnObject = new JSONObject(strResult);

				if (josnObject.getInt("state") == 1) {
					String str = josnObject.getString("data");
					StoreInfo storeInfo_temp = JsonParser
							.parseStoreInfo(str);
					// Slots are hidden and pathStrList emptied before refilling, so an image the
					// server no longer lists disappears and the list holds only what is shown. A
					// null parse leaves the screen unchanged.
					if (storeInfo_temp != null) {
						imageView_two.setVisibility(View.INVISIBLE);
						imageView_three.setVisibility(View.INVISIBLE);
						imageView_four.setVisibility(View.INVISIBLE);
						pathStrList.clear();
						initImageView(storeInfo_temp);
					}
				} else {
					// The response is parsed again here only to read the server's msg for the
					// error text.
					Utils.displayMessage(EditStorePictureFinalActivity.this,
							"商家信息获取失败，"
									+ new JSONObject(responseInfo.result)
											.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (error.getExceptionCode() == 401) {
				Utils.displayMessage(EditStorePictureFinalActivity.this,
						"登录已失效，请重新登录");
				setResult(RESULT_OK);// 登录失效
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(EditStorePictureFinalActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(
						EditStorePictureFinalActivity.this,
						HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(EditStorePictureFinalActivity.this,
						"请检查网络是否连接正常");
			}

		}
	};

	private RequestCallBack<String> uploadshopimageCallBack = new RequestCallBack<String>() {

		// One dialog reference for the whole callback object; each upload's onStart replaces it
		// and onSuccess or onFailure dismisses it.
		ProgressDialog progressDialog;

		@Override
		public void onStart() {
			progressDialog = ProgressDialog.show(EditStorePictureFinalActivity.this,
					null, "正在上传照片……");
			super.onStart();
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			progressDialog.dismiss();
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(EditStorePictureFinalActivity.this,
						"登录已失效，请重新登录");
				setResult(RESULT_OK);// 登录失效
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear()
						.commit();
				Logout.LogoutLocal(EditStorePictureFinalActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(
						EditStorePictureFinalActivity.this,
						HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(EditStorePictureFinalActivity.this,
						"请检查网络是否连接正常");
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			progressDialog.dismiss();
			JSONObject object;
			try {
				object = new JSONObject(responseInfo.result);
				if (object.getInt("state") == 1) {
					Utils.displayMessage(EditStorePictureFinalActivity.this,
							"图片上传成功");
					// Refreshing replaces the locally decoded preview with the server copy and
					// gives the slot a tag, which a later delete needs.
					NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
				} else {
					Utils.displayMessage(EditStorePictureFinalActivity.this,
							object.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Order matters: views must be injected before mTitle and the listeners are used, and
	 * pathStrList and the image loader must exist before initImageView fills slots. The folder
	 * path must also be set before the add slot builds a file in it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_store_picture_final);
		ViewUtils.inject(this);
		storeInfo = (StoreInfo) getIntent().getSerializableExtra(
				"com.zn2.littleborrow.clientcentral.ser");
		mTitle.setText("店铺图片");
		pathStrList = new ArrayList<String>();
		initClickListener();
		initImageCode();
		littleBorrowFilePath = Environment.getExternalStorageDirectory()
				+ "/littleborrowForMerchant/";
		file = new File(littleBorrowFilePath);
		if (!file.exists()) {
			file.mkdirs();
		}

		initImageView(storeInfo);
		deleteIndex = 0;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_one:
			// isShown is true only when the view and all its ancestors are visible. A new
			// timestamped name is chosen before the dialog, so the camera and the crop write to
			// the same file.
			if (imageView_one.isShown()) {
				photoFileName = getNowTime() + ".png";
				photoFile = new File(file, photoFileName);
				showSelectAvatarDialog();
			}
			break;
		case R.id.imageView_two:
			deleteIndex = 1;
			// The slot's own view is passed so that its tag names the image to delete.
			showCustomDialog(EditStorePictureFinalActivity.this, imageView_two);
			break;
		case R.id.imageView_three:
			deleteIndex = 2;
			showCustomDialog(EditStorePictureFinalActivity.this, imageView_three);
			break;
		case R.id.imageView_four:
			deleteIndex = 3;
			showCustomDialog(EditStorePictureFinalActivity.this, imageView_four);
			break;
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop wrote nothing to use.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			// The camera has already written the full photo to photoFile; the crop reads it and
			// writes a 480 by 480 result back to the same file.
			startPhotoZoom(Uri.fromFile(photoFile.getAbsoluteFile()), 480);
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				// The gallery returns a URI for the chosen image; the crop copies the cropped part
				// into photoFile.
				startPhotoZoom(data.getData(), 480);
			}
			break;
		case PHOTO_REQUEST_CUT:
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile
					.getAbsolutePath());
			if (bitmap == null) {
				Utils.displayMessage(EditStorePictureFinalActivity.this, "照片获取失败");
				return;
			}
			// The local path is added before the switch, so the size is at least 1 and case 0 is
			// never taken.
			pathStrList.add(littleBorrowFilePath + photoFileName);
			switch (pathStrList.size()) {
			case 0:
				break;
			case 1:
				imageView_two.setImageBitmap(bitmap);
				imageView_two.setVisibility(View.VISIBLE);
				NetUtils.uploadshopimage(photoFile,
						uploadshopimageCallBack);
				break;
			case 2:
				imageView_three.setImageBitmap(bitmap);
				imageView_three.setVisibility(View.VISIBLE);
				NetUtils.uploadshopimage(photoFile,
						uploadshopimageCallBack);
				break;
			case 3:
				imageView_four.setImageBitmap(bitmap);
				imageView_four.setVisibility(View.VISIBLE);
				NetUtils.uploadshopimage(photoFile,
						uploadshopimageCallBack);
				break;
			// Beyond three pictures the slots are reused in turn: size 4 gives 4 % 3 = 1 and
			// imageView_two, size 5 gives imageView_three, and size 6 gives imageView_four. The
			// refresh after the upload then resets the slots from the server list.
			default:
				int flag = pathStrList.size() % 3;
				switch (flag) {
				case 0:
					imageView_four.setImageBitmap(bitmap);
					imageView_four.setVisibility(View.VISIBLE);
					break;
				case 1:
					imageView_two.setImageBitmap(bitmap);
					imageView_two.setVisibility(View.VISIBLE);
					break;
				case 2:
					imageView_three.setImageBitmap(bitmap);
					imageView_three.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				NetUtils.uploadshopimage(photoFile,
						uploadshopimageCallBack);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the last three entries of the shop image array, with the newest in imageView_two. With
	 * 5 entries startIndex is 2, so index 4 goes to imageView_two, index 3 to imageView_three and
	 * index 2 to imageView_four. With 2 entries only imageView_two and imageView_three are filled.
	 */
	private void initImageView(StoreInfo storeInfo) {
		if (storeInfo == null || storeInfo.getShopimage() == null) {
			return;
		} else {
			int startIndex = 0;
			if (storeInfo.getShopimage().length > 3) {
				startIndex = storeInfo.getShopimage().length - 3;
			}

			int one = storeInfo.getShopimage().length - 1;
			int two = storeInfo.getShopimage().length - 2;
			int three = storeInfo.getShopimage().length - 3;

			for (int i = storeInfo.getShopimage().length - 1; i >= startIndex; i--) {
				if (one == i) {
					// An entry of two characters or fewer leaves nothing after trimming. For the
					// newest entry this ends the whole fill, so older entries are not shown
					// either.
					if (storeInfo.getShopimage()[i].length() <= 2) {
						return;
					}
					// The URL is formed by dropping the entry's first and last characters and then
					// removing every backslash.
					String str = storeInfo.getShopimage()[i].substring(1,
							storeInfo.getShopimage()[i].length() - 1);
					String url_0 = str.replace("\\", "");
					if (!TextUtils.isEmpty(url_0)) {
						mImageLoader.displayImage(url_0, imageView_two,
								mDisplayImageOptions, mImageLoadingListenerImpl);
						imageView_two.setVisibility(View.VISIBLE);
						pathStrList.add(url_0);
						// The last path segment becomes the tag that showCustomDialog sends as the
						// image name; a URL ending in /a.png gets the tag a.png.
						String[] array = url_0.split("/");
						if (!array[array.length - 1].equals("")) {
							imageView_two.setTag(array[array.length - 1]);
							imageView_two.setClickable(true);
						}
					}
				} else if (two == i) {
					String str = storeInfo.getShopimage()[i].substring(1,
							storeInfo.getShopimage()[i].length() - 1);
					String url_1 = str.replace("\\", "");
					if (!TextUtils.isEmpty(url_1)) {
						mImageLoader.displayImage(url_1, imageView_three,
								mDisplayImageOptions, mImageLoadingListenerImpl);
						imageView_three.setVisibility(View.VISIBLE);
						pathStrList.add(url_1);
						String[] array = url_1.split("/");
						if (!array[array.length - 1].equals("")) {
							imageView_three.setTag(array[array.length - 1]);
							imageView_three.setClickable(true);
						}
					}
				} else if (three == i) {
					String str = storeInfo.getShopimage()[i].substring(1,
							storeInfo.getShopimage()[i].length() - 1);
					String url_2 = str.replace("\\", "");
					if (!TextUtils.isEmpty(url_2)) {
						mImageLoader.displayImage(url_2, imageView_four,
								mDisplayImageOptions, mImageLoadingListenerImpl);
						imageView_four.setVisibility(View.VISIBLE);
						pathStrList.add(url_2);
						String[] array = url_2.split("/");
						if (!array[array.length - 1].equals("")) {
							imageView_four.setTag(array[array.length - 1]);
							imageView_four.setClickable(true);
						}
					}
				}
			}
		}

	}

	/**
	 * A bare AlertDialog with a custom layout offering camera, gallery or cancel; each choice
	 * closes it.
	 */
	private void showSelectAvatarDialog() {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_select_avatar);

		TextView textView_camera = (TextView) window
				.findViewById(R.id.textView_camera);
		textView_camera.setText("拍照");
		textView_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// EXTRA_OUTPUT makes the camera write the full-size photo into photoFile instead
				// of returning a thumbnail.
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				dlg.cancel();
			}
		});

		TextView textView_photo = (TextView) window
				.findViewById(R.id.textView_photo);
		textView_photo.setText("相册");
		textView_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pick is limited to images in external media storage; the chosen URI comes
				// back in the result intent's data.
				Intent intent = new Intent(
						Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dlg.cancel();
			}
		});

		TextView textView_cancel = (TextView) window
				.findViewById(R.id.textView_cancel);
		textView_cancel.setText("取消");
		textView_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * Crop request with a 1:1 aspect that outputs size by size pixels as PNG into photoFile.
	 * return-data false makes the result arrive as that file, not as an extra in the result
	 * intent.
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		imageView_one.setOnClickListener(this);
		imageView_two.setOnClickListener(this);
		imageView_three.setOnClickListener(this);
		imageView_four.setOnClickListener(this);
	}

	/**
	 * Image loader settings: app_icon stands in while loading, on failure and for an empty URI.
	 * Images are cached in memory and on disk, scaled exactly, decoded as RGB_565 (2 bytes per
	 * pixel instead of 4) and drawn with corner radius 0.
	 */
	private void initImageCode() {
		mImageLoader = ImageLoader.getInstance();
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.app_icon)
				.showImageOnFail(R.drawable.app_icon)
				.showImageOnLoading(R.drawable.app_icon).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// A single listener instance is shared by all three slots' loads.
		mImageLoadingListenerImpl = new FragmentSendIndentify.ImageLoadingListenerImpl();
	}

	/**
	 * Builds a name from month, day, hour, minute, second and millisecond digits, with no year
	 * part. SS still prints all three digits when the milliseconds are 100 or more.
	 */
	private String getNowTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS",
				Locale.getDefault());
		return dateFormat.format(date);
	}

	/**
	 * Asks whether to delete the picture in shopImage and sends its tag as the image name. A slot
	 * filled from a local upload gets its tag when the list is reloaded after the upload.
	 */
	private void showCustomDialog(final Context context,
			final ImageView shopImage) {
		final Dialog lDialog = new Dialog(context);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.alertdialog);
		TextView message_tv = (TextView) lDialog
				.findViewById(R.id.dialog_message);
		message_tv.setText("是否删除这张图片？");

		Button lCancel = ((Button) lDialog.findViewById(R.id.cancel));
		lCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		Button lOk = ((Button) lDialog.findViewById(R.id.ok));
		lOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String imageName = (String) shopImage.getTag();

				Utils.displayMessage(EditStorePictureFinalActivity.this, imageName + "");

				// On success deleteshopimageCallBack refreshes the seller info, which removes the
				// image from the slots.
				NetUtils.deleteshopimage(imageName, deleteshopimageCallBack);
				lDialog.dismiss();
			}
		});

		// An empty BitmapDrawable replaces the default dialog background, so only the layout's own
		// drawing shows.
		lDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		Window dialogWindow = lDialog.getWindow();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸像素
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Full screen height and 80% of screen width; on a screen 1080 pixels wide the dialog is
		// 864 pixels wide.
		p.height = d.heightPixels;
		p.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(p);
		lDialog.show();
	}

}
