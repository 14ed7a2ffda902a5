/*
 * Shows the logged-in seller's store profile, lets the seller edit each field on other screens and
 * send the profile for verification. onResume requests the seller info on every resume, and its
 * callback fills storeInfo and the views. Edit screens are started for a result from onClick;
 * onActivityResult updates the matching view at once, and the next onResume refetch then replaces
 * it. A 401 from either request clears the "strLock" preferences, logs out locally, finishes every
 * activity in the application's list and opens HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.ConstValue;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Key under which the whole StoreInfo is put as a Serializable extra for the location and
	 * store-picture screens.
	 */
	public static final String SER_KEY = "com.zn2.littleborrow.clientcentral.ser";
	private String from; //"login" 是登录界面过来的

	/**
	 * Set only by a successful load (state == 1 with data that parses to non-null). It stays null
	 * until then, and the click handlers, but for the back button's, do nothing while it is.
	 */
	private StoreInfo storeInfo = null;

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.title)
	private TextView mTitle;

	@ViewInject(R.id.name)
	private TextView mStoreName;
	@ViewInject(R.id.store_location)
	private TextView mStoreLocation;
	@ViewInject(R.id.store_keeper_name)
	private TextView mKeeperName;
	@ViewInject(R.id.id_card_num)
	private TextView mIdCardNum;
	@ViewInject(R.id.bank_card)
	private TextView mBankCard;
	@ViewInject(R.id.store_tel)
	private TextView store_tel;

	@ViewInject(R.id.icon_pen1)
	private ImageView iconPen1;
	@ViewInject(R.id.icon_pen2)
	private ImageView iconPen2;
	@ViewInject(R.id.icon_pen3)
	private ImageView iconPen3;
	@ViewInject(R.id.icon_pen4)
	private ImageView iconPen4;
	@ViewInject(R.id.icon_pen5)
	private ImageView iconPen5;
	@ViewInject(R.id.icon_pen6)
	private ImageView iconPen6;
	@ViewInject(R.id.icon7)
	private ImageView icon7;
	@ViewInject(R.id.imageView_optional_material)
	private ImageView imageView_optional_material;
	@ViewInject(R.id.button_submit)
	private Button button_submit;//提交审核按钮


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//定义在初始化布局之前,隐藏标题栏
		setContentView(R.layout.activity_client_info);
		// Must run before init(), since the @ViewInject fields stay null until injection and
		// init() calls methods on them.
		ViewUtils.inject(this);
		init();
	}


	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Runs on every resume, including a return from an edit screen, so the display always
			// ends up matching the server.
			NetUtils.getsellerinfo(requestGetsellerinfoCallBack);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Parses the seller-info reply, which has an int "state" plus a "data" string on success or a
	 * "msg" string otherwise; a JSONException is only printed, leaving storeInfo and the views as
	 * they were.
	 */
	private RequestCallBack<String> requestGetsellerinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			String strResult = response.result;
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				int state = jsonObject.getInt("state");
				// Only state 1 counts as success; any other value shows the server's "msg" to the
				// user.
				if(state == 1)
				{
					String str = jsonObject.getString("data");
					storeInfo = JsonParser.parseStoreInfo(str);
					if(storeInfo != null){
						initStoreInfoDisplay(storeInfo);
						// Certificated "0" is the only state that reveals the submit button; the
						// button is never hidden again here, so it stays visible once shown.
						if(storeInfo.getCertificated().equals("0")){
							button_submit.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Parses response.result a second time, so it is the same object as
					// jsonObject.
					JSONObject result = new JSONObject(response.result);
					Utils.displayMessage(ClientInfoActivity.this, result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// HTTP 401 means the login has expired, so the session is torn down; any other failure
			// only shows a network message.
			if (error.getExceptionCode()==401) {
				Utils.displayMessage(ClientInfoActivity.this, "登录已失效，请重新登录?");
				ClientInfoActivity.this.setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(ClientInfoActivity.this);
				// The size is read again on every pass, so the loop covers every activity in the
				// list as it stands at that moment.
				for(int i =0;i<MyApplication.getActivityList().size();i++){
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(ClientInfoActivity.this,HomeActivity.class));
				ClientInfoActivity.this.finish();
			} else {
				Utils.displayMessage(ClientInfoActivity.this, "获取商家信息失败，请检查网络是否连接正常?");
			}
		}};




	/**
	 * Fills each row from storeInfo. A row with a non-empty value hides its pen icon and shows the
	 * text; an empty value leaves the row as it already was, so a row is never switched back to
	 * the pen icon.
	 */
	private void initStoreInfoDisplay(StoreInfo storeInfo) {

		String shopName = storeInfo.getShopname();
		if(!shopName.equals("")){
			iconPen1.setVisibility(View.GONE);
			mStoreName.setVisibility(View.VISIBLE);
			mStoreName.setText(shopName);
		}

		String shopAddress = storeInfo.getLocation().getShopaddress();
		if(!shopAddress.equals("")){
			iconPen2.setVisibility(View.GONE);
			mStoreLocation.setVisibility(View.VISIBLE);
			mStoreLocation.setText(shopAddress);
		}

		String keeperName = storeInfo.getSellername();
		if(!keeperName.equals("")){
			iconPen3.setVisibility(View.GONE);
			mKeeperName.setVisibility(View.VISIBLE);
			mKeeperName.setText(keeperName);
		}

		String idNum = storeInfo.getSelleridcardnum();
		if(!idNum.equals("")){
			iconPen4.setVisibility(View.GONE);
			mIdCardNum.setVisibility(View.VISIBLE);
			// Masks the ID number as its first 3 characters, 12 asterisks and its last 4; for
			// example "110105199001011234" becomes "110" + "************" + "1234".
			String idHead = storeInfo.getSelleridcardnum().substring(0, 3);
			String idTail = storeInfo.getSelleridcardnum().substring(storeInfo.getSelleridcardnum().length()-4, storeInfo.getSelleridcardnum().length());
			mIdCardNum.setText(idHead+"************"+idTail);
		}

		// The row is shown based on the card owner's name being non-empty, but the text masks the
		// card number: its first 3 digits, 11 asterisks and its last 4.
		String cardName = storeInfo.getBankcard().getCardOwnerName().toString();
		if(!cardName.equals("")) {
			iconPen5.setVisibility(View.GONE);
			mBankCard.setVisibility(View.VISIBLE);
			String idHead = storeInfo.getBankcard().getCardNumber().substring(0, 3);
			String idTail = storeInfo.getBankcard().getCardNumber().substring(storeInfo.getBankcard().getCardNumber().length()-4, storeInfo.getBankcard().getCardNumber().length());
			mBankCard.setText(idHead+"***********"+idTail);
		}

		String tel_number = storeInfo.getPhonenum();
		if(!tel_number.equals("")) {
			iconPen6.setVisibility(View.GONE);
			store_tel.setVisibility(View.VISIBLE);
			store_tel.setText(tel_number);
		}

	}

	//从各个下一级页面返回到上一级页面时接收消息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case expects the edit screen to return the new value in an extra and, as in
		// initStoreInfoDisplay, ignores an empty value.
		String str;
		// The request codes match the startActivityForResult calls in onClick. This runs before
		// onResume, so these values show only until the refetch replaces them.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ConstValue.EDIT_STORE_NAME:// 修改店铺名称
				str = data.getStringExtra("data");
				if (!str.equals("")) {
					iconPen1.setVisibility(View.GONE);
					mStoreName.setVisibility(View.VISIBLE);
					mStoreName.setText(str);
				}
				break;
			case ConstValue.EDIT_STORE_LOCATION:// 修改店铺位置
				str = data.getStringExtra("data");
				if (!str.equals("")) {
					iconPen2.setVisibility(View.GONE);
					mStoreLocation.setVisibility(View.VISIBLE);
					mStoreLocation.setText(str);
				}
				break;
			case ConstValue.EDIT_STORE_KEEPER: // 修改店主姓名
				str = data.getStringExtra("data");
				if (!str.equals("")) {
					iconPen3.setVisibility(View.GONE);
					mKeeperName.setVisibility(View.VISIBLE);
					mKeeperName.setText(str);
				}
				break;
			case ConstValue.EDIT_CARD_NUMBER: // 修改身份证号
				str = data.getStringExtra("data");
				if (!str.equals("")) {
					iconPen4.setVisibility(View.GONE);
					mIdCardNum.setVisibility(View.VISIBLE);
					String idHead = str.substring(0, 3);
					String idTail = str.substring(str.length()-4, str.length());
					mIdCardNum.setText(idHead+"************"+idTail);
				}
				break;
			case ConstValue.EDIT_BANK_CARD: // 修改银行卡信息
				// The bank-card screen returns the number under "bank_card_number" rather than
				// "data", and the number is masked the same way as in initStoreInfoDisplay.
				String cardNumber = data.getStringExtra("bank_card_number");
				if (!cardNumber.equals("")) {
					iconPen5.setVisibility(View.GONE);
					mBankCard.setVisibility(View.VISIBLE);
					String idHead = cardNumber.substring(0, 3);
					String idTail = cardNumber.substring(cardNumber.length()-4, cardNumber.length());
					mBankCard.setText(idHead+"***********"+idTail);
				}
				break;
			case ConstValue.EDIT_STORE_TEL: // 修改电话
				String store_tel_str = data.getStringExtra("data");
				if (!store_tel_str.equals("")) {
					iconPen6.setVisibility(View.GONE);
					store_tel.setVisibility(View.VISIBLE);
					store_tel.setText(store_tel_str);
				}
			default:
				break;
			}

		}

	}

	////////////////////////////////////点击事件///////////////////////////////////
	@Override
	public void onClick(View v) {

		Intent intent;
		Bundle bundle;
		// Until the store has loaded, only the back button acts.
		if (storeInfo == null && v.getId() != R.id.top_left_bg && v.getId() != R.id.top_left_img) {
			return;
		}
		switch (v.getId()) {
		//返回
		case R.id.top_left_bg:
		case R.id.top_left_img:
			// Arriving from the login screen ("from" equals "login"), going back also clears
			// "strLock" and logs out locally before closing; from anywhere else it only closes.
			if (from != null && from.equals("login")) {
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(ClientInfoActivity.this);
				//finish当前页面
				finish();
			} else {
				finish();
			}
			break;
		case R.id.top_right_bg:
			startActivity(new Intent(ClientInfoActivity.this, MainActivity.class));
			finish();
			break;


			//修改店铺名称
		case R.id.store_name_layout:
			// Fields can only be edited while certificated is "0"; otherwise a message is shown
			// and no screen opens. The same gate guards each field case below except the
			// store-picture and avatar ones.
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditInfoActivity.class);
				intent.putExtra("edit_type", ConstValue.EDIT_STORE_NAME);
				intent.putExtra("data", storeInfo.getShopname());
				startActivityForResult(intent, ConstValue.EDIT_STORE_NAME);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;

			//修改店铺位置
		case R.id.store_location_layout:
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditLocationActivity.class);
				bundle = new Bundle();
				bundle.putSerializable(SER_KEY, storeInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, ConstValue.EDIT_STORE_LOCATION);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;
			//修改店铺照片
		case R.id.store_picture_layout:
			// Opens for any certification state and is started without a result, so any change
			// shows only after the onResume refetch.
			intent = new Intent(this, EditStorePictureFinalActivity.class);
			bundle = new Bundle();
			bundle.putSerializable(SER_KEY, storeInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
			//修改联系人姓名
		case R.id.store_keeper_layout:
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditInfoActivity.class);
				intent.putExtra("edit_type", ConstValue.EDIT_STORE_KEEPER);
				intent.putExtra("data", storeInfo.getSellername());
				startActivityForResult(intent, ConstValue.EDIT_STORE_KEEPER);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;
			//修改联系人身份证
		case R.id.card_number_layout:
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditInfoActivity.class);
				intent.putExtra("edit_type", ConstValue.EDIT_CARD_NUMBER);
				intent.putExtra("data", storeInfo.getSelleridcardnum());
				startActivityForResult(intent, ConstValue.EDIT_CARD_NUMBER);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;
			//修改联系人银行卡
		case R.id.my_card_layout:
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditMyCardActivity.class);
				// The edit-card screen gets the current owner name and number as plain extras, and
				// sends the new number back under "bank_card_number".
				intent.putExtra("name", storeInfo.getBankcard().getCardOwnerName());
				intent.putExtra("number", storeInfo.getBankcard().getCardNumber());
				startActivityForResult(intent, ConstValue.EDIT_BANK_CARD);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;
			//修改电话
		case R.id.store_tel_layout:
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditInfoActivity.class);
				intent.putExtra("edit_type", ConstValue.EDIT_STORE_TEL);
				intent.putExtra("data", storeInfo.getPhonenum());
				startActivityForResult(intent, ConstValue.EDIT_STORE_TEL);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;
			//修改可选证件
		case R.id.optional_material_layout:
			if (storeInfo.getCertificated().equals("0")) {
				intent = new Intent();
				intent.setClass(this, EditStoreListensePicActivity.class);
				// Appending "" turns a null image URL into the text "null" instead of passing null
				// as the extra.
				intent.putExtra("listenseUrl", storeInfo.getLicenseimage()+"");
				startActivity(intent);
			} else {
				Utils.displayMessage(getApplicationContext(), "如需修改您的店铺信息，请致电400-555-0100");
			}
			break;
			//编辑头像
		case R.id.avatar_layout:
			intent = new Intent();
			intent.setClass(this, EditStoreAvatarActivity.class);
			intent.putExtra("avatarUrl", storeInfo.getSelleravatar()+"");
			startActivity(intent);
			break;
			//提交审核
		case R.id.button_submit:
			// canSubmit shows its own message when a field is missing, so nothing is sent and
			// nothing more is shown here.
			if ( canSubmit(storeInfo) )
			{
			   NetUtils.sendtraderverifyinfo(sendtraderverifyinfoCallBack);
			}
			break;
			default:
				break;
		}

	}

	/**
	 * Handles the verification request. On state 1 it confirms, opens MainActivity and closes this
	 * screen; otherwise it shows the server's "msg". A 401 failure takes the same logout path as
	 * the seller-info callback.
	 */
	private RequestCallBack<String> sendtraderverifyinfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			if (error.getExceptionCode()==401) {
				Utils.displayMessage(ClientInfoActivity.this, "登录已失效，请重新登录?");
				ClientInfoActivity.this.setResult(RESULT_OK);
				getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
				Logout.LogoutLocal(ClientInfoActivity.this);
				for(int i =0;i<MyApplication.getActivityList().size();i++){
					MyApplication.getActivityList().get(i).finish();
				}
				startActivity(new Intent(ClientInfoActivity.this,HomeActivity.class));
				ClientInfoActivity.this.finish();
			} else {
			   // The HTTP exception code is appended to the network message.
			   Utils.displayMessage(ClientInfoActivity.this, "请检查网络是否连接正常?"+error.getExceptionCode());
			}
			}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			try {
			   JSONObject result = new JSONObject(response.result);
			   int state = result.getInt("state");
			   if(state == 1){
						Utils.displayMessage(ClientInfoActivity.this, "提交审核成功");
						startActivity(new Intent(ClientInfoActivity.this,MainActivity.class));
						finish();
			   } else
			   {
				    Utils.displayMessage(ClientInfoActivity.this, "提交审核失败"+result.getString("msg"));
			   }
		    } catch (JSONException e) {
			e.printStackTrace();
		    }	}
	
	};

	

	/**
	 * Checks the required fields in a fixed order: shop name, location and its address, seller
	 * name, ID number, bank card and its number, then phone. It stops at the first missing or
	 * empty one, shows the same "complete your info" message and returns false. For example, an
	 * empty seller name returns false before the ID number or bank card is looked at.
	 */
	private boolean canSubmit(StoreInfo storeInfo) {
		
		// Only the location and the bank card are checked for null; the string getters are called
		// on directly and compared with "".
		if(storeInfo.getShopname().equals("")){
			Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
		} else {
			if(storeInfo.getLocation() == null){
				Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
			} else {
				if(storeInfo.getLocation().getShopaddress().equals("")){
					Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
				} else {
					if (storeInfo.getSellername().equals("")) {
						Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
					} else {
						if(storeInfo.getSelleridcardnum().equals("")){
							Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
						} else {
							if(storeInfo.getBankcard() == null) {
								Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
							} else {
								if(storeInfo.getBankcard().getCardNumber().equals("")){
									Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
								} else {
									if (storeInfo.getPhonenum().equals("")) {
										Utils.displayMessage(ClientInfoActivity.this, "完善信息以后才能提交审核");
									} else {
										  return true;
									}
								}
							}
						}
					}
				}
			}
		}
			
		// Reached by every branch that found a missing field; the only path to true is the
		// innermost return.
		return false;
	}

	/////////////////////////////////////初始化///////////////////////////////////////
	private void init() {

		// 初始化控件
		initView();

		// 初始化点击事件
		initClickListener();

	}

	private void initView() {
		mTitle.setText("店铺信息");
		// Read once at creation; the back handler in onClick uses it to decide whether to log out.
		from = getIntent().getStringExtra("from");
	}

	private void initClickListener() {
		// 左上角返回
		mBack.setOnClickListener(this);
		// The back arrow image and its background button both route to the same back case in
		// onClick.
		mBack_img.setOnClickListener(this);
		// 提交审核
		button_submit.setOnClickListener(this);

		findViewById(R.id.store_name_layout).setOnClickListener(this); //修改店铺名称
		findViewById(R.id.store_location_layout).setOnClickListener(this); // 修改店铺位置
		findViewById(R.id.store_picture_layout).setOnClickListener(this); // 修改店铺照片
		findViewById(R.id.store_keeper_layout).setOnClickListener(this); // 修改联系人姓名
		findViewById(R.id.card_number_layout).setOnClickListener(this); // 修改身份证
		findViewById(R.id.my_card_layout).setOnClickListener(this); //修改银行卡信息
		findViewById(R.id.optional_material_layout).setOnClickListener(this); // 修改可选证件
		findViewById(R.id.store_tel_layout).setOnClickListener(this); // 修改电话号码
		findViewById(R.id.avatar_layout).setOnClickListener(this); // 修改头像

	}



}
