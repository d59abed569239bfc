/*
 * Binds each consignor contract record to a row showing its serial number and signing time, plus a
 * nested vertical list of the contract's files taken from getFileMap. Tapping a file opens its URL
 * through a view intent in whatever app handles it, or shows a toast when that file has no URL.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.consignor_contract;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvalor.ntocc_qingpishipper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xu.xbase.tools.T;

import java.util.List;

public class ConsignorContractAdapter extends BaseQuickAdapter<ConsignorContractBean.RecordsBean, BaseViewHolder> {

    public ConsignorContractAdapter(@Nullable List<ConsignorContractBean.RecordsBean> data) {
        super(R.layout.item_consignor_contract,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsignorContractBean.RecordsBean bean) {
        helper.setText(R.id.tv_contractNo,bean.getSerialNum());
        helper.setText(R.id.tv_time,bean.getSignTime());
        List<ConsignorContractBean.FileMapBean> fileMap = bean.getFileMap();
        // A fresh inner adapter and layout manager are set on every bind, so a recycled row shows
        // only the files of the record now bound to it.
        ItemConsignorContractAdapter itemConsignorContractAdapter = new ItemConsignorContractAdapter(fileMap);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(itemConsignorContractAdapter);
        itemConsignorContractAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is read from the clicked inner adapter, so position indexes this
                // record's files rather than the outer contract list.
                List<ConsignorContractBean.FileMapBean> data = adapter.getData();
                String contractPath = data.get(position).getUrl();
                // TextUtils.isEmpty treats both a null and an empty URL as missing, so neither
                // reaches Uri.parse.
                if (TextUtils.isEmpty(contractPath)){
                    T.showShort(mContext,"合同详情无法查看");
                }else {
                    // open the contract file in an external viewer
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(contractPath);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
