package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.mx_app.R;

/**
 * 添加运动轨迹
 * */
public class TabMineAddMotionTrajectoryActivity extends BaseActivity {

    private RelativeLayout mlayout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_rel; // 选择健身类型主布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_mine_add_motion_trajectory);
        init();
        onClick();
    }

    private void init() {
        mlayout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_rel);
        intent = new Intent();
    }

    /**
     * 点击事件
     */
    private void onClick() {
        // 选择健身类型
        mlayout_tab_mine_add_motion_trajectory_the_choice_of_fitness_type_rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(TabMineAddMotionTrajectoryActivity.this, TabMineInterestInFitnessActivity.class);
                startActivity(intent);
            }
        });
    }

}
