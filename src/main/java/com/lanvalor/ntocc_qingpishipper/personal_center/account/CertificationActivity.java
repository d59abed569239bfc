/*
 * Shows a form for the shipper's identity and company details, loads any saved values, and submits
 * the edited form. initView fetches a per-party-type field configuration; loadMore stores it in
 * mData, uses it to show the marker views in tv, and then requests the saved certification data
 * that refresh writes into the form. Picking an image row opens an upload screen, and
 * onActivityResult stores the returned URL. For the front ID side, back ID side and licence it
 * also sends an OCR request, and others copies the recognised values into the fields. The save
 * button checks each required field in turn before sending one request. The shared mParams map is
 * cleared before every request, so each request carries only its own keys.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.account;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address.SelectAddressActivity;
import com.lanvalor.ntocc_qingpishipper.image.UploadImageActivity;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.tool.WCTool;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is the view for its own presenter, so it receives every response through success,
 * refresh, loadMore, failed and others. It also handles the two "long term" checkboxes through
 * onCheckedChanged.
 */
public class CertificationActivity extends WCBaseActivity implements BaseView<String>,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Request code used when opening SelectAddressActivity. onActivityResult tells that result
     * apart by its result code, not by this request code.
     */
    public static final int CERTIFICATION_CODE = 118;//实名认证
    @BindView(R.id.ll_layout)               LinearLayout         ll_layout;
    @BindView(R.id.ll_layout1)              LinearLayout         ll_layout1;
    @BindView(R.id.ll_layout2)              LinearLayout         ll_layout2;
    /**
     * The sixteen marker views are reached by position in loadMore. Their order here must match
     * the index-to-config mapping used there.
     */
    @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10
            , R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14, R.id.tv15, R.id.tv16})
    List<TextView> tv;
    @BindView(R.id.tv_authStatus)           TextView             tv_authStatus;
    @BindView(R.id.rl_layout)               RelativeLayout       rl_layout;
    @BindView(R.id.ll_image4)               LinearLayout         ll_image4;
    @BindView(R.id.cb_longTerm)             CheckBox             cbLongTerm;
    @BindView(R.id.cb_longTerm2)            CheckBox             cbLongTerm2;
    @BindView(R.id.cl_layout1)              ConstraintLayout     cl_layout1;
    @BindView(R.id.cl_layout2)              ConstraintLayout     cl_layout2;
    @BindView(R.id.tv_idText1)              TextView             tv_idText1;
    @BindView(R.id.tv_idText2)              TextView             tv_idText2;
    @BindView(R.id.tv_text1)                TextView             tv_text1;
    @BindView(R.id.tv_text2)                TextView             tv_text2;
    @BindView(R.id.tv_text3)                TextView             tv_text3;
    @BindView(R.id.tv_text4)                TextView             tv_text4;
    @BindView(R.id.tv_text1_1)              TextView             tv_text1_1;
    @BindView(R.id.tv_text2_1)              TextView             tv_text2_1;
    @BindView(R.id.tv_text3_1)              TextView             tv_text3_1;
    @BindView(R.id.tv_text4_1)              TextView             tv_text4_1;
    @BindView(R.id.tv_idTime1)              TextView             tv_idTime1;
    @BindView(R.id.tv_idTime2)              TextView             tv_idTime2;
    @BindView(R.id.et_linkName)             EditText             et_linkName;
    @BindView(R.id.et_identityNumber)       EditText             et_identityNumber;
    @BindView(R.id.et_legalName)            EditText             et_legalName;
    @BindView(R.id.et_legalNumber)          EditText             et_legalNumber;
    @BindView(R.id.et_branch)               EditText             et_branch;
    @BindView(R.id.tv_accountCity)          TextView             tv_accountCity;
    @BindView(R.id.et_address)              EditText             et_address;
    @BindView(R.id.et_prefix)               EditText             et_prefix;
    @BindView(R.id.et_companyName)          EditText             et_companyName;
    @BindView(R.id.et_businessLicenseImgNumber)   EditText            et_businessLicenseImgNumber;
    /**
     * Built once in initView. Every network call in the screen goes through it, each with its own
     * flag value.
     */
    private BasePresenterImpl   mPresenter;
    /**
     * Field configuration from the first request. It stays null until loadMore runs, and the save
     * button does nothing while it is null. A getter value of "1" makes the matching field
     * required.
     */
    private FieldFromBean.DataBean   mData;
    /**
     * One upload intent shared by all four image rows. Each row overwrites the same four extras
     * ("url", "type", "bool", "title") before starting it, so no value carries over from an
     * earlier row.
     */
    private Intent        mIntent;
    /**
     * Built once in initView. Each tap on a date row rebuilds and shows a picker from it.
     */
    private TimePickerBuilder mTimePickerBuilder;
    /**
     * True only when STAFF_TYPE is "0" or "1". When false, the inputs are locked and the image
     * rows open a read-only viewer instead of the upload screen.
     */
    private boolean mCanEdit;
    /**
     * Region codes come from the saved data, from front-side OCR, or from the address picker. Only
     * countyCode is checked on save, and the province and city codes are sent alongside it.
     */
    private String  countyCode       = "";
    /**
     * Image URLs for the front ID, back ID, ID-in-hand and licence slots. An empty string means
     * nothing has been uploaded, and the save checks test for that.
     */
    private String  idImg            = "";
    private String  idBackImg        = "";
    private String  idInhandImg      = "";
    private String  mProvinceCode    = "";
    private String  mCityCode        = "";
    private String  licenseImg       = "";
    /**
     * Reused by all four image rows in view-only mode. It is cleared before each use, so the
     * viewer always gets exactly one URL.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    @Override
    protected int getContentViewX() {
        return R.layout.activity_certification;
    }

    /**
     * Sets up listeners and visibility from the global UrlContent flags, then starts the field
     * configuration request. The picker is built last because only the date rows use it.
     */
    @Override
    protected void initView() {
        appBar("认证信息");
        cbLongTerm.setOnCheckedChangeListener(this);
        cbLongTerm2.setOnCheckedChangeListener(this);
        // The two hint texts show only when ID_EXPIRE is exactly "1". An empty or null-free value
        // other than "1" leaves them GONE; for example, "0" hides them.
        tv_idText1.setVisibility(TextUtils.isEmpty(UrlContent.ID_EXPIRE) ?
                View.GONE : (UrlContent.ID_EXPIRE.equals("1") ? View.VISIBLE : View.GONE));
        tv_idText2.setVisibility(TextUtils.isEmpty(UrlContent.ID_EXPIRE) ?
                View.GONE : (UrlContent.ID_EXPIRE.equals("1") ? View.VISIBLE : View.GONE));
        // A STAFF_TYPE of "2" gives false here. That calls setClick and hides rl_layout.
        mCanEdit = UrlContent.STAFF_TYPE.equals("0") || UrlContent.STAFF_TYPE.equals("1");
        // The tax section is hidden only for "0". Any other IS_TAX value shows it, but the
        // tax-office check on save also requires IS_TAX to be "1".
        ll_layout2.setVisibility(UrlContent.IS_TAX.equals("0") ? View.GONE : View.VISIBLE);
        if (!mCanEdit) setClick();
        rl_layout.setVisibility(mCanEdit ? View.VISIBLE : View.GONE);
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // The loading dialog shown here is hidden by the first callback that calls hideDialog.
        showDialog();
        mIntent = new Intent(this, UploadImageActivity.class);
        // mParams and mHeaders are shared with the base activity. Clearing mParams here drops any
        // keys left from earlier use.
        mParams.clear();
        // The company party type asks for the "shipmentCompany" configuration, and every other
        // type asks for "shipment".
        String type = UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY") ? "shipmentCompany" : "shipment";
        mParams.put("fieldFrom", type);
        mPresenter.getData(UrlContent.FIELD_FROM_URL, mParams, mHeaders, 202);
        // Both date texts receive the same picked date, because either date row can open the
        // picker and only tv_idTime1 is read on save. setType shows only year, month and day
        // columns.
        mTimePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_idTime1.setText(getTime(date));
                tv_idTime2.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false});
    }

    /**
     * Locks the inputs for users who cannot edit. The prefix field and the two checkboxes are not
     * locked here. Disabling the date rows keeps them from opening the picker unless a checkbox
     * change enables them again.
     */
    private void setClick() {
        et_linkName.setEnabled(false);
        et_identityNumber.setEnabled(false);
        et_companyName.setEnabled(false);
        et_legalName.setEnabled(false);
        et_legalNumber.setEnabled(false);
        et_businessLicenseImgNumber.setEnabled(false);
        et_branch.setEnabled(false);
        tv_accountCity.setClickable(false);
        et_address.setEnabled(false);
        cl_layout1.setEnabled(false);
        cl_layout2.setEnabled(false);
    }

    /**
     * Handles the save button, the four image rows, the two date rows and the region text. The
     * base class handling runs first.
     */
    @OnClick({R.id.btn_save, R.id.ll_image1, R.id.ll_image2, R.id.ll_image3, R.id.ll_image4
            , R.id.cl_layout1, R.id.cl_layout2, R.id.tv_accountCity})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_save:
                // Save needs the field configuration, because every required check reads mData.
                if (mData == null) return;
                String linkName = getETString(et_linkName);
                // Checks run in a fixed order: contact, the three ID images, the company fields,
                // ID number, due date, address, tax office, region, then prefix. The first failing
                // check shows a toast and returns, so no request is sent until all of them pass.
                if (getStringText(mData.getUserName()).equals("1") && TextUtils.isEmpty(linkName)) {
                    toastShow("请输入联系人");
                    return;
                }
                if (getStringText(mData.getIdentificationImg()).equals("1") && TextUtils.isEmpty(idImg)) {
                    toastShow("请上传身份证正面照");
                    return;
                }
                if (getStringText(mData.getIdentificationBackImg()).equals("1") && TextUtils.isEmpty(idBackImg)) {
                    toastShow("请上传身份证反面照");
                    return;
                }
                if (getStringText(mData.getIdentificationInhandImg()).equals("1") && TextUtils.isEmpty(idInhandImg)) {
                    toastShow("请上传手持身份证照");
                    return;
                }
                // These start empty so a non-company save still sends the keys, just with empty
                // values.
                String identityNumber = "";
                String companyName = "";
                String businessLicenseImgNumber = "";
                String legalName = "";
                // Company shippers enter company name, credit code, licence and legal person. In
                // that case the ID number is taken from the legal person's field, not from the
                // personal ID field.
                if (UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY")) {
                    companyName = getETString(et_companyName);
                    businessLicenseImgNumber = getETString(et_businessLicenseImgNumber);
                    if (getStringText(mData.getCompanyName()).equals("1") && TextUtils.isEmpty(companyName)) {
                        toastShow("请填写公司名称");
                        return;
                    }
                    if (getStringText(mData.getBusinessLicenseImgNumber()).equals("1") && TextUtils.isEmpty(businessLicenseImgNumber)) {
                        toastShow("请填写统一信用代码");
                        return;
                    }
                    if (getStringText(mData.getBusinessLicenseImg()).equals("1") && TextUtils.isEmpty(licenseImg)) {
                        toastShow("请上传营业执照");
                        return;
                    }
                    legalName = getETString(et_legalName);
                    if (getStringText(mData.getLegalName()).equals("1") && TextUtils.isEmpty(legalName)) {
                        toastShow("请填写法人姓名");
                        return;
                    }
                    identityNumber = getETString(et_legalNumber);
                } else {
                    identityNumber = getETString(et_identityNumber);
                }
                // The number is validated only when the configuration marks it "1". Otherwise any
                // text, including an empty string, is sent as entered.
                if (getStringText(mData.getIdentificationNumber()).equals("1")) {
                    if (!WCTool.checkIdentityCode(identityNumber)) {
                        toastShow("请输入正确身份证号");
                        return;
                    }
                }
                // Only the first date text is read, because the picker and the checkboxes always
                // write both texts together.
                String idTime = tv_idTime1.getText().toString().trim();
                if (getStringText(mData.getIdCardDueDate()).equals("1") && TextUtils.isEmpty(idTime)) {
                    toastShow("请选择身份证有效期");
                    return;
                }
                String address = getETString(et_address);
                if (getStringText(mData.getAddress()).equals("1") && TextUtils.isEmpty(address)) {
                    toastShow("请输入详细地址");
                    return;
                }
                String branch = getETString(et_branch);
                // The tax office is required only when the configuration says "1" and IS_TAX is
                // "1". With IS_TAX "0" the section is hidden and an empty branch is accepted.
                if (getStringText(mData.getMyTaxOrgan()).equals("1") && TextUtils.isEmpty(branch) && UrlContent.IS_TAX.equals("1")) {
                    toastShow("请输入所属主管税务机关");
                    return;
                }
                // The region is checked through countyCode rather than the displayed text, because
                // the code is what gets sent.
                if (getStringText(mData.getAreaList()).equals("1") && TextUtils.isEmpty(countyCode)) {
                    toastShow("请选择身份证住址");
                    return;
                }
                String prefix = getETString(et_prefix);
                // Only lengths below 2 are rejected here. For example, "A" fails and "AB" passes.
                if (getStringText(mData.getPrefix()).equals("1") && prefix.length() < 2) {
                    toastShow("请输入2-4位纯字母的货主简称");
                    return;
                }
                // All checks have passed at this point. The dialog stays up until a response
                // callback hides it.
                showDialog();
                // Clearing first removes keys left by an OCR or load request that used the same
                // map.
                mParams.clear();
                mParams.put("userName", linkName);
                mParams.put("identificationNumber", identityNumber);
                mParams.put("countyCode", countyCode);
                mParams.put("provinceCode", mProvinceCode);
                mParams.put("cityCode", mCityCode);
                mParams.put("address", address);
                mParams.put("identificationImg", idImg);
                mParams.put("identificationBackImg", idBackImg);
                mParams.put("identificationInhandImg", idInhandImg);
                mParams.put("companyName", companyName);
                mParams.put("businessLicenseImgNumber", businessLicenseImgNumber);
                mParams.put("businessLicenseImg", licenseImg);
                mParams.put("legalName", legalName);
                mParams.put("myTaxOrgan", branch);
                mParams.put("prefix", prefix);
                mParams.put("idCardDueDate", idTime);
                // Submits all collected values in one PUT. Empty strings are sent for fields that
                // do not apply to this party type.
                mPresenter.putData(UrlContent.CERTIFICATION_URL, mParams, mHeaders, 200);
                break;
            case R.id.cl_layout1:
            case R.id.cl_layout2:
                // Starting the range at today's date keeps the user from picking a date before
                // today. A null end leaves the later end open.
                mTimePickerBuilder.setRangDate(Calendar.getInstance(), null).build().show();
                break;
            // Each image row sends a different "type" extra (0 to 3) and request code (10 to 13).
            // onActivityResult uses the request code to decide which URL field receives the
            // result.
            case R.id.ll_image1:
                if (mCanEdit) {
                    // Passing the current URL lets the upload screen show the existing image. An
                    // empty string means none has been uploaded yet.
                    mIntent.putExtra("url", idImg);
                    mIntent.putExtra("type", 0);
                    mIntent.putExtra("bool", mCanEdit);
                    mIntent.putExtra("title", "身份证正面照片");
                    startActivityForResult(mIntent, 10);
                } else {
                    // In read-only mode the stored URL is shown in ViewPagerActivity as a one-item
                    // list, with no upload.
                    imgList.clear();
                    imgList.add(idImg);
                    mBundle.clear();
                    mBundle.putSerializable("imageList", imgList);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
                break;
            case R.id.ll_image2:
                if (mCanEdit) {
                    mIntent.putExtra("url", idBackImg);
                    mIntent.putExtra("type", 1);
                    mIntent.putExtra("bool", mCanEdit);
                    mIntent.putExtra("title", "身份证反面照片");
                    startActivityForResult(mIntent, 11);
                } else {
                    imgList.clear();
                    imgList.add(idBackImg);
                    mBundle.clear();
                    mBundle.putSerializable("imageList", imgList);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
                break;
            case R.id.ll_image3:
                if (mCanEdit) {
                    mIntent.putExtra("url", idInhandImg);
                    mIntent.putExtra("type", 2);
                    mIntent.putExtra("bool", mCanEdit);
                    mIntent.putExtra("title", "手持身份证照片");
                    startActivityForResult(mIntent, 12);
                } else {
                    imgList.clear();
                    imgList.add(idInhandImg);
                    mBundle.clear();
                    mBundle.putSerializable("imageList", imgList);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
                break;
            case R.id.ll_image4:
                if (mCanEdit) {
                    mIntent.putExtra("url", licenseImg);
                    mIntent.putExtra("type", 3);
                    mIntent.putExtra("bool", mCanEdit);
                    mIntent.putExtra("title", "营业执照照片");
                    startActivityForResult(mIntent, 13);
                } else {
                    imgList.clear();
                    imgList.add(licenseImg);
                    mBundle.clear();
                    mBundle.putSerializable("imageList", imgList);
                    openActivity(ViewPagerActivity.class, mBundle);
                }
                break;
            // Opens the region picker. Its result comes back in onActivityResult by result code.
            case R.id.tv_accountCity:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, CertificationActivity.CERTIFICATION_CODE);
                break;
        }
    }

    /**
     * Shows the server's message from the response and closes the screen. No field is read back.
     */
    @Override
    public void success(String json) {
        hideDialog();
        BaseBean bean = JsonUtils.GsonToBean(json, BaseBean.class);
        toastShow(bean.msg);
        finish();
    }

    /**
     * Fills the form from saved data. Values that are null or empty for images leave the local
     * empty defaults in place.
     */
    @Override
    public void refresh(String json) {
        hideDialog();
        CertificationBean bean = JsonUtils.GsonToBean(json, CertificationBean.class);
        CertificationBean.DataBean data = bean.getData();
        // Only status values 0 to 3 have a text. Any other value leaves tv_authStatus as it was.
        switch (data.getAuthStatus()) {
            case 0:
                tv_authStatus.setText("您还没有通过实名认证");
                break;
            case 1:
                tv_authStatus.setText("实名认证审核中");
                break;
            case 2:
                tv_authStatus.setText("实名认证审核未通过");
                break;
            case 3:
                tv_authStatus.setText("您已通过实名认证");
                break;
        }
        et_linkName.setText(data.getUserName());
        et_legalName.setText(data.getLegalName());
        // The same ID number goes into both the personal and the legal person field. Only one of
        // them is visible, depending on party type, and save reads the visible one.
        et_identityNumber.setText(data.getIdentificationNumber());
        et_legalNumber.setText(data.getIdentificationNumber());
        et_branch.setText(data.getMyTaxOrgan());
        et_address.setText(data.getAddress());
        et_companyName.setText(data.getCompanyName());
        et_businessLicenseImgNumber.setText(data.getBusinessLicenseImgNumber());
        et_prefix.setText(data.getPrefix());
        // Company shippers see ll_layout and the licence row, and other shippers see ll_layout1
        // instead.
        ll_layout.setVisibility(UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY") ? View.VISIBLE : View.GONE);
        ll_image4.setVisibility(UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY") ? View.VISIBLE : View.GONE);
        ll_layout1.setVisibility(UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY") ? View.GONE : View.VISIBLE);
        // Setting idImg here matters because the save check and the viewer both read it. The text
        // turns red when ID_EXPIRE is "1" and stays blue otherwise.
        if (!TextUtils.isEmpty(data.getIdentificationImg())) {
            idImg = data.getIdentificationImg();
            tv_text1.setText("身份证正面照已上传");
            tv_text1.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                    ? R.color.x_blue : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_blue)));
            tv_text1_1.setText("（点击修改）");
            tv_text1_1.setTextColor(getResources().getColor(R.color.x_blue));
        }
        if (!TextUtils.isEmpty(data.getIdentificationBackImg())) {
            idBackImg = data.getIdentificationBackImg();
            tv_text2.setText("身份证反面照已上传");
            tv_text2.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                    ? R.color.x_blue : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_blue)));
            tv_text2_1.setText("（点击修改）");
            tv_text2_1.setTextColor(getResources().getColor(R.color.x_blue));
        }
        if (!TextUtils.isEmpty(data.getIdentificationInhandImg())) {
            idInhandImg = data.getIdentificationInhandImg();
            tv_text3.setText("手持身份证照已上传");
            tv_text3.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                    ? R.color.x_blue : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_blue)));
            tv_text3_1.setText("（点击修改）");
            tv_text3_1.setTextColor(getResources().getColor(R.color.x_blue));
        }
        if (!TextUtils.isEmpty(data.getBusinessLicenseImg())) {
            licenseImg = data.getBusinessLicenseImg();
            tv_text4.setText("营业执照已上传");
            tv_text4.setTextColor(getResources().getColor(R.color.x_blue));
            tv_text4_1.setText("（点击修改）");
            tv_text4_1.setTextColor(getResources().getColor(R.color.x_blue));
        }
        // The codes are copied even when the display text below is not set, so the save check for
        // countyCode reflects the saved data.
        countyCode = data.getCountyCode();
        mProvinceCode = data.getProvinceCode();
        mCityCode = data.getCityCode();
        // The region text is built by joining province, city and county names, and only when a
        // county name exists.
        if (!TextUtils.isEmpty(data.getCountyName())) {
            tv_accountCity.setText(data.getProvinceName() + data.getCityName() + data.getCountyName());
        }
        // Checking a box fires onCheckedChanged, which writes "9999-12-31" into both date texts.
        // The setText lines below run after it, so the server's own date string is what stays
        // displayed.
        if (getStringText(data.getIdCardDueDate()).contains("9999")) {
            cbLongTerm.setChecked(true);
            cbLongTerm2.setChecked(true);
        }
        tv_idTime1.setText(data.getIdCardDueDate());
        tv_idTime2.setText(data.getIdCardDueDate());
        // Both date texts turn red when ID_EXPIRE is "1" and stay black otherwise.
        tv_idTime1.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                ? R.color.x_black : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_black)));
        tv_idTime2.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                ? R.color.x_black : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_black)));
    }

    /**
     * Stores the field configuration, shows a marker for each field whose value is "1", and only
     * then requests the saved certification data. That way mData is set before the form can be
     * saved.
     */
    @Override
    public void loadMore(String json) {
        FieldFromBean bean = JsonUtils.GsonToBean(json, FieldFromBean.class);
        mData = bean.getData();
        // INVISIBLE rather than GONE keeps the marker's space, so labels stay aligned whether or
        // not a field is required.
        tv.get(0).setVisibility(getStringText(mData.getUserName()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        // Indices 1 and 4 both follow the ID number setting, because one marker sits on the
        // personal row and one on the legal person row.
        tv.get(1).setVisibility(getStringText(mData.getIdentificationNumber()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(2).setVisibility(getStringText(mData.getCompanyName()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(3).setVisibility(getStringText(mData.getLegalName()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(4).setVisibility(getStringText(mData.getIdentificationNumber()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(5).setVisibility(getStringText(mData.getBusinessLicenseImgNumber()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(6).setVisibility(getStringText(mData.getMyTaxOrgan()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(7).setVisibility(getStringText(mData.getAreaList()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(8).setVisibility(getStringText(mData.getAddress()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(9).setVisibility(getStringText(mData.getPrefix()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(10).setVisibility(getStringText(mData.getIdentificationImg()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(11).setVisibility(getStringText(mData.getIdentificationBackImg()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(12).setVisibility(getStringText(mData.getIdentificationInhandImg()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(13).setVisibility(getStringText(mData.getBusinessLicenseImg()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        // Indices 14 and 15 both follow the due date setting, one for each of the two date rows.
        tv.get(14).setVisibility(getStringText(mData.getIdCardDueDate()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv.get(15).setVisibility(getStringText(mData.getIdCardDueDate()).equals("1") ? View.VISIBLE : View.INVISIBLE);
        // The saved data is requested with an empty parameter map.
        mParams.clear();
        mPresenter.getData(UrlContent.CERTIFICATION_INFO_URL, mParams, mHeaders, 201);
    }

    /**
     * Hides the loading dialog and shows the error text.
     */
    @Override
    public void failed(String erroe) {
        hideDialog();
        toastShow(erroe);
    }

    /**
     * Handles OCR replies. The flags match the values onActivityResult passes with its OCR
     * requests: 10 for the front ID side, 14 for the back ID side and 13 for the licence. Other
     * flags only hide the dialog.
     */
    @Override
    public void others(String json, int flag) {
        // Hidden first, so a parse failure below still leaves no dialog on screen.
        hideDialog();
        switch (flag) {
            // A reply that fails to parse is printed and skipped, leaving the form unchanged.
            case 10: {
                IdBean bean;
                IdBean.DataBean data;
                try {
                    bean = JsonUtils.GsonToBean(json, IdBean.class);
                    data = bean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (bean.getStatus() == 0 && data != null) {
                    // Values that are empty or equal to the placeholder "无" are skipped, so OCR
                    // never blanks out an existing entry. Name and number go to the legal person
                    // fields for companies and to the personal fields otherwise.
                    if (!TextUtils.isEmpty(data.getName()) && !data.getName().equals("无")) {
                        if (UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY")) {
                            et_legalName.setText(data.getName());
                        } else {
                            et_linkName.setText(data.getName());
                        }
                    }
                    if (!TextUtils.isEmpty(data.getIdentity()) && !data.getIdentity().equals("无")) {
                        if (UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY")) {
                            et_legalNumber.setText(data.getIdentity());
                        } else {
                            et_identityNumber.setText(data.getIdentity());
                        }
                    }
                    // Region and address are taken from OCR only for non-company shippers. The
                    // region is applied only when all three codes are present and usable, so a
                    // partial result cannot leave mismatched codes.
                    if (!UrlContent.PARTY_TYPE.equals("SHIPMENT_COMPANY")) {
                        if (!TextUtils.isEmpty(data.getCountyCode()) && !data.getCountyCode().equals("无")
                                && !TextUtils.isEmpty(data.getProvinceCode()) && !data.getProvinceCode().equals("无")
                                && !TextUtils.isEmpty(data.getCityCode()) && !data.getCityCode().equals("无")) {
                            tv_accountCity.setText(String.format("%s%s%s", getStringText(data.getProvinceName())
                                    , getStringText(data.getCityName()), getStringText(data.getCountyName())));
                            countyCode = data.getCountyCode();
                            mProvinceCode = data.getProvinceCode();
                            mCityCode = data.getCityCode();
                        }
                        if (!TextUtils.isEmpty(data.getAddress()) && !data.getAddress().equals("无")) {
                            et_address.setText(data.getAddress());
                        }
                    }
                }
                break;
            }
            // Fills the company name and credit code from the recognised licence. Each value uses
            // the same placeholder skip as the ID fields.
            case 13: {
                BusinessLicenseBean bean;
                BusinessLicenseBean.DataBean data;
                try {
                    bean = JsonUtils.GsonToBean(json, BusinessLicenseBean.class);
                    data = bean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (bean.getStatus() == 0 && data != null) {
                    if (!TextUtils.isEmpty(data.getCompanyName()) && !data.getCompanyName().equals("无")) {
                        et_companyName.setText(data.getCompanyName());
                    }
                    if (!TextUtils.isEmpty(data.getCreditNum()) && !data.getCreditNum().equals("无")) {
                        et_businessLicenseImgNumber.setText(data.getCreditNum());
                    }
                }
                break;
            }
            // Fills both date texts from the expiry date recognised on the back side.
            case 14: {
                BackIdBean bean;
                BackIdBean.DataBean data;
                try {
                    bean = JsonUtils.GsonToBean(json, BackIdBean.class);
                    data = bean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (bean.getStatus() == 0 && bean.getData() != null) {
                    if (!TextUtils.isEmpty(data.getExpiryDate()) && !data.getExpiryDate().equals("无")) {
                        tv_idTime1.setText(data.getExpiryDate());
                        tv_idTime2.setText(data.getExpiryDate());
                        // Because the text is set before the checkbox, checking the box makes the
                        // listener overwrite both texts with "9999-12-31". For example, a
                        // recognised "9999-12-31 " becomes exactly "9999-12-31".
                        if (getStringText(data.getExpiryDate()).contains("9999")) {
                            cbLongTerm.setChecked(true);
                            cbLongTerm2.setChecked(true);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Results are first split by result code: the address picker's code or the upload screen's
     * code. The request code then picks the image slot, and results with any other code are
     * ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the display text and all three region codes from the picker, replacing any values
        // from saved data or OCR.
        if (resultCode == SelectAddressActivity.SELECT_ADDRESS_CODE) {
            String mCity = data.getStringExtra("city");
            countyCode = data.getStringExtra("code");
            mProvinceCode = data.getStringExtra("provinceCode");
            mCityCode = data.getStringExtra("cityCode");
            tv_accountCity.setText(mCity);
        } else if (resultCode == UploadImageActivity.UPLOAD_IMAGE_CODE) {
            // Each case updates its URL field and status texts. Cases 10, 11 and 13 also send an
            // OCR request, while the ID-in-hand photo (12) does not.
            switch (requestCode) {
                case 10:
                    idImg = data.getStringExtra("url");
                    tv_text1.setText("身份证正面照已上传");
                    tv_text1.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                            ? R.color.x_blue : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_blue)));
                    tv_text1_1.setText("（点击修改）");
                    tv_text1_1.setTextColor(getResources().getColor(R.color.x_blue));
                    // The dialog stays up until others handles the OCR reply or failed is called.
                    showDialog();
                    mParams.clear();
                    mParams.put("image", idImg);
                    mParams.put("ocrType", "ocrIdidentityCardFront");
                    mPresenter.getData(UrlContent.BASIC_OCR_URL, mParams, mHeaders, 10);
                    break;
                case 11:
                    idBackImg = data.getStringExtra("url");
                    tv_text2.setText("身份证反面照已上传");
                    tv_text2.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                            ? R.color.x_blue : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_blue)));
                    tv_text2_1.setText("（点击修改）");
                    tv_text2_1.setTextColor(getResources().getColor(R.color.x_blue));
                    showDialog();
                    mParams.clear();
                    mParams.put("image", idBackImg);
                    mParams.put("ocrType", "ocrIdidentityCardFrontBack");
                    // The back side is sent with flag 14, not its request code 11, so others
                    // handles it in the expiry-date case.
                    mPresenter.getData(UrlContent.BASIC_OCR_URL, mParams, mHeaders, 14);
                    break;
                // Only the URL and the status texts change here. No OCR request is sent.
                case 12:
                    idInhandImg = data.getStringExtra("url");
                    tv_text3.setText("手持身份证照已上传");
                    tv_text3.setTextColor(getResources().getColor(TextUtils.isEmpty(UrlContent.ID_EXPIRE)
                            ? R.color.x_blue : (UrlContent.ID_EXPIRE.equals("1") ? R.color.x_red : R.color.x_blue)));
                    tv_text3_1.setText("（点击修改）");
                    tv_text3_1.setTextColor(getResources().getColor(R.color.x_blue));
                    break;
                // The licence colours are always blue, unlike the ID images, which turn red when
                // ID_EXPIRE is "1".
                case 13:
                    licenseImg = data.getStringExtra("url");
                    tv_text4.setText("营业执照已上传");
                    tv_text4.setTextColor(getResources().getColor(R.color.x_blue));
                    tv_text4_1.setText("（点击修改）");
                    tv_text4_1.setTextColor(getResources().getColor(R.color.x_blue));
                    showDialog();
                    mParams.clear();
                    mParams.put("image", licenseImg);
                    mParams.put("ocrType", "ocrBusinessLicense");
                    mPresenter.getData(UrlContent.BASIC_OCR_URL, mParams, mHeaders, 13);
                    break;
            }
        }
    }

    /**
     * Both checkboxes share this listener, so changing either one updates both date rows the same
     * way. The two boxes themselves are not synced with each other.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the date rows are disabled so the picker cannot replace the fixed date.
        // When unchecked, the rows are enabled again and both texts are cleared, so a date must be
        // picked again when one is required.
        cl_layout1.setEnabled(!isChecked);
        tv_idTime1.setText(isChecked ? "9999-12-31" : "");
        cl_layout2.setEnabled(!isChecked);
        tv_idTime2.setText(isChecked ? "9999-12-31" : "");
    }
}
