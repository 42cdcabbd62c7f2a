/*
 * Runs a forgot-password screen in two network steps: the get-code button sends the trimmed phone
 * number and starts a 60-second countdown, and the send-code reply handler stores the returned
 * token in BingToken. The reset button then sends that token with the new password and code, and
 * the reset reply handler closes the screen when the reply has no message. initHttpListener builds
 * both handlers, and setHttpListener registers them on MxHttpClient.
 */
package com.mx.alrevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpMobileChangeListener;
import com.example.httpinterface.OnHttpRegistListener;
import com.example.mx_app.R;
import com.example.remotedata.captcha.Captcha;

public class PasswrodForgetActivity extends BaseActivity{
	private RelativeLayout layout_password_forget = null;
	private Button mbtnGetActiveCode;//发送验证码
	private EditText meditPhonenum;//输入电话号码
	private EditText mEditNewPassword;//输入新密码
	private EditText meditActiveCode;//输入验证码
	private Button mBtnReset;//重置密码

	private TextView mtxt_automatic_acquisition;//自动获取
	private TextView mtxt_60s;
	private View mview12;
	
	/**
	 * Starts null and is set only by a successful send-code reply with no message; the get-code
	 * click also sends its current value.
	 */
	private String BingToken;//发送验证码接口返回的Token，重置密码时使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_password_forget);
        // initData must run before setClick, because the get-code click calls start on the timer
        // created there.
        initData();
        initView();
        setClick();
    }
    
    private void initView() {
    	mtxt_automatic_acquisition = (TextView) findViewById(R.id.txt_automatic_acquisition);
    	mtxt_60s = (TextView) findViewById(R.id.txt_60s);
    	mview12 = findViewById(R.id.view12);
    	layout_password_forget = (RelativeLayout) findViewById(R.id.layout_password_forget);
    	mbtnGetActiveCode = (Button) findViewById(R.id.btnGetActiveCode);
    	meditPhonenum = (EditText) findViewById(R.id.editPhonenum);
    	mEditNewPassword = (EditText) findViewById(R.id.editNewPassword);
    	meditActiveCode = (EditText) findViewById(R.id.editActiveCode);
    	mBtnReset = (Button) findViewById(R.id.btnPasswordReset);
    }
    
    private void initData() {
    	
    	intent = new Intent();
    	// 60000 ms in total with a tick every 1000 ms gives about sixty label updates before
    	// onFinish brings back the button.
    	time = new TimeCount(60000, 1000);
    }
    
    @Override
    protected void setHttpListener() {
    	super.setHttpListener();
    	
    	// Registers whatever the listener fields hold, so initHttpListener must have assigned them
    	// first or null is passed.
    	MxHttpClient.setOnHttpRegistListener(onHttpRegistListener);
    	MxHttpClient.setOnHttpMobileChangeListener(onHttpMobileChangeListener);
    }
    
    @Override
    protected void initHttpListener() {
    	super.initHttpListener();
    	onHttpMobileChangeListener = new OnHttpMobileChangeListener() {
			@Override
			public void onMobileChange(HttpClient.HttpResult hr, Captcha captcha) {
				//监听发送验证码接口返回
				if(hr.getSuccess()){
					// A null message means the request was accepted; a non-null one is shown to
					// the user as the reason.
					if(captcha.getMessage() == null){
						//保存Token，重置密码时使用
						BingToken = captcha.getToken();
					}else{
						stoploadingDialog();
						showHttpToast(captcha.getMessage());
					}
				}else{
					stoploadingDialog();
					showHttpToast(R.string.error_net);
				}
			}
		};
		
		onHttpRegistListener = new OnHttpRegistListener() {
			@Override
			public void onRegistVerifyCode(HttpClient.HttpResult hr, Captcha captcha) {
			//监听重置密码接口返回
				stoploadingDialog();
				if(hr.getSuccess()){
					if(captcha.getMessage()==null){
						finish();
					}else{
						showHttpToast(captcha.getMessage());
					}
				}else{
					showHttpToast(R.string.error_net);
				}
			}
			
			@Override
			public void onRegistMobile(HttpClient.HttpResult hr, Captcha captcha) {
				//密码重置不需要处理
			}
		};
    }
    
    private void setClick() {
	    findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    //控制键盘隐藏
	    layout_password_forget.setOnTouchListener(new View.OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    		
	    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    		View focus = getCurrentFocus();
	    		// With no focused view there is no window token, so returning false lets the touch
	    		// pass on unhandled.
	    		if(focus == null){
	    			return false;
	    		}
	    		// The result of the hide request becomes the touch result, and true consumes the
	    		// event.
	    		return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	    		
			}
		});
	    //获取验证码
	    mbtnGetActiveCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//当用户点击后，会发送验证码给用户，直至用户输入结束后，进行提交
				String PhoneNum = meditPhonenum.getText().toString().trim();
				// trim never returns null, so only the length check can fire; a number of only
				// spaces shows the prompt and sends nothing.
				if(PhoneNum == null || PhoneNum.length() == 0 ){
					showHttpToast(R.string.pleasenumber);
				}else{
					showHttpToast(R.string.sendpassword);
					MxHttpClient.httpMobileChange(BingToken, PhoneNum);
					// The countdown starts right after the request call, without waiting for its
					// reply.
					time.start();//发送验证码后，开始计时
				}
			}
		});
	    
	    //重置密码
	    mBtnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String NewPasswrod = mEditNewPassword.getText().toString().trim();
				String Code = meditActiveCode.getText().toString().trim();
				// The password is checked before the code, so if both are empty only the password
				// prompt appears; the phone number is not checked again here.
				if(NewPasswrod == null || NewPasswrod.length() == 0){
					showHttpToast(R.string.pleasenewpassword);
				}else if(Code == null || Code.length() == 0){
					showHttpToast(R.string.please_code);
				}else{
					showHttpToast(R.string.upadtepassword);
					MxHttpClient.httpRegistVerifyCode(BingToken, NewPasswrod, Code);
				}
			};
		});
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown sets this screen's views; it ends with the screen.
        time.cancel();
    }

    //定义一个计时器
    private TimeCount time;
    /* 计时器 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
 
        @Override
        public void onFinish() {
            mtxt_automatic_acquisition.setVisibility(View.GONE);
            mtxt_60s.setVisibility(View.GONE);
            mview12.setVisibility(View.GONE);
            mbtnGetActiveCode.setVisibility(View.VISIBLE);
        }
 
        @Override
        public void onTick(long millisUntilFinished) {
        	mtxt_60s.setVisibility(View.VISIBLE);
        	mtxt_automatic_acquisition.setVisibility(View.VISIBLE);
        	mview12.setVisibility(View.VISIBLE);
        	mbtnGetActiveCode.setVisibility(View.GONE);
        	mtxt_60s.setText(millisUntilFinished / 1000 + "S");
        }
    }
    
    /**
     * Assigned in initHttpListener; both are null until that runs.
     */
    OnHttpMobileChangeListener onHttpMobileChangeListener;
    OnHttpRegistListener onHttpRegistListener;
}
