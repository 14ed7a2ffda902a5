/*
 * Shows a sum to collect as a QR code. onCreate reads the "money" extra, sends it to
 * NetUtils.requestqrcode and adds this screen to the shared activity list. When the reply's state
 * is 1, the callback shows the "pay" value and draws the whole "data" object, as JSON text, into a
 * square QR image sized from the screen width. A 401 failure ends the session: it clears the
 * "strLock" preferences, logs out locally, finishes every listed activity and opens HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.DealQRImage1;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class CollectSumActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_left_bg)
    private ImageButton mBack;//头布局后退按钮
    @ViewInject(R.id.top_left_img)
    private ImageView mBack_img;//头布局后退图标
    @ViewInject(R.id.title)
    private TextView mTitle;//头布局标题
    @ViewInject(R.id.textView_pay_sum)
    private TextView textView_pay_sum;//支付的总金额
    @ViewInject(R.id.imageView_qrcode)
    private ImageView imageView_qrcode;


    private RequestCallBack<String> requestqrcodeCallBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException exception, String msg) {
            // A 401 code means the login is no longer valid, so only this case logs the user out.
            // Every other failure just asks the user to check the network.
            if (exception.getExceptionCode() == 401) {
                Utils.displayMessage(CollectSumActivity.this, "登录已失效，请重新登录");
                setResult(RESULT_OK);
                getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
                Logout.LogoutLocal(CollectSumActivity.this);
                // The size is read again on each pass, so every activity listed at this moment is
                // finished, including this one, before HomeActivity starts.
                for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
                    MyApplication.getActivityList().get(i).finish();
                }
                startActivity(new Intent(CollectSumActivity.this, HomeActivity.class));
                finish();
            } else {
                Utils.displayMessage(CollectSumActivity.this, "获取支付信息失败，请检查网络是否连接正常");
            }

        }

        @Override
        public void onSuccess(ResponseInfo<String> resultStr) {
            String result = resultStr.result;
            // Any parse failure, including a missing "data" or "pay" field, shows that the payment
            // details could not be had. The amount and image then stay empty.
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ((jsonObject.getInt("state") == 1)) {
                    // The QR code carries the full "data" object as JSON text, not only the
                    // amount.
                    String link = jsonObject.getJSONObject("data").toString();
                    Utils.displayMessage(CollectSumActivity.this, "获取支付信息成功");
                    String payMoney = jsonObject.getJSONObject("data").getString("pay");
                    textView_pay_sum.setText("支付金额：" + payMoney + "元");
                    ViewGroup.LayoutParams para = imageView_qrcode.getLayoutParams();
                    // Side length is the screen width minus a 59dp margin on each side plus 25dp.
                    // With dp2px(59) at 177 and dp2px(25) at 75, a width of 1080 gives 1080 - 354
                    // + 75 = 801.
                    para.height = Utils.ScreenWidth - (Utils.dp2px(59.0F) * 2) + Utils.dp2px(25.0F);
                    // The same value as the height keeps the QR image square.
                    para.width = Utils.ScreenWidth - (Utils.dp2px(59.0F) * 2) + Utils.dp2px(25.0F);
                    imageView_qrcode.setLayoutParams(para);
                    imageView_qrcode.setImageBitmap(DealQRImage1.buildQRImage(link));

                } else {
                    // If the reply has no "msg", getString throws and the catch below shows the
                    // generic failure text.
                    Utils.displayMessage(CollectSumActivity.this, "获取支付信息失败，" + jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.displayMessage(CollectSumActivity.this, "获取支付信息失败");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collect_sum);
        ViewUtils.inject(CollectSumActivity.this);
        initView();
        initClickListener();
        // A missing extra gives null, which is passed to the request as it is.
        String pay_sum = getIntent().getStringExtra("money");
        NetUtils.requestqrcode(pay_sum, requestqrcodeCallBack);
        // Being in this list lets a 401 handler on any screen finish this one too.
        MyApplication.getActivityList().add(CollectSumActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_bg:
            case R.id.top_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mBack_img.setOnClickListener(this);
    }

    private void initView() {
        mTitle.setText("收款");
    }


}
