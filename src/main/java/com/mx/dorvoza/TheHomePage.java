/*
 * Inflates the home page layout and keeps references to its text views, badge images and photo
 * grid so the host can fill them. onCreateView must run before any getter or setter, since those
 * fields are assigned only there. The getters hand out the image views and grid for the caller to
 * populate, while the setters write text straight into the cached views.
 */
package com.mx.dorvoza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mx_app.R;
import com.mx.view.PhotoGridView;

public class TheHomePage extends Fragment {
    private View view1;
    private TextView fragment_the_home_page_txt_the_official_dynamic_describe; //官方动态介绍
    private TextView fargment_the_home_page_txt_the_official_description; //官方简介
    private TextView fragment_the_home_gapge_txt_venues_address1; //场馆地址
    private TextView fragment_the_home_page_txt_mx_number; //动享号
    private ImageView fragment_the_home_page_img_service_the_picture; //vip
    private ImageView fragment_the_home_page_img_service_the_picture2; //官方认证
    private ImageView fragment_the_home_page_img_service_the_picture3; //实名认证
    private PhotoGridView mPhotoWall;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        view1 = inflater.inflate(R.layout.fragment_the_home_page, null);
        // When inflation succeeds the views are looked up once and cached; otherwise the base
        // Fragment's view is returned and every field stays null.
        if (view1 != null) {
            fragment_the_home_page_txt_mx_number = (TextView) view1.findViewById(R.id.fragment_the_home_page_txt_mx_number);
            fragment_the_home_page_img_service_the_picture = (ImageView) view1.findViewById(R.id.fragment_the_home_page_img_service_the_picture);
            fragment_the_home_page_img_service_the_picture2 = (ImageView) view1.findViewById(R.id.fragment_the_home_page_img_service_the_picture2);
            fragment_the_home_page_img_service_the_picture3 = (ImageView) view1.findViewById(R.id.fragment_the_home_page_img_service_the_picture3);
            fragment_the_home_page_txt_the_official_dynamic_describe = (TextView) view1.findViewById(R.id.fragment_the_home_page_txt_the_official_dynamic_describe);
            fargment_the_home_page_txt_the_official_description = (TextView) view1.findViewById(R.id.fargment_the_home_page_txt_the_official_description);
            fragment_the_home_gapge_txt_venues_address1 = (TextView) view1.findViewById(R.id.fragment_the_home_gapge_txt_venues_address1);
            mPhotoWall = (PhotoGridView) view1.findViewById(R.id.photo_wall);
            return view1;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the cached layout instead of the base implementation's view, so it is null until
     * onCreateView has inflated it.
     */
    @Override
    public View getView() {
        return view1;
    }

    public ImageView getVipView() {
        return fragment_the_home_page_img_service_the_picture;
    }
    public ImageView getOfficalView() {
        return fragment_the_home_page_img_service_the_picture2;
    }
    public ImageView getIdentifyView() {
        return fragment_the_home_page_img_service_the_picture3;
    }
    /**
     * Returns the grid found under photo_wall so the caller can fill the photo wall.
     */
    public PhotoGridView getPhotoWallView() {
        return mPhotoWall;
    }

    public void setFragment_the_home_page_txt_mx_number(String mxid) {

    }

    /**
     * Each text setter writes to a view found in onCreateView and replaces any earlier text.
     */
    public void setfragment_the_home_page_txt_the_official_dynamic(String content) {
        fragment_the_home_page_txt_the_official_dynamic_describe.setText(content);
    }

    public void setfargment_the_home_page_txt_the_official_description(String content) {
        fargment_the_home_page_txt_the_official_description.setText(content);
    }

    public void setfragment_the_home_gapge_txt_venues_address1(String content) {
        fragment_the_home_gapge_txt_venues_address1.setText(content);
    }
}
