/*
 * Lets the user pick one gender and one user identity as filters and returns both to the caller.
 * Each group is a set of TextViews whose ids key a map from id to selected flag, seeded from
 * defaults in Constants. Choosing a view resets the map, marks that id true, selects the view and
 * deselects the rest. The content string for the chosen id is kept in gender or identity and sent
 * back when ok is tapped.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mx_app.R;
import com.mx.dorvoza.Constants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 自拍交友过滤
 */
public class SelfFilterActivity extends BaseActivity {
    TextView mTitleView;
    TextView mTitleRightView;
    TextView mTitleLeftView;
    /**
     * Filled only by setGenderChoice. Its keys are the option view ids, which setViewClick walks
     * to attach click handlers.
     */
    private HashMap<Integer, Boolean> mFilterGenderMap = new HashMap<Integer, Boolean>();
    private String gender;
    private HashMap<Integer, Boolean> mFilterUserIdMap = new HashMap<Integer, Boolean>();
    private String identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_self_filter);
        initView();
        setViewClick();
    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.txtTopTitle);
        mTitleRightView = (TextView) findViewById(R.id.txtTopRight);
        mTitleLeftView = (TextView) findViewById(R.id.txtTopLeft);
        mTitleView.setText(R.string.selfFilter);
        mTitleRightView.setText(R.string.ok);
        mTitleLeftView.setText(R.string.cancel);
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleLeftView.setVisibility(View.VISIBLE);
        // These calls select the "all" options and also fill both maps, which setViewClick
        // iterates, so initView must run first.
        setGenderChoice(R.id.textGenderAll);
        setUserIdChoice(R.id.textUserIdAll);
    }

    private void setGenderChoice(int id) {
        // Copying the defaults first clears the earlier choice, provided the defaults cover every
        // option id; after that only id is true.
        mFilterGenderMap.putAll(Constants.FILTER_GENDER_ORI);
        mFilterGenderMap.put(id, true);
        findViewById(id).setSelected(true);
        // The result string is looked up by view id; an id missing from FILTER_GENDER_CONTENT
        // gives null.
        gender = Constants.FILTER_GENDER_CONTENT.get(id);
        Set<Integer> key = mFilterGenderMap.keySet();
        Iterator<Integer> iterator = key.iterator();
        while (iterator.hasNext()) {
            id = iterator.next();
            // The values are unboxed here, so every key must map to a non-null Boolean.
            if (!mFilterGenderMap.get(id)) {
                findViewById(id).setSelected(false);
            }
        }
    }
    private void setUserIdChoice(int id) {
        mFilterUserIdMap.putAll(Constants.FILTER_USERID_ORI);
        mFilterUserIdMap.put(id, true);
        findViewById(id).setSelected(true);
        // Same steps as setGenderChoice, applied to the identity group.
        identity = Constants.FILTER_ID_CONTENT.get(id);
        Set<Integer> key = mFilterUserIdMap.keySet();
        Iterator<Integer> iterator = key.iterator();
        while (iterator.hasNext()) {
            id = iterator.next();
            if (!mFilterUserIdMap.get(id)) {
                findViewById(id).setSelected(false);
            }

        }
    }

    private void setViewClick() {
        mTitleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(BUNDLE_GENDER, gender);
                intent.putExtra(BUNDLE_IDNETITY, identity);
                // The caller gets RS_SELFFILTER. Cancel sets no result.
                setResult(RS_SELFFILTER, intent);
                finish();
            }
        });
        Set<Integer> key = mFilterGenderMap.keySet();
        Iterator iterator = key.iterator();
        while (iterator.hasNext()) {
            // Every map key must be the id of a TextView in this layout, or the cast or the
            // listener call fails.
            TextView textView = (TextView) findViewById((Integer) iterator.next());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFilterGenderMap.putAll(Constants.FILTER_GENDER_ORI);
                    setGenderChoice(view.getId());
                }
            });
        }

        key = mFilterUserIdMap.keySet();
        iterator = key.iterator();
        while (iterator.hasNext()) {
            TextView textView = (TextView) findViewById((Integer) iterator.next());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFilterUserIdMap.putAll(Constants.FILTER_USERID_ORI);
                    setUserIdChoice(view.getId());
                }
            });
        }
    }
}
