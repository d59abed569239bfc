/*
 * Lets the user choose a goods industry from a tree of up to four levels, shown as four
 * side-by-side lists, and returns the choice to the calling screen. Opening the screen requests
 * level 1. Tapping an item in a column records its name and code, clears every deeper pick, and
 * requests the next level with that item's code as parentCode. The responses arrive through
 * success, refresh, loadMore and others, which fill columns one to four in turn. Save takes the
 * deepest level that has a name and sends back its code, its name and the comma-joined code path.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.industry;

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
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.List;

/**
 * 货物所属行业
 */
public class IndustryActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String> {

    /**
     * Created at the end of initView, after the click listeners are set. The listeners only use it
     * on a tap, so it exists by then.
     */
    private BasePresenterImpl mPresenter;

    /*布局控件*/
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view1;
    @BindView(R.id.recycler_view2)
    RecyclerView recycler_view2;
    @BindView(R.id.recycler_view3)
    RecyclerView recycler_view3;
    @BindView(R.id.recycler_view4)
    RecyclerView recycler_view4;
    /**
     * Divider shown and hidden together with column three; view_line1 does the same for column
     * four.
     */
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.view_line1)
    View view_line1;
    /*数据变量*/
    private IndustryAdapter mIndustryAdapter1, mIndustryAdapter2, mIndustryAdapter3, mIndustryAdapter4;

    /*行业名称*/
    private String mIndustryName1 = "", mIndustryName2 = "", mIndustryName3 = "", mIndustryName4 = "";
    /*行业编号*/
    private String mIndustryCode1 = "", mIndustryCode2 = "", mIndustryCode3 = "", mIndustryCode4 = "";
    /**
     * Values returned on save. They keep their empty starting values when nothing was picked, so
     * the caller then receives three empty extras.
     */
    private String industryList = "", industryName = "", industryCode = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_industry;
    }

    @Override
    protected void initView() {
        appBar("货物所属行业");
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("保存");
        // All four columns are set up the same way. Each adapter starts with null data and is
        // filled when the response for its level arrives.
        setRecycleViewLayoutManager(recycler_view1);
        setRecycleViewLayoutManager(recycler_view2);
        setRecycleViewLayoutManager(recycler_view3);
        setRecycleViewLayoutManager(recycler_view4);
        mIndustryAdapter1 = new IndustryAdapter(null);
        recycler_view1.setAdapter(mIndustryAdapter1);
        mIndustryAdapter2 = new IndustryAdapter(null);
        recycler_view2.setAdapter(mIndustryAdapter2);
        mIndustryAdapter3 = new IndustryAdapter(null);
        recycler_view3.setAdapter(mIndustryAdapter3);
        mIndustryAdapter4 = new IndustryAdapter(null);
        recycler_view4.setAdapter(mIndustryAdapter4);

        mIndustryAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<IndustryBean.RecordsBean> data = baseQuickAdapter.getData();
                IndustryBean.RecordsBean recordsBean = data.get(i);
                // A new level-1 choice makes every deeper choice meaningless, so levels 2 to 4 are
                // reset before the level-2 request goes out.
                mIndustryName1 = recordsBean.getIndustryName();
                mIndustryCode1 = recordsBean.getIndustryCode();
                mIndustryName2 = "";
                mIndustryCode2 = "";
                mIndustryName3 = "";
                mIndustryCode3 = "";
                mIndustryName4 = "";
                mIndustryCode4 = "";
                // mParams is shared by every request, so it is cleared first. Otherwise keys from
                // an earlier request would be sent along with this one.
                mParams.clear();
                mParams.put("level", 2);
                mParams.put("parentCode", recordsBean.getIndustryCode());
                mPresenter.getData(UrlContent.INDUSTRY_URL, mParams, mHeaders, 201);
                mIndustryAdapter1.notifyShow(i);
                // Columns three and four and their dividers belong to the old level-1 choice, so
                // they are hidden. Column two stays visible and its list is replaced when the
                // level-2 response arrives.
                recycler_view3.setVisibility(View.INVISIBLE);
                recycler_view4.setVisibility(View.INVISIBLE);
                view_line.setVisibility(View.INVISIBLE);
                view_line1.setVisibility(View.INVISIBLE);
            }
        });
        mIndustryAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<IndustryBean.RecordsBean> data = baseQuickAdapter.getData();
                IndustryBean.RecordsBean recordsBean = data.get(i);
                // Same pattern one level down: keep the level-2 pick, drop levels 3 and 4, and ask
                // for level 3 under this code.
                mIndustryName2 = recordsBean.getIndustryName();
                mIndustryCode2 = recordsBean.getIndustryCode();
                mIndustryName3 = "";
                mIndustryCode3 = "";
                mIndustryName4 = "";
                mIndustryCode4 = "";
                mParams.clear();
                mParams.put("level", 3);
                mParams.put("parentCode", data.get(i).getIndustryCode());
                mPresenter.getData(UrlContent.INDUSTRY_URL, mParams, mHeaders, 202);
                mIndustryAdapter2.notifyShow(i);
                // Only column four is hidden here. Column three keeps its old list until loadMore
                // replaces it and shows it again.
                recycler_view4.setVisibility(View.INVISIBLE);
                view_line1.setVisibility(View.INVISIBLE);
            }
        });
        mIndustryAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<IndustryBean.RecordsBean> data = baseQuickAdapter.getData();
                IndustryBean.RecordsBean recordsBean = data.get(i);
                mIndustryName3 = recordsBean.getIndustryName();
                mIndustryCode3 = recordsBean.getIndustryCode();
                mIndustryName4 = "";
                mIndustryCode4 = "";
                mParams.clear();
                mParams.put("level", 4);
                mParams.put("parentCode", data.get(i).getIndustryCode());
                // The level-4 request uses code 10, the same code that others checks before it
                // fills column four.
                mPresenter.getData(UrlContent.INDUSTRY_URL, mParams, mHeaders, 10);
                mIndustryAdapter3.notifyShow(i);
            }
        });
        mIndustryAdapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<IndustryBean.RecordsBean> data = baseQuickAdapter.getData();
                IndustryBean.RecordsBean recordsBean = data.get(i);
                // Level four is the last level, so a tap only records and highlights the pick and
                // sends no request.
                mIndustryName4 = recordsBean.getIndustryName();
                mIndustryCode4 = recordsBean.getIndustryCode();
                mIndustryAdapter4.notifyShow(i);
            }
        });
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // The top-level request goes out only after every listener is attached. It sends just
        // level=1 and no parentCode.
        mParams.clear();
        mParams.put("level", 1);
        mPresenter.getData(UrlContent.INDUSTRY_URL, mParams, mHeaders, 200);

    }

    @OnClick({R.id.tv_right_text})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_text:
                // Uses the deepest level whose name is non-empty. Because each tap clears the
                // deeper levels, that level ends the chosen path. Example: with codes A, B and C
                // picked at levels 1 to 3, industryList becomes "A,B,C", and industryCode and
                // industryName come from level 3.
                if (!TextUtils.isEmpty(mIndustryName4)) {
                    industryList = mIndustryCode1 + "," + mIndustryCode2 + "," + mIndustryCode3 + "," + mIndustryCode4;
                    industryCode = mIndustryCode4;
                    industryName = mIndustryName4;
                } else if (!TextUtils.isEmpty(mIndustryName3)) {
                    industryList = mIndustryCode1 + "," + mIndustryCode2 + "," + mIndustryCode3;
                    industryCode = mIndustryCode3;
                    industryName = mIndustryName3;
                } else if (!TextUtils.isEmpty(mIndustryName2)) {
                    industryList = mIndustryCode1 + "," + mIndustryCode2;
                    industryCode = mIndustryCode2;
                    industryName = mIndustryName2;
                } else if (!TextUtils.isEmpty(mIndustryName1)) {
                    industryList = mIndustryCode1;
                    industryCode = mIndustryCode1;
                    industryName = mIndustryName1;
                }
                // If no level was picked, none of the branches ran, and the extras carry the empty
                // strings the fields started with.
                Intent intent = new Intent();
                intent.putExtra("industryList", industryList);
                intent.putExtra("industryCode", industryCode);
                intent.putExtra("industryName", industryName);
                // INDUSTRY_CODE is passed as the result code, not RESULT_OK, so the caller has to
                // match on this value.
                setResult(INDUSTRY_CODE, intent);
                finish();
                break;
        }
    }

    /*回调接口*/
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Result code used by setResult when saving.
     */
    public static final int INDUSTRY_CODE = 128;

    @Override
    public void success(String result) {
        // Top-level response: its records replace the whole of column one.
        IndustryBean industryBean = JsonUtils.GsonToBean(result, IndustryBean.class);
        List<IndustryBean.RecordsBean> records = industryBean.getData().getRecords();
        mIndustryAdapter1.setNewData(records);
    }

    @Override
    public void refresh(String result) {
        IndustryBean industryBean = JsonUtils.GsonToBean(result, IndustryBean.class);
        List<IndustryBean.RecordsBean> records = industryBean.getData().getRecords();
        // The highlight is reset to -1 before the new level-2 list is shown. A kept index would
        // otherwise mark an unrelated row in the new list.
        mIndustryAdapter2.notifyShow(-1);
        mIndustryAdapter2.setNewData(records);
    }

    @Override
    public void loadMore(String result) {
        // Column three and its divider become visible only once level-3 data has arrived.
        recycler_view3.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        IndustryBean industryBean = JsonUtils.GsonToBean(result, IndustryBean.class);
        List<IndustryBean.RecordsBean> records = industryBean.getData().getRecords();
        // Clears the old level-3 highlight before the new list replaces it.
        mIndustryAdapter3.notifyShow(-1);
        mIndustryAdapter3.setNewData(records);
    }

    /**
     * Failures do nothing, so every column keeps whatever list it already showed.
     */
    @Override
    public void failed(String result) {

    }

    @Override
    public void others(String result,int code) {
        // Only code 10, the level-4 response, is handled here. Unlike the other handlers it checks
        // status: a non-zero status shows the server message and leaves column four as it was. A
        // parse exception is caught and printed.
        if (code == 10){
            try {
                IndustryBean industryBean = JsonUtils.GsonToBean(result, IndustryBean.class);
                if (industryBean.getStatus() != 0){
                    toastShow(industryBean.getMsg());
                }else {
                    recycler_view4.setVisibility(View.VISIBLE);
                    view_line1.setVisibility(View.VISIBLE);
                    List<IndustryBean.RecordsBean> records = industryBean.getData().getRecords();
                    mIndustryAdapter4.notifyShow(-1);
                    mIndustryAdapter4.setNewData(records);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
