/*
 * Form for adding a company member or, when a "bean" extra is passed, editing one. initView sets
 * the mode: with no bean the role defaults to 2; with a bean the fields are prefilled and the role
 * is locked. The role picker writes staffType. Save validates the inputs, then POSTs for a new
 * member or PUTs for an edit to the same URL. success closes the form only when the server status
 * is 0.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.workes;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information.PayeeBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.TextCheckUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 新增公司成员
 */
public class AddWorkersActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.et_workerName)
    EditText et_workerName;             //员工姓名
    @BindView(R.id.et_workerPhone)
    EditText et_workerPhone;            //员工手机号
    @BindView(R.id.et_workerPassword)
    EditText et_workerPassword;         //员工密码
    @BindView(R.id.tv_workerRoles)
    TextView tv_workerRoles;            //员工角色
    @BindView(R.id.iv_image)
    ImageView iv_image;                 //图标
    @BindView(R.id.btn_save)
    Button btn_save;                    //保存

    private String[] mWorkerRoles;
    private OptionsPickerView<String> mPvOptions;
    private BasePresenterImpl mPresenter;
    /**
     * initView always overwrites the initial 0 with 2 or the bean's value.
     */
    private int staffType = 0;                      //员工角色 2.发货人 3.财务 4.收货人 5.上游客户 其他:代付机构
    /**
     * Assigned only in edit mode, so in add mode "code" is sent as null.
     */
    private String mCode;                           //成员编码
    /**
     * Null means add mode. It also selects POST over PUT when saving.
     */
    private PayeeBean.RecordsBean mBean;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_workers;
    }

    @Override
    protected void initView() {
        appBar("新增公司成员");
        staffType = 2;
        tv_workerRoles.setText("发货人");
        mBean = (PayeeBean.RecordsBean) getIntent().getSerializableExtra("bean");
        if (mBean != null) {
            appBar("修改公司成员");
            btn_save.setText("修改");
            staffType = mBean.getStaffType();
            // Codes 2 to 5 map to their role names; any other value is shown as "代付机构".
            tv_workerRoles.setText(staffType == 2 ? "发货人" : (staffType == 3 ? "财务" : (staffType == 4 ? "收货人" : (staffType == 5 ? "上游客户" : "代付机构"))));
            et_workerName.setText(mBean.getUserName());
            et_workerPhone.setText(mBean.getPhone());
            mCode = mBean.getCode();
            // In edit mode the picker arrow is hidden and the role text is disabled, so the stored
            // role cannot be changed.
            iv_image.setVisibility(View.GONE);
            tv_workerRoles.setEnabled(false);

        }
        mWorkerRoles = getResources().getStringArray(R.array.workerRoles);       //员工角色
        List<String> strings = Arrays.asList(mWorkerRoles);
        //员工角色选择器初始化
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker index becomes the role code by adding 2: index 0 gives 2 (发货人) and
                // index 3 gives 5 (上游客户). The workerRoles array must therefore stay in code order.
                staffType = options1 + 2;
                tv_workerRoles.setText(mWorkerRoles[options1]);
            }
        }).build();
        mPvOptions.setPicker(strings);

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    }

    @OnClick({R.id.tv_workerRoles, R.id.btn_save})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_workerRoles:           //员工角色
                KeyBoardUtils.hideSoftInput(this);
                mPvOptions.show();
                break;
            case R.id.btn_save:
                String workerName = getETString(et_workerName);
                String workerPhone = getETString(et_workerPhone);
                String workerPassword = getETString(et_workerPassword);
                if (TextUtils.isEmpty(workerName)) {
                    toastShow("请输入员工姓名");
                    return;
                }
                if(!TextCheckUtil.isMobile(workerPhone)){
                    toastShow("请输入正确的手机号");
                    return;
                }
                // The password is optional. It is validated only when entered, and an empty value
                // is still sent as "upass".
                if(!TextUtils.isEmpty(workerPassword) && !WCUtils.isPasswordVerification(workerPassword)){
                    toastShow("密码需包含字母数字且不能少于8位数");
                    return;
                }
                // Reached only when an edited bean carries staffType 0, because both the default
                // and the picker give 2 or more.
                if (staffType == 0) {
                    toastShow("请选择员工角色");
                    return;
                }

                showDialog();
                // The shared map is cleared so earlier keys do not leak into this request.
                mParams.clear();
                mParams.put("code",mCode);
                mParams.put("userName",workerName);
                mParams.put("upass",workerPassword);
                mParams.put("phone",workerPhone);
                mParams.put("staffType",staffType);
                // Both modes use ADD_WORKERS_URL with the same parameters. Only the HTTP method
                // differs: POST to add, PUT to update.
                if(mBean == null){
                    mPresenter.postData(UrlContent.ADD_WORKERS_URL,mParams,mHeaders,200);
                }else {
                    mPresenter.putData(UrlContent.ADD_WORKERS_URL,mParams,mHeaders,200);
                }
                break;
        }
    }

    @Override
    public void success(String result) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(baseBean.msg);
        // On status 0 the form closes. On any other status the message is shown and the inputs
        // stay for correction.
        if(baseBean.status == 0){
            finish();
        }
    }

    @Override
    public void refresh(String result) {

    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void failed(String result) {
        // Only closes the dialog and shows the error text; the form is kept.
        hideDialog();
        toastShow(result);
    }

    @Override
    public void others(String result, int type) {

    }
}
