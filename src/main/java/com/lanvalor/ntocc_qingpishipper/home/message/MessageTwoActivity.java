/*
 * Shows push messages cached on the device instead of fetching them, by reading a PushListBean
 * JSON string stored under message_key through SPUtils. initView builds the list and its click
 * handling only when that string is non-empty; otherwise no adapter exists, and onRefresh calls
 * initView again to retry. A pull-to-refresh with an adapter in place re-reads the same key and
 * swaps in the new list. Tapping a row's rl_layout opens the waybill or quote screen named by the
 * message's type and params.
 */
package com.lanvalor.ntocc_qingpishipper.home.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.jpush.PushBean;
import com.lanvalor.ntocc_qingpishipper.jpush.PushListBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.SPUtils;

import java.util.List;

public class MessageTwoActivity extends WCBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;

    private MessageTwoAdapter mMessageTwoAdapter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        appBar("通知消息");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setRecycleViewLayoutManager(mRecyclerView);
        // An empty string is the default when nothing is stored, and it skips all the setup below.
        String messageJson = (String) SPUtils.get(this, "message_key", "");
        if (!TextUtils.isEmpty(messageJson)) {
            PushListBean messageTwoBean = JsonUtils.GsonToBean(messageJson, PushListBean.class);
            List<PushBean> pushJson = messageTwoBean.getPushJson();
            mMessageTwoAdapter = new MessageTwoAdapter(pushJson);
            mRecyclerView.setAdapter(mMessageTwoAdapter);
            mLinearLayout.setVisibility(pushJson.isEmpty() ? View.VISIBLE : View.GONE);
            // Clicks arrive as child clicks because MessageTwoAdapter registers rl_layout, and
            // that view is only visible on business messages.
            mMessageTwoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<PushBean> data = adapter.getData();
                    PushBean pushBean = data.get(position);
                    Intent intent;
                    switch (view.getId()) {
                        case R.id.rl_layout:
                            // params has the form "key=value"
                            String[] split = pushBean.getParams().split("=");
                            // With "code=ABC", split[1] is "ABC"; params without an '=' split into
                            // one element, so nothing opens.
                            if (split.length >= 2) {
                                // 2001 and 2003 pass the value under the extra key code, and 2002
                                // passes it as mainOrderCode; any other type is ignored.
                                switch (pushBean.getType()) {
                                    case "2001":
                                        intent = new Intent(WCApplication.getContext(), WaybillInfoActivity.class);
                                        // NEW_TASK is needed because the activity is started from
                                        // the application context rather than from this activity.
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
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        String messageJson = (String) SPUtils.get(this, "message_key", "");
        // A missing adapter means the first setup found nothing stored, so the whole of initView
        // runs again, which also re-applies the title bar, the refresh listener and the layout
        // manager.
        if (mMessageTwoAdapter == null) {
            initView();
        } else if (!TextUtils.isEmpty(messageJson)) {
            PushListBean messageTwoBean = JsonUtils.GsonToBean(messageJson, PushListBean.class);
            List<PushBean> pushJson = messageTwoBean.getPushJson();
            // Only the rows are replaced here; the empty placeholder keeps the visibility that
            // initView set.
            mMessageTwoAdapter.setNewData(pushJson);
        }
        // The spinner is stopped in every branch, since the data is read synchronously with no
        // request to wait for.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
