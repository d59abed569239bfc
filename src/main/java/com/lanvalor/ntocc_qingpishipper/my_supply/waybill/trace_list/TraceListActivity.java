/*
 * Shows a waybill's trace entries in a list: the entries come from the launching Intent under
 * "traceList" and go unchanged to TraceListAdapter, which draws one row per entry.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.trace_list;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;

import java.util.ArrayList;

public class TraceListActivity extends WCBaseActivity{

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    @Override protected int getContentViewX() {
        return R.layout.activity_trace_list;
    }

    @Override protected void initView() {
        appBar("运单轨迹");
        setRecycleViewLayoutManager(mRecyclerView);
        // The extra must have been put as a serializable ArrayList of trace beans, because this
        // unchecked cast relies on that.
        ArrayList<WaybillInfoBean.OrderTraceListBean> traceList = (ArrayList<WaybillInfoBean.OrderTraceListBean>) getIntent().getSerializableExtra("traceList");
        TraceListAdapter traceListAdapter = new TraceListAdapter(traceList);
        mRecyclerView.setAdapter(traceListAdapter);
    }
}
