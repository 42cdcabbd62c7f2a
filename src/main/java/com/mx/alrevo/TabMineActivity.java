package com.mx.alrevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;
import com.mx.view.CircleImageView;

public class TabMineActivity extends BaseActivity {

    private RelativeLayout mlayout_tab_mine_mx_membership_card_rel; // 魔修会员卡主布局

    private RelativeLayout mlayout_tab_mine_mx_wallet_rel; // 魔修钱包主布局

    private RelativeLayout mlayout_tab_mine_tabSportsWay_rel; // 运动轨迹主布局

    private RelativeLayout mlayout_tab_mine_my_show_rel; // 我的运动计划主布局

    private RelativeLayout mlayout_tab_mine_setup_rel; // 设置主布局

    private RelativeLayout mlayout_tab_mine_help_rel; // 帮助中心主布局

    private RelativeLayout mlayout_tab_mine_feedback_rel; // 意见反馈主布局

    private Button mlayout_tab_mine_data_btn; // 查看资料

    private TextView mlayout_tab_mine_txt_name; // 用户的昵称

    private TextView mlayout_tab_mine_txt_age; // 用户的年龄

    private TextView mlayout_tab_mine_txt_mx_number; // 魔修号码

    private ImageView mlayout_tab_mine_the_picture; // 性别

    private ImageView mlayout_tab_mine_the_picture2; // 允许标签第一个标签
    private ImageView mlayout_tab_mine_the_picture3; // 允许标签第二个标签

    private TextView mlayout_tab_mine_txt_mx_hao; // 魔修号

    private TextView mlayout_tab_mine_txt_nologin;

    private TextView mlayout_tab_mine_txt_login_regist; // 登录/注册

    private RelativeLayout mine_layout; // 个人数据的主布局

    private CircleImageView mlayout_tab_mine_img_the_head; // 用户头像

