/*
 * Process-wide application object whose onCreate starts, in order, the map SDK, the push service,
 * a storage folder, the shared activity list, the image loader and the utility class, then marks
 * the app running. If a user name is saved, the push service subscribes to the topic named by its
 * decrypted value, so a logged-in user keeps receiving messages after a restart. Static members
 * expose the instance, the activity list and the running flag to the rest of the app.
 */
package com.lanrirel.littleborrowmc.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.yunba.android.manager.YunBaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance constructs a bare object only if it is asked for before then.
	 */
	private static MyApplication instance;

	// 所有activity
	private static List<Activity> activityList;

	/**
	 * Becomes true at the end of onCreate; other code can change it through setRunning.
	 */
	private static boolean isRunning = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 百度地图初始化
		SDKInitializer.initialize(getApplicationContext());

		// yunba
		startYunBaService();
		// The folder is made before the rest of startup, so it exists for any later file use.
		mkdirFile();
		// 提供全系统访问的activity集合
		activityList = new ArrayList<Activity>();

		// 初始化ImageLoader
		initImageLoader(getApplicationContext());

		// 初始化工具类
		Utils.initUtils(this);
		MyApplication.setRunning(true);
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * 创建存储信息文件夹
	 */

	private void mkdirFile() {
		// Builds the path <external storage>/LittleBorrow and creates any missing parents; the
		// mkdirs result is not checked.
		File destDir = new File(Environment.getExternalStorageDirectory()
				+ "/LittleBorrow");
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	private void startYunBaService() {
		// The service is started before the subscribe call below.
		YunBaManager.start(getApplicationContext());

		final IMqttActionListener listener = new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken asyncActionToken) {

				StringBuilder showMsg = new StringBuilder();
				showMsg.append("subscribe succ：");
				showMsg.append(YunBaManager.MQTT_TOPIC);
				showMsg.append(" = ");
				showMsg.append(asyncActionToken.getTopics());
				Log.d(ConstValue.TAG,
						"Subscribe succeed : " + asyncActionToken.getTopics());
				Log.d(ConstValue.TAG, "Subscribe succeed : " + showMsg);

			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				String msg = "Subscribe failed : " + exception.getMessage();
				Log.d(ConstValue.TAG, "Subscribe onFailure : " + msg);
			}
		};

		// An empty stored name means nobody is logged in, so nothing is subscribed. Success and
		// failure are only logged.
		if (!SharedPrefUtil.getLittleBorrow().equals("")) {
			String littleBorrow = UtilsEncryption.decrypt(SharedPrefUtil.getLittleBorrow());
			Log.d(ConstValue.TAG, "--------littleBorrow-------" + littleBorrow);
			YunBaManager.subscribe(getApplicationContext(), littleBorrow,
					listener);
		}
	}

	/**
	 * Null until onCreate has run.
	 */
	public static List<Activity> getActivityList() {
		return activityList;
	}

	public static boolean isRunning() {
		return isRunning;
	}

	public static void setRunning(boolean isRunning) {
		MyApplication.isRunning = isRunning;
	}

	/**
	 * The lowered thread priority (NORM_PRIORITY - 2) puts image work behind normal threads, LIFO
	 * loads the most recently requested images first, and disk cache files are named by the MD5 of
	 * the image URI.
	 */
	public static void initImageLoader(Context context) {

		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

}
