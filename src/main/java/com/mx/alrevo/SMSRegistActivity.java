/*
 * Runs the SMS step of registration. Getting a code sends the phone number and starts a 60-second
 * TimeCount, which keeps the code button disabled and shows the seconds left. The reply to that
 * request ends the countdown and, on success, stores the registration token in
 * BaseApp.registToken. The next button sends that token with the typed code. A successful check
 * opens PasswordRegistActivity with the new token and finishes this screen. Touching the
 * background hides the soft keyboard.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpRegistListener;
import com.example.mx_app.R;
import com.example.remotedata.captcha.Captcha;

/**
 * 短信验证接口
 */
public class SMSRegistActivity extends BaseActivity {
    private RelativeLayout layout_regist_sms = null;
    private Button mbtnGetActiveCode;
    private EditText mEditActiveCode;
    private EditText meditPhonenum;
    private TimeCount time;
    private OnHttpRegistListener mOnHttpRegistListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regist_sms);
        initView();
        initData();
        setClick();
    }

    @Override
    protected void setHttpListener() {
        super.setHttpListener();
        MxHttpClient.setOnHttpRegistListener(mOnHttpRegistListener);
    }

    @Override
    protected void initHttpListener() {
        super.initHttpListener();
        mOnHttpRegistListener = new OnHttpRegistListener() {


            @Override
            public void onRegistVerifyCode(HttpClient.HttpResult result, Captcha captcha) {
                if (result.getSuccess()) {
                    // A success that carries a message is a rejected code and is shown as a toast;
                    // only a null message moves on.
                    errMessage = captcha.getMessage();
                    if (errMessage == null) {
                        // intent is the fresh Intent from initData, so the next screen receives
                        // only BUNDLE_TOKEN.
                        intent.setClass(SMSRegistActivity.this, PasswordRegistActivity.class);
                        intent.putExtra(BUNDLE_TOKEN,captcha.getToken());
                        startActivity(intent);
                        finish();
                    } else {
                        showHttpToast(errMessage);
                    }
                } else {
                    showHttpToast(R.string.error_net);
                }
            }

            @Override
            public void onRegistMobile(HttpClient.HttpResult result, Captcha captcha) {
                // The reply ends the countdown at once, whatever the outcome, so the button is
                // usable again. time is set to null, and the click handler builds a new timer.
                time.cancel();
                time = null;
                mbtnGetActiveCode.setClickable(true);
                mbtnGetActiveCode.setText(R.string.getActiveCode);
                if (result.getSuccess()) {
                    errMessage = captcha.getMessage();
                    if (errMessage == null) {
                        // The token is kept app-wide because the next button reads it back for the
                        // verify request.
                        BaseApp.registToken = captcha.getToken();
                    } else {
                        showHttpToast(errMessage);
                    }
                } else {
                    showHttpToast(R.string.error_net);
                }
            }
        };
    }

    private void initData() {
        intent = new Intent();
        // A timer is made in advance so the first click only has to start it.
        time = new TimeCount(60000, 1000);//构造对象 在主线程中创建
    }

    private void initView() {
        layout_regist_sms = (RelativeLayout) findViewById(R.id.layout_regist_sms);
        mbtnGetActiveCode = (Button) findViewById(R.id.btnGetActiveCode);
        mEditActiveCode = (EditText) findViewById(R.id.editActiveCode);
        meditPhonenum = (EditText) findViewById(R.id.editPhonenum);
    }

    private void setClick() {
        layout_regist_sms.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//自定义方法，实现点击空白区域隐藏虚拟键盘
                View focus = getCurrentFocus();
                if (focus == null) {
                    // Returning false when nothing has focus leaves the touch unconsumed.
                    // Otherwise the return value says whether the keyboard was hidden.
                    return false;
                }
                return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed code is checked and sent. An empty code gives a toast and no
                // request.
                if (mEditActiveCode.getText().toString().trim().length() > 0) {
                    MxHttpClient.httpRegistVerifyCode(BaseApp.registToken, null, mEditActiveCode.getText().toString().trim());
                } else {
                    showHttpToast(R.string.error_no_activecode);
                }
            }
        });
        mbtnGetActiveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the trimmed text, but the number is sent as typed.
                if (meditPhonenum.getText().toString().trim().length() == 0) {
                    showHttpToast(R.string.input_phone);
                } else {
                    MxHttpClient.httpRegistVerifyMobile(meditPhonenum.getText().toString());
                    // A new timer is created here after onRegistMobile has discarded the previous
                    // one.
                    if (time == null) {
                        time = new TimeCount(60000, 1000);
                    }
                    time.start();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown sets this screen's button; it ends with the screen.
        if (time != null) {
            time.cancel();
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button when the full 60 seconds pass without a reply ending the
            // countdown.
            mbtnGetActiveCode.setClickable(true);
            mbtnGetActiveCode.setText(R.string.getActiveCode);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mbtnGetActiveCode.setClickable(false);
            // Example: with 42500 ms left, 42500 / 1000 = 42, shown as "42S". Each tick keeps the
            // button unclickable.
            mbtnGetActiveCode.setText(millisUntilFinished / 1000 + "S");
        }
    }
}
