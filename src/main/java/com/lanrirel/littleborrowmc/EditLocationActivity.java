/*
 * Lets a merchant pick a store position on a Baidu map and upload it to the server. At start the
 * map centres on the coordinates in the intent's StoreInfo, or else waits for the first device fix
 * from the LocationClient. Each finished map movement reverse-geocodes the new centre through
 * mSearch, and onGetReverseGeoCodeResult writes the first nearby POI name into the search box and
 * records storeLatLng. The location button cycles through those POI names, and the submit button
 * sends the box texts with storeLatLng, returning the address to the caller on success. The
 * callbacks share isNeedMyLocation, mLatitude/mLongitude, poiInfoList/poiInfoPosition and
 * storeLatLng.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 编辑地理位置
 * 
 */
public class EditLocationActivity extends FragmentActivity implements
		BDLocationListener, View.OnClickListener, OnGetGeoCoderResultListener {
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.button_location)
	private Button button_location;
	@ViewInject(R.id.zoom_add)
	private ImageView mZoomAdd;
	@ViewInject(R.id.zoom_sub)
	private ImageView mZoomSub;
	@ViewInject(R.id.mylocation)
	private ImageView mylocationView;
	@ViewInject(R.id.actv_search)
	private AutoCompleteTextView keyWorldsView;// 搜索地址
	@ViewInject(R.id.top_right_bg)
	private TextView top_right_bg;// 右上角提交按钮
	@ViewInject(R.id.editText_detail_address)
	private EditText editText_detail_address;

	// 定位相关
	private LatLng storeLatLng;// 商家当前位置
	/**
	 * True while the map still has to be centred on the device; onCreate sets it when the intent
	 * gives no usable store coordinates, and onReceiveLocation clears it after handling the first
	 * fix.
	 */
	private boolean isNeedMyLocation;
	private LocationClient mLocationClient;
	/**
	 * Updated on every fix in onReceiveLocation and read by the my-location button; stays 0 until
	 * the first fix arrives, so that button centres on (0, 0) before then.
	 */
	private double mLatitude;// 纬度
	private double mLongitude;// 经度
	private MapStatus mMapStatus;// 当前地图状态

	// 定位图层
	private MapView bmapView = null;
	private BaiduMap mBaiduMap = null;

	/**
	 * POIs from the latest successful reverse geocode; poiInfoPosition is the index of the name
	 * the location button will show next.
	 */
	List<PoiInfo> poiInfoList = null;
	private int poiInfoPosition = 0;
	/**
	 * Created in initBaiduMap with this activity as listener, so each reverseGeoCode call ends in
	 * onGetReverseGeoCodeResult.
	 */
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

	private StoreInfo storeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView((R.layout.activity_edit_location));
		// Fills the @ViewInject fields; the texts and listeners set below would hit null views
		// without it.
		ViewUtils.inject(this);
		mTitle.setText("店铺位置");
		top_right_bg.setVisibility(View.VISIBLE);

		isNeedMyLocation = false;
		initClickListener();
		// Must come before the StoreInfo block, which uses mBaiduMap and mSearch created here.
		initBaiduMap();

		poiInfoList = new ArrayList<PoiInfo>();
		// The StoreInfo extra may be missing; both the null object and a null location fall
		// through to waiting for the device fix.
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("com.zn2.littleborrow.clientcentral.ser");
		if (storeInfo != null && storeInfo.getLocation() != null) {
			keyWorldsView.setText(storeInfo.getLocation().getShopaddress());
			editText_detail_address.setText(storeInfo.getLocation()
					.getAddressdetail());
			// A coordinate equal to 0 counts as unset, so a store saved at latitude or longitude 0
			// is ignored and the device location is used instead.
			if (storeInfo.getLocation().getLongtitude() != 0
					&& storeInfo.getLocation().getLatitude() != 0) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(0)
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100)
						.latitude(storeInfo.getLocation().getLatitude())
						.longitude(storeInfo.getLocation().getLongtitude())
						.build();
				mBaiduMap.setMyLocationData(locData);

				LatLng ll = new LatLng(storeInfo.getLocation().getLatitude(),
						storeInfo.getLocation().getLongtitude());
				// Zoom 16 is also used for the device fix and the my-location button, so all three
				// centre the map at the same scale.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16);
				mBaiduMap.animateMapStatus(u);

				// 地理坐标转换成文字描述
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
			} else
				isNeedMyLocation = true;
		} else
			isNeedMyLocation = true;
	}

	/**
	 * 初始化地图
	 */
	private void initBaiduMap() {
		bmapView = (MapView) findViewById(R.id.bmapView);
		bmapView.showZoomControls(false);
		// 去掉默认的百度logo
		bmapView.removeViewAt(1);
		mBaiduMap = bmapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 初始化定位方式
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.mylocation);
		// NORMAL mode draws the location point with the mylocation drawable without the map
		// following it, so panning away stays possible.
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true,
				mCurrentMarker);
		mBaiduMap.setMyLocationConfigeration(config);

		// 初始化检索模块
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// 初始化定位模式
		initLocation();
		// Fixes can arrive any time after this; onReceiveLocation stores them but moves the map
		// only while isNeedMyLocation is true.
		if (!mLocationClient.isStarted())
			mLocationClient.start();
		mBaiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

					@Override
					public void onMapStatusChange(MapStatus arg0) {
					}

					// Whenever a movement finishes, the new centre is reverse-geocoded, so the
					// search box and storeLatLng track whatever point sits under the map centre.
					@Override
					public void onMapStatusChangeFinish(MapStatus arg0) {
						LatLng latLngTemp = arg0.target;
						// 地理坐标转换成文字描述
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(latLngTemp));
					}

					@Override
					public void onMapStatusChangeStart(MapStatus arg0) {
						// Removes overlays from the map as soon as a movement begins.
						mBaiduMap.clear();
					}

				});

	}

	/**
	 * 初始化定位方式设置
	 */
	private void initLocation() {
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// tempMode is declared further down, but as a field initializer it is already set to
		// high-accuracy mode before onCreate reaches this call.
		option.setLocationMode(tempMode);
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 30000 ms; each one refreshes mLatitude and mLongitude.
		option.setScanSpan(30000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;// 定位方式：高精度模式

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the geocoder, stops the location updates started in initBaiduMap, then turns
		// off the location layer and destroys the map view.
		mSearch.destroy();
		mLocationClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		bmapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so the analytics session covers only the time the screen is visible.
		MobclickAgent.onPause(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
	}

	private void initClickListener() {
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		button_location.setOnClickListener(this);
		top_right_bg.setOnClickListener(this);
		mZoomAdd.setOnClickListener(this);
		mZoomSub.setOnClickListener(this);
		mylocationView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		case R.id.top_right_bg:
			uploadStoreLocation();
			break;
		case R.id.button_location:
			// Cycles through POI names. With three POIs, after a geocode (position 1) clicks show
			// names 1 and 2, then position 3 fails the test, resets to 0 and shows name 0 again;
			// with an empty list nothing changes.
			if (poiInfoPosition < poiInfoList.size()) {
				keyWorldsView.setText(poiInfoList.get(poiInfoPosition).name);
				poiInfoPosition++;
			} else {
				poiInfoPosition = 0;
				if (poiInfoList.size() != 0) {
					keyWorldsView.setText(poiInfoList.get(poiInfoPosition).name);
					poiInfoPosition++;
				}

			}

			break;
		case R.id.mylocation:
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder().accuracy(0)
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(mLatitude).longitude(mLongitude)
					.build();
			mBaiduMap.setMyLocationData(locData);

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(mLatitude, mLongitude), 16);
			mBaiduMap.animateMapStatus(u);
			break;
		case R.id.zoom_add:
			// Reads the current zoom each time so each click changes it by exactly one level from
			// wherever the user left it.
			mMapStatus = mBaiduMap.getMapStatus();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMapStatus.zoom + 1f));
			break;
		case R.id.zoom_sub:
			mMapStatus = mBaiduMap.getMapStatus();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMapStatus.zoom - 1f));
			break;
		default:
			break;
		}

	}

	/**
	 * 上传商家位置
	 */
	private void uploadStoreLocation() {
		// Only the search box is required; the detail address may be empty. Upload also needs
		// storeLatLng, set by a successful reverse geocode, and without it the click has no
		// effect.
		if (keyWorldsView.getText().toString().equals(""))
			Utils.displayMessage(this, "商家位置不能为空");
		else {
			if (storeLatLng != null) {
				// Coordinates travel as decimal strings built by string concatenation.
				NetUtils.uploadshoplocation(keyWorldsView.getText().toString(),editText_detail_address.getText().toString(),
						storeLatLng.latitude + "", storeLatLng.longitude+"", uploadStoreLocationCallBack);
			}
		}
	}

	private RequestCallBack<String> uploadStoreLocationCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String jsonStr = responseInfo.result;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// state 1 is success: the search-box text goes back as extra "data" with
				// RESULT_OK. Any other state shows the server's msg, and JSON errors are only
				// printed.
				if (jsonObject.getInt("state") == 1) {
					Utils.displayMessage(EditLocationActivity.this, "商家位置信息上传成功");
					Intent intent = new Intent();
					intent.putExtra("data", keyWorldsView.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Utils.displayMessage(
							EditLocationActivity.this,
							"商家位置信息上传失败,"
									+ new JSONObject(jsonStr)
											.getString("msg"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			// 如果是登录过期
			if (arg0.getExceptionCode() == 401) {
				Utils.displayMessage(EditLocationActivity.this, "登录已失效，请重新登录");
				setResult(RESULT_OK);
				// 清除登录信息
				getSharedPreferences("strLock", MODE_PRIVATE)
						.edit().clear().commit();
				Logout.LogoutLocal(EditLocationActivity.this);
				for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(EditLocationActivity.this,
						HomeActivity.class));
				finish();
			} else {
				Utils.displayMessage(EditLocationActivity.this, "请检查网络是否连接正常");
			}
		}
	};

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On null or error only a message is shown; poiInfoList, poiInfoPosition and storeLatLng
		// keep their previous values.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Utils.displayMessage(this, "抱歉，未能找到结果");
			return;
		} else {
			if (result.getPoiList() != null) {
				if (result.getPoiList().size() != 0) {
					// Replaces the list with the new POIs; position becomes 1 because name 0 is
					// already shown, so the next button press shows name 1.
					poiInfoList.clear();
					poiInfoList = result.getPoiList();
					keyWorldsView.setText(poiInfoList.get(0).name);
					poiInfoPosition = 1;
					Utils.displayMessage(this, poiInfoList.get(0).name);
				}
				// Set whenever a POI list is present, even an empty one, so the upload coordinates
				// follow the last geocoded point even if the box text does not change.
				storeLatLng = result.getLocation();
			}
		}

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		mLatitude = location.getLatitude();
		mLongitude = location.getLongitude();

		// Only the fix handled while this flag is set moves the map and geocodes; later 30-second
		// fixes just update the stored coordinates.
		if (isNeedMyLocation) {
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(mLatitude).longitude(mLongitude)
					.build();
			mBaiduMap.setMyLocationData(locData);

			LatLng ll = new LatLng(mLatitude, mLongitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16);
			mBaiduMap.animateMapStatus(u);

			// 地理坐标转换成文字描述
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

			isNeedMyLocation = false;
		}
	}
}
