/*
 * Shows one store picture and replaces it. onCreate loads the picture from the URL in the
 * subclass's extra; a tap on it creates a new timestamped file name under external storage and
 * opens a camera, gallery or cancel dialog. The camera writes into that file and the gallery
 * returns a URI, and either one goes to the crop step, which also writes into the same file. The
 * crop result is then decoded, shown and handed to the subclass's upload. photoFile is the state
 * shared by all these steps, so it must be set before the dialog opens.
 */
package com.lanrirel.littleborrowmc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

/**
 * One picture of the store: shows the picture whose URL comes in the given extra, and a tap on it
 * picks a new one (camera or gallery, then crop) the way EditStorePictureFinalActivity does, shows
 * it and uploads it.
 */
public abstract class EditStorePictureActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell the three steps apart; they only need to
	 * differ from each other.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
	private static final int PHOTO_REQUEST_GALLERY = 8;
	private static final int PHOTO_REQUEST_CUT = 9;

	private final int layoutId;
	private final int imageViewId;
	private final String urlExtra;
	private final String titleStr;
	private ImageView imageView;
	/**
	 * Target of both the camera and the crop step. It is set anew on every tap of the picture, so
	 * a crop result always reads the file named at the latest tap.
	 */
	private File photoFile;

	/**
	 * Subclasses pass their layout, the id of the picture view in that layout, the extra that
	 * holds the picture URL, and the title used in the bar and in the upload messages.
	 */
	protected EditStorePictureActivity(int layoutId, int imageViewId, String urlExtra, String titleStr) {
		this.layoutId = layoutId;
		this.imageViewId = imageViewId;
		this.urlExtra = urlExtra;
		this.titleStr = titleStr;
	}

	/** Sends the cropped picture; the reply goes to uploadCallBack. */
	protected abstract void upload(File photoFile);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		((TextView) findViewById(R.id.title)).setText(titleStr);
		findViewById(R.id.top_left_bg).setOnClickListener(this);
		findViewById(R.id.top_left_img).setOnClickListener(this);
		imageView = (ImageView) findViewById(imageViewId);
		imageView.setOnClickListener(this);
		String url = getIntent().getStringExtra(urlExtra);
		// Memory and disc caching are both off, so the picture is fetched again each time the
		// screen opens; the app icon is shown while loading, on failure and for an empty URL.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.app_icon)
				.showImageOnFail(R.drawable.app_icon)
				.showImageOnLoading(R.drawable.app_icon)
				.cacheInMemory(false).cacheOnDisc(false).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == imageViewId) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/littleborrowForMerchant/");
			dir.mkdirs();
			// A tap at 1234 ms, for example, names the file "1234.png".
			photoFile = new File(dir, System.currentTimeMillis() + ".png");
			showSelectDialog();
		} else {
			finish();
		}
	}

	private void showSelectDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_select_avatar);
		window.findViewById(R.id.textView_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera saves the full photo into photoFile instead of returning it in the
				// result, which is why the TAKEPHOTO case reads the file and ignores data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				dlg.cancel();
			}
		});
		window.findViewById(R.id.textView_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				dlg.cancel();
			}
		});
		window.findViewById(R.id.textView_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop leaves both the shown picture and the server
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			startPhotoZoom(Uri.fromFile(photoFile));
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case PHOTO_REQUEST_CUT:
			// With return-data false, the crop writes into photoFile, so the result is read from
			// disk; a null bitmap means no readable file came back.
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			if (bitmap == null) {
				Utils.displayMessage(this, "照片获取失败");
				break;
			}
			imageView.setImageBitmap(bitmap);
			upload(photoFile);
			break;
		default:
			break;
		}
	}

	private void startPhotoZoom(Uri uri) {
		// Asks for a square 480 by 480 PNG crop written to photoFile; for a camera photo, the
		// source and the output are the same file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	protected final RequestCallBack<String> uploadCallBack = new RequestCallBack<String>() {

		// Set in onStart, so onSuccess and onFailure both rely on onStart having run first.
		ProgressDialog progressDialog;

		@Override
		public void onStart() {
			progressDialog = ProgressDialog.show(EditStorePictureActivity.this, null, "正在上传" + titleStr + "……");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			progressDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(responseInfo.result);
				// State 1 means success; any other state shows the reply's msg. A reply that is
				// not JSON, or that lacks these keys, is only logged.
				if (jsonObject.getInt("state") == 1) {
					Utils.displayMessage(EditStorePictureActivity.this, titleStr + "上传成功");
				} else {
					Utils.displayMessage(EditStorePictureActivity.this, titleStr + "上传失败，" + jsonObject.getString("msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			progressDialog.dismiss();
			// A 401 means the login has expired: the strLock preferences are cleared, Logout ends
			// the local session, every activity in MyApplication's list is finished and the home
			// screen opens. Every other failure is reported as a network problem.
			if (exception.getExceptionCode() == 401) {
				Utils.displayMessage(EditStorePictureActivity.this, "登录已失效，请重新登录");
				setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(EditStorePictureActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(EditStorePictureActivity.this, HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(EditStorePictureActivity.this, "请检查网络是否连接正常");
			}
		}
	};
}
