/*
 * Shows LocalImage items one a page in a ViewPager. Its adapter builds a fresh ImageView for each
 * page and removes it when the pager drops the page. A tap on any picture finishes the screen.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mx_app.R;
import com.mx.dordaRo.LocalImage;

import java.util.ArrayList;

/**
 * 大图: the pictures of BUNDLE_BIGIMAGEITEM at full size, one a page, from the one at
 * BUNDLE_BIGIMAGEITEM_INDEX. A tap closes it.
 */
public class ImageShowerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		final ArrayList<LocalImage> images = getIntent().getParcelableArrayListExtra(BUNDLE_BIGIMAGEITEM);
		ViewPager pager = (ViewPager) findViewById(R.id.vp);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity is the
				// whole test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageShowerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				LocalImage item = images.get(position);
				// Prefers the full-size picture; an item with no original falls back to its
				// thumbnail.
				MxImageUtil.getImage(item.getOriginal() != null ? item.getOriginal() : item.getThumb(), image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The start page comes from the opener and is 0 when the extra is absent; ViewPager keeps
		// the index within the page count.
		pager.setCurrentItem(getIntent().getIntExtra(BUNDLE_BIGIMAGEITEM_INDEX, 0));
	}
}
