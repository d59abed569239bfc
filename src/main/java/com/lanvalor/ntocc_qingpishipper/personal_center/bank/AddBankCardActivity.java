/*
 * Collects the fields for a new bank card, validates them and posts them. Two helpers fill the
 * form: a bank picker fed by a dictionary request, and a card photo that is uploaded and then run
 * through recognition. All requests go through one presenter and the shared mParams map, and each
 * request code matches the callback written for it: 200 is the bank dictionary (success), 201 is
 * the save (refresh), 202 is the image upload (loadMore) and 10 is the recognition (others). One
 * options picker serves both the bank list and the account type list, and the type field tells the
 * select callback which list is showing.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.DictBean;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.TextCheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 银行卡——新增银行卡
 */

public class AddBankCardActivity extends WCBaseActivity implements BaseView<String> {

    /**
     * Request code used when opening SelectCityActivity; the city result itself is recognised in
     * onActivityResult by its result code, not by this value.
     */
    public final static int ADD_BANK_CARD_CODE = 109;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_bankCardNumber)
    EditText et_bankCardNumber;
    @BindView(R.id.et_accountHolderName)
    EditText et_accountHolderName;
    @BindView(R.id.et_reservedPhoneNumber)
    EditText et_reservedPhoneNumber;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_accountType)
    TextView tv_accountType;
    @BindView(R.id.et_accountOpening)
    EditText et_accountOpening;
    @BindView(R.id.tv_accountCity)
    TextView tv_accountCity;

    // 银行列表
    private ArrayList<String> banks = new ArrayList<>();
    /**
     * Bank dictionary entries in the order the server returned them; banks holds their names at
     * the same indexes, so one picker position gives both the shown name and the code.
     */
    private List<DictBean.DictListBean> mDictList;
    // 银行编号
    private String bankNo;
    // 类型
    private int type = 0; // 0：银行 1：账户类型
    private List<String> mAccountType; // 账户类型
    /**
     * Index of the chosen account type, or -1 until one is chosen; saving refuses -1 and sends
     * index plus one, so the first entry of R.array.accountType goes out as type 1.
     */
    private int mOptions1 = -1; // 账户类型 选中根据 postion 确定
    private BasePresenterImpl mPresenter;
    private PictureSelectionModel mPictureSelectionModel;
    private OptionsPickerView<String> mPvOptions;
    /**
     * The four location fields are filled only by the city picker result, and an empty mCity is
     * what blocks saving.
     */
    private String mCity;
    private String mProvince;
    private String mProvinceCode;
    private String mCityCode;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        appBar("新增银行卡");
        tv_name.setText(UrlContent.PARTY_TYPE.equals("SHIPMENT") ? "开户人姓名" : "开户企业名称");
        et_accountHolderName.setHint(UrlContent.PARTY_TYPE.equals("SHIPMENT") ? "请输入开户人姓名" : "请输入开户企业名称");

        String[] stringArray = getResources().getStringArray(R.array.accountType);
        mAccountType = Arrays.asList(stringArray);

        // The presenter reports back to this activity through the BaseView callbacks, and the
        // request code decides which callback handles each answer.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        // mParams is shared by every request in this screen, so each request rebuilds it after
        // clear().
        mParams.clear();
        mParams.put("types", "bank");
        // Loads the bank dictionary; until success fills banks, tapping the bank field does
        // nothing.
        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 200);

        //条件选择器
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // type records which list was last handed to the picker, so options1 is read
                // against the bank dictionary (0) or the account type list (1).
                switch (type) {
                    case 0: // 银行
                        // Choosing a bank sets both the shown name and bankNo, and the save check
                        // tests bankNo, not the label.
                        DictBean.DictListBean dictListBean = mDictList.get(options1);
                        tv_bank.setText(dictListBean.getName());
                        bankNo = dictListBean.getCode();
                        break;
                    case 1:// 开户类型
                        mOptions1 = options1;
                        tv_accountType.setText(mAccountType.get(mOptions1));
                        break;
                }
            }
        }).build();

        // 添加银行时 图片选择
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true);//同步true或异步false 压缩
    }

    @Override
    @OnClick({R.id.btn_save, R.id.iv_image, R.id.tv_bank, R.id.tv_accountType, R.id.tv_accountCity})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The checks run in form order, and the first one that fails shows its message and
            // leaves the switch, so nothing is posted until all of them pass; the phone number
            // must pass TextCheckUtil.isMobile rather than merely be non-empty.
            case R.id.btn_save: // 保存
                String accountNumber = getETString(et_bankCardNumber); // 银行卡号
                String accountName = getETString(et_accountHolderName); // 开户人姓名
                String phoneNumber = getETString(et_reservedPhoneNumber); // 预留手机号
                String bankBranch = getETString(et_accountOpening); // 开户支行
                String bankCard = tv_bank.getText().toString(); // 开户银行
                if (TextUtils.isEmpty(bankNo)) {
                    toastShow("请选择开户银行");
                    break;
                }
                if (TextUtils.isEmpty(accountNumber)) {
                    toastShow("银行卡号不正确");
                    break;
                }
                if (TextUtils.isEmpty(accountName)) {
                    toastShow("请输入开户人姓名");
                    break;
                }
                if (!TextCheckUtil.isMobile(phoneNumber)) {
                    toastShow("请输入银行预留手机号");
                    break;
                }
                if (mOptions1 == -1) {
                    toastShow("请选择账户类型");
                    break;
                }
                if (TextUtils.isEmpty(bankBranch)) {
                    toastShow("请输入开户网点");
                    break;
                }
                if (TextUtils.isEmpty(mCity)) {
                    toastShow("请选择开户城市");
                    break;
                }

                // The progress dialog opened here is closed by refresh or failed.
                showDialog();
                mParams.clear();
                mParams.put("name", accountName);
                mParams.put("mobile", phoneNumber);
                mParams.put("account", accountNumber);
                // The bank name is taken from the label, which is set together with bankNo, either
                // by the picker or by recognition.
                mParams.put("bankName", bankCard);
                mParams.put("province", mProvince);
                mParams.put("city", mCity);
                mParams.put("branche", bankBranch);
                mParams.put("type", mOptions1 + 1);
                mParams.put("bankNo", bankNo);
                mParams.put("provinceCode", mProvinceCode);
                mParams.put("cityCode", mCityCode);
                mPresenter.postData(UrlContent.BANK_CARD_URL, mParams, mHeaders, 201);
                break;
            case R.id.iv_image:// 选择银行卡
                // Opens the gallery configured in initView; the chosen image comes back in
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                mPictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_bank: // 开户银行
                // Skipped while the dictionary has not loaded or came back empty, so a picker
                // index in the select callback has a matching mDictList entry.
                if (!banks.isEmpty()) {
                    KeyBoardUtils.hideSoftInput(this);
                    type = 0;
                    mPvOptions.setPicker(banks);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_accountType: // 账户类型
                // The account type list comes from resources, so it can be shown at once without
                // waiting for a request.
                KeyBoardUtils.hideSoftInput(this);
                type = 1;
                mPvOptions.setPicker(mAccountType);
                mPvOptions.show();
                break;
            case R.id.tv_accountCity: // 开户城市
                Intent intent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(intent, ADD_BANK_CARD_CODE);
                break;
        }
    }

    @Override
    public void success(String result) {
        // Handles request 200: takes the dictList of the first data group and copies each name
        // into banks in the same order. A null list leaves banks empty, which keeps the bank
        // picker closed.
        DictBean dictBean = JsonUtils.GsonToBean(result, DictBean.class);
        mDictList = dictBean.getData().get(0).getDictList();
        if (mDictList != null) {
            for (int i = 0; i < mDictList.size(); i++) {
                banks.add(mDictList.get(i).getName());
            }
        }
    }

    @Override
    public void refresh(String result) {
        hideDialog();
        // Handles the save (201): shows the server message and closes the screen whatever that
        // message says; the card list screen reloads when it resumes.
        BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    @Override
    public void loadMore(String result) {
        // 银行卡 照片上传
        UploadBean uploadBean = JsonUtils.GsonToBean(result, UploadBean.class);
        // Handles the upload (202): the returned data string becomes the image parameter of the
        // recognition request (code 10), so the loading dialog stays up until that answer reaches
        // others or failed.
        String mData = uploadBean.getData();
        mParams.clear();
        mParams.put("image", mData);
        mParams.put("ocrType", "ocrBankCard");
        mPresenter.getData(UrlContent.BASIC_OCR_URL, mParams, mHeaders, 10);
    }

    @Override
    public void failed(String err) {
        hideDialog();
        // An empty error string shows no toast, but the dialog is still closed.
        if (!TextUtils.isEmpty(err)) {
            toastShow(err);
        }
    }

    @Override
    public void others(String result, int requestCode) {
        hideDialog();
        // Recognition result: each guard below returns quietly and leaves the form as typed when
        // parsing fails, when the status is not 0, when data is missing, or when the number is
        // empty or the literal marker 无.
        if (requestCode == 10) { // 银行卡识别
            BankIdBean bankIdBean;
            BankIdBean.DataBean data;
            try {
                bankIdBean = JsonUtils.GsonToBean(result, BankIdBean.class);
                data = bankIdBean.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (bankIdBean.getStatus() != 0) return;
            if (data == null) return;
            String bankCardNumber = data.getBankCardNumber(); // 银行卡号
            if (TextUtils.isEmpty(bankCardNumber) || bankCardNumber.equals("无")) return;
            et_bankCardNumber.setText(data.getBankCardNumber());

            String mBankName = data.getBankName(); // 开户银行
            // The card number is already filled at this point; without the dictionary, the bank is
            // left for the user to pick.
            if (mDictList == null) return;
            // The bank is set only on an exact name match with a dictionary entry; the loop does
            // not stop at a match, so if names repeat, the last matching entry wins.
            for (int i = 0; i < mDictList.size(); i++) {
                if (mDictList.get(i).getName().equals(mBankName)) {
                    DictBean.DictListBean dictListBean = mDictList.get(i);
                    tv_bank.setText(dictListBean.getName());
                    bankNo = dictListBean.getCode();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city result is recognised by its result code alone; it sets all four location fields
        // and shows province and city joined into one string.
        if (resultCode == SelectCityActivity.SELECT_CITY_CODE) { // 城市选择返回
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mProvinceCode = data.getStringExtra("provinceCode");
            mCityCode = data.getStringExtra("cityCode");
            tv_accountCity.setText(mProvince + mCity);
        } else if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            try {
                // Only the first selected item is used, and its compressed path is what gets
                // uploaded; any exception here, including a missing compressed path, shows the
                // unsupported-format toast instead of uploading.
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                String path = images.get(0).getCompressPath();
                File fileCapture = new File(path);

                // 上传图片
                showDialog();

                mParams.clear();
                // Sent as request 202, whose answer loadMore turns into the recognition request.
                mParams.put("file", fileCapture);
                mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 202);
            } catch (Exception e) {
                toastShow("上传图片失败，不支持的图片格式");
                e.printStackTrace();
            }
        }
    }
}
