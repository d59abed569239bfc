/*
 * Image list adapter for viewing only: each row loads its string path or url into iv_img with
 * Glide.
 */
package com.lanvalor.ntocc_qingpishipper.image;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图片展示(只看不删), 点击由调用方打开 ViewPagerActivity
 */
public class ShowPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShowPictureAdapter(@Nullable List<String> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_img));
        // setGone with false hides the delete button and the number label, which the shared
        // item_img layout contains but this list does not use.
        helper.setGone(R.id.iv_delete, false);
        helper.setGone(R.id.tv_imgNumber, false);
    }
}
