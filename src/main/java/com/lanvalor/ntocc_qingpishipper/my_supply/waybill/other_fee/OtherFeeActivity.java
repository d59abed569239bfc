/*
 * Lists the extra fees of a waybill, keeps their net total and hands both back to the caller.
 * Adding and editing go to AddOtherFeeActivity with the whole list, and its result replaces the
 * list here. Deleting goes through a confirm popup. On confirm, the list and the total go back
 * under "bean" and "extraFee" with result code 116.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.tools.NumberUtils;

import java.util.ArrayList;

public class OtherFeeActivity extends WCBaseActivity {
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //合计
    @BindView(R.id.tv_allFee)
    TextView tv_allFee;

    private OtherFeeAdapter mOtherFeeAdapter;
    public ArrayList<OtherBean> mOtherBeans;
    private Intent mIntent;
    /**
     * Net total, with income amounts added and expense amounts subtracted; setFee() rebuilds it
     * after every change.
     */
    private double fee = 0.00;
    /**
     * Row last tapped in the list; the delete popup's callback relies on it being set before the
     * popup opens.
     */
    private int mPosition;
    private WCPopupWindow mWcPopupWindow;
    public final static int  OTHER_FEE_CODE = 116;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_other_fee;
    }

    @Override
    protected void initView() {
        appBar("其他费用");

        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("添加");

        mOtherBeans = (ArrayList<OtherBean>) getIntent().getSerializableExtra("bean");
        // A caller may send no list, so an empty one is made to keep the adapter and setFee()
        // working.
        if (mOtherBeans == null) {
            mOtherBeans = new ArrayList<>();
        }

        setRecycleViewLayoutManager(mRecyclerView);
        mOtherFeeAdapter = new OtherFeeAdapter(mOtherBeans);
        mRecyclerView.setAdapter(mOtherFeeAdapter);
        setFee();

        mOtherFeeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                switch (view.getId()){
                    case R.id.tv_modify:
                        Intent mIntent = new Intent(OtherFeeActivity.this, AddOtherFeeActivity.class);
                        mIntent.putExtra("bean",mOtherBeans);
                        mIntent.putExtra("position",mPosition);
                        startActivityForResult(mIntent, OTHER_FEE_CODE);
                        break;
                    case R.id.tv_delete:
                        mWcPopupWindow.setShow("删除提醒", "确定要删除该费用吗？", "", "");
                        mWcPopupWindow.showAtLocation(tv_allFee, Gravity.CENTER, 0, 0);
                        break;
                }
            }
        });

        // The popup is built here, before any row can be tapped, so it exists by the time a delete
        // click shows it.
        mWcPopupWindow = new WCPopupWindow(this);
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object status) {
                // Status "1" is taken as the confirm choice; any other status leaves the list as
                // it is.
                if (status.toString().equals("1")) {
                    mOtherFeeAdapter.remove(mPosition);
                    setFee();
                }
            }
        });

    }

    @Override
    @OnClick({R.id.tv_right_text, R.id.btn_determine})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right_text:
                mIntent = new Intent(this, AddOtherFeeActivity.class);
                mIntent.putExtra("bean", mOtherBeans);
                mIntent.putExtra("position",-1);
                startActivityForResult(mIntent, OTHER_FEE_CODE);
                break;
            case R.id.btn_determine:
                mIntent = new Intent();
                mIntent.putExtra("bean", mOtherBeans);
                mIntent.putExtra("extraFee", fee);
                setResult(OTHER_FEE_CODE, mIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen finishing with 117 replaces the list with
        // the one it returns.
        if (resultCode == AddOtherFeeActivity.ADD_OTHER_FEE_CODE) {
            mOtherBeans = (ArrayList<OtherBean>) data.getSerializableExtra("bean");
            mOtherFeeAdapter.setNewData(mOtherBeans);
            setFee();
        }
    }

    private void setFee(){
        // Example: income 100 and expense 30.5 give 100 - 30.5 = 69.5, and an empty list gives 0.
        fee = 0.00;
        if (mOtherBeans != null) {
            for (int i = 0; i < mOtherBeans.size(); i++) {
                OtherBean otherBean = mOtherBeans.get(i);
                if (otherBean.getExtraPayType() == 0) {
                    // Double.valueOf throws on a null or non-numeric amount, which stops the total
                    // from being computed.
                    fee += Double.valueOf(otherBean.getExtraFeeAmount());
                } else {
                    fee -= Double.valueOf(otherBean.getExtraFeeAmount());
                }
            }
        }
        tv_allFee.setText(NumberUtils.getDecimal(fee));
    }
}
