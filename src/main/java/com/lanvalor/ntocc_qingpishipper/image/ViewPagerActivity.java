/*
 * Full-screen image browser. initView reads the image list and start page from the Intent and
 * shows the position as "n/total" in the app bar. It then fills a ViewPager whose adapter builds
 * one ImageView per page and loads it with Glide. A page listener keeps the title in step as the
 * user swipes.
 */
package com.lanvalor.ntocc_qingpishipper.image;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图浏览: extras "imageList"(图片地址或本地路径) 和 "page"(起始页)
 */
public class ViewPagerActivity extends WCBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ArrayList<String> mImageList;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initView() {
        // Unchecked cast. A missing extra gives null, which becomes an empty list, so getCount
        // returns 0.
        mImageList = (ArrayList<String>) getIntent().getSerializableExtra("imageList");
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        int page = getIntent().getIntExtra("page", 0);
        // An out-of-range start page falls back to the first: page 7 with 3 images shows 1/3.
        if (page < 0 || page >= mImageList.size()) {
            page = 0;
        }
        // An empty list shows 0/0. Otherwise the zero-based page plus one is shown, so page 1 of 3
        // gives 2/3.
        appBar(mImageList.isEmpty() ? "0/0" : (page + 1) + "/" + mImageList.size());

        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_title.setText((position + 1) + "/" + mImageList.size());
            }
        });
        // smoothScroll false jumps straight to the start page without animation.
        mViewPager.setCurrentItem(page, false);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ViewPagerActivity.this).load(mImageList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
