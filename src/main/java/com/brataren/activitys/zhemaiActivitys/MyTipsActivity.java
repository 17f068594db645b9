/*
 * Lets the user edit a profile signature of at most 10 characters. initViews fills the field from
 * the cached user info and adds a watcher that keeps the remaining-count label and the save button
 * in step with the text, cutting input past 10 characters. save, reached from the button or the
 * keyboard's Done or Enter, checks the text and sends uid and signature as a GET request. The
 * handler then either reloads the user info from the server before confirming and closing, or
 * shows the server's message.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brataren.activitys.R;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;

public class MyTipsActivity extends Activity {

    private EditText contentEdit;
    private TextView numText;
    private TextView saveButton;
    private Context context;
    private String userId;
    private int enabledColor;
    private int disabledColor;
    /**
     * Only what 1 is handled, which is the code save passes with its request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
                    if (responseBean.getError().equals("0")) {
                        // The success toast and finish wait until the user info has been fetched
                        // again and its callback reports success.
                        UserInforUtil.getUserInforByService(MyTipsActivity.this, new UserInforUtil.GetUserInfoCallBack() {
                            @Override
                            public void success(UserInfor userInfor) {
                                Toast.makeText(MyTipsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    } else {
                        // Any error other than "0" keeps this screen open and shows the server's
                        // info text.
                        String error = responseBean.getInfo();
                        Toast.makeText(MyTipsActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private void initViews() {
        context = this;
        UserInfor userInfor = UserInforUtil.getUserInfo();
        // The user id is read once here and reused by every save.
        userId = userInfor.id;
        numText = (TextView) findViewById(R.id.tv_nums);
        saveButton = (TextView) findViewById(R.id.tv_save);
        contentEdit = (EditText) findViewById(R.id.et_content);
        enabledColor = getResources().getColor(R.color.color_333333);
        disabledColor = getResources().getColor(R.color.gray999);
        String signature = userInfor.signature;
        if (signature != null && !signature.equals("")) {
            contentEdit.setText(signature);
            saveButton.setTextColor(enabledColor);
            // The label shows how many characters are left: a 7-character signature shows 3.
            int num = 10 - signature.length();
            numText.setText(num + "");
            saveButton.setClickable(true);
        } else {
            saveButton.setTextColor(disabledColor);
            saveButton.setClickable(false);
        }
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action, or an Enter key press, saves; returning false
                // leaves default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // save ignores its View argument, so passing null is enough here.
                    save(null);
                }
                return false;
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtil.showLog("键盘输入监控" + s.toString());
                String info = s.toString();
                // Empty text disables saving and resets the count to the full 10.
                if (info.isEmpty()) {
                    saveButton.setTextColor(disabledColor);
                    saveButton.setClickable(false);
                    numText.setText("10");
                } else {
                    saveButton.setTextColor(enabledColor);
                    saveButton.setClickable(true);
                    if (info.length() > 10) {
                        // setText re-enters afterTextChanged with the 10-character text, which
                        // sets the count to 0, so the return skips a second update here. Pasting
                        // 13 characters thus leaves the first 10 and shows a toast.
                        contentEdit.setText(info.substring(0, 10));
                        contentEdit.getSelectionStart();
                        s.delete(10, info.length() - 1);
                        Toast.makeText(context, "最多输入10个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For example, 4 characters leave 6.
                    int num = 10 - info.length();
                    numText.setText(num + "");
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_tips);
        initViews();
    }

    public void previous(View view) {
        finish();
    }

    public void save(View view) {
        String content = contentEdit.getText().toString();
        // The checks repeat here because the keyboard path reaches save regardless of whether the
        // button is clickable.
        if (content.length() > 10) {
            Toast.makeText(MyTipsActivity.this, "签名不能超过10个字", Toast.LENGTH_SHORT).show();
            return;
        }
        // isEmpty and equals("") test the same condition.
        if (content.isEmpty() || content.equals("")) {
            Toast.makeText(MyTipsActivity.this, "签名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        NetRequestUtil request = new NetRequestUtil(URLAPI.Forbidden);
        // The signature is read from the field again, which is the same text checked above.
        request.setGetParam("uid", userId).setGetParam("signature", contentEdit.getText().toString())
                .get(handler, 1);

    }
}
