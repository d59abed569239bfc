/*
 * Lets the user search the full bank list by name and pick one to return to the caller. search()
 * sends the keyword as aprShowmsg with key 201. refresh() replaces the list contents with the
 * parsed result and toggles the empty-state view. Tapping a row opens a confirmation dialog, and
 * confirming returns the row's display text as "bankName" and its aprCode as "bankCode" with
 * RESULT_OK, then closes the screen.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;

public class MoreBankActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_image)
    ImageView ivRightImage;
    @BindView(R.id.iv_left_image)
    ImageView ivLeftImage;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.et_hot_key)
    EditText etHotKey;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.rl_headLayout)
    RelativeLayout rlHeadLayout;
    @BindView(R.id.lRrcyclerView)
    LRecyclerView lRrcyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private BasePresenterImpl mPresenter;
    private BankItemAdapter2 bankItemAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Reassigned on each row tap; the confirm listener dismisses whichever dialog is current
     * before finishing.
     */
    private MyDialog myDialog;


    @Override
    protected int getContentViewX() {
        return R.layout.activity_more_bank;
    }


    @Override
    protected void initView() {
        tvTitle.setText("更多银行");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        bankItemAdapter = new BankItemAdapter2(this);
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(bankItemAdapter);
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the inner adapter's list directly, and the values are copied
                // into final locals so the dialog listener can read them after this method
                // returns.
                BankItem.DataBean dataBean = bankItemAdapter.getDataList().get(position);
                final String bankBnkcode = dataBean.getAprCode();
                final String bankLname = dataBean.getAprShowmsg();
                //dialog
                myDialog = new MyDialog(MoreBankActivity.this, R.style.CustomDialog, "操作提醒", "确定选择该银行吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("bankName", bankLname);
                        intent.putExtra("bankCode", bankBnkcode);
                        setResult(RESULT_OK, intent);
                        myDialog.dismiss();
                        finish();
                    }
                });
                myDialog.show();
            }
        });

        // Paging and pull-to-refresh are off, so the whole result arrives in one response and only
        // the search button reloads it.
        lRrcyclerView.setLoadMoreEnabled(false);
        lRrcyclerView.setPullRefreshEnabled(false);
        // Runs an initial search with the field's current text as soon as the screen opens.
        search();

    }

    /**
     * Only closes the dialog; the list is filled only in refresh().
     */
    @Override
    public void success(String s) {
        hideDialog();
    }

    @Override
    public void refresh(String json) {
        hideDialog();
        // Clearing first means that a failed parse or null data leaves an empty list and the
        // no-data view instead of stale rows.
        bankItemAdapter.clear();
        bankItemAdapter.notifyDataSetChanged();
        // Any exception while parsing or filling is printed and swallowed, leaving the cleared
        // list in place.
        try {
            BankItem bankBranch = JsonUtils.GsonToBean(json, BankItem.class);
            if (bankBranch != null && bankBranch.getData() != null) {
                bankItemAdapter.addAll(bankBranch.getData());
                // Marks the list as complete, since there is no further page to load.
                lRrcyclerView.setNoMore(true);

            }
            if (bankItemAdapter.getDataList().size() == 0) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void loadMore(String s) {

    }


    @Override
    public void failed(String s) {
        hideDialog();
        toastShow(s);
    }

    @Override
    public void others(String data, int keyId) {

    }

    /**
     * Back closes without setting a result, so the caller receives no bank; search hides the
     * keyboard before querying.
     */
    @OnClick({R.id.iv_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                KeyBoardUtils.hideSoftInput(this);
                search();
                break;
            default:
                break;
        }
    }

    /**
     * mParams is shared, so it is cleared first to keep keys from earlier calls out of this
     * request; a keyword that is empty after trimming is still sent.
     */
    private void search() {
        showDialog();
        mParams.clear();
        mParams.put("aprShowmsg", etHotKey.getText().toString().trim());
        mPresenter.getData(UrlContent.SEARCH_ALL_BANK, mParams, mHeaders, 201);
    }
}
