/*
 * Collects a cargo shipment order on one form and submits it as a JSON "orderDTO". It posts a new
 * order, or puts an update when the screen was opened to edit one. The dropdown choices come from
 * a chain of dictionary requests that initView starts: each reply arrives in others() under its
 * request code and sends the next request, and only the first finish of the loss-type step fills
 * the form, either from launch extras or from saved defaults. Child screens report back through
 * onActivityResult, keyed by their result codes, and write into the shared mReleaseSourceBean,
 * which every path reads and changes. Route changes trigger a distance request, and its reply
 * feeds setInFee, which recomputes the income fee from the upstream customer's price.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.DistanceBean;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.CommonRouteBean;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.CommonSitActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.default_setting.DefaultSettingActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.default_setting.DefaultSettingBean;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.CarrierGroupFragment;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DesignatedDriverActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver.DriverFragment;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.frequent_shipments.FrequentShipmentsActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.GoodsNameActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.goods.SelectGoodsBean;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.industry.IndustryActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.upstream_customer.UpstreamCustomerActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.upstream_customer.UpstreamCustomerBean;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.image.ViewPagerActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;
import com.xu.xbase.tools.L;
import com.xu.xbase.tools.NumberUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Acts as the view for its own presenter: success, refresh, loadMore, failed and others receive
 * responses, and the same instance listens to the option checkbox and the three switches through
 * onCheckedChanged.
 */
public class ReleaseSourceActivity extends WCBaseActivity implements BaseView<String>, CompoundButton.OnCheckedChangeListener {

    /**
     * Agreement checkbox; submitting stops with a toast until it is checked.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView((R.id.et_reasonableLoss))
    EditText et_reasonableLoss;
    @BindView((R.id.et_cargoNumber))
    EditText et_cargoNumber;
    @BindView((R.id.et_unitPriceOfGoods))
    EditText et_unitPriceOfGoods;
    @BindView((R.id.et_freightUnitPrice))
    EditText et_freightUnitPrice;
    @BindView((R.id.et_inFee))
    EditText et_inFee;
    @BindView((R.id.et_highestOffer))
    EditText et_highestOffer;
    @BindView(R.id.tv_shipperName)
    TextView tv_shipperName;
    @BindView(R.id.tv_shipperPhone)
    TextView tv_shipperPhone;
    @BindView(R.id.tv_shipperAddress)
    TextView tv_shipperAddress;
    @BindView(R.id.tv_consigneeName)
    TextView tv_consigneeName;
    @BindView(R.id.tv_consigneePhone)
    TextView tv_consigneePhone;
    @BindView(R.id.tv_consigneeAddress)
    TextView tv_consigneeAddress;
    @BindView(R.id.ll_addressLayout)
    LinearLayout ll_addressLayout;
    @BindView(R.id.tv_addRoute)
    TextView tv_addRoute;
    @BindView(R.id.tv_commentSit)
    TextView tv_commentSit;
    @BindView(R.id.btn_placeOrder)
    Button btn_placeOrder;

    @BindView(R.id.tv_goodsName)
    TextView tv_goodsName;

    @BindView(R.id.tv_cargoUnit)
    TextView tv_cargoUnit;
    @BindView(R.id.tv_unitPrice)
    TextView tv_unitPrice;

    @BindView(R.id.tv_freightUnit)
    TextView tv_freightUnit;

    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    @BindView(R.id.tv_insuredAmount)
    TextView tv_insuredAmount;

    @BindView(R.id.tv_carType)
    TextView tv_carType;

    @BindView(R.id.tv_designatedDriver)
    TextView tv_designatedDriver;
    /**
     * Container for the highest-offer input, shown only while sc_switch3 is on.
     */
    @BindView(R.id.ll_highestOfferLayout)
    LinearLayout ll_highestOfferLayout;
    @BindView(R.id.tv_billingMethod)
    TextView tv_billingMethod;
    /**
     * Holds the optional fields; check_other expands and collapses it, and filling the form from a
     * saved order opens it.
     */
    @BindView(R.id.expandable_layout)
    ExpandableLayout mExpandableLayout;
    /**
     * Quote switch: sets isQuote to "1" or "0" and decides whether a highest offer is required at
     * submit.
     */
    @BindView(R.id.sc_switch3)
    SwitchCompat sc_switch3;
    /**
     * Insurance switch: sets isInsure and shows the insured-amount row; turning it off clears all
     * four insurance fields.
     */
    @BindView(R.id.sc_switch1)
    SwitchCompat sc_switch1;
    /**
     * Sets isOftenOrder to "1" or "0"; nothing else reads it here.
     */
    @BindView(R.id.sc_switch2)
    SwitchCompat sc_switch2;
    /**
     * Expands or collapses mExpandableLayout when toggled.
     */
    @BindView(R.id.check_other)
    CheckBox check_other;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    /**
     * Industry row, hidden when UrlContent.IS_TAX is "0"; submit requires an industry only when it
     * is shown.
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.ll_insured)
    LinearLayout ll_insured;
    @BindView(R.id.tv_upstreamCustomer)
    TextView tv_upstreamCustomer;
    @BindView(R.id.et_coalName)
    EditText et_coalName;
    @BindView(R.id.tv_reasonableLossUnit)
    TextView tv_reasonableLossUnit;
    @BindView(R.id.tv_highestOfferUnit)
    TextView tv_highestOfferUnit;
    @BindView(R.id.ll_layout2)
    LinearLayout ll_layout2;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.ll_layout3)
    LinearLayout ll_layout3;
    @BindView(R.id.tv_transportType)
    TextView tv_transportType;
    @BindView(R.id.et_carNumber)
    EditText et_carNumber;

    private TimePickerView pvTime;
    private TimePickerBuilder mTimePickerBuilder;
    /**
     * Stores the chosen loading time. It is the lower bound of the unloading picker and the
     * reference for the unloading-time check; until a loading time is picked it holds the moment
     * the pickers were set up.
     */
    private Calendar mCalendar;
    private PictureSelectionModel mPictureSelectionModel;
    private BasePresenterImpl mPresenter;
    private Intent intent;
    /**
     * Request code for every child screen opened for a result. The replies are told apart by the
     * result code each child returns, not by this value.
     */
    public static final int RELEASE_SOURCE_CODE = 100;
    /**
     * Request code for the image picker; the only result onActivityResult checks by request code.
     */
    public static final int RELEASE_SOURCE_PIC_CODE = 129;
    /**
     * Display names shown by the shared options picker, one list per dictionary, each
     * index-aligned with its mDictList field so a picked index can be looked up in the matching
     * list.
     */
    private ArrayList<String> goodsTransferFeeUnits = new ArrayList<>();
    private ArrayList<String> limitWastageType = new ArrayList<>();

    private ArrayList<String> isTrunk = new ArrayList<>();
    private ArrayList<String> insuranceFee = new ArrayList<>();
    private ArrayList<String> billingType = new ArrayList<>();
    private ArrayList<String> transportType = new ArrayList<>();

    /**
     * Dictionary entries behind the pickers: 1 cargo units, 2 loss types, 3 freight units, 4
     * insurance amounts, 5 billing types, 6 transport types. Each stays null until its response
     * arrives.
     */
    private List<DictBean.DictListBean> mDictList1;
    private List<DictBean.DictListBean> mDictList2;
    private List<DictBean.DictListBean> mDictList3;
    private List<DictBean.DictListBean> mDictList4;
    private List<DictBean.DictListBean> mDictList5;
    private List<DictBean.DictListBean> mDictList6;
    /**
     * Tells the one shared options picker which dictionary it is showing: 0 unit, 1 loss type, 2
     * freight unit, 3 insurance, 4 billing, 5 transport. Set just before show(), read in
     * onOptionsSelect.
     */
    private int type = 0;
    /**
     * 0 while the loading-time picker is open, 1 for the unloading-time picker; the time callback
     * branches on it.
     */
    private int time;
    /**
     * Driver code and name from the last single-driver pick, passed back to the driver screen when
     * it reopens. A carrier-group pick does not update them.
     */
    private String mPartyCode;
    private OptionsPickerView<String> mPvOptions;
    private String mDriverName;
    private ReleaseSourceBean mReleaseSourceBean;
    /**
     * Charging type of the selected upstream customer; -1 means none has been picked yet, and
     * setInFee does nothing in that state.
     */
    private int mChargingType = -1;
    private WCOCRPopupWindow mImgOCRPopupWindow;
    private OCRPopupWindow mOCRPopupWindow;
    /**
     * Data returned by the image upload, shown in the confirm popup and sent as the "image"
     * parameter of the OCR request.
     */
    private String ocrimgmData;
    /**
     * 0 submits with POST as a new order; any other value, read from the launch extra "type",
     * submits with PUT.
     */
    private int mTypeEcho = 0;
    /**
     * Holds the OCR template image URL opened in the image viewer from the OCR popup.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Code of the current cargo unit. It is appended to dictionary type names so freight-unit and
     * loss-type lists can be fetched for that unit.
     */
    private String mUnitCode = "";
    /**
     * Route distance from the last distance reply, after scaling; setInFee multiplies by it for
     * charging type 1.
     */
    private double mDistance;
    private double mPrice;
    /**
     * Counts finished loss-type (code 15) replies so echoData runs only after the first one.
     */
    private int firstInter = 0;


