/*
 * Multi-select picker for drivers: it lists drivers in pages, with optional search, and lets the
 * user tick several before confirming. The selection lives in two parallel comma-separated strings
 * of party codes and names. These are seeded from the launching intent and updated on every tick,
 * and the adapter is given the codes so it can mark rows. Every list request sends the same fixed
 * filter values, differing only in page and search text. Confirming compacts the two strings and
 * returns them through the activity result before finishing.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group.AddDriverAdapter;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 选定司机
 */

public class DriverFragment extends WCBaseFragment implements BaseViewLoadingAndRefresh<String>
{
    /**
     * Result code for a confirmed driver selection. It differs from CarrierGroupFragment's 125, so
     * the caller can tell which tab answered.
     */
    public static final  int     DRIVER_CODE    = 106;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.default_img)
    LinearLayout       mLinearLayout;
    @BindView(R.id.recyclerView)
    RecyclerView       mRecyclerView;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    private AddDriverAdapter mAddDriverAdapter;
    private BasePresenterImpl mPresenter;
    private int page = 1;
    /**
     * The current search text; empty means an unfiltered list. It is kept so load-more keeps
     * paging through the same search.
     */
    private String mSearchInfo = "";
    /**
     * Parallel lists where entry i of each describes the same driver. Appending adds a leading
     * comma, so ",A,B" pairs with ",x,y".
     */
    private String mPartyCode;
    private String mDriverName;

    public static DriverFragment getInstance()
    {
        DriverFragment carrierGroupFragment = new DriverFragment();

        return carrierGroupFragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_driver;
    }

    @Override
    public void initView()
    {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        setRecycleViewLayoutManager(mRecyclerView);

        mPartyCode = mActivity.getIntent().getStringExtra("partyCode");
        mDriverName = mActivity.getIntent().getStringExtra("driverName");
        // With no party code passed in, both lists start empty, so split and append work on ""
        // instead of null.
        if (mPartyCode == null)
        {
            mPartyCode = "";
            mDriverName = "";
        }

        showDialog();

        mPresenter = new BasePresenterImpl(mActivity, this, new BaseModelImpl());

        // The initial page-1 load uses code 200. The filter values here must match those in
        // search, refresh and load-more so that all pages come from the same list.
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mParams.put("workStatus", 1);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 200);

    }

    @OnClick({R.id.tv_search, R.id.btn_determine})
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.btn_determine:

                String partyCodes = "";
                String driverName = "";
                // The two lists are split alike and walked by the same index, keeping each code
                // with its name.
                String[] split = mPartyCode.split(",");
                String[] split1 = mDriverName.split(",");

                for (int i = 0; i < split.length; i++)
                {
                    // Empty entries come from leading or doubled commas and are skipped. For
                    // example, ",A,,B" with ",x,,y" becomes ",A,B" and ",x,y".
                    if (!TextUtils.isEmpty(split[i]))
                    {
                        partyCodes += "," + split[i];
                        driverName += "," + split1[i];
                    }
                }
                if (!TextUtils.isEmpty(partyCodes))
                {
                    // Drops the leading comma, turning ",A,B" into "A,B". An empty selection is
                    // returned as empty strings.
                    partyCodes = partyCodes.substring(1, partyCodes.length());
                    driverName = driverName.substring(1, driverName.length());
                }

                Intent i = new Intent();
                i.putExtra("partyCode", partyCodes);
                i.putExtra("driverName", driverName);

                mActivity.setResult(DRIVER_CODE, i);
                mActivity.finish();
                break;
            case R.id.tv_search:
                mSearchInfo = et_searchContent.getText().toString().trim();
                // Blank input is rejected with a toast, and no request is sent.
                if (TextUtils.isEmpty(mSearchInfo))
                {
                    toastShow("请输入搜索内容");
                    return;
                }
                page = 1;
                mParams.clear();
                mParams.put("pageNum", page);
                mParams.put("searchInfo", mSearchInfo);
                mParams.put("isFreeze", 0);
                mParams.put("authStatus", 3);
                mParams.put("workStatus", 1);
                mParams.put("driverType", 3);
                // A search restarts at page 1 and uses refresh code 201, so its results replace
                // the current rows.
                mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 201);
                break;
        }
    }

    @Override
    public void onRefresh()
    {
        page = 1;
        // Pull-to-refresh clears the search, returning to the unfiltered list.
        mSearchInfo = "";
        mParams.clear();
        mParams.put("pageNum", page);
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("workStatus", 1);
        mParams.put("driverType", 3);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 201);
    }

    @Override
    public void onLoadMoreRequested()
    {

        page += 1;
        mParams.clear();
        mParams.put("pageNum", page);
        // The search text is sent only while a search is active, so pages after the first stay
        // within the search results.
        if (!TextUtils.isEmpty(mSearchInfo))
        {
            mParams.put("searchInfo", mSearchInfo);
        }
        mParams.put("isFreeze", 0);
        mParams.put("authStatus", 3);
        mParams.put("driverType", 3);
        mParams.put("workStatus", 1);
        mPresenter.getData(UrlContent.DRIVER_LIST_ULR, mParams, mHeaders, 202);
    }

    @Override
    public void success(String data)
    {
        hideDialog();
        //请求成功，返回数据，显示
        DriverBean driverBean = JsonUtils.GsonToBean(data, DriverBean.class);
        List<DriverBean.RecordsBean> records = driverBean.getData().getRecords();
        mAddDriverAdapter = new AddDriverAdapter(records);
        // The adapter receives the current selected codes, presumably so rows already chosen
        // appear ticked.
        mAddDriverAdapter.setSelect(mPartyCode);
        mRecyclerView.setAdapter(mAddDriverAdapter);
        mAddDriverAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAddDriverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                List<DriverBean.RecordsBean> data = adapter.getData();

                switch (view.getId())
                {
                    case R.id.iv_select:
                        DriverBean.RecordsBean recordsBean = data.get(position);
                        // Toggles a row. If it is already selected ("1"), the driver is taken out
                        // of both lists; otherwise its code and name are appended. The adapter
                        // then gets the updated codes in either case.
                        if (data.get(position).getSelect().equals("1"))
                        {
                            removeSelected(recordsBean.getPartyCode());
                            mAddDriverAdapter.setSelect(mPartyCode);
                            recordsBean.setSelect("0");
                        }
                        else
                        {
                            // Code and name are appended together so the two lists stay
                            // index-aligned.
                            mPartyCode = mPartyCode + "," + recordsBean.getPartyCode();
                            mDriverName = mDriverName + "," + recordsBean.getName();
                            mAddDriverAdapter.setSelect(mPartyCode);
                            recordsBean.setSelect("1");
                        }
                        mAddDriverAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Fewer than 10 records marks the last page and stops load-more.
        if (10 > records.size())
        {
            mAddDriverAdapter.loadMoreEnd();
        }

        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void refresh(String data)
    {
        // When no adapter exists yet, this defers to success() to build one.
        if (mAddDriverAdapter == null)
        {
            mSwipeRefreshLayout.setRefreshing(false);
            success(data);
            return;
        }
        // The latest selection is handed over before the new rows are set, so replaced rows
        // reflect earlier ticks.
        mAddDriverAdapter.setSelect(mPartyCode);
        mSwipeRefreshLayout.setRefreshing(false);
        DriverBean driverBean = JsonUtils.GsonToBean(data, DriverBean.class);
        List<DriverBean.RecordsBean> records = driverBean.getData().getRecords();
        mAddDriverAdapter.setNewData(records);
        if (10 > records.size())
        {
            mAddDriverAdapter.loadMoreEnd();
        }

        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void loadMore(String data)
    {
        // The selection is refreshed before the new page is appended, so appended rows can show
        // drivers already chosen.
        mAddDriverAdapter.setSelect(mPartyCode);
        DriverBean driverBean = JsonUtils.GsonToBean(data, DriverBean.class);
        List<DriverBean.RecordsBean> records = driverBean.getData().getRecords();
        mAddDriverAdapter.addData(records);
        if (10 > records.size())
        {
            mAddDriverAdapter.loadMoreEnd();
        }
        else
        {
            mAddDriverAdapter.loadMoreComplete();
        }
    }

    @Override
    public void failed(String msg)
    {
        toastShow(msg);
        hideDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAddDriverAdapter != null && mAddDriverAdapter.isLoading())
        {
            // A failed load-more rolls the page back. For example, if page 4 fails, page returns
            // to 3 and the retry requests 4 again.
            page--;
            mAddDriverAdapter.loadMoreFail();
        }
    }

    /**
     * Rebuilds both lists without the first entry whose code equals partyCode, dropping empty
     * entries along the way. For example, ",A,B" with ",x,y" minus "A" gives ",B" and ",y".
     */
    private void removeSelected(String partyCode)
    {
        // A limit of -1 keeps every empty field, including trailing ones, so the code and name
        // arrays are indexed the same way.
        String[] codes = mPartyCode.split(",", -1);
        String[] names = mDriverName.split(",", -1);
        StringBuilder newCodes = new StringBuilder();
        StringBuilder newNames = new StringBuilder();
        boolean removed = false;
        for (int i = 0; i < codes.length; i++)
        {
            if (TextUtils.isEmpty(codes[i]))
            {
                continue;
            }
            // Only the first match is removed; any later duplicate of the same code stays
            // selected.
            if (!removed && codes[i].equals(partyCode))
            {
                removed = true;
                continue;
            }
            newCodes.append(",").append(codes[i]);
            // When the name list is shorter than the code list, an empty name is written, so both
            // lists keep the same length.
            newNames.append(",").append(i < names.length ? names[i] : "");
        }
        mPartyCode = newCodes.toString();
        mDriverName = newNames.toString();
    }

    /**
     * Empty because every request in this fragment uses code 200, 201 or 202.
     */
    @Override
    public void others(String data, int requestCode)
    {

    }
}
