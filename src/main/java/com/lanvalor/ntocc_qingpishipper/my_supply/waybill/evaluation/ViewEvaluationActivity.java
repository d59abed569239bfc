/*
 * Shows both sides of the evaluation for one waybill detail. A two-tab selector switches between
 * the comment the user wrote (type 0) and the comment written about the user (type 1), and each
 * switch sends a request keyed by the intent's "code" extra. The parsed reply fills five rating
 * bars, the comment text, the labels and a four-column image grid. Tapping an image opens a pager
 * at that image. mPosition is set by onTabSelect before each request and decides which grade
 * fields and labels success shows.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.evaluation;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.ShowPictureAdapter;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewEvaluationActivity extends WCBaseActivity implements BaseView<String>, OnTabSelectListener {
    @BindView(R.id.rating_bar1)
    AppCompatRatingBar rating_bar1;
    @BindView(R.id.rating_bar2)
    AppCompatRatingBar rating_bar2;
    @BindView(R.id.rating_bar3)
    AppCompatRatingBar rating_bar3;
    @BindView(R.id.rating_bar4)
    AppCompatRatingBar rating_bar4;
    @BindView(R.id.rating_bar5)
    AppCompatRatingBar rating_bar5;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Eight labels in this order: indexes 0 to 4 name the five rating bars, and 5 to 7 are hidden
     * by success in both tabs.
     */
    @BindViews({R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4, R.id.tv_text5, R.id.tv1, R.id.tv2, R.id.tv3})
    List<TextView> texts;

    private String mCode;
    private BasePresenterImpl mPresenter;
    @BindView(R.id.tl_1)
    SegmentTabLayout mSegmentTabLayout;
    private String[] mTitles = {"我评论的", "评论我的"};
    /**
     * Tab index of the latest request, 0 or 1. success reads it to pick the grade set, so it must
     * be set before the request goes out.
     */
    private int mPosition = 0;
    /**
     * Built on the first reply and reused after that, so later tab switches only swap its data.
     */
    private ShowPictureAdapter mShowPictureAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    @Override
    protected int getContentViewX() {
        return R.layout.activity_view_evaluation;
    }

    @Override
    protected void initView() {
        // Four images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mSegmentTabLayout.setTabData(mTitles);
        mSegmentTabLayout.setOnTabSelectListener(this);

        // Waybill detail code, sent as orderDetailCode. It must be read before onTabSelect(0)
        // below, because that call puts it in the request.
        mCode = getIntent().getStringExtra("code");

        // The presenter reports back through this activity's BaseView callbacks.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // Loads the first tab's data at start, with no tap needed.
        onTabSelect(0);

    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    @Override
    public void success(String result) {
        // Both the parsed bean and its data object must be non-null for the lines below.
        ViewEvaluationBean bean = JsonUtils.GsonToBean(result, ViewEvaluationBean.class);
        ViewEvaluationBean.DataBean data = bean.getData();
        // Tab 0 fills the bars with the grades this user gave: speed, service, safety, loss and
        // overall satisfaction. Each value passes through getFloat.
        if (mPosition == 0) {
            //我评论的
            rating_bar1.setRating(getFloat(data.getSpeedGrade()));
            rating_bar2.setRating(getFloat(data.getServiceGrade()));
            rating_bar3.setRating(getFloat(data.getSafetyGrade()));
            rating_bar4.setRating(getFloat(data.getLossGrade()));
            rating_bar5.setRating(getFloat(data.getSatisfactionGrade()));
            tv_content.setText(data.getCommentContent());

            texts.get(0).setText("配送速度");
            texts.get(1).setText("服务态度");
            texts.get(2).setText("运输安全");
            texts.get(3).setText("货物损耗度");
            texts.get(4).setText("综合满意度");
            // INVISIBLE hides the three extra labels but keeps their space in the layout. The
            // other tab uses GONE, which collapses that space.
            texts.get(5).setVisibility(View.INVISIBLE);
            texts.get(6).setVisibility(View.INVISIBLE);
            texts.get(7).setVisibility(View.INVISIBLE);
        } else {
            //评论我的
            rating_bar1.setRating(getFloat(data.getTruthGrade()));
            rating_bar2.setRating(getFloat(data.getTimeGrade()));
            rating_bar3.setRating(getFloat(data.getAddressGrade()));
            rating_bar4.setRating(getFloat(data.getLoadGrade()));
            rating_bar5.setRating(getFloat(data.getMultipleGrade()));
            tv_content.setText(data.getCommentContent());

            // Tab 1 relabels the same five bars for grades written about the user. Only the fifth
            // label is the same in both tabs.
            texts.get(0).setText("货物相符性");
            texts.get(1).setText("付款时效性");
            texts.get(2).setText("地址准确性");
            texts.get(3).setText("装卸时效性");
            texts.get(4).setText("综合满意度");
            texts.get(5).setVisibility(View.GONE);
            texts.get(6).setVisibility(View.GONE);
            texts.get(7).setVisibility(View.GONE);
        }

        // The grid adapter is created once, and each later reply replaces its data.
        ArrayList<String> imageList = data.getImageUrlList();
        if (mShowPictureAdapter == null) {
            mShowPictureAdapter = new ShowPictureAdapter(imageList);
            mRecyclerView.setAdapter(mShowPictureAdapter);
        } else {
            mShowPictureAdapter.setNewData(imageList);
        }
        // The listener is set again on every reply. Each tap reads the adapter's current data, so
        // the pager gets the list from the latest reply.
        mShowPictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> imageList = (ArrayList<String>) adapter.getData();
                // mBundle is a static bundle shared through BasesActivity. It is cleared first so
                // extras left by earlier screens are not passed on.
                BasesActivity.mBundle.clear();
                BasesActivity.mBundle.putSerializable("imageList", imageList);
                // page is the tapped index, so tapping the third image opens the pager at index 2.
                BasesActivity.mBundle.putInt("page", position);
                openActivity(ViewPagerActivity.class, BasesActivity.mBundle);
            }
        });
    }

    @Override
    public void refresh(String result) {

    }

    @Override
    public void loadMore(String result) {

    }

    /**
     * Errors are ignored here, so a failed load leaves the previous values on screen with no
     * message.
     */
    @Override
    public void failed(String error) {

    }

    @Override
    public void others(String msg, int code) {

    }

    @Override
    public void onTabSelect(int position) {
        // mParams is shared across requests and is cleared first so no key from an earlier call is
        // sent.
        mParams.clear();
        mParams.put("orderDetailCode", mCode);
        mPosition = position;
        mParams.put("commentType", mPosition);//评论类型：0，我评论的；1评论我的
        mPresenter.getData(UrlContent.EVALUATION_DETAILS_URL, mParams, mHeaders, 200);
    }

    /**
     * Tapping the tab that is already selected sends no new request.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
