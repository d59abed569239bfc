/*
 * Collects the account type, opening branch, card number and phone for binding or changing a bank
 * card. It checks them, then hands them to BindCardValidationActivity, and finishes once that
 * screen returns RESULT_OK. A "bankCardBean" extra prefills the type and, for bindStatus 2, the
 * card fields. The card number can also come from OCR, in a fixed chain of calls: onActivityResult
 * uploads the chosen image (what 0X0CA), loadMore reads the returned image address and issues the
 * OCR request (what 0XA), and others fills the number field. The inherited mParams map is shared
 * by every request and cleared before each one.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.tool.Validation;
import com.lanvalor.ntocc_qingpishipper.tool.yinhang;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewAddCardActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_account_type)
    TextView tvSelectAccountType;
    @BindView(R.id.ll_style)
    LinearLayout llStyle;
    @BindView(R.id.tv_select_bank)
    TextView tvSelectBank;
    @BindView(R.id.ll_kaihu)
    LinearLayout llKaihu;
    @BindView(R.id.idcard_num)
    EditText idcardNum;
    @BindView(R.id.shibie)
    ImageView shibie;
    @BindView(R.id.idcard_tel)
    EditText idcardTel;
    @BindView(R.id.submit)
    Button submit;

    private int bindStatus;
    private BasePresenterImpl mPresenter;
    /**
     * Request code for BindCardValidationActivity; a RESULT_OK under this code closes this screen
     * too.
     */
    private static final int BIND_CARD = 39;
    //银行代码
    private String bankCode;
    OptionsPickerView accountTypeOptionPv;
    private List<String> options1ItemsLx = new ArrayList();
    /**
     * 0 means no type is set, and bindCard refuses to continue in that case; it becomes 1 to 3
     * only from the passed-in card's payee type.
     */
    private int accountType = 0; // 账户类型（0:默认 1：自然人，2：个体工商户，3：企业）


    @Override
    protected int getContentViewX() {
        return R.layout.activity_new_add_card;
    }
    /**
     * Request code for NewSelectBankActivity, whose result supplies bankName and bankCode.
     */
    private static final int SELECT_BANK = 41;
    public static final int REQUEST_CODE_SELECT = 110;

    // 声明PictureSelectionModel
    private PictureSelectionModel mPictureSelectionModel;

    @Override
    protected void initView() {
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        //传入已有银行卡信息时, 对界面数据进行展示
        UserBankInfoBean.DataBean bankCardBean = (UserBankInfoBean.DataBean) getIntent().getSerializableExtra("bankCardBean");
        if (bankCardBean != null) {
            try {
                // A non-numeric payee type is caught here and leaves accountType at 0, so
                // submitting later shows the missing-type toast.
                accountType = Integer.parseInt(bankCardBean.getPayeeType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (bankCardBean.getPayeeType()) {
                case "1":
                    tvSelectAccountType.setText("自然人");
                    break;
                case "2":
                    tvSelectAccountType.setText("个体工商户");
                    break;
                case "3":
                    tvSelectAccountType.setText("企业");
                    break;

            }
            // Only status 2 (shown as modify) prefills the branch, number and phone; the CNAPS
            // branch id becomes bankCode, so the user need not pick the bank again.
            if (bankCardBean.getBindStatus() == 2) {
                tvTitle.setText("修改银行卡");
                UserBankInfoBean.DataBean.BankCardBean bankCard = bankCardBean.getBankCard();
                if (bankCard != null) {
                    tvSelectBank.setText(bankCard.getAcctOpenBranchName());
                    bankCode = bankCard.getCnapsBranchId();
                    idcardNum.setText(bankCard.getMemberAcctNo());
                    idcardTel.setText(bankCard.getMobile());
                }
            }
        }
        //图片选择器，用于银行卡ocr识别
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true);

    }


    @OnClick({R.id.back, R.id.tv_select_bank, R.id.shibie, R.id.submit, R.id.ll_kaihu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_select_bank:
                Intent intent = new Intent(this, NewSelectBankActivity.class);
                startActivityForResult(intent, SELECT_BANK);
                break;
            case R.id.shibie:
                // Single-image gallery or camera selection; the result comes back to
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.submit:
                bindCard();
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: account type, then branch,
     * then the Luhn check on the trimmed card number, then the phone format.
     */
    private void bindCard() {
        if (accountType == 0) {
            toastShow("缺失账户类型");
        } else if (TextUtils.isEmpty(bankCode)) {
            toastShow("请选择开户行");
        } else {

            String bankNum = idcardNum.getText().toString().trim();
            String s = yinhang.luhmCheck(bankNum);
            // luhmCheck returns a String, and only the exact text "true" counts as a pass.
            if (!"true".equals(s)) {
                toastShow("银行卡不符合规则");
            } else {
                String tel = idcardTel.getText().toString();
                if (!Validation.isMobile(tel)) {
                    toastShow(getString(R.string.login_check_account));
                } else {
                    Intent intent = new Intent(this, BindCardValidationActivity.class);
                    // Natural persons (1) and sole proprietors (2) get UnionPay authentication;
                    // enterprises (3) get small-amount verification.
                    if (accountType == 1 || accountType == 2) {
                        intent.putExtra("validationMethod", "银联鉴权");
                    } else {
                        intent.putExtra("validationMethod", "小额鉴权");
                    }
                    intent.putExtra("openBank", tvSelectBank.getText().toString());
                    intent.putExtra("bankNumber", bankNum);
                    intent.putExtra("bankPhone", tel);
                    intent.putExtra("bankCode", bankCode);
                    startActivityForResult(intent, BIND_CARD);
                }

            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_BANK && resultCode == Activity.RESULT_OK) {
            String bankName = data.getStringExtra("bankName");
            bankCode = data.getStringExtra("bankCode");
            tvSelectBank.setText(bankName);
        } else if (requestCode == BIND_CARD && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            try {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                File file = new File(selectList.get(0).getCompressPath());
                showDialog();
                mParams.clear();
                mParams.put("file", file);

                // The loading dialog shown above stays open through the OCR request and is hidden
                // in others or failed.
                mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 0X0CA);
            } catch (Exception e) {
                toastShow("上传图片失败，不支持的图片格式");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success(String json) {

    }

    @Override
    public void refresh(String json) {

    }

    @Override
    public void loadMore(String json) {
        // Reads the uploaded image address from the response and reuses mParams for the OCR call
        // on the bank-card type.
        UploadBean uploadBean = JsonUtils.GsonToBean(json, UploadBean.class);
        String mData = uploadBean.getData();
        mParams.clear();
        mParams.put("image", mData);//上传后返回的图片地址
        mParams.put("ocrType", "ocrBankCard");
        mPresenter.getData(UrlContent.BASIC_OCR_URL, mParams, mHeaders, 0XA);
    }

    @Override
    public void failed(String json) {
        // Closes the loading dialog for any failed request and shows the raw response text.
        hideDialog();
        toastShow(json);
    }

    @Override
    public void others(String json, int what) {
        hideDialog();
        // Only the OCR reply (0XA) is handled: the number is filled in when status is 0 and the
        // result is neither empty nor "无"; any parse error leaves the field as it was.
        if (what == 0XA) {
            try {
                BankIdBean mbankIdBean = JsonUtils.GsonToBean(json, BankIdBean.class);
                BankIdBean.DataBean dataBean = mbankIdBean.getData();
                if (mbankIdBean.getStatus() == 0) {
                    if (dataBean != null) {
                        if (!TextUtils.isEmpty(dataBean.getBankCardNumber()) && !dataBean.getBankCardNumber().equals("无")) {
                            idcardNum.setText(dataBean.getBankCardNumber());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
