/*
 * Grid adapter for the photo slots: fixed labels for the first three cells, a "n / 9" counter
 * after them, and a delete icon on deletable cells.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.loading;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UploadImgListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int type;
    private boolean showDelete = false;

    public UploadImgListAdapter(@Nullable List<String> data, int type) {
        super(R.layout.item_img, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty item string leaves the cell with no loaded image, the look of an empty slot.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_img));

        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_imgNumber,
                position == 0 ? "人车货合照" : position == 1 ? type == 0 ? "装货交接单" : "卸货签收单" : position == 2 ? "添加图片" : position + " / 9");
        // The two required cells and the last cell never get a delete icon.
        helper.setGone(R.id.iv_delete, position > 1 && position != getItemCount() - 1);
        // Cell 8 overrides that rule: the icon shows only when showDelete is set, i.e. when all
        // nine images fill the grid.
        if (position == 8) helper.setGone(R.id.iv_delete, showDelete);
        helper.addOnClickListener(R.id.iv_delete);
    }

    public void setShowDelete(boolean delete){
        showDelete = delete;
    }

}
