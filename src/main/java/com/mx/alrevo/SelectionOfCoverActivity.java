/*
 * Cover-selection screen with two title actions. The back image opens TabVideoShowPreviewActivity
 * and leaves this screen on the stack. The complete text opens TabVideoShowActivity and finishes
 * this screen.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mx_app.R;

/**
 * 选择封面
 */
public class SelectionOfCoverActivity extends BaseActivity {
    private ImageView mlayout_selection_of_cover_title_img_back;
    private TextView mlayout_selection_of_cover_title_txt_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selection_of_cover);
        init();
        onClick();
    }

    private void init() {
        intent = new Intent();
        mlayout_selection_of_cover_title_img_back = (ImageView) findViewById(R.id.layout_selection_of_cover_title_img_back);
        mlayout_selection_of_cover_title_txt_complete = (TextView) findViewById(R.id.layout_selection_of_cover_title_txt_complete);
    }

    private void onClick() {
        mlayout_selection_of_cover_title_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back builds a new intent that replaces the one from init. Complete then reuses
                // whichever intent the field holds and resets its class.
                intent = new Intent();
                intent.setClass(SelectionOfCoverActivity.this,TabVideoShowPreviewActivity.class);
                startActivity(intent);
            }
        });
        mlayout_selection_of_cover_title_txt_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(SelectionOfCoverActivity.this, TabVideoShowActivity.class);
                startActivity(intent);
                // Finishing after the start means pressing back will not return to this screen.
                SelectionOfCoverActivity.this.finish();
            }
        });
    }
}
