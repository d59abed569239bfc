/*
 * Shows the user's bank cards as a paged list with pull-to-refresh, delete and set-default
 * actions. Every list load goes through getData with the current page and a request code that
 * picks the handler: 200 builds the adapter in success, 201 replaces its data in refresh, and 202
 * appends in loadMore. Tapping part of a row records the card, its position and the action in
 * shared fields, and a confirm popup then runs that action: delete uses the row position as its
 * request code, set-default uses 100, and others answers both. The list reloads on every resume,
 * which also picks up cards added in AddBankCardActivity.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 银行卡
 */

public class BankCardActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    /**
     * Page number sent as pageNum; every reload resets it to 1, and only load-more raises it.
     */
    private int page = 1;
    private int type = 0; // 0 删除银行卡 1 设置默认银行卡
    private BankCardAdapter mBankCardAdapter;
    private BasePresenterImpl mPresenter;
    /**
     * mCode, mPosition and type are written by the row click before the popup shows and read when
     * it is confirmed, so they always describe the last tapped row.
     */
    private String mCode;
    private int mPosition;
    private WCPopupWindow mWCPopupWindow;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        appBar("银行卡");

        setRecycleViewLayoutManager(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        showDialogCancelable();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object msg) {
                // Only the message "1" acts; any other popup result does nothing.
                if (msg.equals("1")) {
                    showDialogCancelable();
                    mParams.clear();
                    if (type == 0) {
                        mParams.put("codes", mCode);
                        // The row position travels as the request code, so others knows which row
                        // to remove.
                        mPresenter.deleteData(UrlContent.BANK_CARD_URL, mParams, mHeaders, mPosition);
                    } else {
                        // The card code is appended to the URL; mParams was just cleared, so no
                        // parameters go with it.
                        mPresenter.putData(UrlContent.DEFAULT_CARD_URL + mCode, mParams, mHeaders, 100);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // The first resume creates the adapter through success (200); later resumes, such as after
        // returning from adding a card, refresh the existing adapter (201) from page 1.
        getData(mBankCardAdapter != null ? 201 : 200);
    }

    private void getData(int mTypeDataOrRefresh) {
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.BANK_CARD_URL, mParams, mHeaders, mTypeDataOrRefresh);
    }

    @Override
    @OnClick({R.id.btn_addBank})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_addBank: // 添加银行卡
                openActivity(AddBankCardActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after the first page, the next load asks for pageNum 2, and its records are
        // appended.
        page++;
        getData(202);
    }

    @Override
    public void success(String result) {
        BankCardBean bankCardBean = JsonUtils.GsonToBean(result, BankCardBean.class);
        List<BankCardBean.RecordsBean> data = bankCardBean.getData().getRecords();
        // Each call builds a new adapter and new listeners around the returned page.
        mBankCardAdapter = new BankCardAdapter(data);
        mRecyclerView.setAdapter(mBankCardAdapter);
        mBankCardAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mBankCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<BankCardBean.RecordsBean> data = adapter.getData();
                mPosition = position;
                mCode = data.get(mPosition).getCode();
                switch (view.getId()) {
                    case R.id.ll_right:// 删除银行卡
                        type = 0;
                        mWCPopupWindow.setShow("操作提醒", "确定要删除银行卡吗？", "", "");
                        break;
                    case R.id.cl_layout:// 设置默认银行卡
                        type = 1;
                        mWCPopupWindow.setShow("操作提醒", "确定要设置此银行卡为默认银行卡吗？", "", "");
                        break;
                }
                mWCPopupWindow.showAtLocation(mLinearLayout, Gravity.CENTER, 0, 0);
            }
        });

        // A page with fewer than 10 records is taken as the last one, so load-more stops.
        if (10 > data.size()) {
            mBankCardAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        hideDialogCancelable();
    }

    @Override
    public void refresh(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        BankCardBean bankCardBean = JsonUtils.GsonToBean(result, BankCardBean.class);
        List<BankCardBean.RecordsBean> data = bankCardBean.getData().getRecords();
        // Replaces all rows; load-more is closed again when the fresh page is short.
        mBankCardAdapter.setNewData(data);
        if (10 > data.size()) {
            mBankCardAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String result) {
        BankCardBean bankCardBean = JsonUtils.GsonToBean(result, BankCardBean.class);
        List<BankCardBean.RecordsBean> data = bankCardBean.getData().getRecords();
        mBankCardAdapter.addData(data);
        if (10 > data.size()) {
            mBankCardAdapter.loadMoreEnd();
        } else {
            mBankCardAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String err) {
        hideDialogCancelable();
        toastShow(err);
    }

    @Override
    public void others(String result, int requestCode) {
        // Handles delete and set-default answers; the dialog is closed after the try, so even an
        // answer that fails to parse clears it.
        try {
            BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
            toastShow(baseBean.msg);
            // 删除时 requestCode 为被删除条目的位置
            if (baseBean.status == 0) {
                // type still holds the action confirmed in the popup; a successful delete removes
                // that row locally, while set-default reloads from page 1 so the default mark
                // moves.
                if (type == 0) {
                    mBankCardAdapter.remove(requestCode);
                } else {
                    onResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideDialogCancelable();
    }
}
