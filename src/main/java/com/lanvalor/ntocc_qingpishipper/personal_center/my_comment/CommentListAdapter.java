/*
 * Binds each comment record into one item_comment_list row: a round driver avatar, the name, a
 * grade shown both as stars and as text, a line with the order number and created time, the
 * comment text, and a three-column grid of the record's images.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.my_comment;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.image.ShowPictureAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xu.xbase.tools.NumberUtils;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.RecordsBean, BaseViewHolder> {
    public CommentListAdapter(@Nullable List<CommentListBean.RecordsBean> data) {
        super(R.layout.item_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.RecordsBean item) {
        Glide.with(mContext).load(item.getDriverHeadImg()).apply(MainActivity.mCircleRequestOptions).into((ImageView) helper.getView(R.id.iv_headImg));
        helper.setText(R.id.tv_driverName, item.getDriverName());

        // Records of type 0 use the numeric avgBasicGrade, and the rest parse the
        // avgShipBasicGrade string. An empty string is read as "0", so it rates 0. Both paths go
        // through NumberUtils.getDecimal, and the same Float feeds the stars and the text.
        Float avgBasicGrade = item.getCommentType() == 0 ? NumberUtils.getDecimal((item.getAvgBasicGrade())) : NumberUtils.getDecimal(Float.parseFloat(TextUtils.isEmpty(item.getAvgShipBasicGrade()) ? "0" : item.getAvgShipBasicGrade()));
        helper.setRating(R.id.rating_bar, avgBasicGrade);
        helper.setText(R.id.tv_avgBasicGrade, avgBasicGrade + "");

        helper.setText(R.id.tv_info, "订单号:" + item.getOrderDetailNumber() + " " + item.getGmtCreated());
        helper.setText(R.id.tv_commentContent, item.getCommentContent());

        // The nested list gets a new layout manager and adapter on every bind, because row views
        // are reused for other records and must not keep the previous record's images.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(mGridLayoutManager);
        ShowPictureAdapter mDriverImageAdapter = new ShowPictureAdapter(item.getImageUrlList());
        recyclerView.setAdapter(mDriverImageAdapter);
    }
}
