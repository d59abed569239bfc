/*
 * Form for creating a carrier group from a name and a set of drivers. Tapping the member row opens
 * AddDriverActivity with the current codes and names, so earlier picks come back preselected. The
 * returned strings replace them and the names are shown. Saving checks both fields, posts name and
 * driverCodes, and on success shows the server message and closes.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.carrier_group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

public class AddGroupActivity extends WCBaseActivity implements BaseView<String> {
    /**
     * Request code passed when opening the driver picker.
     */
    public static final int ADD_GROUP_CODE = 112;
    @BindView(R.id.et_groupName)
    EditText et_groupName;
    @BindView(R.id.tv_groupMember)
    TextView tv_groupMember;
    private BasePresenterImpl mPresenter;
    /**
     * Comma-joined party codes returned by AddDriverActivity, e.g. "A,B"; it stays empty until a
     * driver is picked, and saving is refused while it is empty.
     */
    private String driverCodes = "";
    /**
     * Names parallel to driverCodes, shown as the member list and sent back to the picker.
     */
    private String mDriverName = "";

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_group;
    }

    @Override
    protected void initView() {
        appBar("新增承运分组");
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @Override
    @OnClick({R.id.btn_save, R.id.ll_addDriver})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_save:
                String mTeamName = getETString(et_groupName);
                // The name is checked first, so with both fields missing only the name prompt
                // appears.
                if (TextUtils.isEmpty(mTeamName)) {
                    toastShow("请输入分组名称");
                } else if (TextUtils.isEmpty(driverCodes)) {
                    toastShow("请选择分组成员");
                } else {
                    showDialog();
                    mParams.clear();
                    mParams.put("name", mTeamName);
                    mParams.put("driverCodes", driverCodes);
                    mPresenter.postData(UrlContent.ADD_VEHICLE_TEAM_URL, mParams, mHeaders, 200);
                }
                break;
            case R.id.ll_addDriver:
                Intent intent = new Intent(this, AddDriverActivity.class);
                intent.putExtra("partyCode", driverCodes);
                intent.putExtra("driverName", mDriverName);
                startActivityForResult(intent, ADD_GROUP_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sets ADD_DRIVER_CODE only on confirm; backing out yields RESULT_CANCELED, so
        // the previous selection is kept.
        if (resultCode == AddDriverActivity.ADD_DRIVER_CODE) {
            driverCodes = data.getStringExtra("partyCode");
            mDriverName = data.getStringExtra("driverName");
            tv_groupMember.setText(mDriverName);
        }
    }

    @Override
    public void success(String successResult) {
        hideDialog();
        // Shows the reply's message and closes the form; CarrierGroupActivity reloads in onResume
        // and so lists the new group.
        BaseBean baseBean = JsonUtils.GsonToBean(successResult, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    @Override
    public void others(String otherResult, int flag) {
    }

    @Override
    public void refresh(String refreshResult) {
    }

    @Override
    public void loadMore(String loadResult) {
    }

    @Override
    public void failed(String failedResult) {
        // Keeps the form open with its input so the user can try again.
        hideDialog();
        toastShow(failedResult);
    }
}
