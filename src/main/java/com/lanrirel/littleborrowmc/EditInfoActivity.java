/*
 * Edits one text field of the client's profile, chosen by the "edit_type" extra and prefilled from
 * the "data" extra. setMyTitle sets the header, hint and titleStr for that type, and titleStr is
 * then reused in the messages. The right header button trims the text, rejects empty input and,
 * for the ID card type only, an invalid number, then uploads the text with its type through
 * NetUtils.uploadClientInfo. A reply with state 1 returns the text under "data" with RESULT_OK and
 * closes the screen. A 401 failure logs the user out and returns to HomeActivity.
 */
package com.lanrirel.littleborrowmc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.ConstValue;
import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_left_bg)
    private ImageButton mBack;//头布局后退按钮
    @ViewInject(R.id.top_left_img)
    private ImageView mBack_img;//头布局后退图标
    @ViewInject(R.id.title)
    private TextView mTitle;//头布局标题
    @ViewInject(R.id.top_right_bg)
    private TextView top_right_bg;//头布局右边按钮
    @ViewInject(R.id.info_editText)
    private EditText mEditText;//修改的编辑框
    /**
     * Set only in setMyTitle and used as the prefix of the status messages.
     */
    private String titleStr;//标题
    /**
     * Holds -1 when the intent has no "edit_type". The value is still sent with the upload.
     */
    private int EditType;
    private RequestCallBack<String> uploadDataCallBack = new RequestCallBack<String>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String jsonStr = responseInfo.result;
            try {

                // A JSON parse error here is caught below and only printed, so the user sees no
                // message.
                if ((new JSONObject(jsonStr).getInt("state") == 1)) {
                    Utils.displayMessage(EditInfoActivity.this, titleStr + "上传成功");
                    Intent dataIntent = new Intent();
                    // The caller gets the trimmed text, the same one the upload sent.
                    dataIntent.putExtra("data", mEditText.getText().toString().trim());
                    setResult(RESULT_OK, dataIntent);
                    finish();
                } else {
                    // The reply is parsed a second time to read "msg". If "msg" is missing, this
                    // throws and no message is shown.
                    Utils.displayMessage(EditInfoActivity.this, titleStr + "上传失败," + new JSONObject(jsonStr).getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException exception, String msg) {
            // 401 means the login is no longer valid. The session is cleared, every activity in
            // the shared list is finished, and HomeActivity opens.
            if (exception.getExceptionCode() == 401) {
                Utils.displayMessage(EditInfoActivity.this, "登录已失效，请重新登录");
                setResult(RESULT_OK);
                getSharedPreferences("strLock", MODE_PRIVATE).edit().clear().commit();
                Logout.LogoutLocal(EditInfoActivity.this);
                // The size is read again on each pass, so all activities in the list at this
                // moment are finished before HomeActivity starts.
                for (int i = 0; i < MyApplication.getActivityList().size(); i++) {
                    MyApplication.getActivityList().get(i).finish();
                }
                startActivity(new Intent(EditInfoActivity.this, HomeActivity.class));
                finish();
            } else {
                Utils.displayMessage(EditInfoActivity.this, "请检查网络是否连接正常");
            }

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_info);
        ViewUtils.inject(EditInfoActivity.this);
        // The right header button acts as the submit button on this screen, so it is made visible
        // here.
        top_right_bg.setVisibility(View.VISIBLE);
        EditType = getIntent().getIntExtra("edit_type", -1);
        String data = getIntent().getStringExtra("data");
        mEditText.setText(data);
        // Runs before any click can reach uploadData, so titleStr is already set when the
        // validation messages use it.
        setMyTitle(EditType);
        initClickListener();
        // The soft keyboard opens straight away for the prefilled field.
        Utils.ShowSoftMethod(mEditText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_bg:
            case R.id.top_left_img:
                finish();
                break;
            case R.id.top_right_bg:
                // The text is trimmed here, and the success callback trims it again, so both the
                // upload and the result leave out leading and trailing spaces.
                String text = mEditText.getText().toString().trim();
                uploadData(text);//上传资料
                break;
            default:
                break;
        }
    }

    private void uploadData(String text) {
        // The text is already trimmed, so input made only of spaces counts as empty and is never
        // sent.
        if (TextUtils.isEmpty(text)) {
            Utils.displayMessage(EditInfoActivity.this, titleStr + "不能为空");
        } else if(EditType == ConstValue.EDIT_CARD_NUMBER && !Utils.isIDCardValis(text)){//如果是身份证类型，判断身份证号码是否正确
            Utils.displayMessage(EditInfoActivity.this, "请输入正确的身份证号");
        } else {
            // The type is sent with the text so the same request can serve every field this screen
            // edits.
            NetUtils.uploadClientInfo(text, EditType, uploadDataCallBack);
        }
    }

    /**
     * Handles the store name, keeper, ID card and store phone types. Any other value leaves the
     * title, hint and titleStr as they were.
     */
    private void setMyTitle(int editType) {
        switch (editType) {
            case ConstValue.EDIT_STORE_KEEPER://名字
                mTitle.setText("店主姓名");
                titleStr = "店主姓名";
                mEditText.setHint("输入店主姓名");
                break;
            case ConstValue.EDIT_CARD_NUMBER://身份证
                mTitle.setText("身份证号");
                titleStr = "身份证号";
                mEditText.setHint("输入身份证号");
                break;
            case ConstValue.EDIT_STORE_NAME://店铺名称
                mTitle.setText("店铺名称");
                titleStr = "店铺名称";
                mEditText.setHint("输入店铺名称");
                break;
            case ConstValue.EDIT_STORE_TEL://店铺电话
                mTitle.setText("店铺电话");
                titleStr = "店铺电话";
                mEditText.setHint("输入店铺电话");
                break;
            default:
                break;
        }
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mBack_img.setOnClickListener(this);
        top_right_bg.setOnClickListener(this);
    }
}
