/*
 * Binds each String in the list to an item_img row: empty or null entries show a camera icon with
 * the add label, and other entries are loaded through Glide as image sources and get a delete
 * icon. Taps on that icon reach the adapter's child-click listener, and setShowDelete decides
 * whether a last entry that is an image shows it too.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图片选择列表: 空字符串 "" 为最后的"添加图片"格, 其余为已上传的图片(可删除)
 */
public class ImgListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //已满9张时没有"添加图片"格, 最后一格也是图片, 需要显示删除
    private boolean showDelete = false;

    public ImgListAdapter(@Nullable List<String> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // TextUtils.isEmpty is true for both null and "", so a null entry is drawn as the add cell
        // as well.
        boolean isAdd = TextUtils.isEmpty(item);
        if (isAdd) {
            Glide.with(mContext).load(R.mipmap.xiangji).into(imageView);
        } else {
            Glide.with(mContext).load(item).into(imageView);
        }
        // Layout positions count header views, so the header count is subtracted to get the data
        // index; with one header and three entries, the last one sits at position 3, and 3 minus 1
        // gives index 2, which equals size 3 minus 1.
        boolean isLast = helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1;
        helper.setText(R.id.tv_imgNumber, "添加图片");
        // setGone shows the view when its flag is true and hides it otherwise, so the label
        // appears only on the add cell.
        helper.setGone(R.id.tv_imgNumber, isAdd);
        // Images that are not last always get a delete icon, the last entry gets one only when
        // showDelete is true, and the add cell never does.
        helper.setGone(R.id.iv_delete, !isAdd && (!isLast || showDelete));
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Only stores the flag; rows already bound keep their icon state until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setShowDelete(boolean delete) {
        showDelete = delete;
    }
}
