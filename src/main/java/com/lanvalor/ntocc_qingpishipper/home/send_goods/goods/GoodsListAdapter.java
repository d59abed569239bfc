/*
 * Shows one row per big goods type, with that type's small types as selectable tags in a
 * TagFlowLayout. The selected tag positions live on each DataBean through getSelect and setSelect,
 * not in the view. A rebound row therefore restores its selection, and GoodsNameActivity reads the
 * same sets when the user confirms.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.goods;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsNameBean.DataBean, BaseViewHolder> {
    /**
     * mInflater and mFlowLayout are reassigned on every convert call, and the tag adapter's
     * getView reads them when it inflates tags.
     */
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;

    public GoodsListAdapter(@Nullable List<GoodsNameBean.DataBean> data) {
        super(R.layout.item_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsNameBean.DataBean item) {
        mInflater = LayoutInflater.from(mContext);
        mFlowLayout = helper.getView(R.id.id_flowlayout);
        // Each bind creates a new TagAdapter over this row's small-type records; tag positions
        // index item.getRecords().
        final TagAdapter<GoodsNameBean.RecordsBean> stringTagAdapter = new TagAdapter<GoodsNameBean.RecordsBean>(item.getRecords()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsNameBean.RecordsBean records) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(records.getName());
                return tv;
            }
        };

        mFlowLayout.setAdapter(stringTagAdapter);
        // Restores the positions previously stored on the item, including ones preset from
        // GoodsNameActivity's saved map.
        stringTagAdapter.setSelectedList(item.getSelect());
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Writes every selection change back to the item, so the confirm step sees the
                // current set without asking the view.
                item.setSelect(selectPosSet);
            }
        });
    }
}
