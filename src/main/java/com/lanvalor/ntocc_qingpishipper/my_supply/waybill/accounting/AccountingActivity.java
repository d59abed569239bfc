/*
 * Shows a waybill's freight accounting form, lets the user edit the load quantity, unload
 * quantity, abnormal fee and extra fees, and submits the accounting. initView loads the waybill
 * with isFirst=1, and success fills the form and caches the response in mData along with its code,
 * fee list, image lists and gmtModified. recalculate posts the edited values back with that code
 * and gmtModified. loadMore stores a fresh set of figures and shows them in AccountingPopupWindow,
 * whose confirm click hands the cash delivery fee to confirmationAccounting for submission.
 * refresh reports the submission and closes the screen on status 0; every request clears the
 * shared mParams first.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.accounting;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee.OtherFeeActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;

/**
 * @describe 核算运费
 */
public class AccountingActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.tv_waybillNumber)
    TextView tv_waybillNumber;
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;
    @BindView(R.id.tv_driverName)
    TextView tv_driverName;
    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;
    @BindView(R.id.tv_unloadingTime)
    TextView tv_unloadingTime;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_dunning)
    TextView tv_dunning;
    @BindView(R.id.tv_unitPrice)
    TextView tv_unitPrice;
    @BindView(R.id.tv_unitPriceName)
    TextView tv_unitPriceName;
    @BindView(R.id.tv_coalPriceName)
    TextView tv_coalPriceName;
    @BindView(R.id.tv_coalPrice)
    TextView tv_coalPrice;
    @BindView(R.id.tv_loadWeightUnit)
    TextView tv_loadWeightUnit;
    @BindView(R.id.et_loadQuantity)
    EditText et_loadQuantity;
    @BindView(R.id.et_unloadQuantity)
    EditText et_unloadQuantity;
    @BindView(R.id.tv_unloadWeightUnit)
    TextView tv_unloadWeightUnit;
    @BindView(R.id.tv_otherFee)
    TextView tv_otherFee;
    @BindView(R.id.et_abnormalFee)
    EditText et_abnormalFee;
    @BindView(R.id.tv_payAmount)
    TextView tv_payAmount;
    @BindView(R.id.tv_payOil)
    TextView tv_payOil;
    @BindView(R.id.et_deliveryCashFee)
    TextView et_deliveryCashFee;
    @BindView(R.id.tv_deliveryOilFee)
    TextView tv_deliveryOilFee;
    @BindView(R.id.tv_deliveryFeePractical)
    TextView tv_deliveryFeePractical;
    @BindView(R.id.tv_shipperDeliveryFee)
    TextView tv_shipperDeliveryFee;
    @BindView(R.id.tv_insuranceFee)
    TextView tv_insuranceFee;

    /**
     * Created in initView; all requests go through putData with a tag: 200 for the initial load,
     * 201 for the confirmation and 202 for recalculation.
     */
    private BasePresenterImpl mPresenter;
    /**
     * Reused container for the orderDetailDTOList array; confirmationAccounting clears it first,
     * so each submission holds exactly one bean.
     */
    private ArrayList<ModifyAccountingBean> mList = new ArrayList<>();
    /**
     * Request code for OtherFeeActivity; onActivityResult checks only the result code, not this
     * value.
     */
    public static final int ACCOUNTING_CODE = 119;
    /**
     * One bean is reused for every confirmation, and each call overwrites all of the fields it
     * sends.
     */
    private ModifyAccountingBean mModifyAccountingBean;
    private AccountingPopupWindow mAccountingPopupWindow;
    /**
     * Holds every TextWatcher that editTextListener attaches.
     */
    private ArrayList<TextWatcher> watchers = new ArrayList<>();
    /**
     * Extra-fee items from the last response or from OtherFeeActivity; serialized with Gson into
     * orderExtraFeeListStr for both recalculation and confirmation, and handed back to
     * OtherFeeActivity for editing.
     */
    private ArrayList<OtherBean> mOrderExtraFeeList;
    private ArrayList<String> mLoadImgUrls;
    private ArrayList<String> mTicketImageUrls;

    /**
     * Latest server figures; set by success and replaced by loadMore, and read by
     * confirmationAccounting, so it must be set before a confirmation is sent.
     */
    private AccountingBean.DataBean mData;
    /**
     * Code returned in the response and used by recalculate; mCode1 is the code from the launching
     * Intent and is only used for the initial load.
     */
    private String mCode;
    private String mCode1;
    /**
     * Returned by the server on each load and echoed back unchanged on recalculation and
     * confirmation.
     */
    private String mGmtModified;
    /**
     * Last values the text watcher has seen for the three editable fields, compared numerically to
     * detect a real change.
     */
    private String mLoadQuantity;
    private String mUnloadQuantity;
    private String mAbnormalFee;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_accounting;
    }

    @Override
    protected void initView() {
        appBar("核算运费");
        setEditText(et_unloadQuantity, 3);
        setEditText(et_loadQuantity, 3);
        setEditText(et_abnormalFee, 2);
        mCode1 = getIntent().getStringExtra("code");
        showDialogCancelable();

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // mParams is shared by all requests, so it is emptied before the initial load's code and
        // isFirst=1 are added.
        mParams.clear();
        mParams.put("code", mCode1);
        mParams.put("isFirst", 1);
        mPresenter.putData(UrlContent.ACCOUNTING_URL, mParams, mHeaders, 200);

        mModifyAccountingBean = new ModifyAccountingBean();
        mAccountingPopupWindow = new AccountingPopupWindow(this);
        // The popup's confirm click delivers the cash delivery fee; the cast assumes it always
        // passes a String.
        mAccountingPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                confirmationAccounting((String) object);
            }
        });
    }

    /**
     * Attaches a watcher that normalizes decimal input and recalculates when a numeric field
     * really changes; count is the allowed number of decimal places, and inside afterTextChanged
     * it refers to this limit, not to the callbacks' own count parameters.
     */
    public void editTextListener(final EditText editText, final int count) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each setText below fires this watcher again, so corrected text is rechecked and
                // eventually reaches the last branch.
                String string = editable.toString();
                //第一个字符.
                int posDot = string.indexOf(".");
                // A leading dot gets a zero in front, for example ".5" becomes "0.5" with the
                // cursor placed after "0.".
                if (posDot == 0) {
                    string = "0" + string;
                    editText.setText(string);
                    editText.setSelection(2);
                }
                //已输入.截取小数位
                else if (posDot > 0 && (editable.length() - 1 - posDot) > count) {
                    string = string.substring(0, string.indexOf(".") + count + 1);
                    editText.setText(string);
                    editText.setSelection(string.length());
                }
                //第一位0
                else if (string.startsWith("0") && string.trim().length() > 1 && !string.substring(1, 2).equals(".")) {
                    editText.setText(string.subSequence(0, 1));
                    editText.setSelection(1);
                } else {
                    // Comparing parsed values with the cached ones keeps setText calls that leave
                    // the number unchanged from firing a request; the caches update before the
                    // empty check, so a cleared field is remembered as empty.
                    String loadQuantity = getETString(et_loadQuantity);
                    String unloadQuantity = getETString(et_unloadQuantity);
                    String abnormalFee = getETString(et_abnormalFee);
                    if (getDouble(loadQuantity) != getDouble(mLoadQuantity)
                            || getDouble(unloadQuantity) != getDouble(mUnloadQuantity)
                            || getDouble(abnormalFee) != getDouble(mAbnormalFee)) {
                        mLoadQuantity = loadQuantity;
                        mUnloadQuantity = unloadQuantity;
                        mAbnormalFee = abnormalFee;
                        // Waits until all three fields are filled; otherwise recalculate would
                        // show its "cannot be empty" toast on each keystroke.
                        if (TextUtils.isEmpty(mLoadQuantity) || TextUtils.isEmpty(mUnloadQuantity) || TextUtils.isEmpty(mAbnormalFee))
                            return;
                        recalculate();
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        watchers.add(watcher);
    }


    /**
     * Handles the bound clicks: tv_otherFee opens the fee editor with the current list, btn_1
     * recalculates by hand, and btn_2 and btn_3 show the load and unload images.
     */
    @Override
    @OnClick({R.id.tv_otherFee, R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_otherFee:
                Intent intent = new Intent(this, OtherFeeActivity.class);
                intent.putExtra("bean", mOrderExtraFeeList);
                startActivityForResult(intent, ACCOUNTING_CODE);
                break;
            case R.id.btn_1:
                recalculate();
                break;
            case R.id.btn_2:
                // Toasts and stops when there are no images, so the viewer is never opened with a
                // null or empty list.
                if (mLoadImgUrls == null || mLoadImgUrls.isEmpty()) {
                    toastShow("没有装货图片");
                    return;
                }
                copyActivity(mLoadImgUrls);
                break;
            case R.id.btn_3:
                if (mTicketImageUrls == null || mTicketImageUrls.isEmpty()) {
                    toastShow("没有卸货图片");
                    return;
                }
                copyActivity(mTicketImageUrls);
                break;
            default:
                break;
        }
    }

    /**
     * The shared mBundle is cleared so that no earlier extras reach the image viewer; the list
     * goes under "imageList".
     */
    private void copyActivity(ArrayList<String> imgUrls) {
        mBundle.clear();
        mBundle.putSerializable("imageList", imgUrls);
        openActivity(ViewPagerActivity.class, mBundle);
    }

    /**
     * 确认核算
     */
    private void confirmationAccounting(String deliveryCashFee) {
        mList.clear();
        String abnormalFee = getETString(et_abnormalFee);
        String extraFee = tv_otherFee.getText().toString().trim();
        String loadQuantity = getETString(et_loadQuantity);
        String unloadQuantity = getETString(et_unloadQuantity);
        showDialogCancelable();

        // Quantities, wastage, prices, practical and shipper delivery fees come from mData, the
        // latest server figures; only the cash delivery fee from the popup and the abnormal and
        // extra fees shown on screen come from the UI.
        mModifyAccountingBean.setCode(mData.getCode());
        mModifyAccountingBean.setUnloadQuantity(mData.getUnloadQuantity());
        mModifyAccountingBean.setWastage(mData.getWastage());
        mModifyAccountingBean.setDeliveryFeePractical(mData.getDeliveryFeePractical());
        mModifyAccountingBean.setDeliveryCashFee(getNumber(deliveryCashFee));
        mModifyAccountingBean.setPrice(mData.getPrice());
        mModifyAccountingBean.setTaxPrice(mData.getTaxPrice());
        mModifyAccountingBean.setLoadQuantity(mData.getLoadQuantity());

        mModifyAccountingBean.setShipperDeliveryFee(mData.getShipperDeliveryFee());
        mModifyAccountingBean.setAbnormalFee(getNumber(abnormalFee));
        mModifyAccountingBean.setExtraFee(getNumber(extraFee));
        mModifyAccountingBean.setGmtModified(mGmtModified);
        // The extra-fee items travel as a JSON string inside the bean.
        mModifyAccountingBean.setOrderExtraFeeListStr(JsonUtils.GsonString(mOrderExtraFeeList));

        mList.add(mModifyAccountingBean);
        mParams.clear();
        // Sends a one-element JSON array under orderDetailDTOList.
        mParams.put("orderDetailDTOList", JsonUtils.GsonString(mList));
        mPresenter.putData(UrlContent.SHIPPING_BILL_ACCOUNTING_URL, mParams, mHeaders, 201);
    }

    /**
     * Checks in order the load quantity, unload quantity and abnormal fee, toasts the first empty
     * one and sends nothing; otherwise it posts the current values to ACCOUNTING_URL under mCode,
     * without the isFirst flag that the initial load sent.
     */
    private void recalculate() {
        String deliveryCashFee = et_deliveryCashFee.getText().toString().trim();
        String loadQuantity = getETString(et_loadQuantity);
        String unloadQuantity = getETString(et_unloadQuantity);
        String abnormalFee = getETString(et_abnormalFee);
        String extraFee = tv_otherFee.getText().toString().trim();
        if (TextUtils.isEmpty(loadQuantity)) {
            toastShow("装车重量不能为空");
        } else if (TextUtils.isEmpty(unloadQuantity)) {
            toastShow("卸车重量不能为空");
        } else if (TextUtils.isEmpty(abnormalFee)) {
            toastShow("异常费不能为空");
        } else {
            showDialogCancelable();

            mParams.clear();
            mParams.put("code", mCode);
            // Each value passes through getNumber; extraFee is the text currently shown in
            // tv_otherFee.
            mParams.put("deliveryCashFee", getNumber(deliveryCashFee));
            mParams.put("loadQuantity", getNumber(loadQuantity));
            mParams.put("unloadQuantity", getNumber(unloadQuantity));
            mParams.put("abnormalFee", getNumber(abnormalFee));
            mParams.put("extraFee", getNumber(extraFee));
            mParams.put("orderExtraFeeListStr", JsonUtils.GsonString(mOrderExtraFeeList));
            mParams.put("gmtModified", mGmtModified);
            mPresenter.putData(UrlContent.ACCOUNTING_URL, mParams, mHeaders, 202);
        }
    }

    /**
     * Parses the load response, caches the code, fee list, image lists and gmtModified, and fills
     * every label and field.
     */
    @Override
    public void success(String bean) {
        AccountingBean accountingBean = JsonUtils.GsonToBean(bean, AccountingBean.class);
        mData = accountingBean.getData();
        mCode = mData.getCode();
        mOrderExtraFeeList = mData.getOrderExtraFeeList();
        mLoadImgUrls = mData.getLoadImgUrls();
        mTicketImageUrls = mData.getTicketImageUrls();
        tv_waybillNumber.setText(mData.getOrderCode());
        tv_carNumber.setText(mData.getVehicleLicense());
        tv_driverName.setText(mData.getDriverName());
        tv_loadTime.setText(mData.getFillTime());
        tv_unloadingTime.setText(mData.getSignTime());
        tv_distance.setText(mData.getDistance() + "km");
        // An isCuikuan of 0 shows the not-yet-dunned label, and any other value shows the dunned
        // one.
        tv_dunning.setText(mData.getIsCuikuan() == 0 ? "未催款" : "已催款");
        tv_unitPriceName.setText("成交单价("+mData.getIsTrunkName()+")：");
        tv_unitPrice.setText(mData.getPrice());
        tv_coalPriceName.setText("货物单价(元/" + mData.getCoalUnitName() + ")：");
        tv_coalPrice.setText(mData.getCoalPrice());
        tv_loadWeightUnit.setText("装车数量(" + mData.getCoalUnitName() + ")：");
        tv_unloadWeightUnit.setText("卸车数量(" + mData.getCoalUnitName() + ")：");
        // For coal unit "2" the quantity fields accept whole numbers only and show getInt's
        // result, with 0 shown as an empty field; any other unit accepts decimals and shows the
        // server text as given.
        if (getStringText(mData.getCoalUnit()).equals("2")) {
            et_unloadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_loadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            int loadI = getInt(mData.getLoadQuantity());
            et_loadQuantity.setText(loadI == 0 ? "" : loadI + "");
            int unloadI = getInt(mData.getUnloadQuantity());
            et_unloadQuantity.setText(unloadI == 0 ? "" : unloadI + "");
        } else {
            et_unloadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_loadQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_loadQuantity.setText(mData.getLoadQuantity());
            et_unloadQuantity.setText(mData.getUnloadQuantity());
        }
        tv_otherFee.setText(mData.getExtraFee());
        et_abnormalFee.setText(mData.getAbnormalFee());
        tv_payAmount.setText(mData.getPayAmount());
        tv_payOil.setText(mData.getPayOil());
        et_deliveryCashFee.setText(mData.getDeliveryCashFee());
        tv_deliveryOilFee.setText(mData.getDeliveryOilFee());
        tv_deliveryFeePractical.setText(mData.getDeliveryFeePractical());
        tv_shipperDeliveryFee.setText(mData.getShipperDeliveryFee());
        tv_insuranceFee.setText(mData.getInsuranceFee());
        mGmtModified = mData.getGmtModified();
        hideDialogCancelable();
    }

    /**
     * Handles the submission result: hides the progress dialog, shows the server message and
     * closes only on status 0, so any other status leaves the form open.
     */
    @Override
    public void refresh(String bean) {
        hideDialogCancelable();
        BaseBean baseBean = JsonUtils.GsonToBean(bean, BaseBean.class);
        toastShow(baseBean.msg);
        if (baseBean.status == 0) {
            finish();
        }
    }

    /**
     * Replaces mData with the new figures, so a following confirmation submits these; the popup
     * opens at the bottom of the window that holds tv_insuranceFee.
     */
    @Override
    public void loadMore(String bean) {
        AccountingBean accountingBean = JsonUtils.GsonToBean(bean, AccountingBean.class);
        mData = accountingBean.getData();
        mAccountingPopupWindow.setData(mData);
        mAccountingPopupWindow.showAtLocation(tv_insuranceFee, Gravity.BOTTOM, 0, 0);
        hideDialogCancelable();
    }

    @Override
    public void others(String bean, int tag) {

    }

    /**
     * Hides both progress dialog variants and shows the message; the cached data is left as it
     * was.
     */
    @Override
    public void failed(String msg) {
        hideDialog();
        hideDialogCancelable();
        toastShow(msg);
    }

    /**
     * Accepts any result whose code equals OTHER_FEE_CODE, replaces the fee list and shows the
     * total as a double's text, for example 150 becomes "150.0", and a missing extra gives "0.0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == OtherFeeActivity.OTHER_FEE_CODE) {
            mOrderExtraFeeList = (ArrayList<OtherBean>) data.getSerializableExtra("bean");
            double extraFee = data.getDoubleExtra("extraFee", 0.0);
            tv_otherFee.setText(extraFee + "");
        }
    }
}
