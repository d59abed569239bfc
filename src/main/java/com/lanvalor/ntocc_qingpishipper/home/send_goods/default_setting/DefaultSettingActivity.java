/*
 * Edits the default settings for a cargo order, all held in one ReleaseSourceBean. Every picker,
 * switch and network callback writes into that bean, and submit sends it as JSON. Startup asks for
 * dictionaries, and each reply in others sends the next request: cargo units, insurance and
 * billing lists, then freight units for the chosen cargo unit, then loss units, and on the first
 * pass only the saved default. refresh copies a DefaultSettingBean reply into the bean and the
 * views. One OptionsPickerView serves five lists, and the type field tells its callback which list
 * the chosen index belongs to. Submit posts a new default when mCode is empty and puts an update
 * otherwise; reset either deletes the saved default first or clears the form at once.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.default_setting;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.CarTypeActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.DictBean;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.ReleaseSourceBean;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.frequent_shipments.FrequentShipmentsActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.GoodsNameActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.SelectGoodsBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseView<String>, so the presenter hands each response back as raw JSON text to one
 * of success, refresh, loadMore, failed or others; it also listens to the two switches itself.
 */
public class DefaultSettingActivity extends WCBaseActivity implements BaseView<String>, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @BindView(R.id.et_cargoNumber)
    EditText et_cargoNumber;
    @BindView(R.id.tv_cargoUnit)
    TextView tv_cargoUnit;
    @BindView(R.id.tv_unitPrice)
    TextView tv_unitPrice;
    @BindView(R.id.et_unitPriceOfGoods)
    EditText et_unitPriceOfGoods;
    @BindView(R.id.et_reasonableLoss)
    EditText et_reasonableLoss;
    @BindView(R.id.tv_reasonableLossUnit)
    TextView tv_reasonableLossUnit;
    @BindView(R.id.et_freightUnitPrice)
    EditText et_freightUnitPrice;
    @BindView(R.id.tv_freightUnit)
    TextView tv_freightUnit;
    @BindView(R.id.sc_switch1)
    SwitchCompat sc_switch1;
    @BindView(R.id.ll_insured)
    LinearLayout ll_insured;
    @BindView(R.id.tv_insuredAmount)
    TextView tv_insuredAmount;
    @BindView(R.id.et_coalName)
    EditText et_coalName;
    @BindView(R.id.sc_switch3)
    SwitchCompat sc_switch3;
    @BindView(R.id.ll_highestOfferLayout)
    LinearLayout ll_highestOfferLayout;
    @BindView(R.id.tv_highestOfferUnit)
    TextView tv_highestOfferUnit;
    @BindView(R.id.et_highestOffer)
    EditText et_highestOffer;
    @BindView(R.id.tv_carType)
    TextView tv_carType;
    @BindView(R.id.tv_billingMethod)
    TextView tv_billingMethod;

    /**
     * Picker display names, each filled in the same order as its dictionary list (cargo units from
     * mDictList1, loss units from mDictList2, freight units from mDictList3, insurance from
     * mDictList4, billing from mDictList5), so a picker index always picks the matching dictionary
     * entry.
     */
    private ArrayList<String> goodsTransferFeeUnits = new ArrayList<>();//货物单位
    private ArrayList<String> limitWastageType = new ArrayList<>();//合理亏损单位
    private ArrayList<String> isTrunk = new ArrayList<>();//运费单价 能否担保
    private ArrayList<String> insuranceFee = new ArrayList<>();//保险类型
    private ArrayList<String> billingType = new ArrayList<>();//计费方式
    private BasePresenterImpl mPresenter;
    /**
     * Dictionary entries behind the picker lists, numbered as above. Each stays null until its
     * reply arrives, and the picker callback, refresh and reset read them by index, so those must
     * run after the matching reply.
     */
    private List<DictBean.DictListBean> mDictList1;
    private List<DictBean.DictListBean> mDictList2;
    private List<DictBean.DictListBean> mDictList3;
    private List<DictBean.DictListBean> mDictList4;
    private List<DictBean.DictListBean> mDictList5;
    private WCPopupWindow mWCPopupWindow;
    /**
     * Serves as the request code for every child screen this activity starts, and as the result
     * code it returns from success.
     */
    public static final int DEFAULT_SETTING_CODE = 123;
    private OptionsPickerView<String> mPvOptions;
    /**
     * Which list the shared picker shows: 0 cargo unit, 1 loss unit, 2 freight unit, 3 insurance,
     * 4 billing. onClick sets it right before setPicker.
     */
    private int type = 0;
    private String mDriverName;
    private String mPartyCode;
    /**
     * Holds every value that will be sent; the views mirror it, and submit copies the text fields
     * into it just before serializing.
     */
    private ReleaseSourceBean mReleaseSourceBean;
    /**
     * Id of the saved default. Empty means none exists: submit then uses POST instead of PUT, and
     * reset clears locally instead of deleting on the server.
     */
    private String mCode = "";//选择的常发货物id
    /**
     * Cargo unit code most recently picked or loaded; the freight-unit replies (12 and 16) append
     * it to request the matching loss-unit dictionary.
     */
    private String mCoalUnit = "";//物资单位
    private Intent intent;
    /**
     * Counts passes through the loss-unit reply (15). Only the first pass fetches the saved
     * default, so later 12→15 chains, started by picking a cargo unit or by reset, don't overwrite
     * the form with the server copy.
     */
    private int firstInter = 0;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_default_setting;
    }

    @Override
    protected void initView() {
        appBar("默认设置");
        // Price, loss, offer and freight fields get setEditText with 2; the quantity field gets 3
        // later, or integer-only input when the unit code is "2".
        setEditText(et_unitPriceOfGoods, 2);
        setEditText(et_reasonableLoss, 2);
        setEditText(et_highestOffer, 2);
        setEditText(et_freightUnitPrice, 2);

        // Starts uninsured, not a frequent order and not quoted, which matches the unchecked
        // switches before any data loads.
        mReleaseSourceBean = new ReleaseSourceBean();
        mReleaseSourceBean.setIsInsure("0");
        mReleaseSourceBean.setIsOftenOrder("0");
        mReleaseSourceBean.setIsQuote("0");
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        // The three comma-joined types come back as data entries 0, 1 and 2, which others case 11
        // reads in that order. The loading dialog shown above is first hidden in case 12.
        mParams.put("types", "goodsTransferFeeUnits,insureType1,billingType");
        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 11);

        // Built before any list exists; each click attaches the right list with setPicker.
        picker();

        // Both switches report to onCheckedChanged, which keeps the bean's insure and quote flags
        // in step with them.
        sc_switch1.setOnCheckedChangeListener(this);
        sc_switch3.setOnCheckedChangeListener(this);

        mWCPopupWindow = new WCPopupWindow(this);
        mWCPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object value) {
                // "1" is the confirm value. With a saved default, the server copy is deleted
                // (request 202) before the form is cleared; without one, the form is cleared at
                // once.
                if (value.equals("1")) {
                    if (!TextUtils.isEmpty(mCode)) {
                        showDialog();
                        mParams.clear();
                        mParams.put("codes", mCode);
                        mPresenter.deleteData(UrlContent.DEFAULT_SET_ORDER_URL, mParams, mHeaders, 202);
                    } else {
                        reset();
                    }
                }
            }
        });
    }

    /**
     * Creates the one picker that all five lists share; its callback reads type to know which
     * dictionary options1 indexes.
     */
    private void picker() {
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                switch (type) {
                    //货物单位
                    case 0:
                        // Picking a cargo unit updates the bean, the unit label and the price
                        // suffix; for example, a unit named X gives "元/X".
                        mReleaseSourceBean.setCoalUnit(mDictList1.get(options1).getCode());
                        mReleaseSourceBean.setCoalUnitName(mDictList1.get(options1).getName());
                        tv_cargoUnit.setText(mDictList1.get(options1).getName());
                        tv_unitPrice.setText(String.format("元/%s", mDictList1.get(options1).getName()));

                        //设置货物数量的输入方式
                        if (mDictList1.get(options1).getCode().equals("2")) {
                            et_cargoNumber.setText("");
                            et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            setEditText(et_cargoNumber, 3);
                            et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        //运费单位
                        mParams.clear();
                        mCoalUnit = mDictList1.get(options1).getCode();
                        // Freight units depend on the cargo unit. The request type is the entry's
                        // type followed by its code, and reply 12 resets the freight unit to its
                        // first entry before asking for loss units for mCoalUnit.
                        mParams.put("types", mDictList1.get(options1).getType() + mCoalUnit);
                        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 12);
                        break;
                    //合理亏损单位
                    case 1:
                        mReleaseSourceBean.setLimitWastageType(mDictList2.get(options1).getCode());
                        mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(options1).getName());
                        tv_reasonableLossUnit.setText(mDictList2.get(options1).getName());
                        //判断合理损耗运费单价能否为空
                        if (mReleaseSourceBean.getLimitWastageType().contains("0")) {
                            et_reasonableLoss.setEnabled(false);
                            et_reasonableLoss.setText("");
                            et_reasonableLoss.setHint("0");
                        } else {
                            et_reasonableLoss.setEnabled(true);
                            et_reasonableLoss.setHint("请输入合理损耗");
                        }
                        break;
                    //运费单价
                    case 2:
                        mReleaseSourceBean.setIsTrunk(mDictList3.get(options1).getCode());
                        mReleaseSourceBean.setIsTrunkName(mDictList3.get(options1).getName());
                        tv_freightUnit.setText(mDictList3.get(options1).getName());
                        tv_highestOfferUnit.setText(mDictList3.get(options1).getName());
                        //如果不能担保则合理损耗要为0
                        if (mDictList3.get(options1).getCode().equals("3")) {
                            et_reasonableLoss.setEnabled(false);
                            et_reasonableLoss.setHint("0");
                            et_reasonableLoss.setText("");
                            mReleaseSourceBean.setLimitWastageType(mDictList2.get(0).getCode());
                            mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(0).getName());
                            tv_reasonableLossUnit.setText(mDictList2.get(0).getName());
                        }
                        break;
                    //保险类型
                    case 3:
                        tv_insuredAmount.setText(mDictList4.get(options1).getName());
                        // The insurance entry's code is stored as fee, amount and insurance code
                        // alike.
                        mReleaseSourceBean.setInsuranceFee(mDictList4.get(options1).getCode());//这个区分保险类型
                        mReleaseSourceBean.setInsuranceFeeName(mDictList4.get(options1).getName());
                        mReleaseSourceBean.setInsuranceAmount(mDictList4.get(options1).getCode());//都是一样的
                        mReleaseSourceBean.setInsuranceCode(mDictList4.get(options1).getCode());
                        break;
                    //计价方式
                    case 4:
                        tv_billingMethod.setText(mDictList5.get(options1).getName());
                        mReleaseSourceBean.setBillingTypeName(mDictList5.get(options1).getName());
                        mReleaseSourceBean.setBillingType(mDictList5.get(options1).getCode());
                        break;
                }
            }
        }).build();
    }

    /**
     * 点击回调方法
     */
    @Override
    @OnClick({R.id.btn_commit, R.id.btn_reset, R.id.ll_layout1, R.id.tv_billingMethod, R.id.tv_carType,
            R.id.tv_cargoUnit, R.id.tv_freightUnit, R.id.tv_insuredAmount, R.id.tv_reasonableLossUnit})
    public void onClick(View view) {
        super.onClick(view);
        // Hides the keyboard before any picker, popup or new screen opens, so it doesn't stay over
        // them.
        KeyBoardUtils.hideSoftInput(DefaultSettingActivity.this);
        switch (view.getId()) {
            //提交
            case R.id.btn_commit:
                //货物名称
                if (TextUtils.isEmpty(mReleaseSourceBean.getCoalBigType())) {
                    toastShow("请选择货物名称");
                    break;
                }

                //货物数量
                String cargoNumber = getETString(et_cargoNumber);
                if (TextUtils.isEmpty(cargoNumber)) {
                    toastShow("请输入货物数量");
                    break;
                }
                // The quantity is sent as typed; its format is limited only by the input type set
                // when the unit was picked or loaded.
                mReleaseSourceBean.setWeight(cargoNumber);

                //货物单价
                String unitPriceOfGoods = getETString(et_unitPriceOfGoods);
                if (TextUtils.isEmpty(unitPriceOfGoods)) {
                    toastShow("请输入货物单价");
                    break;
                }
                mReleaseSourceBean.setCoalPrice(unitPriceOfGoods);

                //合理亏损
                String reasonableLoss = getETString(et_reasonableLoss);
                // Loss is optional: an empty or locked field is sent as "0".
                mReleaseSourceBean.setLimitWastageAmount(TextUtils.isEmpty(reasonableLoss)?"0":reasonableLoss);

                //运费单价
                String freightUnitPrice = getETString(et_freightUnitPrice);
                if (TextUtils.isEmpty(freightUnitPrice)) {
                    toastShow("请输入运费单价");
                    break;
                }
                mReleaseSourceBean.setPrice(freightUnitPrice);

                //保险
                if (sc_switch1.isChecked() && TextUtils.isEmpty(mReleaseSourceBean.getInsuranceFee())) {
                    toastShow("请选择投保金额");
                    break;
                }
                //报价
                if (sc_switch3.isChecked()) {
                    String etString = getETString(et_highestOffer);
                    mReleaseSourceBean.setMaxPrice(etString);
                } else {
                    mReleaseSourceBean.setMaxPrice("0");
                }
                //货物名称
                String coalName = getETString(et_coalName);
                // Coal name is optional and is sent as empty text when blank.
                mReleaseSourceBean.setCoalName(TextUtils.isEmpty(coalName)?"":coalName);

                mParams.clear();
                // The whole bean goes as one JSON string under orderDefaultDTO: created by POST
                // when mCode is empty, replaced by PUT otherwise, both tagged 200.
                mParams.put("orderDefaultDTO", JsonUtils.GsonString(mReleaseSourceBean));
                if (TextUtils.isEmpty(mCode)) {
                    mPresenter.postData(UrlContent.DEFAULT_SET_ORDER_URL, mParams, mHeaders, 200);
                } else {
                    mPresenter.putData(UrlContent.DEFAULT_SET_ORDER_URL, mParams, mHeaders, 200);
                }
                break;
            //重置
            case R.id.btn_reset:
                // Only opens the confirm popup; the actual reset runs in the popup listener set up
                // in initView.
                mWCPopupWindow.setShow("友情提示", "是否重置数据?", "", "");
                mWCPopupWindow.showAtLocation(et_coalName, Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_layout1:
                // Both child screens start with DEFAULT_SETTING_CODE, so onActivityResult tells
                // them apart by result code.
                intent = new Intent(this, GoodsNameActivity.class);
                startActivityForResult(intent, DEFAULT_SETTING_CODE);
                break;
            case R.id.tv_billingMethod:
                // A picker opens only once its list has names; before the dictionary reply
                // arrives, the click does nothing.
                if (!billingType.isEmpty()) {//计费方式
                    type = 4;
                    mPvOptions.setPicker(billingType, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_carType:
                intent = new Intent(this, CarTypeActivity.class);
                startActivityForResult(intent, DEFAULT_SETTING_CODE);
                break;
            case R.id.tv_cargoUnit:
                if (!goodsTransferFeeUnits.isEmpty()) {//货物单位
                    type = 0;
                    mPvOptions.setPicker(goodsTransferFeeUnits, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_freightUnit:
                if (!isTrunk.isEmpty()) {//运费单位
                    type = 2;
                    mPvOptions.setPicker(isTrunk, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_frequentShipments:
                intent = new Intent(this, FrequentShipmentsActivity.class);
                startActivityForResult(intent, DEFAULT_SETTING_CODE);
                break;
            case R.id.tv_insuredAmount:
                if (!insuranceFee.isEmpty()) {//保险金额
                    type = 3;
                    mPvOptions.setPicker(insuranceFee, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_reasonableLossUnit:
                // The loss-unit picker stays shut while the freight code is "3", because that code
                // fixes the loss unit to the first entry.
                if (!limitWastageType.isEmpty() && !mReleaseSourceBean.getIsTrunk().equals("3")) {//合理损耗单位
                    type = 1;
                    mPvOptions.setPicker(limitWastageType, null, null);
                    mPvOptions.show();
                }
                break;
        }
    }

    @Override
    public void success(String result) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(baseBean.msg);
        setResult(DEFAULT_SETTING_CODE);
        finish();
    }

    @Override
    public void refresh(String result) {
        DefaultSettingBean defaultSettingBean = JsonUtils.GsonToBean(result, DefaultSettingBean.class);
        DefaultSettingBean.DataBean data = defaultSettingBean.getData();
        if (data.getCode() == null) {
            setEditText(et_cargoNumber, 3);
        } else {
            mCode = data.getCode();

            //常发货物id
            mReleaseSourceBean.setCode(data.getCode());
            //货物类型代码
            mReleaseSourceBean.setCoalBigType(data.getCoalBigType());
            //货物类型名称
            mReleaseSourceBean.setCoalBigTypeName(data.getCoalBigTypeName());
            //货物种类代码
            mReleaseSourceBean.setCoalType(data.getCoalType());
            //货物种类名称
            mReleaseSourceBean.setCoalTypeName(data.getCoalTypeName());
            tv_goodsName.setText(mReleaseSourceBean.getCoalTypeName());

            //货物单位编码
            mReleaseSourceBean.setCoalUnit(data.getCoalUnit());
            //货物单位名称
            mReleaseSourceBean.setCoalUnitName(data.getCoalUnitName());
            //数量
            if (data.getCoalUnit().equals("2")) {
                et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                int i = data.getWeight().intValue();
                et_cargoNumber.setText(i == 0 ? "" : i + "");
                mReleaseSourceBean.setWeight(i + "");
            } else {
                setEditText(et_cargoNumber, 3);
                et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Other units keep decimals without trailing zeros, so 12.500 becomes "12.5" and
                // 1E+2 becomes "100"; zero is shown as "0".
                boolean i = data.getWeight().compareTo(new BigDecimal(0)) == 0;
                String s = data.getWeight().stripTrailingZeros().toPlainString();
                et_cargoNumber.setText(i ? "0" : s);
                mReleaseSourceBean.setWeight(s);
            }
            // Reloads the freight units for the saved unit through request 16. Its chain (16 then
            // 17) refills the name lists without resetting the saved freight and loss choices,
            // unlike 12 and 15. Reading mDictList1 here needs request 11's reply to have arrived.
            mParams.clear();
            mCoalUnit = mReleaseSourceBean.getCoalUnit();
            mParams.put("types", mDictList1.get(0).getType() + mCoalUnit);
            mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 16);

            tv_cargoUnit.setText(mReleaseSourceBean.getCoalUnitName());
            //货物单价
            mReleaseSourceBean.setCoalPrice(data.getCoalPrice());
            et_unitPriceOfGoods.setText(mReleaseSourceBean.getCoalPrice());
            tv_unitPrice.setText("元/" + mReleaseSourceBean.getCoalUnitName());
            //合理亏损数量
            mReleaseSourceBean.setLimitWastageAmount(data.getLimitWastageAmount());
            //合理亏损单位编码
            mReleaseSourceBean.setLimitWastageType(data.getLimitWastageType());
            //合理亏损单位名称
            mReleaseSourceBean.setLimitWastageTypeName(data.getLimitWastageTypeName());
            et_reasonableLoss.setText(mReleaseSourceBean.getLimitWastageAmount());
            tv_reasonableLossUnit.setText(mReleaseSourceBean.getLimitWastageTypeName());
            //判断合理损耗运费单价能否为空
            if (mReleaseSourceBean.getLimitWastageType().contains("0")){
                et_reasonableLoss.setEnabled(false);
                et_reasonableLoss.setHint("0");
                et_reasonableLoss.setText("");
            } else {
                et_reasonableLoss.setEnabled(true);
                et_reasonableLoss.setHint("请输入合理损耗");
            }

            //运费
            mReleaseSourceBean.setPrice(data.getPrice());
            //运费单价编码
            mReleaseSourceBean.setIsTrunk(data.getIsTrunk());
            //运费单价名称
            mReleaseSourceBean.setIsTrunkName(data.getIsTrunkName());
            et_freightUnitPrice.setText(mReleaseSourceBean.getPrice());
            tv_freightUnit.setText(mReleaseSourceBean.getIsTrunkName());
            //是否保险
            mReleaseSourceBean.setIsInsure(data.getIsInsure());
            //保险类型ID
            mReleaseSourceBean.setInsuranceFee(data.getInsuranceFee());
            //保险类型名称
            mReleaseSourceBean.setInsuranceFeeName(data.getInsuranceFeeName());
            //投保金额ID或保险金额
            mReleaseSourceBean.setInsuranceAmount(data.getInsuranceAmount());
            //投保金额代码
            mReleaseSourceBean.setInsuranceCode(data.getInsuranceCode());
            // When the state changes, setChecked runs onCheckedChanged, which shows or hides the
            // insured layout and writes IsInsure again.
            sc_switch1.setChecked(data.getIsInsure().equals("0") ? false : true);
            tv_insuredAmount.setText(mReleaseSourceBean.getInsuranceFeeName());
            //使用车型
            mReleaseSourceBean.setPushVehicleUse(data.getPushVehicleUse());
            tv_carType.setText(mReleaseSourceBean.getPushVehicleUse());
            //计价方式编码
            mReleaseSourceBean.setBillingType(data.getBillingType());
            //计价方式名称
            mReleaseSourceBean.setBillingTypeName(data.getBillingTypeName());
            tv_billingMethod.setText(mReleaseSourceBean.getBillingTypeName());
            //货物名称
            mReleaseSourceBean.setCoalName(data.getCoalName());
            et_coalName.setText(mReleaseSourceBean.getCoalName());
            //是否极选
            mReleaseSourceBean.setIsQuote(data.getIsQuote() + "");
            mReleaseSourceBean.setMaxPrice(data.getMaxPrice());
            // Checking this switch also runs onCheckedChanged, which rewrites IsQuote and shows
            // the offer layout.
            sc_switch3.setChecked(mReleaseSourceBean.getIsQuote().equals("1"));
            et_highestOffer.setText(mReleaseSourceBean.getMaxPrice());
            // The offer unit mirrors the freight unit name, as in the freight picker.
            tv_highestOfferUnit.setText(mReleaseSourceBean.getIsTrunkName());

            //判断合理损耗运费单价能否为空
            if (mReleaseSourceBean.getIsTrunk().equals("3")){
                et_reasonableLoss.setEnabled(false);
                et_reasonableLoss.setHint("0");
                et_reasonableLoss.setText("");
            }
        }
    }

    @Override
    public void loadMore(String result) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(result, BaseBean.class);
        toastShow(baseBean.msg);
        reset();
    }

    /**
     * Returns every field to its startup default: the first entries of the cargo-unit, loss-unit
     * and billing dictionaries, empty texts and switches off. It needs those dictionaries loaded,
     * since it reads index 0 of each. Its request 12 runs the 12→15 chain again, and firstInter
     * keeps that chain from refetching the saved default.
     */
    private void reset() {
        // Clearing mCode makes the next submit a POST.
        mCode = "";

        //常发货物id
        mReleaseSourceBean.setCode("");
        //货物类型代码
        mReleaseSourceBean.setCoalBigType("");
        //货物类型名称
        mReleaseSourceBean.setCoalBigTypeName("");
        //货物种类代码
        mReleaseSourceBean.setCoalType("");
        //货物种类名称
        mReleaseSourceBean.setCoalTypeName("");
        tv_goodsName.setText("");

        //货物数量
        mReleaseSourceBean.setWeight("");
        et_cargoNumber.setText("");
        mReleaseSourceBean.setCoalUnit(mDictList1.get(0).getCode());
        mReleaseSourceBean.setCoalUnitName(mDictList1.get(0).getName());
        tv_cargoUnit.setText(mDictList1.get(0).getName());
        tv_unitPrice.setText("元/" + mDictList1.get(0).getName());

        //货物单价
        mParams.clear();
        mParams.put("types", mDictList1.get(0).getType() + mDictList1.get(0).getCode());
        // Reply 12 resets the freight unit to the first entry for the default cargo unit, then
        // reply 15 resets the loss unit. This request also covers the freight fields cleared
        // below.
        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 12);
        mReleaseSourceBean.setCoalPrice("");
        et_unitPriceOfGoods.setText("");

        //合理亏损
        mReleaseSourceBean.setLimitWastageAmount("");
        et_reasonableLoss.setText("");
        mReleaseSourceBean.setLimitWastageType(mDictList2.get(0).getCode());
        mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(0).getName());
        tv_reasonableLossUnit.setText(mDictList2.get(0).getName());
        // Locks the loss field the same way reply 15 does, so the form stays consistent even
        // before that reply arrives.
        et_reasonableLoss.setEnabled(false);
        et_reasonableLoss.setHint("0");

        //运费价格及单位
        mReleaseSourceBean.setPrice("");
        et_freightUnitPrice.setText("");

        //投保
        mReleaseSourceBean.setIsInsure("0");
        mReleaseSourceBean.setInsuranceFee("0");
        mReleaseSourceBean.setInsuranceFeeName("");
        mReleaseSourceBean.setInsuranceAmount("");
        mReleaseSourceBean.setInsuranceCode("");
        // Unchecking runs onCheckedChanged when the switch was on, which hides the insured layout.
        sc_switch1.setChecked(false);
        tv_insuredAmount.setText("");

        //车型
        mReleaseSourceBean.setPushVehicleUse("");
        tv_carType.setText("");

        //计价方式
        tv_billingMethod.setText(mDictList5.get(0).getName());
        mReleaseSourceBean.setBillingTypeName(mDictList5.get(0).getName());
        mReleaseSourceBean.setBillingType(mDictList5.get(0).getCode());

        //物资名称
        mReleaseSourceBean.setCoalName("");
        et_coalName.setText("");

        //一口价或报价
        mReleaseSourceBean.setIsQuote("0");
        //一口价或报价金额
        mReleaseSourceBean.setMaxPrice("0");
        sc_switch3.setChecked(false);
        et_highestOffer.setText("");
    }

    @Override
    public void failed(String result) {
        toastShow(result);
        hideDialog();
    }

    @Override
    public void others(String result, int code) {
        DictBean dictBean;
        try {
            dictBean = JsonUtils.GsonToBean(result, DictBean.class);
            if (dictBean.getStatus() != 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        switch (code) {
            case 11:
                // Entries 0, 1 and 2 of data match the three types asked for in initView. These
                // name lists are appended without clearing, since the shown code sends 11 only
                // from initView.
                mDictList1 = dictBean.getData().get(0).getDictList();
                if (mDictList1 != null) {
                    for (int i = 0; i < mDictList1.size(); i++) {
                        goodsTransferFeeUnits.add(mDictList1.get(i).getName());
                    }
                    // The cargo unit defaults to the first entry, and its freight units are
                    // requested as 12, which carries the chain on.
                    mReleaseSourceBean.setCoalUnit(mDictList1.get(0).getCode());
                    mReleaseSourceBean.setCoalUnitName(mDictList1.get(0).getName());
                    tv_cargoUnit.setText(mDictList1.get(0).getName());
                    tv_unitPrice.setText("元/" + mDictList1.get(0).getName());

                    //运费单位
                    mParams.clear();
                    mParams.put("types", mDictList1.get(0).getType() + mDictList1.get(0).getCode());
                    mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 12);
                }

                //保险类型
                mDictList4 = dictBean.getData().get(1).getDictList();
                if (mDictList4 != null) {
                    for (int i = 0; i < mDictList4.size(); i++) {
                        insuranceFee.add(mDictList4.get(i).getName());
                    }
                }
                //计费方式
                mDictList5 = dictBean.getData().get(2).getDictList();
                if (mDictList5 != null) {
                    for (int i = 0; i < mDictList5.size(); i++) {
                        billingType.add(mDictList5.get(i).getName());
                    }
                    //计费方式
                    mReleaseSourceBean.setBillingTypeName(mDictList5.get(0).getName());
                    mReleaseSourceBean.setBillingType(mDictList5.get(0).getCode());
                    tv_billingMethod.setText(mDictList5.get(0).getName());
                }
                break;
            // Freight units for the current cargo unit: clears and refills the names, resets the
            // selection and offer unit to the first entry, then asks for the loss units of
            // mCoalUnit as 15.
            case 12:
                hideDialog();
                //运费单价
                mDictList3 = dictBean.getData().get(0).getDictList();
                if (mDictList3 != null) {
                    isTrunk.clear();
                    for (int i = 0; i < mDictList3.size(); i++) {
                        isTrunk.add(mDictList3.get(i).getName());
                    }
                    mReleaseSourceBean.setIsTrunk(mDictList3.get(0).getCode());
                    mReleaseSourceBean.setIsTrunkName(mDictList3.get(0).getName());
                    tv_freightUnit.setText(mDictList3.get(0).getName());
                    tv_highestOfferUnit.setText(mDictList3.get(0).getName());
                }
                mParams.clear();
                mParams.put("types", "limitWastageType" + mCoalUnit);
                mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 15);
                break;
            // Loss-unit reply: refills the names, resets the loss unit to the first entry and
            // locks the field. On the first pass only (firstInter going from 0 to 1), it then
            // fetches the saved default as 201.
            case 15:
                hideDialog();
                try {
                    dictBean = JsonUtils.GsonToBean(result, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                limitWastageType.clear();
                mDictList2 = dictBean.getData().get(0).getDictList();
                if (mDictList2 != null) {
                    for (int i = 0; i < mDictList2.size(); i++) {
                        limitWastageType.add(mDictList2.get(i).getName());
                    }
                    mReleaseSourceBean.setLimitWastageType(mDictList2.get(0).getCode());
                    mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(0).getName());
                    tv_reasonableLossUnit.setText(mDictList2.get(0).getName());
                    et_reasonableLoss.setEnabled(false);
                    et_reasonableLoss.setHint("0");
                    et_reasonableLoss.setText("");
                }
                if (firstInter <= 0) {
                    firstInter++;
                    mParams.clear();
                    mPresenter.getData(UrlContent.DEFAULT_SET_ORDER_URL + "/default", mParams, mHeaders, 201);
                }
                break;
            // Reply to refresh's request: refills the freight names but keeps the bean's saved
            // freight unit, then asks for loss units as 17.
            case 16:
                try {
                    dictBean = JsonUtils.GsonToBean(result, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                //运费单价
                mDictList3 = dictBean.getData().get(0).getDictList();
                if (mDictList3 != null) {
                    isTrunk.clear();
                    for (int i = 0; i < mDictList3.size(); i++) {
                        isTrunk.add(mDictList3.get(i).getName());
                    }
                }
                mParams.clear();
                mParams.put("types", "limitWastageType" + mCoalUnit);
                mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 17);
                break;
            // Refills the loss names only; the saved loss unit and the field state set by refresh
            // stay as they are.
            case 17:
                hideDialog();
                try {
                    dictBean = JsonUtils.GsonToBean(result, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                limitWastageType.clear();
                mDictList2 = dictBean.getData().get(0).getDictList();
                if (mDictList2 != null) {
                    for (int i = 0; i < mDictList2.size(); i++) {
                        limitWastageType.add(mDictList2.get(i).getName());
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_switch1://是否投保
                ll_insured.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mReleaseSourceBean.setIsInsure(isChecked ? "1" : "0");
                break;
            case R.id.sc_switch2://加入常发货物
                mReleaseSourceBean.setIsOftenOrder(isChecked ? "1" : "0");
                break;
            case R.id.sc_switch3://是否极选
                mReleaseSourceBean.setIsQuote(isChecked ? "1" : "0");
                ll_highestOfferLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            //选择货品名称返回
            case GoodsNameActivity.GOODS_NAME_CODE:
                // Each small type adds a leading comma, and substring(1) drops the first one:
                // names A and B give ",A,B" and then "A,B". Here the variable code collects names
                // for display and name collects codes.
                String code = "";
                String name = "";
                SelectGoodsBean mSelectGoodsBean = (SelectGoodsBean) data.getSerializableExtra("bean");
                List<SelectGoodsBean.SmallType> smallTypes = mSelectGoodsBean.getSmallTypes();
                for (int i = 0; i < smallTypes.size(); i++) {
                    code += "," + smallTypes.get(i).getSmallTypeName();
                    name += "," + smallTypes.get(i).getSmallTypeCode();
                }
                //货物类型
                mReleaseSourceBean.setCoalBigTypeName(mSelectGoodsBean.getGoodsTypeName());
                mReleaseSourceBean.setCoalBigType(mSelectGoodsBean.getGoodsTypeCode());
                //货物种类
                code = code.substring(1, code.length());
                mReleaseSourceBean.setCoalTypeName(code);
                tv_goodsName.setText(code);
                name = name.substring(1, name.length());
                mReleaseSourceBean.setCoalType(name);
                break;
            case CarTypeActivity.CAR_TYPE_CODE:
                // The returned text is shown and sent as-is as the vehicle-use value.
                String carType = data.getStringExtra("carType");
                tv_carType.setText(carType);
                mReleaseSourceBean.setPushVehicleUse(carType);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoodsNameActivity.mMap.clear();
        CarTypeActivity.selectedCarLengths.clear();
        CarTypeActivity.selectedCarTypes.clear();
    }
}
