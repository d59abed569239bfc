/*
 * Shows one complaint record passed in the intent extra "bean" and lets the user rate how it was
 * handled. initView fills the text fields, a four-column image grid and the status and
 * satisfaction panels from that record. It creates the presenter only when a record is present.
 * The two rating buttons post the record code, a satisfy value and the feedback text to
 * UrlContent.SATISFY_URL, and success closes the screen when the reply status is 0.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.complaint_record;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.ShowPictureAdapter;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;

public class ComplaintDetailsActivity extends WCBaseActivity implements BaseView<String> {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_orderNumber)
    TextView tv_orderNumber;
    @BindView(R.id.tv_complaintDescription)
    TextView tv_complaintDescription;
    @BindView(R.id.tv_sit)
    TextView tv_sit;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_processingStatus)
    TextView tv_processingStatus;
    @BindView(R.id.tv_processResult)
    TextView tv_processResult;
    @BindView(R.id.ll_layout1)
    LinearLayout ll_layout1;
    @BindView(R.id.cl_layout)
    ConstraintLayout cl_layout;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.tv_satisfaction)
    TextView tv_satisfaction;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    /**
     * Code of the displayed complaint, sent with each rating request.
     */
    private String mCode;
    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_complaint_details;
    }

    @Override
    protected void initView() {
        appBar("投诉详情");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        ComplaintRecordBean.RecordsBean bean = (ComplaintRecordBean.RecordsBean) getIntent().getSerializableExtra("bean");
        if (null != bean) {
            mCode = bean.getCode();
            // abnormalFrom 0 selects the first label, and any other value selects the second.
            tv_text.setText(bean.getAbnormalFrom() == 0 ? "被投诉人：" : "投诉人：");
            tv_name.setText(bean.getDriverName());
            tv_orderNumber.setText(bean.getMainOrderNumber());
            tv_complaintDescription.setText(String.format("%s：%s", bean.getAbnormalTypeName(), bean.getAbnormalRemark()));
            tv_sit.setText(bean.getAddress());
            tv_time.setText(bean.getOccurrenceTime());
            ArrayList<String> abnormalImageList = bean.getAbnormalImageList();
            ShowPictureAdapter pictureAdapter = new ShowPictureAdapter(abnormalImageList);
            mRecyclerView.setAdapter(pictureAdapter);
            // With no images, both the grid and the separator view are hidden; the adapter is
            // still set, whether the list is null or empty.
            if (null == abnormalImageList || abnormalImageList.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            // Only the string "1" counts as handled; null or any other value shows as in progress.
            boolean isHandle = bean.getIsHandle() != null && bean.getIsHandle().equals("1");
            tv_processingStatus.setText(isHandle ? "已处理" : "处理中");
            tv_processResult.setText(bean.getHandleIdea());
            // The rating panel is switched only for handled complaints with abnormalFrom 0. It is
            // shown while satisfy is "0" and hidden otherwise; in every other case it keeps the
            // visibility from the layout.
            if (isHandle && bean.getAbnormalFrom() == 0) {
                cl_layout.setVisibility(bean.getSatisfy().equals("0") ? View.VISIBLE : View.GONE);
            }
            // A satisfy value other than "0" means a rating exists, so the result row is shown;
            // "1" reads as satisfied and every other value as unsatisfied.
            ll_layout1.setVisibility(!bean.getSatisfy().equals("0") ? View.VISIBLE : View.GONE);
            tv_satisfaction.setText(bean.getSatisfy().equals("1") ? "满意" : "不满意");
            tv_feedback.setText(bean.getAbnormalFeedback());
            pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mBundle.clear();
                    // The whole image list and the tapped index go to the viewer so it opens at
                    // that picture.
                    mBundle.putSerializable("imageList", abnormalImageList);
                    mBundle.putInt("page", position);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
            });
            mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        }
    }

    @OnClick({R.id.btn_satisfied, R.id.btn_unSatisfied})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The satisfied button sends satisfy 1 and the unsatisfied button sends 2, both with
            // the current feedback text and the record code.
            case R.id.btn_satisfied:
                showDialog();
                mParams.clear();
                mParams.put("code", mCode);
                mParams.put("satisfy", 1);
                mParams.put("abnormalFeedback", getETString(et_feedback));
                mPresenter.postData(UrlContent.SATISFY_URL, mParams, mHeaders, 200);
                break;
            case R.id.btn_unSatisfied:
                showDialog();
                mParams.clear();
                mParams.put("code", mCode);
                mParams.put("satisfy", 2);
                mParams.put("abnormalFeedback", getETString(et_feedback));
                mPresenter.postData(UrlContent.SATISFY_URL, mParams, mHeaders, 200);
                break;

        }
    }

    @Override
    public void success(String string) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(string, BaseBean.class);
        toastShow(baseBean.msg);
        // The server message is shown either way; only status 0 closes the screen, so on any other
        // status the user stays and can rate again.
        if (baseBean.status == 0) {
            finish();
        }
    }

    @Override
    public void refresh(String string) {

    }

    @Override
    public void loadMore(String string) {

    }

    @Override
    public void failed(String info) {
        toastShow(info);
        hideDialog();
    }

    @Override
    public void others(String string, int code) {

    }
}