    private String TAG = "TabMineActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_mine);
        this.setCurrentTab((byte) 4);
        setTabClick();
        init();
        initData();
        onClick();
        initMsgBoradcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uninitMsgBoradcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MainActivity.instance != null) {
            int count = MainActivity.instance.getUnreadMsgCountTotal();
            freshMsgCount(count);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    /**
     * 初始化
     */
    private void init() {
        mlayout_tab_mine_data_btn = (Button) findViewById(R.id.layout_tab_mine_data_btn);
        mlayout_tab_mine_mx_membership_card_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_mx_membership_card_rel);
        mlayout_tab_mine_mx_wallet_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_mx_wallet_rel);
        mlayout_tab_mine_tabSportsWay_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_tabSportsWay_rel);
        mlayout_tab_mine_my_show_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_my_show_rel);
        mlayout_tab_mine_setup_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_setup_rel);
        mlayout_tab_mine_help_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_help_rel);
        mlayout_tab_mine_feedback_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_feedback_rel);
        mlayout_tab_mine_txt_name = (TextView) findViewById(R.id.layout_tab_mine_txt_name);
        mlayout_tab_mine_txt_mx_number = (TextView) findViewById(R.id.layout_tab_mine_txt_mx_number);
        mlayout_tab_mine_img_the_head = (CircleImageView) findViewById(R.id.layout_tab_mine_img_the_head);
        mlayout_tab_mine_txt_age = (TextView) findViewById(R.id.layout_tab_mine_txt_age);
        mlayout_tab_mine_the_picture = (ImageView) findViewById(R.id.layout_tab_mine_the_picture);
        mlayout_tab_mine_the_picture2 = (ImageView) findViewById(R.id.layout_tab_mine_the_picture2);
        mlayout_tab_mine_the_picture3 = (ImageView) findViewById(R.id.layout_tab_mine_the_picture3);
        mlayout_tab_mine_txt_mx_hao = (TextView) findViewById(R.id.layout_tab_mine_txt_mx_hao);
        mlayout_tab_mine_txt_nologin = (TextView) findViewById(R.id.layout_tab_mine_txt_nologin);
        mlayout_tab_mine_txt_login_regist = (TextView) findViewById(R.id.layout_tab_mine_txt_login_regist);
        mine_layout = (RelativeLayout) findViewById(R.id.mine_layout);
        intent = new Intent();
    }

    private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_MSG_RECEIVER)) {
                int count = intent.getIntExtra(BUNDLE_MSG_COUNT, 0);
                freshMsgCount(count);
            }
        }

    };

    private void uninitMsgBoradcastReceiver() {
        if (mMsgReceiver != null) {
            unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
    }

    /**
     * 注册消息的广播接收器
     */
    public void initMsgBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_MSG_RECEIVER);
        // 注册广播
        registerReceiver(mMsgReceiver, myIntentFilter);
    }

    /**
     * 点击事件
     */
    private void onClick() {

        // 查看资料
        mlayout_tab_mine_data_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(TabMineActivity.this, TabMinePersonalDataActivity.class);
                startActivity(intent);
            }
        });

        // 魔修会员卡
        mlayout_tab_mine_mx_membership_card_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHttpToast(R.string.please_look_forward_to);
            }
        });

        // 魔修钱包
        mlayout_tab_mine_mx_wallet_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHttpToast(R.string.please_look_forward_to);
            }
        });

        // 帮助中心
        mlayout_tab_mine_help_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(TabMineActivity.this, TabHelpActivity.class);
                startActivity(intent);
            }
        });

        // 意见反馈
        mlayout_tab_mine_feedback_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(TabMineActivity.this, TabMineFeedBackActivity.class);
                startActivity(intent);
            }
        });

        // 运动轨迹的显示
        mlayout_tab_mine_tabSportsWay_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录时跳转到登录页面
                if (!BaseApp.isLogin) {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    intent.putExtra(BUNDLE_CLASS, TabMineActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 我的运动计划
        mlayout_tab_mine_my_show_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断用户是否处于登录状态
                if (BaseApp.isLogin) {
                    intent.setClass(TabMineActivity.this, TabMineMyShowActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    intent.putExtra(BUNDLE_CLASS, TabMineActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 设置
        mlayout_tab_mine_setup_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断用户是否处于登录状态
                if (BaseApp.isLogin) {
                    intent.setClass(TabMineActivity.this, TabMinePersonalSettingsActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    intent.putExtra(BUNDLE_CLASS, TabMineActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 用户头像
        mlayout_tab_mine_img_the_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!BaseApp.isLogin) {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    intent.putExtra(BUNDLE_CLASS, TabMineActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 未登录的状态
        mlayout_tab_mine_txt_nologin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!BaseApp.isLogin) {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    intent.putExtra(BUNDLE_CLASS, TabMineActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 未登录状态的登录注册
        mlayout_tab_mine_txt_login_regist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!BaseApp.isLogin) {
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    intent.putExtra(BUNDLE_CLASS, TabMineActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // 按返回键回到MainActivity页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 数据的刷新
     * */
    private void initData() {

        Log.e(TAG, "BaseApp.isLogin = " + BaseApp.isLogin);

        if (BaseApp.localUser == null) {
            System.out.println("+++++++++++++++++++++++++++++++++++++++");
        } else {
            System.out.println("BaseApp.localUser" + BaseApp.localUser.getName());
        }

        if (BaseApp.isLogin) {
            // 用户登录之后变为可视
            mine_layout.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_name.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_mx_number.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_age.setVisibility(View.VISIBLE);
            mlayout_tab_mine_the_picture.setVisibility(View.VISIBLE);
            mlayout_tab_mine_the_picture2.setVisibility(View.VISIBLE);
            mlayout_tab_mine_the_picture3.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_mx_hao.setVisibility(View.VISIBLE);
            mlayout_tab_mine_data_btn.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_nologin.setVisibility(View.GONE);
            mlayout_tab_mine_txt_login_regist.setVisibility(View.GONE);
            if (BaseApp.localUser != null) {
                mlayout_tab_mine_txt_name.setText(BaseApp.localUser.getName()); // 设置昵称
                mlayout_tab_mine_txt_mx_number.setText(String.valueOf(BaseApp.localUser.getMxid()));// 设置魔修号码
                mlayout_tab_mine_txt_age.setText(String.valueOf(BaseApp.localUser.getAge())); // 设置年龄
                MxImageUtil.getImage(BaseApp.localUser.getAvatar(), mlayout_tab_mine_img_the_head);

                if (BaseApp.localUser.getGender() == 0) {
                    mlayout_tab_mine_the_picture.setBackgroundResource(R.drawable.man);
                } else {
                    mlayout_tab_mine_the_picture.setBackgroundResource(R.drawable.woman);
                }

                int[] tags = BaseApp.localUser.getTags();
                setUserTagView(tags, mlayout_tab_mine_the_picture2, mlayout_tab_mine_the_picture3, null);
            }
        } else {
            mlayout_tab_mine_txt_name.setVisibility(View.GONE);
            mlayout_tab_mine_txt_mx_number.setVisibility(View.GONE);
            mlayout_tab_mine_data_btn.setVisibility(View.GONE);
            mlayout_tab_mine_txt_age.setVisibility(View.GONE);
            mlayout_tab_mine_the_picture.setVisibility(View.GONE);
            mlayout_tab_mine_the_picture2.setVisibility(View.GONE);
            mlayout_tab_mine_the_picture3.setVisibility(View.GONE);
            mlayout_tab_mine_txt_mx_hao.setVisibility(View.GONE);
            mine_layout.setVisibility(View.GONE);
            mlayout_tab_mine_txt_nologin.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_login_regist.setVisibility(View.VISIBLE);
            mlayout_tab_mine_txt_name.setText("");
            mlayout_tab_mine_txt_mx_number.setText(""); // 设置魔修号码
            mlayout_tab_mine_txt_age.setText(""); // 设置年龄
            mlayout_tab_mine_img_the_head.setImageResource(R.drawable.ic_launcher);
            mlayout_tab_mine_the_picture.setBackgroundResource(R.drawable.man);
            int[] tags = new int[3];
            setUserTagView(tags, mlayout_tab_mine_the_picture2, mlayout_tab_mine_the_picture3, null);
        }

    }

}
