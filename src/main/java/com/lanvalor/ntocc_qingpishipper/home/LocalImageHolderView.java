/*
 * One banner page. initView takes the item view itself as the ImageView, and updateUI has Glide
 * load the given url into it.
 */
package com.lanvalor.ntocc_qingpishipper.home;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 首页轮播图的一页 (布局 item_localimage 的根就是 ImageView)
 */
public class LocalImageHolderView extends Holder<String> {
    private ImageView imageView;

    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        // The cast fails unless the page layout's root is an ImageView.
        imageView = (ImageView) itemView;
    }

    @Override
    public void updateUI(String url) {
        // Must run after initView, or imageView is still null.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
