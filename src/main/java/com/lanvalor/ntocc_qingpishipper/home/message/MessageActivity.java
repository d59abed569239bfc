/*
 * Shows the server's paged notification list and opens the screen a business message points to.
 * initView creates the presenter and requests page 1. The view callbacks handle the replies:
 * success builds the adapter, refresh replaces its rows, loadMore appends rows, and failed rolls
 * back a failed page. Tapping an unread item first sends a PUT with its code, and others() then
 * marks the row read and navigates; a read item navigates at once. mPosition and mRecordsBean
 * carry the tapped item across that round trip, and request parameters go through a shared map
 * that is cleared before each use.
 */
package com.lanvalor.ntocc_qingpishipper.home.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.jpush.PushBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class MessageActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    private BasePresenterImpl mPresenter;
    private MessageAdapter mMessageAdapter;
    /**
     * Current page number, starting at 1; refresh resets it, load-more raises it, and failed
     * lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * Index and record of the last tapped item, kept so others() can open it and repaint that row
     * once the PUT returns.
     */
    private int mPosition;
    private MessageBean.RecordsBean mRecordsBean;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        appBar("通知消息");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // 200 is the code used for the first load; onRefresh reuses it while no adapter exists
        // yet.
        getData(page, 200);
    }

    private void getData(int page, int defaultType) {
        // mParams is shared with other requests, so it is cleared first to keep keys such as code
        // from a previous read-mark request out of this one.
        mParams.clear();
        mParams.put("pageNum", page);
        mPresenter.getData(UrlContent.MESSAGE_URL, mParams, mHeaders, defaultType);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Until the first load has built an adapter, pull-to-refresh repeats the first-load
        // request (200), because refresh() calls setNewData on an existing adapter; otherwise it
        // sends 201.
        getData(page, mMessageAdapter == null ? 200 : 201);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; failed() steps it back, so a failed request for page 3 leaves
        // page at 2 and the next scroll asks for page 3 again.
        page = page + 1;
        getData(page, 202);
    }

    @Override
    public void success(String result) {
        hideDialog();
        MessageBean messageBean = JsonUtils.GsonToBean(result, MessageBean.class);
        List<MessageBean.RecordsBean> data = messageBean.getData().getRecords();
        // A new adapter is built on each success, and the load-more and item-click listeners are
        // attached to it here; refresh and loadMore later reuse it.
        mMessageAdapter = new MessageAdapter(data);
        mRecyclerView.setAdapter(mMessageAdapter);
        mMessageAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MessageBean.RecordsBean> data = adapter.getData();
                mPosition = position;
                mRecordsBean = data.get(mPosition);
                // Unread ("0") items are first marked read with a PUT on the same URL carrying the
                // item's code, and navigation then happens in others(). Read items open straight
                // away.
                if (mRecordsBean.getHavaRead().equals("0")) {
                    showDialog();
                    String urlString = UrlContent.MESSAGE_URL;
                    BasesActivity.mParams.clear();
                    BasesActivity.mParams.put("code", mRecordsBean.getCode());
                    mPresenter.putData(urlString, BasesActivity.mParams, BasesActivity.mHeaders, 10);
                } else {
                    jpushOpen();
                }
            }
        });
        // Fewer than 10 records ends load-more, so a first page of 7 rows never asks for page 2.
        if (10 > data.size()) {
            mMessageAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Opens the screen a business message points to; params has the form "key=value"
    private void jpushOpen() {
        PushBean pushBean = JsonUtils.GsonToBean(mRecordsBean.getExtras(), PushBean.class);
        // Only business messages (isSystem "0") with parseable extras navigate; a null bean or any
        // other isSystem value does nothing.
        if (pushBean != null && "0".equals(pushBean.getIsSystem())) {
            // Splitting "code=ABC" gives ["code","ABC"], and each target screen receives split[1];
            // params without an '=' fail the length check, so nothing opens.
            String[] split = pushBean.getParams().split("=");
            if (split.length >= 2) {
                Intent intent;
                // Each of the three type codes maps to one screen with its own extra key; unknown
                // types are ignored.
                switch (pushBean.getType()) {
                    case "2001":
                        intent = new Intent(WCApplication.getContext(), WaybillInfoActivity.class);
                        // The activity is started through the application context, which Android
                        // only allows with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("code", split[1]);
                        WCApplication.getContext().startActivity(intent);
                        break;
                    case "2002":
                        intent = new Intent(WCApplication.getContext(), WaybillListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("mainOrderCode", split[1]);
                        WCApplication.getContext().startActivity(intent);
                        break;
                    case "2003":
                        intent = new Intent(WCApplication.getContext(), QuoteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("code", split[1]);
                        WCApplication.getContext().startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void refresh(String result) {
        mSwipeRefreshLayout.setRefreshing(false);
        MessageBean messageBean = JsonUtils.GsonToBean(result, MessageBean.class);
        List<MessageBean.RecordsBean> data = messageBean.getData().getRecords();
        mMessageAdapter.setNewData(data);
        if (10 > data.size()) {
            mMessageAdapter.loadMoreEnd();
        }
        mLinearLayout.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMore(String result) {
        MessageBean messageBean = JsonUtils.GsonToBean(result, MessageBean.class);
        List<MessageBean.RecordsBean> data = messageBean.getData().getRecords();
        mMessageAdapter.addData(data);
        if (10 > data.size()) {
            mMessageAdapter.loadMoreEnd();
        } else {
            mMessageAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String result) {
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        if (mMessageAdapter != null && mMessageAdapter.isLoading()) {
            // Only a failed load-more undoes the page increment from onLoadMoreRequested; a failed
            // first load or refresh leaves page unchanged.
            page--;
            mMessageAdapter.loadMoreFail();
        }
        toastShow(result);
    }

    @Override
    public void others(String result, int type) {
        hideDialog();
        // Navigation runs before the status check, so the target opens whether or not marking the
        // item read succeeded.
        jpushOpen();
        BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
        if (baseBean.status == 0) {
            mRecordsBean.setHavaRead("1");
            // Updating the stored record and notifying only that position repaints the row as read
            // without reloading the list.
            mMessageAdapter.notifyItemChanged(mPosition, mRecordsBean);
        } else {
            toastShow(baseBean.msg);
        }
    }
}
