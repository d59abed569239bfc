/*
 * A three-level province, city and county picker. Provinces are requested when the screen opens.
 * Tapping a province requests its cities, and tapping a city requests its counties. Each request
 * carries a type number (11, 12 or 13), and others() uses that number to put the parsed records
 * into the matching list. The chosen names and codes are kept in fields. The confirm button
 * returns them to the caller only after a county has been picked. A loading dialog is shown before
 * each request and hidden in others() or failed().
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

public class SelectAddressActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    @BindView(R.id.recycler_view2)
    RecyclerView recycler_view2;
    @BindView(R.id.recycler_view3)
    RecyclerView recycler_view3;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;


    private SelectAddressAdapter mSelectAddressAdapter1;
    private SelectAddressCityAdapter mSelectAddressAdapter2;
    private SelectAddressCountyAdapter mSelectAddressAdapter3;
    private BasePresenterImpl mPresenter;
    /**
     * Selection state, filled in as the user taps down the levels. An empty or null mCountyCode
     * means no county is chosen yet, and that blocks confirming.
     */
    private String mCountyCode;
    private String mCountyName;
    private String mCityCode;
    private String mCityName;
    private String mProvinceCode;
    private String mProvinceName;

    /**
     * Passed as the result code to setResult, so the calling screen must compare its resultCode
     * with 103 rather than with RESULT_OK.
     */
    public static final int SELECT_ADDRESS_CODE = 103;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        // The dialog opened here stays up until the province response reaches others() or
        // failed().
        showDialogCancelable();
        appBar("地址选择");
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("确定");
        setRecycleViewLayoutManager(recycler_view1);
        setRecycleViewLayoutManager(recycler_view2);
        setRecycleViewLayoutManager(recycler_view3);
        mSelectAddressAdapter1 = new SelectAddressAdapter(null);
        mSelectAddressAdapter2 = new SelectAddressCityAdapter(null);
        mSelectAddressAdapter3 = new SelectAddressCountyAdapter(null);
        recycler_view1.setAdapter(mSelectAddressAdapter1);
        recycler_view2.setAdapter(mSelectAddressAdapter2);
        recycler_view3.setAdapter(mSelectAddressAdapter3);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // mParams is shared by every request, so it is cleared before each call; otherwise a
        // provinceCode left from an earlier request would go out with the next one.
        mParams.clear();
        mPresenter.getData(UrlContent.PROVINCES_URL, mParams, mHeaders, 11);
        mSelectAddressAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped province and passes -1 to the lower lists, which matches
                // no row and so clears their highlight.
                mSelectAddressAdapter1.notify(position);
                mSelectAddressAdapter2.notify(-1);
                mSelectAddressAdapter3.notify(-1);
                List<SelectAddressBean.RecordsBean> data = adapter.getData();
                showDialogCancelable();
                mParams.clear();
                mParams.put("provinceCode", data.get(position).getProvinceCode());
                mPresenter.getData(UrlContent.CITES_URL, mParams, mHeaders, 12);
                // The county list still holds the previous city's counties, so it is hidden until
                // a city is tapped again.
                recycler_view3.setVisibility(View.INVISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // Clearing the county forces a fresh county choice after the province changes;
                // otherwise the old county code would let confirm succeed with a mismatched
                // address.
                mCountyCode = "";
                mProvinceName = data.get(position).getProvinceName();
                mProvinceCode = data.get(position).getProvinceCode();
            }
        });
        mSelectAddressAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectAddressAdapter2.notify(position);
                mSelectAddressAdapter3.notify(-1);
                List<SelectAddressBean.RecordsBean> data = adapter.getData();
                showDialogCancelable();
                mParams.clear();
                mParams.put("cityCode", data.get(position).getCityCode());
                mPresenter.getData(UrlContent.COUNTIES_URL, mParams, mHeaders, 13);
                // Shown again now that counties for this city are being requested; the list fills
                // once the type 13 response is handled.
                recycler_view3.setVisibility(View.VISIBLE);
                mSelectAddressAdapter2.notify(position);
                mCountyCode = "";
                mCityName = data.get(position).getCityName();
                mCityCode = data.get(position).getCityCode();
            }
        });
        mSelectAddressAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the highlight and the county fields change here, because the county is the
                // last level and needs no further request.
                mSelectAddressAdapter3.notify(position);
                List<SelectAddressBean.RecordsBean> data = adapter.getData();
                mCountyCode = data.get(position).getCountyCode();
                mCountyName = data.get(position).getCountyName();
            }
        });
    }

    @OnClick({R.id.tv_right_text})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right_text:
                // TextUtils.isEmpty treats both null (nothing tapped yet) and "" (reset by a
                // higher-level tap) as not chosen.
                if (TextUtils.isEmpty(mCountyCode)) {
                    toastShow("请选择县区");
                } else {
                    Intent intent = new Intent();
                    // The display text is the three names joined with no separator; for example,
                    // province "P", city "C" and county "K" give "PCK".
                    intent.putExtra("city", mProvinceName + mCityName + mCountyName);
                    intent.putExtra("code", mCountyCode);
                    intent.putExtra("provinceCode", mProvinceCode);
                    intent.putExtra("cityCode", mCityCode);
                    setResult(SELECT_ADDRESS_CODE, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void success(String bean) {

    }

    @Override
    public void refresh(String bean) {

    }

    @Override
    public void loadMore(String bean) {

    }

    @Override
    public void failed(String content) {
        // On failure the lists keep what they had and only the message and dialog change.
        toastShow(content);
        hideDialogCancelable();
    }

    @Override
    public void others(String bean, int type) {
        try {
            // A response that fails to parse, or lacks data, throws here and is caught below,
            // leaving the list unchanged.
            SelectAddressBean selectAddressBean = JsonUtils.GsonToBean(bean, SelectAddressBean.class);
            switch (type) {
                case 11:
                    mSelectAddressAdapter1.setNewData(selectAddressBean.getData().getRecords());
                    break;
                case 12:
                    mSelectAddressAdapter2.setNewData(selectAddressBean.getData().getRecords());
                    break;
                case 13:
                    mSelectAddressAdapter3.setNewData(selectAddressBean.getData().getRecords());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try/catch so the dialog closes even when parsing throws or the type is
        // unknown.
        hideDialogCancelable();
    }
}
