/*
 * Creates or edits one invoice record. In edit mode the form is filled from a RecordsBean passed
 * as the "bean" extra. On open, the bank and billing-type dictionaries are fetched, and payees are
 * fetched for billing types that need an actual receiver. One OptionsPickerView serves all three
 * choices, and the type field records which list it holds and where a pick is written. Picked
 * codes collect in mRecordsBean, while typed text is read only at save. btn_save validates the
 * form, then PUTs (edit) or POSTs (add) under request code 202, and success, refresh and loadMore
 * parse the dictionary, payee and save responses.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.general_information.invoice_information;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.DictBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

//新增发票信息
public class AddInvoiceActivity extends WCBaseActivity implements BaseView<String>, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_invoiceTitle)
    EditText et_invoiceTitle;
    @BindView(R.id.et_taxRegistrationNumber)
    EditText et_taxRegistrationNumber;
    @BindView(R.id.tv_bankName)
    TextView tv_bankName;
    @BindView(R.id.et_accountNumber)
    EditText et_accountNumber;
    @BindView(R.id.et_registeredAddress)
    EditText et_registeredAddress;
    @BindView(R.id.et_registeredFixedPhone)
    EditText et_registeredFixedPhone;
    @BindView(R.id.tv_typeName)
    TextView tv_typeName;
    @BindView(R.id.tv_receiverUserName)
    TextView tv_receiverUserName;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.iv_image1)
    ImageView iv_image1;
    @BindView(R.id.iv_image2)
    ImageView iv_image2;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    /**
     * Each open calls setPicker with the list for the current type before show, so the list shown
     * and the branch taken in onOptionsSelect match.
     */
    private OptionsPickerView<String> mPvOptions;
    /**
     * Display names built in the same order as mDictList1, mDictList2 and mRecords, so a picker
     * index maps straight back to the entry holding its code.
     */
    private ArrayList<String> banks = new ArrayList<>();
    private ArrayList<String> billings = new ArrayList<>();
    private ArrayList<String> payees = new ArrayList<>();
    private List<DictBean.DictListBean> mDictList1;
    private List<DictBean.DictListBean> mDictList2;
    private List<PayeeBean.RecordsBean> mRecords;
    /**
     * Which list the picker currently shows: 0 is bank, 1 is billing type, 2 is actual receiver.
     */
    private int type;
    private BasePresenterImpl mPresenter;
    /**
     * Record passed in for editing; when it is non-null the screen runs in edit mode and save
     * becomes a PUT carrying its code.
     */
    private InvoiceInformationBean.RecordsBean mBean;
    /**
     * Working copy read on save; it holds the chosen bank, type and receiver codes, starting from
     * mBean's values when editing.
     */
    private InvoiceInformationBean.RecordsBean mRecordsBean;
    private int isInvoiceDefault=0;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_invoice;
    }

    @Override
    protected void initView() {
        // A "type" extra of 1 hides rl_layout; a missing extra reads as 0 and leaves it shown.
        int type1 = getIntent().getIntExtra("type", 0);
        if (type1 == 1) {
            rl_layout.setVisibility(View.GONE);
        }
        // The listener is registered before the edit-mode setChecked below. A stored default of 1
        // changes the box, fires onCheckedChanged and sets isInvoiceDefault to 1. A stored 0
        // leaves the box unchanged, so nothing fires and the field keeps its initial 0.
        mCheckBox.setOnCheckedChangeListener(this);
        mRecordsBean = new InvoiceInformationBean.RecordsBean();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mBean = (InvoiceInformationBean.RecordsBean) getIntent().getSerializableExtra("bean");
        if (mBean != null) {
            iv_image1.setVisibility(View.GONE);
            iv_image2.setVisibility(View.GONE);
            appBar("修改开票信息");
            btn_save.setText("修改");
            mRecordsBean.setCode(mBean.getCode());
            mRecordsBean.setInvoiceTitle(mBean.getInvoiceTitle());
            mRecordsBean.setTaxRegistrationNumber(mBean.getTaxRegistrationNumber());
            mRecordsBean.setAccountNumber(mBean.getAccountNumber());
            mRecordsBean.setRegisteredAddress(mBean.getRegisteredAddress());
            mRecordsBean.setRegisteredFixedPhone(mBean.getRegisteredFixedPhone());
            mRecordsBean.setBank(mBean.getBank());
            mRecordsBean.setType(mBean.getType());
            mRecordsBean.setReceiverUserCode(mBean.getReceiverUserCode());
            mRecordsBean.setIsInvoiceDefault(mBean.getIsInvoiceDefault());
            et_invoiceTitle.setText(mBean.getInvoiceTitle());
            et_taxRegistrationNumber.setText(mBean.getTaxRegistrationNumber());
            tv_bankName.setText(mBean.getBankName());
            et_accountNumber.setText(mBean.getAccountNumber());
            et_registeredAddress.setText(mBean.getRegisteredAddress());
            et_registeredFixedPhone.setText(mBean.getRegisteredFixedPhone());
            tv_typeName.setText(mBean.getTypeName());
            tv_receiverUserName.setText(mBean.getReceiverUserName());
            // Billing type "0" needs no receiver, so the receiver row is hidden; every other type
            // shows it.
            ll_layout.setVisibility(mBean.getType().equals("0") ? View.GONE : View.VISIBLE);
            mCheckBox.setChecked(mBean.getIsInvoiceDefault() == 1);

            // Loads payees for the stored type so a receiver can be listed: type "1" asks for
            // staffType 4, type "2" for staffType 6, and other types fetch nothing.
            if (mBean.getType().equals("1")) {
                mParams.clear();
                mParams.put("staffType", 4);
                mPresenter.getData(UrlContent.PAYEE_URL, mParams, mHeaders, 201);
            } else if (mBean.getType().equals("2")) {
                mParams.clear();
                mParams.put("staffType", 6);
                mPresenter.getData(UrlContent.PAYEE_URL, mParams, mHeaders, 201);
            }
            iv_image1.setVisibility(View.GONE);
            iv_image2.setVisibility(View.GONE);
            // Billing type and receiver are locked in edit mode, so only the bank and the typed
            // fields can change.
            tv_typeName.setEnabled(false);
            tv_receiverUserName.setEnabled(false);
        } else {
            appBar("新增开票信息");
        }
        // The dictionary request runs in both modes; the dialog shown here is hidden in success or
        // in failed.
        showDialog();
        mParams.clear();
        mParams.put("types", "bank,billingType");
        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 200);

        // The listener branches on type at pick time, so the one picker writes to whichever field
        // opened it.
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case 0:
                        tv_bankName.setText(mDictList1.get(options1).getName());
                        mRecordsBean.setBank(mDictList1.get(options1).getCode());
                        break;
                    case 1:
                        tv_typeName.setText(mDictList2.get(options1).getName());
                        mRecordsBean.setType(mDictList2.get(options1).getCode());
                        // Changing the billing type clears any receiver picked for the previous
                        // type, because the payee list is about to be replaced.
                        tv_receiverUserName.setText("");
                        mRecordsBean.setReceiverUserCode("");
                        mRecordsBean.setReceiver("");
                        // This step goes by picker index, not by code. Index 0 hides the receiver
                        // row, while index 1 or 2 shows it and reloads payees with staffType 4 or
                        // 6. For example, picking the second billing entry requests staffType 4.
                        ll_layout.setVisibility(options1 == 0 ? View.GONE : View.VISIBLE);
                        if (options1 == 1) {
                            mParams.clear();
                            mParams.put("staffType", 4);
                            mPresenter.getData(UrlContent.PAYEE_URL, mParams, mHeaders, 201);
                        } else if (options1 == 2) {
                            mParams.clear();
                            mParams.put("staffType", 6);
                            mPresenter.getData(UrlContent.PAYEE_URL, mParams, mHeaders, 201);
                        }
                        break;
                    case 2:
                        // refresh builds mRecords and payees together, so options1 points at the
                        // same payee in both.
                        PayeeBean.RecordsBean recordsBean = mRecords.get(options1);
                        tv_receiverUserName.setText(recordsBean.getUserName());
                        mRecordsBean.setReceiverUserCode(recordsBean.getCode());
                        mRecordsBean.setReceiver(recordsBean.getUserName());
                        break;
                }
            }
        }).build();
    }

    @OnClick({R.id.tv_bankName, R.id.btn_save, R.id.tv_typeName, R.id.tv_receiverUserName})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_bankName://银行名称
                KeyBoardUtils.hideSoftInput(this);
                type = 0;
                mPvOptions.setPicker(banks);
                mPvOptions.show();
                break;
            case R.id.tv_typeName://开票方式
                KeyBoardUtils.hideSoftInput(this);
                type = 1;
                mPvOptions.setPicker(billings);
                mPvOptions.show();
                break;
            case R.id.tv_receiverUserName://实际收票人
                KeyBoardUtils.hideSoftInput(this);
                // Blocks the picker while no payee list is held, for example before the payee
                // request returns or when none was requested.
                if (mRecords == null || mRecords.isEmpty()) {
                    toastShow("暂无实际收票人信息");
                    return;
                }
                type = 2;
                mPvOptions.setPicker(payees);
                mPvOptions.show();
                break;
            // Checks run in a fixed order and stop at the first gap. The five text fields come
            // first, then bank, then billing type, then a receiver for any type other than "0".
            case R.id.btn_save://保存
                String invoiceTitle = getETString(et_invoiceTitle);
                if (TextUtils.isEmpty(invoiceTitle)) {
                    toastShow("请填写发票抬头");
                    return;
                }
                String taxRegistrationNumber = getETString(et_taxRegistrationNumber);
                if (TextUtils.isEmpty(taxRegistrationNumber)) {
                    toastShow("请填写税务登记证号");
                    return;
                }
                String accountNumber = getETString(et_accountNumber);
                if (TextUtils.isEmpty(accountNumber)) {
                    toastShow("请填写基本开户账号");
                    return;
                }
                String registeredAddress = getETString(et_registeredAddress);
                if (TextUtils.isEmpty(registeredAddress)) {
                    toastShow("请填写注册场所地址");
                    return;
                }
                String registeredFixedPhone = getETString(et_registeredFixedPhone);
                if (TextUtils.isEmpty(registeredFixedPhone)) {
                    toastShow("请填写注册固定电话");
                    return;
                }
                if (TextUtils.isEmpty(mRecordsBean.getBank())) {
                    toastShow("请选择基本开户银行名称");
                    return;
                }
                if (TextUtils.isEmpty(mRecordsBean.getType())) {
                    toastShow("请选择开票方式");
                    return;
                }
                if (!mRecordsBean.getType().equals("0") && TextUtils.isEmpty(mRecordsBean.getReceiverUserCode())) {
                    toastShow("此开票方式需要实际收票人");
                    return;
                }
                showDialog();
                // mParams is shared with the earlier requests, so it is cleared to drop keys such
                // as staffType or types before the save fields go in.
                mParams.clear();
                mParams.put("invoiceTitle", invoiceTitle);
                mParams.put("taxRegistrationNumber", taxRegistrationNumber);
                mParams.put("accountNumber", accountNumber);
                mParams.put("registeredAddress", registeredAddress);
                mParams.put("registeredFixedPhone", registeredFixedPhone);
                mParams.put("bank", mRecordsBean.getBank());
                mParams.put("type", mRecordsBean.getType());
                mParams.put("receiverUserCode", mRecordsBean.getReceiverUserCode());
                mParams.put("receiver", mRecordsBean.getReceiver());
                mParams.put("isInvoiceDefault", isInvoiceDefault);
                // Edit mode adds the record code and uses PUT; add mode POSTs without a code.
                if (mBean != null) {
                    mParams.put("code", mRecordsBean.getCode());
                    mPresenter.putData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, 202);
                } else {
                    mPresenter.postData(UrlContent.INVOICE_INFORMATION_URL, mParams, mHeaders, 202);
                }
                break;
        }
    }

    /**
     * Handles the dictionary response. The first entry feeds the bank list and the second the
     * billing-type list. Each name is appended in order, so index i in banks or billings names
     * entry i of mDictList1 or mDictList2.
     */
    @Override
    public void success(String data) {
        hideDialog();
        DictBean dictBean = JsonUtils.GsonToBean(data, DictBean.class);
        mDictList1 = dictBean.getData().get(0).getDictList();
        if (mDictList1 != null) {
            for (int i = 0; i < mDictList1.size(); i++) {
                banks.add(mDictList1.get(i).getName());
            }
        }
        mDictList2 = dictBean.getData().get(1).getDictList();
        if (mDictList2 != null) {
            for (int i = 0; i < mDictList2.size(); i++) {
                billings.add(mDictList2.get(i).getName());
            }
        }
    }

    /**
     * Handles the payee response. payees is cleared and rebuilt from the new records, so names
     * from an earlier staffType do not stay in the receiver picker.
     */
    @Override
    public void refresh(String data) {
        PayeeBean payeeBean = JsonUtils.GsonToBean(data, PayeeBean.class);
        payees.clear();
        mRecords = payeeBean.getData().getRecords();
        for (int i = 0; i < mRecords.size(); i++) {
            payees.add(mRecords.get(i).getUserName());
        }
    }

    /**
     * Handles the save response by showing the server message from the BaseBean and closing the
     * screen.
     */
    @Override
    public void loadMore(String data) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    /**
     * Hides the loading dialog and shows the error text; the form stays open so the user can try
     * again.
     */
    @Override
    public void failed(String message) {
        hideDialog();
        toastShow(message);
    }

    @Override
    public void others(String data, int id) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        isInvoiceDefault = b ? 1 : 0;
    }
}