    /**
     * Layout resource inflated for this screen.
     */
    @Override
    protected int getContentViewX() {
        return R.layout.activity_release_source;
    }

    /**
     * Sets up the form, sends the first dictionary request and wires the listeners. The form is
     * not filled from extras or defaults here; that waits until the dictionary chain reaches code
     * 15.
     */
    @Override
    protected void initView() {
        appBar("发布货源");
        // Hides ll_layout3 when the party type is "SHIPMENT" and shows it for any other value.
        ll_layout3.setVisibility(UrlContent.PARTY_TYPE.equals("SHIPMENT") ? View.GONE : View.VISIBLE);
        ll_layout.setVisibility(UrlContent.IS_TAX.equals("0") ? View.GONE : View.VISIBLE);
        check_other.setOnCheckedChangeListener(this);
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("默认设置");
        // Applies the shared setEditText helper, with 3 for the cargo quantity and 2 for every
        // money and loss field.
        setEditText(et_cargoNumber, 3);
        setEditText(et_unitPriceOfGoods, 2);
        setEditText(et_reasonableLoss, 2);
        setEditText(et_highestOffer, 2);
        setEditText(et_inFee, 2);
        setEditText(et_freightUnitPrice, 2);
        // A fresh bean gets "0" for the insure, often-order and quote flags, so these fields are
        // set even if their switches are never touched.
        mReleaseSourceBean = new ReleaseSourceBean();
        mReleaseSourceBean.setIsInsure("0");
        mReleaseSourceBean.setIsOftenOrder("0");
        mReleaseSourceBean.setIsQuote("0");

        // The progress dialog opened here stays up through the dictionary replies 11 and 12 and is
        // hidden only when reply 15 (or a failure) arrives.
        showDialog();
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        // One request for four dictionary groups. Reply 11 reads the groups back by position in
        // this same order, so changing the order here would shift every list.
        mParams.put("types", "goodsTransferFeeUnits,insureType1,billingType,transportType", new boolean[0]);
        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 11);

        // Builds the image selector and both pickers before the switch listeners are attached and
        // before any callback can use them.
        picker();
        sc_switch1.setOnCheckedChangeListener(this);
        sc_switch2.setOnCheckedChangeListener(this);
        sc_switch3.setOnCheckedChangeListener(this);

        // Recomputes the income fee whenever the cargo quantity changes, including programmatic
        // setText calls from echoData, ocrData and refresh.
        et_cargoNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setInFee();
            }
        });

        imageUrls.add(UrlContent.OCR_TEMPLATE_URL);
        mOCRPopupWindow = new OCRPopupWindow(this);
        // Bottom OCR menu: "0" opens the image selector, whose result comes back under
        // RELEASE_SOURCE_PIC_CODE; "1" opens the template image at page 0 in the viewer.
        mOCRPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object o) {
                switch (o.toString()) {
                    case "0":
                        mPictureSelectionModel.forResult(RELEASE_SOURCE_PIC_CODE);
                        break;
                    case "1":
                        mBundle.clear();
                        mBundle.putSerializable("imageList", imageUrls);
                        mBundle.putInt("page", 0);
                        openActivity(ViewPagerActivity.class, mBundle);
                        break;
                }
            }
        });
        // Confirm popup shown after an upload; confirming sends the uploaded data for order
        // recognition under code 14.
        mImgOCRPopupWindow = new WCOCRPopupWindow(this);
        mImgOCRPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object o) {
                // Only the value "1" starts recognition; any other value leaves the form
                // untouched.
                if (o.equals("1")) {
                    showDialog();
                    mParams.clear();
                    mParams.put("image", ocrimgmData, new boolean[0]);
                    mParams.put("ocrType", "ocrTmsOrderInfo", new boolean[0]);
                    mPresenter.getData(UrlContent.OCR_URL, mParams, mHeaders, 14);
                }
            }
        });
    }

    /**
     * Configures the single-image gallery with compression, the time picker builders and the
     * shared options picker. The option callback writes into mReleaseSourceBean according to the
     * field type.
     */
    private void picker() {
        // Single selection with compression turned on; onActivityResult uploads the compressed
        // path of the first result.
        mPictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true);


        //时间选择器，年月日时分
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (time == 0) {
                    tv_startTime.setText(getTimeMinute(date) + ":00");
                } else
                    tv_endTime.setText(getTimeMinute(date) + ":00");
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();

        // Starts at the current time so the unloading picker has a lower bound before any loading
        // time is chosen.
        mCalendar = Calendar.getInstance();
        // The builder is kept rather than built once, because each open sets a new range start
        // (now, or the chosen loading time) and builds a new picker.
        mTimePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (time == 0) {
                    // Rejects a loading time more than 3600 milliseconds before the current clock;
                    // a valid pick also moves mCalendar, which bounds the unloading time.
                    if (Calendar.getInstance().getTime().getTime() > date.getTime() + 3600) {
                        toastShow("装车时间不能小于当前时间");
                    } else {
                        tv_startTime.setText(getTimeMinute(date) + ":00");
                        mCalendar.setTime(date);
                    }
                } else {
                    // Unloading is compared with the stored loading time in the same way; an
                    // earlier pick only shows a toast and keeps the old text.
                    if (mCalendar.getTime().getTime() > date.getTime() + 3600) {
                        toastShow("卸车时间不能小于当前装车时间");
                    } else
                        tv_endTime.setText(getTimeMinute(date) + ":00");
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false});
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both the name list given to setPicker and the matching
                // mDictList, which works because each list was built from its dictionary in the
                // same order.
                switch (type) {
                    // Changing the cargo unit updates the label and the price suffix, then
                    // refetches the freight-unit list for the new unit. Reply 12 then resets
                    // freight unit and loss type to their first entries.
                    case 0:
                        mReleaseSourceBean.setCoalUnit(mDictList1.get(options1).getCode());
                        mReleaseSourceBean.setCoalUnitName(mDictList1.get(options1).getName());
                        tv_cargoUnit.setText(mDictList1.get(options1).getName());
                        tv_unitPrice.setText("元/" + mDictList1.get(options1).getName());
                        // Unit code "2" switches quantity input to whole numbers and clears the
                        // field; other codes allow decimals and keep the text.
                        if (mDictList1.get(options1).getCode().equals("2")) {
                            et_cargoNumber.setText("");
                            et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        mParams.clear();
                        mUnitCode = mDictList1.get(options1).getCode();
                        // The dictionary type name plus the unit code forms the type requested;
                        // for example type "X" with code "1" asks for "X1".
                        mParams.put("types", mDictList1.get(options1).getType() + mUnitCode, new boolean[0]);
                        mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 12);
                        break;
                    // Choosing the loss type whose name is "不计" disables the loss input and clears
                    // it; submit then sends "0" because the text is empty.
                    case 1:
                        mReleaseSourceBean.setLimitWastageType(mDictList2.get(options1).getCode());
                        mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(options1).getName());
                        tv_reasonableLossUnit.setText(mDictList2.get(options1).getName());
                        if (mDictList2.get(options1).getName().equals("不计")) {
                            et_reasonableLoss.setEnabled(false);
                            et_reasonableLoss.setHint("0");
                            et_reasonableLoss.setText("");
                        } else {
                            et_reasonableLoss.setEnabled(true);
                            et_reasonableLoss.setHint("请输入合理损耗");
                        }
                        break;
                    // Sets freight unit and highest-offer unit together. Freight-unit code "3"
                    // also forces the first loss type and disables loss input, and the loss-type
                    // picker refuses to open while it is "3".
                    case 2:
                        mReleaseSourceBean.setIsTrunk(mDictList3.get(options1).getCode());
                        mReleaseSourceBean.setIsTrunkName(mDictList3.get(options1).getName());
                        tv_freightUnit.setText(mDictList3.get(options1).getName());
                        tv_highestOfferUnit.setText(mDictList3.get(options1).getName());
                        if (mDictList3.get(options1).getCode().equals("3")) {
                            et_reasonableLoss.setEnabled(false);
                            et_reasonableLoss.setHint("0");
                            et_reasonableLoss.setText("");
                            mReleaseSourceBean.setLimitWastageType(mDictList2.get(0).getCode());
                            mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(0).getName());
                            tv_reasonableLossUnit.setText(mDictList2.get(0).getName());
                        }
                        break;
                    // The insurance entry code is stored as fee, amount and insurance code alike;
                    // only the name is displayed.
                    case 3:
                        tv_insuredAmount.setText(mDictList4.get(options1).getName());
                        mReleaseSourceBean.setInsuranceFee(mDictList4.get(options1).getCode());
                        mReleaseSourceBean.setInsuranceFeeName(mDictList4.get(options1).getName());
                        mReleaseSourceBean.setInsuranceAmount(mDictList4.get(options1).getCode());
                        mReleaseSourceBean.setInsuranceCode(mDictList4.get(options1).getCode());
                        break;
                    case 4:
                        tv_billingMethod.setText(mDictList5.get(options1).getName());
                        mReleaseSourceBean.setBillingTypeName(mDictList5.get(options1).getName());
                        mReleaseSourceBean.setBillingType(mDictList5.get(options1).getCode());
                        break;
                    case 5:
                        tv_transportType.setText(mDictList6.get(options1).getName());
                        mReleaseSourceBean.setTransportTypeName(mDictList6.get(options1).getName());
                        mReleaseSourceBean.setTransportType(mDictList6.get(options1).getCode());
                        break;
                }
            }
        }).build();
    }

    /**
     * Dispatches every bound click. Opening child screens, showing pickers and validating the
     * submit all start here.
     */
    @OnClick({R.id.ll_layout1, R.id.rl_addRoute, R.id.tv_commentSit, R.id.ll_addressLayout, R.id.tv_freightUnit, R.id.tv_cargoUnit, R.id.tv_carType, R.id.ll_timeLayout1, R.id.ll_timeLayout2, R.id.tv_right_text, R.id.tv_frequentShipments, R.id.ll_upstreamCustomerLayout, R.id.tv_ocr, R.id.ll_designatedDriver, R.id.tv_insuredAmount, R.id.tv_reasonableLossUnit, R.id.btn_placeOrder, R.id.tv_billingMethod, R.id.tv_agreement, R.id.ll_layout, R.id.ll_transportType})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Hides the soft keyboard before any action runs, for every bound view.
        KeyBoardUtils.hideSoftInput(this);
        switch (view.getId()) {
            // Validates in a fixed order and writes fields into the bean as it goes. The first
            // failed check shows a toast and returns, so fields written before it stay in the bean
            // until the next attempt.
            case R.id.btn_placeOrder:
                // The income fee is copied before any check, so it is saved even when a later
                // check fails.
                String inFee = getETString(et_inFee);
                mReleaseSourceBean.setInFee(inFee);
                // A route is treated as chosen once the shipper subdivision code is set, whether
                // it came from a route screen, a common site, OCR or an echo.
                if (TextUtils.isEmpty(mReleaseSourceBean.getShipperSubdivisionCode())) {
                    toastShow("请选择配送路线");
                    return;
                }
                if (TextUtils.isEmpty(mReleaseSourceBean.getCoalBigType())) {
                    toastShow("请选择货物名称");
                    return;
                }
                // Industry is required only when IS_TAX is not "0", the same condition that shows
                // the industry row in initView.
                if (!UrlContent.IS_TAX.equals("0")) {
                    if (TextUtils.isEmpty(mReleaseSourceBean.getIndustryCode())) {
                        toastShow("请选择货物所属行业");
                        return;
                    }
                }
                String cargoNumber = getETString(et_cargoNumber);
                if (TextUtils.isEmpty(cargoNumber)) {
                    toastShow("请输入货物数量");
                    return;
                }
                mReleaseSourceBean.setWeight(cargoNumber);
                String unitPriceOfGoods = getETString(et_unitPriceOfGoods);
                if (TextUtils.isEmpty(unitPriceOfGoods)) {
                    toastShow("请输入货物单价");
                    return;
                }
                mReleaseSourceBean.setCoalPrice(unitPriceOfGoods);
                String reasonableLoss = getETString(et_reasonableLoss);
                // An empty loss field is sent as "0", including when the field was disabled and
                // cleared.
                mReleaseSourceBean.setLimitWastageAmount(TextUtils.isEmpty(reasonableLoss) ? "0" : reasonableLoss);
                String freightUnitPrice = getETString(et_freightUnitPrice);
                if (TextUtils.isEmpty(freightUnitPrice)) {
                    toastShow("请输入运费单价");
                    return;
                }
                mReleaseSourceBean.setPrice(freightUnitPrice);
                // The vehicle count is always stored in the bean; it is required only when the
                // freight unit label reads exactly "元/车" and the count parses to 0.
                String carNumber = getETString(et_carNumber);
                mReleaseSourceBean.setCoalNumber(getNumber(carNumber));
                if ((tv_freightUnit.getText().toString().equals("元/车") && Integer.parseInt(getNumber(carNumber)) == 0)) {
                    toastShow("请填写车数");
                    return;
                }
                String startTime = tv_startTime.getText().toString().trim();
                if (TextUtils.isEmpty(startTime)) {
                    toastShow("请选择装车时间");
                    return;
                }
                mReleaseSourceBean.setLastLoadingTime(startTime);
                String endTime = tv_endTime.getText().toString().trim();
                if (TextUtils.isEmpty(endTime)) {
                    toastShow("请选择卸车时间");
                    return;
                }
                mReleaseSourceBean.setLastUnloadingTime(endTime);
                // An insurance amount is required only while the insurance switch is on; turning
                // the switch off has already cleared it.
                if (sc_switch1.isChecked()) {
                    if (TextUtils.isEmpty(mReleaseSourceBean.getInsuranceFee())) {
                        toastShow("请选择投保金额");
                        return;
                    }
                }

                // Transport type starts as the first dictionary entry from reply 11, so this fails
                // only when that dictionary gave nothing or an echo cleared it.
                if (TextUtils.isEmpty(mReleaseSourceBean.getTransportType()) || TextUtils.isEmpty(mReleaseSourceBean.getTransportTypeName())) {
                    toastShow("请选择运输方式");
                    return;
                }

                // With quoting on, the highest offer must parse to a number above 0, so "0" or
                // "0.00" are refused; with quoting off, "0" is sent.
                if (sc_switch3.isChecked()) {
                    String highesetOffer = getETString(et_highestOffer);
                    if (TextUtils.isEmpty(highesetOffer) || Double.valueOf(highesetOffer) <= 0) {
                        toastShow("请输入最高价");
                        return;
                    }

                    mReleaseSourceBean.setMaxPrice(highesetOffer);
                } else {
                    mReleaseSourceBean.setMaxPrice("0");
                }

                // The agreement check comes last, after every field check has passed.
                if (!mCheckBox.isChecked()) {
                    toastShow("请阅读并同意《物流协议》");
                    return;
                }

                String coalName = getETString(et_coalName);
                mReleaseSourceBean.setCoalName(coalName);

                // mParams is shared by every request, so it is cleared before the order is
                // serialized into it.
                showDialog();
                mParams.clear();
                // A new order clears any code left from an echo before posting; an update keeps
                // the code set by echoData from the launch extras and uses PUT on the same URL.
                if (mTypeEcho == 0) {
                    mReleaseSourceBean.setCode("");
                    mParams.put("orderDTO", JsonUtils.GsonString(mReleaseSourceBean), new boolean[0]);
                    mPresenter.postData(UrlContent.PLACE_ORDER_URL, mParams, mHeaders, 200);
                } else {
                    mParams.put("orderDTO", JsonUtils.GsonString(mReleaseSourceBean), new boolean[0]);
                    mPresenter.putData(UrlContent.PLACE_ORDER_URL, mParams, mHeaders, 200);
                }
                break;
            // Opens the default-settings editor; its result triggers a fresh fetch of the saved
            // defaults.
            case R.id.tv_right_text:
                intent = new Intent(this, DefaultSettingActivity.class);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            // Both the address block and the add-route button open the route editor with the whole
            // current bean, and it hands back a complete replacement.
            case R.id.ll_addressLayout:
            case R.id.rl_addRoute:
                intent = new Intent(this, AddRouteActivity.class);
                intent.putExtra("bean", mReleaseSourceBean);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            case R.id.tv_commentSit:
                intent = new Intent(this, CommonSitActivity.class);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            case R.id.tv_agreement:
                mBundle.clear();
                mBundle.putString("title", "物流协议");
                mBundle.putString("url", UrlContent.TRANSFER_AGREEMENT_URL);
                openActivity(WebActivity.class, mBundle);
                break;
            case R.id.ll_layout1:
                intent = new Intent(this, GoodsNameActivity.class);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            case R.id.tv_freightUnit:
                // Each picker button opens only once its dictionary list is filled, then sets type
                // so the shared callback knows which field to update.
                if (!isTrunk.isEmpty()) {
                    type = 2;
                    mPvOptions.setPicker(isTrunk, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_cargoUnit:
                if (!goodsTransferFeeUnits.isEmpty()) {
                    type = 0;
                    mPvOptions.setPicker(goodsTransferFeeUnits, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_reasonableLossUnit:
                // The loss-type picker also stays closed while the freight-unit code is "3",
                // because that unit forces the first loss type.
                if (!limitWastageType.isEmpty() && !mReleaseSourceBean.getIsTrunk().equals("3")) {
                    type = 1;
                    mPvOptions.setPicker(limitWastageType, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_insuredAmount:
                if (!insuranceFee.isEmpty()) {
                    type = 3;
                    mPvOptions.setPicker(insuranceFee, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_billingMethod:
                if (!billingType.isEmpty()) {
                    type = 4;
                    mPvOptions.setPicker(billingType, null, null);
                    mPvOptions.show();
                }
                break;
            case R.id.tv_frequentShipments:
                intent = new Intent(this, FrequentShipmentsActivity.class);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            // Passes the last single driver's code and name so the driver screen can show the
            // current choice; both are null until one is picked.
            case R.id.ll_designatedDriver:
                intent = new Intent(this, DesignatedDriverActivity.class);
                intent.putExtra("partyCode", mPartyCode);
                intent.putExtra("driverName", mDriverName);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            case R.id.tv_carType:
                intent = new Intent(this, CarTypeActivity.class);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            // The loading picker is bounded from now; the unloading picker is bounded from
            // mCalendar, the stored loading time.
            case R.id.ll_timeLayout1:
                time = 0;
                mTimePickerBuilder.setRangDate(Calendar.getInstance(), null).build().show();
                break;
            case R.id.ll_timeLayout2:
                time = 1;
                mTimePickerBuilder.setRangDate(mCalendar, null).build().show();
                break;
            // The upstream-customer list needs route, cargo quantity and goods type first, because
            // it is queried with both subdivision codes, the weight, the distance and the goods
            // type.
            case R.id.ll_upstreamCustomerLayout:
                if (TextUtils.isEmpty(mReleaseSourceBean.getShipperSubdivisionCode())) {
                    toastShow("请先选择配送路线");
                    return;
                }

                String weight = getETString(et_cargoNumber);
                if (TextUtils.isEmpty(weight)) {
                    toastShow("请先输入货物数量");
                    return;
                }

                if (TextUtils.isEmpty(mReleaseSourceBean.getCoalType())) {
                    toastShow("请先选择货物名称");
                    return;
                }

                intent = new Intent(this, UpstreamCustomerActivity.class);
                intent.putExtra("shipperSubdivisionCode", mReleaseSourceBean.getShipperSubdivisionCode());
                intent.putExtra("consigneeSubdivisionCode", mReleaseSourceBean.getConsigneeSubdivisionCode());
                intent.putExtra("weight", weight);
                intent.putExtra("distance", mReleaseSourceBean.getDistance());
                intent.putExtra("coalType", mReleaseSourceBean.getCoalType());
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            // Anchored to tv_addRoute purely as a window token; the popup sits at the bottom of
            // the screen.
            case R.id.tv_ocr:
                mOCRPopupWindow.showAtLocation(tv_addRoute, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_layout:
                intent = new Intent(this, IndustryActivity.class);
                startActivityForResult(intent, RELEASE_SOURCE_CODE);
                break;
            // Missing break is harmless here as this is the last case.
            case R.id.ll_transportType:
                if (!transportType.isEmpty()) {
                    type = 5;
                    mPvOptions.setPicker(transportType, null, null);
                    mPvOptions.show();
                }
        }
    }

    /**
     * Shows the server message and closes the screen; with the handler codes used here it follows
     * an order post or put.
     */
    @Override
    public void success(String json) {
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(json, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    /**
     * Parses a DefaultSettingBean and fills the form from it when the data carries a code; with a
     * null code the form is left as it is.
     */
    @Override
    public void refresh(String json) {

        DefaultSettingBean defaultSettingBean = JsonUtils.GsonToBean(json, DefaultSettingBean.class);
        DefaultSettingBean.DataBean data = defaultSettingBean.getData();

        if (data.getCode() != null) {
            mReleaseSourceBean.setCoalBigType(data.getCoalBigType());
            mReleaseSourceBean.setCoalBigTypeName(data.getCoalBigTypeName());
            mReleaseSourceBean.setCoalType(data.getCoalType());
            mReleaseSourceBean.setCoalTypeName(data.getCoalTypeName());
            tv_goodsName.setText(mReleaseSourceBean.getCoalTypeName());
            mReleaseSourceBean.setCoalUnit(data.getCoalUnit());
            mReleaseSourceBean.setCoalUnitName(data.getCoalUnitName());

            // Unit code "2" takes whole numbers, so the weight is cut to an int (30.7 becomes 30)
            // and 0 shows as blank. Other units strip trailing zeros, so 12.500 shows as "12.5"
            // and 0 as "0".
            if (data.getCoalUnit().equals("2")) {
                et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                int weight = data.getWeight().intValue();
                et_cargoNumber.setText(weight == 0 ? "" : weight + "");
                mReleaseSourceBean.setWeight(weight + "");
            } else {
                et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                boolean aBoolean = data.getWeight().compareTo(BigDecimal.ZERO) == 0;
                String weight = data.getWeight().stripTrailingZeros().toPlainString();
                et_cargoNumber.setText(aBoolean ? "0" : weight);
                mReleaseSourceBean.setWeight(weight);
            }

            // Refetches the freight-unit and loss-type lists for the restored unit under codes 16
            // and 17. These refill the picker lists without replacing the restored selections, as
            // 12 and 15 would. It reads mDictList1, so the unit dictionary must already be loaded.
            mUnitCode = mReleaseSourceBean.getCoalUnit();
            mParams.clear();
            mParams.put("types", mDictList1.get(0).getType() + mUnitCode, new boolean[0]);
            mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 16);

            tv_cargoUnit.setText(mReleaseSourceBean.getCoalUnitName());
            mReleaseSourceBean.setCoalPrice(data.getCoalPrice());
            et_unitPriceOfGoods.setText(mReleaseSourceBean.getCoalPrice());
            tv_unitPrice.setText("元/" + getStringText(mReleaseSourceBean.getCoalUnitName()));


            mReleaseSourceBean.setLimitWastageAmount(data.getLimitWastageAmount());
            mReleaseSourceBean.setLimitWastageType(data.getLimitWastageType());
            mReleaseSourceBean.setLimitWastageTypeName(data.getLimitWastageTypeName());
            et_reasonableLoss.setText(mReleaseSourceBean.getLimitWastageAmount());
            tv_reasonableLossUnit.setText(mReleaseSourceBean.getLimitWastageTypeName());
            // A loss-type code containing "0" disables and clears the loss input.
            if (getStringText(mReleaseSourceBean.getLimitWastageType()).contains("0")) {
                et_reasonableLoss.setEnabled(false);
                et_reasonableLoss.setHint("0");
                et_reasonableLoss.setText("");
            } else {
                et_reasonableLoss.setEnabled(true);
                et_reasonableLoss.setHint("请输入合理损耗");
            }

            mReleaseSourceBean.setPrice(data.getPrice());
            mReleaseSourceBean.setIsTrunk(data.getIsTrunk());
            mReleaseSourceBean.setIsTrunkName(data.getIsTrunkName());
            et_freightUnitPrice.setText(mReleaseSourceBean.getPrice());
            tv_freightUnit.setText(mReleaseSourceBean.getIsTrunkName());


            mReleaseSourceBean.setIsInsure(data.getIsInsure());
            mReleaseSourceBean.setInsuranceFee(data.getInsuranceFee());
            mReleaseSourceBean.setInsuranceFeeName(data.getInsuranceFeeName());
            mReleaseSourceBean.setInsuranceAmount(data.getInsuranceAmount());
            mReleaseSourceBean.setInsuranceCode(data.getInsuranceCode());

            // Setting the switch fires onCheckedChanged. Unchecking clears the insurance fields
            // just copied, and checking shows the amount row.
            sc_switch1.setChecked(!data.getIsInsure().equals("0"));
            tv_insuredAmount.setText(mReleaseSourceBean.getInsuranceFeeName());

            mReleaseSourceBean.setPushVehicleUse(data.getPushVehicleUse());
            tv_carType.setText(mReleaseSourceBean.getPushVehicleUse());

            mReleaseSourceBean.setBillingType(data.getBillingType());
            mReleaseSourceBean.setBillingTypeName(data.getBillingTypeName());
            tv_billingMethod.setText(mReleaseSourceBean.getBillingTypeName());

            mReleaseSourceBean.setCoalName(data.getCoalName());
            et_coalName.setText(mReleaseSourceBean.getCoalName());

            // isQuote is turned into a string before use; the switch listener then writes "1" or
            // "0" again.
            mReleaseSourceBean.setIsQuote("" + data.getIsQuote());
            mReleaseSourceBean.setMaxPrice(data.getMaxPrice());
            sc_switch3.setChecked(mReleaseSourceBean.getIsQuote().equals("1"));
            et_highestOffer.setText(mReleaseSourceBean.getMaxPrice());

            tv_highestOfferUnit.setText(mReleaseSourceBean.getIsTrunkName());
            // Freight-unit code "3" overrides the loss handling above and leaves loss input
            // disabled.
            if (mReleaseSourceBean.getIsTrunk().equals("3")) {
                et_reasonableLoss.setEnabled(false);
                et_reasonableLoss.setHint("0");
                et_reasonableLoss.setText("");
            }
        }
    }

    /**
     * Parses the distance reply and stores the scaled value in both mDistance and the bean before
     * recomputing the income fee.
     */
    @Override
    public void loadMore(String json) {
        DistanceBean distanceBean = JsonUtils.GsonToBean(json, DistanceBean.class);
        mDistance = distanceBean.getData().getDistance();
        // With the coordinate-based map choice the value is divided by 1000 before display; for
        // example 12345 becomes 12.345.
        if (!UrlContent.CHOOSE_MAP.equals("0"))
            mDistance = mDistance / 1000;
        String distance = NumberUtils.getDecimal(mDistance);
        tv_distance.setText(distance + "公里");
        mReleaseSourceBean.setDistance(distance + "");
        setInFee();
    }

    /**
     * Shows the failure text and closes the progress dialog, whichever request failed.
     */
    @Override
    public void failed(String s) {
        toastShow(s);
        hideDialog();
    }

    /**
     * Handles the dictionary chain and the OCR steps by request code. Each dictionary case quietly
     * stops on a parse error or a non-zero status, which also ends the chain and the form fill
     * that waits for it.
     */
    @Override
    public void others(String json, int code) {
        switch (code) {
            // First dictionary reply: the four groups are read by index 0 to 3 in the order they
            // were requested. Units, billing and transport get their first entry selected;
            // insurance gets none.
            case 11: {
                DictBean dictBean;
                try {
                    dictBean = JsonUtils.GsonToBean(json, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                mDictList1 = dictBean.getData().get(0).getDictList();
                if (mDictList1 != null) {
                    for (int j = 0; j < mDictList1.size(); j++) {
                        goodsTransferFeeUnits.add(mDictList1.get(j).getName());
                    }
                    // Defaults to the first unit and asks for its freight units under code 12,
                    // which continues the chain.
                    mReleaseSourceBean.setCoalUnit(mDictList1.get(0).getCode());
                    mReleaseSourceBean.setCoalUnitName(mDictList1.get(0).getName());
                    tv_cargoUnit.setText(mDictList1.get(0).getName());
                    tv_unitPrice.setText("元/" + mDictList1.get(0).getName());

                    mParams.clear();
                    mParams.put("types", mDictList1.get(0).getType() + mDictList1.get(0).getCode(), new boolean[0]);
                    mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 12);
                }

                mDictList4 = dictBean.getData().get(1).getDictList();
                if (mDictList4 != null) {
                    for (int j = 0; j < mDictList4.size(); j++) {
                        insuranceFee.add(mDictList4.get(j).getName());
                    }
                }

                mDictList5 = dictBean.getData().get(2).getDictList();
                if (mDictList5 != null) {
                    for (int j = 0; j < mDictList5.size(); j++) {
                        billingType.add(mDictList5.get(j).getName());
                    }
                    mReleaseSourceBean.setBillingTypeName(mDictList5.get(0).getName());
                    mReleaseSourceBean.setBillingType(mDictList5.get(0).getCode());
                    tv_billingMethod.setText(mDictList5.get(0).getName());
                }

                mDictList6 = dictBean.getData().get(3).getDictList();
                if (mDictList6 != null) {
                    for (int j = 0; j < mDictList6.size(); j++) {
                        transportType.add(mDictList6.get(j).getName());
                    }
                    mReleaseSourceBean.setTransportTypeName(mDictList6.get(0).getName());
                    mReleaseSourceBean.setTransportType(mDictList6.get(0).getCode());
                    tv_transportType.setText(mDictList6.get(0).getName());
                }
                break;
            }
            // Freight units for the current unit: the list is rebuilt, the first entry is
            // selected, and the loss types for mUnitCode are requested under code 15.
            case 12: {
                DictBean dictBean;
                try {
                    dictBean = JsonUtils.GsonToBean(json, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                mDictList3 = dictBean.getData().get(0).getDictList();
                if (mDictList3 != null) {
                    // Cleared before refilling because this runs again on every unit change.
                    isTrunk.clear();
                    for (int j = 0; j < mDictList3.size(); j++) {
                        isTrunk.add(mDictList3.get(j).getName());
                    }
                    mReleaseSourceBean.setIsTrunk(mDictList3.get(0).getCode());
                    mReleaseSourceBean.setIsTrunkName(mDictList3.get(0).getName());
                    tv_freightUnit.setText(mDictList3.get(0).getName());
                    tv_highestOfferUnit.setText(mDictList3.get(0).getName());
                }

                mParams.clear();
                mParams.put("types", "limitWastageType" + mUnitCode, new boolean[0]);
                mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 15);
                break;
            }
            // Image upload finished: keeps the returned data and shows it in the confirm popup,
            // whose confirm sends the OCR request.
            case 13: {
                hideDialog();
                UploadBean uploadBean = JsonUtils.GsonToBean(json, UploadBean.class);
                ocrimgmData = uploadBean.getData();
                mImgOCRPopupWindow.setShow(ocrimgmData, "", "");
                mImgOCRPopupWindow.showAtLocation(tv_addRoute, Gravity.CENTER, 0, 0);
                break;
            }
            // OCR reply: a non-zero status shows the server message; success fills the form
            // through ocrData.
            case 14: {
                hideDialog();
                OCRBean ocrBean;
                try {
                    ocrBean = JsonUtils.GsonToBean(json, OCRBean.class);
                    if (ocrBean.getStatus() != 0) {
                        toastShow(ocrBean.getMsg());
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                ocrData(ocrBean.getData());
                L.e(json);
                break;
            }
            // Loss types for the current unit: the first entry is selected and loss input is
            // disabled and cleared, so any unit change resets the loss field.
            case 15: {
                hideDialog();
                DictBean dictBean;
                try {
                    dictBean = JsonUtils.GsonToBean(json, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                limitWastageType.clear();
                mDictList2 = dictBean.getData().get(0).getDictList();
                if (mDictList2 != null) {
                    for (int j = 0; j < mDictList2.size(); j++) {
                        limitWastageType.add(mDictList2.get(j).getName());
                    }
                    mReleaseSourceBean.setLimitWastageType(mDictList2.get(0).getCode());
                    mReleaseSourceBean.setLimitWastageTypeName(mDictList2.get(0).getName());
                    tv_reasonableLossUnit.setText(mDictList2.get(0).getName());
                    et_reasonableLoss.setEnabled(false);
                    et_reasonableLoss.setHint("0");
                    et_reasonableLoss.setText("");
                }
                // The post-increment lets only the first arrival fill the form from the launch
                // bean or from defaults; later unit changes pass through without refilling.
                if (firstInter++ <= 0) {
                    echoData(null);
                }
                break;
            }
            // Same freight-unit fetch as 12, but it only refreshes the picker names and keeps the
            // selection restored by refresh or echoData before chaining to 17.
            case 16: {
                DictBean dictBean;
                try {
                    dictBean = JsonUtils.GsonToBean(json, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                mDictList3 = dictBean.getData().get(0).getDictList();
                if (mDictList3 != null) {
                    isTrunk.clear();
                    for (int j = 0; j < mDictList3.size(); j++) {
                        isTrunk.add(mDictList3.get(j).getName());
                    }
                }

                mParams.clear();
                mParams.put("types", "limitWastageType" + mUnitCode, new boolean[0]);
                mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 17);
                break;
            }
            // Loss-type names for the restored unit; like 16 it leaves the selected loss type
            // unchanged, and it ends the chain by hiding the dialog.
            case 17: {
                hideDialog();
                DictBean dictBean;
                try {
                    dictBean = JsonUtils.GsonToBean(json, DictBean.class);
                    if (dictBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                limitWastageType.clear();
                mDictList2 = dictBean.getData().get(0).getDictList();
                if (mDictList2 != null) {
                    for (int j = 0; j < mDictList2.size(); j++) {
                        limitWastageType.add(mDictList2.get(j).getName());
                    }
                }
                break;
            }
        }
    }

    /**
     * Fills route, goods, quantity, prices, vehicle count, times, distance, driver, vehicle use,
     * upstream customer, income fee and coal name from the recognized order. Insurance, billing,
     * industry, transport, quote and the order code are left as they were.
     */
    private void ocrData(SupplyBean.RecordsBean bean) {

        mReleaseSourceBean.setShipperName(bean.getShipperName());
        mReleaseSourceBean.setShipperPhone(bean.getShipperPhone());
        mReleaseSourceBean.setShipperSubdivisionCode(bean.getShipperSubdivisionCode());
        mReleaseSourceBean.setShipperAddress(bean.getShipperAddress());
        mReleaseSourceBean.setShipperDetailAddress(bean.getShipperDetailAddress());

        mReleaseSourceBean.setConsigneeName(bean.getConsigneeName());
        mReleaseSourceBean.setConsigneePhone(bean.getConsigneePhone());
        mReleaseSourceBean.setConsigneeSubdivisionCode(bean.getConsigneeSubdivisionCode());
        mReleaseSourceBean.setConsigneeAddress(bean.getConsigneeAddress());
        mReleaseSourceBean.setConsigneeDetailAddress(bean.getConsigneeDetailAddress());

        mReleaseSourceBean.setShipperLongitude(bean.getShipperLongitude());
        mReleaseSourceBean.setShipperLatitude(bean.getShipperLatitude());
        mReleaseSourceBean.setConsigneeLongitude(bean.getConsigneeLongitude());
        mReleaseSourceBean.setConsigneeLatitude(bean.getConsigneeLatitude());
        // setAddress also sends a distance request, whose reply replaces the distance set further
        // down.
        ll_addressLayout.setVisibility(View.VISIBLE);
        setAddress();

        mReleaseSourceBean.setCoalBigType(bean.getCoalBigType());
        mReleaseSourceBean.setCoalBigTypeName(bean.getCoalBigTypeName());
        mReleaseSourceBean.setCoalType(bean.getCoalType());
        mReleaseSourceBean.setCoalTypeName(bean.getCoalTypeName());
        tv_goodsName.setText(mReleaseSourceBean.getCoalTypeName());
        mReleaseSourceBean.setCoalUnit(bean.getCoalUnit());
        mReleaseSourceBean.setCoalUnitName(bean.getCoalUnitName());

        // Same quantity rules as refresh, except a decimal weight of zero shows its stripped text
        // instead of a fixed "0".
        if (bean.getCoalUnit().equals("2")) {
            et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            int weight = bean.getWeight().intValue();
            et_cargoNumber.setText(weight == 0 ? "" : weight + "");
            mReleaseSourceBean.setWeight(weight + "");
        } else {
            setEditText(et_cargoNumber, 3);
            et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            String weight = bean.getWeight().stripTrailingZeros().toPlainString();
            et_cargoNumber.setText(weight);
            mReleaseSourceBean.setWeight(weight);
        }

        tv_cargoUnit.setText(mReleaseSourceBean.getCoalUnitName());
        mReleaseSourceBean.setCoalPrice(bean.getCoalPrice());
        et_unitPriceOfGoods.setText(mReleaseSourceBean.getCoalPrice());
        tv_unitPrice.setText("元/" + getStringText(mReleaseSourceBean.getCoalUnitName()));


        mReleaseSourceBean.setLimitWastageAmount(bean.getLimitWastageAmount());
        mReleaseSourceBean.setLimitWastageType(bean.getLimitWastageType());
        mReleaseSourceBean.setLimitWastageTypeName(bean.getLimitWastageTypeName());
        et_reasonableLoss.setText(mReleaseSourceBean.getLimitWastageAmount());
        tv_reasonableLossUnit.setText(mReleaseSourceBean.getLimitWastageTypeName());
        if (getStringText(mReleaseSourceBean.getLimitWastageType()).contains("0")) {
            et_reasonableLoss.setEnabled(false);
            et_reasonableLoss.setHint("0");
            et_reasonableLoss.setText("");
        } else {
            et_reasonableLoss.setEnabled(true);
            et_reasonableLoss.setHint("请输入合理损耗");
        }

        mReleaseSourceBean.setPrice(bean.getPrice());
        mReleaseSourceBean.setIsTrunk(bean.getIsTrunk());
        mReleaseSourceBean.setIsTrunkName(bean.getIsTrunkName());
        et_freightUnitPrice.setText(mReleaseSourceBean.getPrice());
        tv_freightUnit.setText(mReleaseSourceBean.getIsTrunkName());

        // The vehicle count and the times go straight into the fields; the time pickers and their
        // checks are bypassed.
        mReleaseSourceBean.setCoalNumber(bean.getCoalNumber());
        et_carNumber.setText(mReleaseSourceBean.getCoalNumber());
        mReleaseSourceBean.setLastLoadingTime(bean.getLastLoadingTime());
        mReleaseSourceBean.setLastUnloadingTime(bean.getLastUnloadingTime());
        tv_startTime.setText(mReleaseSourceBean.getLastLoadingTime());
        tv_endTime.setText(mReleaseSourceBean.getLastUnloadingTime());

        mReleaseSourceBean.setDistance(bean.getDistance());
        tv_distance.setText(mReleaseSourceBean.getDistance());
        mExpandableLayout.setExpanded(true);
        check_other.setChecked(true);
        mReleaseSourceBean.setIsTeam(bean.getIsTeam());
        mReleaseSourceBean.setPushTarget(bean.getPushTarget());
        mReleaseSourceBean.setPushTargetName(bean.getPushTargetName());
        tv_designatedDriver.setText(mReleaseSourceBean.getPushTargetName());

        mReleaseSourceBean.setPushVehicleUse(bean.getPushVehicleUse());
        tv_carType.setText(mReleaseSourceBean.getPushVehicleUse());

        mReleaseSourceBean.setUpstreamCode(bean.getUpstreamCode());
        mReleaseSourceBean.setUpstreamName(bean.getUpstreamName());
        tv_upstreamCustomer.setText(mReleaseSourceBean.getUpstreamName());
        // The upstream-customer row is shown only when a code came back; an empty code leaves its
        // visibility unchanged.
        if (!TextUtils.isEmpty(bean.getUpstreamCode())) {
            ll_layout2.setVisibility(View.VISIBLE);
        }
        mReleaseSourceBean.setInFee(bean.getInFee());
        et_inFee.setText(mReleaseSourceBean.getInFee());
        mReleaseSourceBean.setCoalName(bean.getCoalName());
        et_coalName.setText(mReleaseSourceBean.getCoalName());
        tv_highestOfferUnit.setText(mReleaseSourceBean.getIsTrunkName());
        // Freight-unit code "3" disables loss input again after the loss type was applied above.
        if (mReleaseSourceBean.getIsTrunk().equals("3")) {
            et_reasonableLoss.setEnabled(false);
            et_reasonableLoss.setHint("0");
            et_reasonableLoss.setText("");
        }

    }

    /**
     * Fills the form from a saved order. A null intent reads the launch extra "bean", otherwise
     * the returned frequent-shipment result. With no bean it fetches the saved defaults instead.
     */
    private void echoData(Intent intent) {
        SupplyBean.RecordsBean bean;
        if (intent == null)
            bean = (SupplyBean.RecordsBean) getIntent().getSerializableExtra("bean");
        else
            bean = (SupplyBean.RecordsBean) intent.getSerializableExtra("bean");
        // Reached with null only for a plain launch; a frequent-shipment result without a bean
        // would also fall through to the defaults request.
        if (bean == null) {
            mParams.clear();
            mPresenter.getData(UrlContent.DEFAULT_SET_ORDER_URL + "/default", mParams, mHeaders, 201);
        } else {

            // The mode always comes from the launch intent, even when the bean comes from a
            // frequent-shipment result; 1 relabels the button for editing.
            mTypeEcho = getIntent().getIntExtra("type", 0);
            if (mTypeEcho == 1) {
                btn_placeOrder.setText("修改");
            }

            // The order code is copied only from the launch bean, so filling from a frequent
            // shipment does not carry that record's code into the submission.
            if (intent == null)
                mReleaseSourceBean.setCode(bean.getCode());
            mReleaseSourceBean.setShipperName(bean.getShipperName());
            mReleaseSourceBean.setShipperPhone(bean.getShipperPhone());
            mReleaseSourceBean.setShipperSubdivisionCode(bean.getShipperSubdivisionCode());
            mReleaseSourceBean.setShipperAddress(bean.getShipperAddress());
            mReleaseSourceBean.setShipperDetailAddress(bean.getShipperDetailAddress());

            mReleaseSourceBean.setConsigneeName(bean.getConsigneeName());
            mReleaseSourceBean.setConsigneePhone(bean.getConsigneePhone());
            mReleaseSourceBean.setConsigneeSubdivisionCode(bean.getConsigneeSubdivisionCode());
            mReleaseSourceBean.setConsigneeAddress(bean.getConsigneeAddress());
            mReleaseSourceBean.setConsigneeDetailAddress(bean.getConsigneeDetailAddress());

            mReleaseSourceBean.setShipperLongitude(bean.getShipperLongitude());
            mReleaseSourceBean.setShipperLatitude(bean.getShipperLatitude());
            mReleaseSourceBean.setConsigneeLongitude(bean.getConsigneeLongitude());
            mReleaseSourceBean.setConsigneeLatitude(bean.getConsigneeLatitude());
            ll_addressLayout.setVisibility(View.VISIBLE);
            setAddress();

            mReleaseSourceBean.setCoalBigType(bean.getCoalBigType());
            mReleaseSourceBean.setCoalBigTypeName(bean.getCoalBigTypeName());
            mReleaseSourceBean.setCoalType(bean.getCoalType());
            mReleaseSourceBean.setCoalTypeName(bean.getCoalTypeName());
            tv_goodsName.setText(mReleaseSourceBean.getCoalTypeName());
            mReleaseSourceBean.setCoalUnit(bean.getCoalUnit());
            mReleaseSourceBean.setCoalUnitName(bean.getCoalUnitName());

            // Same quantity rules as ocrData: whole numbers for unit "2", stripped decimals
            // otherwise.
            if (bean.getCoalUnit().equals("2")) {
                et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                int weight = bean.getWeight().intValue();
                et_cargoNumber.setText(weight == 0 ? "" : weight + "");
                mReleaseSourceBean.setWeight(weight + "");
            } else {
                setEditText(et_cargoNumber, 3);
                et_cargoNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                String weight = bean.getWeight().stripTrailingZeros().toPlainString();
                et_cargoNumber.setText(weight);
                mReleaseSourceBean.setWeight(weight);
            }

            tv_cargoUnit.setText(mReleaseSourceBean.getCoalUnitName());
            mReleaseSourceBean.setCoalPrice(bean.getCoalPrice());
            et_unitPriceOfGoods.setText(mReleaseSourceBean.getCoalPrice());
            tv_unitPrice.setText("元/" + getStringText(mReleaseSourceBean.getCoalUnitName()));


            mReleaseSourceBean.setLimitWastageAmount(bean.getLimitWastageAmount());
            mReleaseSourceBean.setLimitWastageType(bean.getLimitWastageType());
            mReleaseSourceBean.setLimitWastageTypeName(bean.getLimitWastageTypeName());
            et_reasonableLoss.setText(mReleaseSourceBean.getLimitWastageAmount());
            tv_reasonableLossUnit.setText(mReleaseSourceBean.getLimitWastageTypeName());
            if (getStringText(mReleaseSourceBean.getLimitWastageType()).contains("0")) {
                et_reasonableLoss.setEnabled(false);
                et_reasonableLoss.setHint("0");
                et_reasonableLoss.setText("");
            } else {
                et_reasonableLoss.setEnabled(true);
                et_reasonableLoss.setHint("请输入合理损耗");
            }

            // Refreshes the freight-unit and loss-type picker lists for the restored unit under
            // codes 16 and 17; it uses mDictList1, which reply 11 has filled by this point.
            mUnitCode = mReleaseSourceBean.getCoalUnit();
            mParams.clear();
            mParams.put("types", mDictList1.get(0).getType() + mUnitCode, new boolean[0]);
            mPresenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 16);

            mReleaseSourceBean.setPrice(bean.getPrice());
            mReleaseSourceBean.setIsTrunk(bean.getIsTrunk());
            mReleaseSourceBean.setIsTrunkName(bean.getIsTrunkName());
            et_freightUnitPrice.setText(mReleaseSourceBean.getPrice());
            tv_freightUnit.setText(mReleaseSourceBean.getIsTrunkName());

            mReleaseSourceBean.setCoalNumber(bean.getCoalNumber());
            et_carNumber.setText(mReleaseSourceBean.getCoalNumber());
            mReleaseSourceBean.setLastLoadingTime(bean.getLastLoadingTime());
            mReleaseSourceBean.setLastUnloadingTime(bean.getLastUnloadingTime());
            tv_startTime.setText(mReleaseSourceBean.getLastLoadingTime());
            tv_endTime.setText(mReleaseSourceBean.getLastUnloadingTime());

            mReleaseSourceBean.setDistance(bean.getDistance());
            tv_distance.setText(mReleaseSourceBean.getDistance());
            // Opens the optional section and ticks its checkbox, whose listener keeps the layout
            // expanded.
            mExpandableLayout.setExpanded(true);
            check_other.setChecked(true);

            mReleaseSourceBean.setIsInsure(bean.getIsInsure());
            mReleaseSourceBean.setInsuranceFee(bean.getInsuranceFee());
            mReleaseSourceBean.setInsuranceFeeName(bean.getInsuranceFeeName());
            mReleaseSourceBean.setInsuranceAmount(bean.getInsuranceAmount());
            mReleaseSourceBean.setInsuranceCode(bean.getInsuranceCode());

            // Setting the switch fires onCheckedChanged, which clears the insurance fields just
            // set when isInsure is "0".
            sc_switch1.setChecked(!bean.getIsInsure().equals("0"));
            tv_insuredAmount.setText(mReleaseSourceBean.getInsuranceFeeName());

            mReleaseSourceBean.setIsTeam(bean.getIsTeam());
            mReleaseSourceBean.setPushTarget(bean.getPushTarget());
            mReleaseSourceBean.setPushTargetName(bean.getPushTargetName());
            tv_designatedDriver.setText(mReleaseSourceBean.getPushTargetName());

            mReleaseSourceBean.setPushVehicleUse(bean.getPushVehicleUse());
            tv_carType.setText(mReleaseSourceBean.getPushVehicleUse());

            mReleaseSourceBean.setBillingType(bean.getBillingType());
            mReleaseSourceBean.setBillingTypeName(bean.getBillingTypeName());
            tv_billingMethod.setText(mReleaseSourceBean.getBillingTypeName());

            mReleaseSourceBean.setUpstreamCode(bean.getUpstreamCode());
            mReleaseSourceBean.setUpstreamName(bean.getUpstreamName());
            tv_upstreamCustomer.setText(mReleaseSourceBean.getUpstreamName());
            if (!TextUtils.isEmpty(bean.getUpstreamCode())) {
                ll_layout2.setVisibility(View.VISIBLE);
            }
            mReleaseSourceBean.setInFee(bean.getInFee());
            et_inFee.setText(mReleaseSourceBean.getInFee());
            mReleaseSourceBean.setCoalName(bean.getCoalName());
            et_coalName.setText(mReleaseSourceBean.getCoalName());

            // As in refresh, the quote switch listener rewrites isQuote and controls whether the
            // offer row is visible.
            mReleaseSourceBean.setIsQuote("" + bean.getIsQuote());
            mReleaseSourceBean.setMaxPrice(bean.getMaxPrice());
            sc_switch3.setChecked(mReleaseSourceBean.getIsQuote().equals("1"));
            et_highestOffer.setText(mReleaseSourceBean.getMaxPrice());
            tv_highestOfferUnit.setText(mReleaseSourceBean.getIsTrunkName());
            if (mReleaseSourceBean.getIsTrunk().equals("3")) {
                et_reasonableLoss.setEnabled(false);
                et_reasonableLoss.setHint("0");
                et_reasonableLoss.setText("");
            }

            // Industry and transport are echoed only here; ocrData does not restore them.
            mReleaseSourceBean.setIndustryCode(bean.getIndustryCode());
            mReleaseSourceBean.setIndustryList(bean.getIndustryList());
            mReleaseSourceBean.setIndustryName(bean.getIndustryName());
            tv_industry.setText(bean.getIndustryName());

            mReleaseSourceBean.setTransportType(bean.getTransportType());
            mReleaseSourceBean.setTransportTypeName(bean.getTransportTypeName());
            tv_transportType.setText(bean.getTransportTypeName());


            // These fields were already copied above; this repeats them when the map choice is not
            // "0".
            if (!UrlContent.CHOOSE_MAP.equals("0")) {
                mReleaseSourceBean.setShipperLatitude(bean.getShipperLatitude());
                mReleaseSourceBean.setShipperLongitude(bean.getShipperLongitude());
                mReleaseSourceBean.setConsigneeLatitude(bean.getConsigneeLatitude());
                mReleaseSourceBean.setConsigneeLongitude(bean.getConsigneeLongitude());
            }
        }
    }

    /**
     * Keeps the bean flags in step with the switches; programmatic setChecked calls in echoData
     * and refresh also land here.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.check_other:
                mExpandableLayout.setExpanded(b);
                break;
            case R.id.sc_switch1:
                ll_insured.setVisibility(b ? View.VISIBLE : View.GONE);
                mReleaseSourceBean.setIsInsure(b ? "1" : "0");
                // Turning insurance off clears every insurance field, so a later switch-on needs a
                // new amount before submit.
                if (!b) {
                    mReleaseSourceBean.setInsuranceFee("");
                    mReleaseSourceBean.setInsuranceFeeName("");
                    mReleaseSourceBean.setInsuranceAmount("");
                    mReleaseSourceBean.setInsuranceCode("");
                    tv_insuredAmount.setText("");
                }
                break;
            case R.id.sc_switch2:
                mReleaseSourceBean.setIsOftenOrder(b ? "1" : "0");
                break;
            case R.id.sc_switch3:
                mReleaseSourceBean.setIsQuote(b ? "1" : "0");
                ll_highestOfferLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * The image picker is matched by request code. Every other child returns distinct result codes
     * under RELEASE_SOURCE_CODE, so the switch below branches on resultCode alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RELEASE_SOURCE_PIC_CODE) {

            try {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Takes the compressed path of the first selection; any failure here, such as an
                // empty list, ends in the unsupported-format toast instead of a crash.
                File file = new File(selectList.get(0).getCompressPath());
                showDialog();
                mParams.clear();
                mParams.put("file", file);
                mPresenter.postData(UrlContent.UPLOAD_IMAGE_URL, mParams, mHeaders, 13);
            } catch (Exception e) {
                toastShow("上传图片失败，不支持的图片格式");
                e.printStackTrace();
            }

        } else {
            switch (resultCode) {
                // Carrier group chosen: isTeam becomes "1" and the team code becomes the push
                // target; mPartyCode and mDriverName keep the last single-driver choice.
                case CarrierGroupFragment.CARRIER_GROUP_CODE:
                    String partyCode = data.getStringExtra("teamCode");
                    String driverName = data.getStringExtra("teamName");
                    tv_designatedDriver.setText(driverName);
                    mReleaseSourceBean.setIsTeam("1");
                    mReleaseSourceBean.setPushTarget(partyCode);
                    mReleaseSourceBean.setPushTargetName(driverName);
                    break;
                case GoodsNameActivity.GOODS_NAME_CODE:
                    String coalName = "";
                    String coalType = "";
                    SelectGoodsBean mSelectGoodsBean = (SelectGoodsBean) data.getSerializableExtra("bean");
                    List<SelectGoodsBean.SmallType> smallTypes = mSelectGoodsBean.getSmallTypes();
                    // Joins the small-type names and codes with a comma in front of each, then
                    // drops the first character; for example names A and B give ",A,B", which
                    // becomes "A,B".
                    for (int i = 0; i < smallTypes.size(); i++) {
                        coalName += "," + smallTypes.get(i).getSmallTypeName();
                        coalType += "," + smallTypes.get(i).getSmallTypeCode();
                    }

                    mReleaseSourceBean.setCoalBigTypeName(mSelectGoodsBean.getGoodsTypeName());
                    mReleaseSourceBean.setCoalBigType(mSelectGoodsBean.getGoodsTypeCode());
                    coalName = coalName.substring(1, coalName.length());
                    mReleaseSourceBean.setCoalTypeName(coalName);
                    tv_goodsName.setText(coalName);
                    coalType = coalType.substring(1, coalType.length());
                    mReleaseSourceBean.setCoalType(coalType);
                    break;
                case CarTypeActivity.CAR_TYPE_CODE:
                    String carType = data.getStringExtra("carType");
                    tv_carType.setText(carType);
                    mReleaseSourceBean.setPushVehicleUse(carType);
                    break;
                // The route screen returns a whole bean built from the one it was given, and it
                // replaces mReleaseSourceBean along with every field it carries.
                case AddRouteActivity.ADD_ROUTE_CODE:
                    ll_addressLayout.setVisibility(View.VISIBLE);
                    mReleaseSourceBean = (ReleaseSourceBean) data.getSerializableExtra("bean");
                    // Swaps the highlight between the two route buttons to show which source set
                    // the route; the common-site case does the opposite swap.
                    tv_commentSit.setTextColor(getResources().getColor(R.color.x_blue));
                    tv_commentSit.setBackgroundResource(R.drawable.shape_hollow_color1_5);
                    tv_addRoute.setTextColor(getResources().getColor(R.color.x_white));
                    tv_addRoute.setBackgroundResource(R.drawable.shape_fill_blue_5);
                    setAddress();
                    break;
                // A common site copies consignor fields into the shipper fields; coordinates are
                // taken only when the map choice is not "0", which is the mode that sends
                // coordinates for the distance.
                case CommonSitActivity.COMMON_SIT_CODE:
                    ll_addressLayout.setVisibility(View.VISIBLE);
                    CommonRouteBean commonRouteBean = (CommonRouteBean) data.getSerializableExtra("bean");
                    mReleaseSourceBean.setShipperName(commonRouteBean.getConsignorName());
                    mReleaseSourceBean.setShipperPhone(commonRouteBean.getConsignorPhone());
                    mReleaseSourceBean.setShipperAddress(commonRouteBean.getConsignorAddress());
                    mReleaseSourceBean.setShipperDetailAddress(commonRouteBean.getConsignorDetailAddress());
                    mReleaseSourceBean.setShipperSubdivisionCode(commonRouteBean.getConsignorCountyCode());

                    mReleaseSourceBean.setConsigneeName(commonRouteBean.getConsigneeName());
                    mReleaseSourceBean.setConsigneePhone(commonRouteBean.getConsigneePhone());
                    mReleaseSourceBean.setConsigneeAddress(commonRouteBean.getConsigneeAddress());
                    mReleaseSourceBean.setConsigneeDetailAddress(commonRouteBean.getConsigneeDetailAddress());
                    mReleaseSourceBean.setConsigneeSubdivisionCode(commonRouteBean.getConsigneeCountyCode());

                    if (!UrlContent.CHOOSE_MAP.equals("0")) {
                        mReleaseSourceBean.setShipperLatitude(commonRouteBean.getShipperLatitude());
                        mReleaseSourceBean.setShipperLongitude(commonRouteBean.getShipperLongitude());
                        mReleaseSourceBean.setConsigneeLatitude(commonRouteBean.getConsigneeLatitude());
                        mReleaseSourceBean.setConsigneeLongitude(commonRouteBean.getConsigneeLongitude());
                    }

                    tv_commentSit.setTextColor(getResources().getColor(R.color.x_white));
                    tv_commentSit.setBackgroundResource(R.drawable.shape_fill_blue_5);
                    tv_addRoute.setTextColor(getResources().getColor(R.color.x_blue));
                    tv_addRoute.setBackgroundResource(R.drawable.shape_hollow_color1_5);
                    setAddress();
                    break;
                // Single driver chosen: isTeam "0"; the code and name are also kept so the driver
                // screen can reopen with them.
                case DriverFragment.DRIVER_CODE:
                    mPartyCode = data.getStringExtra("partyCode");
                    mDriverName = data.getStringExtra("driverName");
                    tv_designatedDriver.setText(mDriverName);
                    mReleaseSourceBean.setIsTeam("0");
                    mReleaseSourceBean.setPushTarget(mPartyCode);
                    mReleaseSourceBean.setPushTargetName(mDriverName);
                    break;
                // Upstream customer chosen: the income fee starts as the customer's total fee,
                // then setInFee may replace it using the stored unit price and charging type.
                case UpstreamCustomerActivity.UPSTREAM_CUSTOMER_CODE:
                    UpstreamCustomerBean.RecordsBean recordsBean = (UpstreamCustomerBean.RecordsBean) data.getSerializableExtra("data");
                    mReleaseSourceBean.setUpstreamCode(recordsBean.getUserCode());
                    mReleaseSourceBean.setUpstreamName(recordsBean.getUpstreamCustomerName());
                    ll_layout2.setVisibility(View.VISIBLE);
                    mReleaseSourceBean.setInFee(recordsBean.getAllFee() + "");
                    tv_upstreamCustomer.setText(recordsBean.getUpstreamCustomerName());
                    et_inFee.setText(mReleaseSourceBean.getInFee());

                    mPrice = recordsBean.getPrice();
                    mChargingType = recordsBean.getChargingType();
                    et_inFee.setText(mReleaseSourceBean.getInFee());
                    setInFee();
                    break;
                // The defaults were edited, so they are fetched again, and that reply refills the
                // form.
                case DefaultSettingActivity.DEFAULT_SETTING_CODE:
                    mParams.clear();
                    mPresenter.getData(UrlContent.DEFAULT_SET_ORDER_URL + "/default", mParams, mHeaders, 201);
                    break;
                // A frequent shipment fills the form through echoData without taking its order
                // code.
                case FrequentShipmentsActivity.FREQUENT_SHIPMENTS_CODE:
                    echoData(data);
                    break;
                case IndustryActivity.INDUSTRY_CODE:
                    String industryList = data.getStringExtra("industryList");
                    String industryCode = data.getStringExtra("industryCode");
                    String industryName = data.getStringExtra("industryName");
                    mReleaseSourceBean.setIndustryCode(industryCode);
                    mReleaseSourceBean.setIndustryList(industryList);
                    mReleaseSourceBean.setIndustryName(industryName);
                    tv_industry.setText(industryName);
                    break;
            }
        }
    }

    /**
     * Writes both parties and the joined address texts, then always asks for the distance.
     * getStringText is applied to each address part before joining.
     */
    private void setAddress() {

        tv_shipperName.setText(mReleaseSourceBean.getShipperName());
        tv_shipperPhone.setText(mReleaseSourceBean.getShipperPhone());
        String shipper = getStringText(mReleaseSourceBean.getShipperAddress()) + getStringText(mReleaseSourceBean.getShipperDetailAddress());
        String consignee = getStringText(mReleaseSourceBean.getConsigneeAddress()) + getStringText(mReleaseSourceBean.getConsigneeDetailAddress());
        tv_shipperAddress.setText(shipper);
        tv_consigneeName.setText(mReleaseSourceBean.getConsigneeName());
        tv_consigneePhone.setText(mReleaseSourceBean.getConsigneePhone());
        tv_consigneeAddress.setText(consignee);

        getDistance(shipper, consignee);

    }

    /**
     * Derives the income fee from the upstream customer's unit price. Type 0: price × quantity, so
     * 5 × 30 gives "150.0". Type 1 also multiplies by distance: 5 × 30 × 12.5 gives "1875.0".
     * Types -1 and 2 leave the fee alone.
     */
    public void setInFee() {
        if (mChargingType != -1 && mChargingType != 2) {
            String cargoNumber = getETString(et_cargoNumber);
            // An empty quantity counts as 0, so the fee becomes "0.0" rather than staying unset.
            double weight = TextUtils.isEmpty(cargoNumber) ? 0 : Double.valueOf(cargoNumber);
            if (mChargingType == 0)
                mReleaseSourceBean.setInFee((mPrice * weight) + "");
            if (mChargingType == 1)
                mReleaseSourceBean.setInFee((mPrice * weight * mDistance) + "");
            // Writing the fee field does not loop, since the text watcher sits on the quantity
            // field, not this one.
            et_inFee.setText(mReleaseSourceBean.getInFee());
        }
    }

    /**
     * Map choice "0" sends the two address texts; any other choice sends "longitude,latitude"
     * pairs to the second URL. Both use code 202.
     */
    private void getDistance(String shipper, String consignee) {
        mParams.clear();
        if (UrlContent.CHOOSE_MAP.equals("0")) {
            mParams.put("shipperAddress", shipper, new boolean[0]);
            mParams.put("consigneeAddress", consignee, new boolean[0]);
            mPresenter.postData(UrlContent.GET_DISTANCE_URL, mParams, mHeaders, 202);
        } else {
            mParams.put("shipperGrid", mReleaseSourceBean.getShipperLongitude() + "," + mReleaseSourceBean.getShipperLatitude(), new boolean[0]);
            mParams.put("consigneeGrid", mReleaseSourceBean.getConsigneeLongitude() + "," + mReleaseSourceBean.getConsigneeLatitude(), new boolean[0]);
            mPresenter.postData(UrlContent.GET_DISTANCE_URL1, mParams, mHeaders, 202);
        }
    }


    /**
     * Clears the shared static selections kept by the goods-name and car-type screens so the next
     * form starts with none selected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoodsNameActivity.mMap.clear();
        CarTypeActivity.selectedCarLengths.clear();
        CarTypeActivity.selectedCarTypes.clear();
    }

}
