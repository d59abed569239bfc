/*
 * Screen for creating or editing a saved route made of a sender and a receiver, each with name,
 * phone, region text, region code, detailed address and coordinates. initView reads the "type" and
 * "bean" extras to choose between add mode (type 0) and edit mode, and pre-fills the form from an
 * existing CommonRouteBean. UrlContent.CHOOSE_MAP then selects one of two input styles: typed
 * detail addresses with region pickers (value "0"), or a map picker that also fills coordinates.
 * Picker results arrive in onActivityResult and update the per-side state. btn_save validates the
 * form, builds mParams and posts or puts it to COMMON_ROUTE_URL, and success or failed then closes
 * the loading dialog.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address.SelectAddressActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;

/**
 * Implements BaseView<String> so the presenter created in initView can report server replies back
 * through success and failed.
 */
public class AddAddressActivity extends WCBaseActivity implements BaseView<String> {

    @BindView(R.id.et_name1)
    EditText et_name1;
    @BindView(R.id.et_name2)
    EditText et_name2;
    @BindView(R.id.et_phone1)
    EditText et_phone1;
    @BindView(R.id.et_phone2)
    EditText et_phone2;
    @BindView(R.id.tv_sit1)
    TextView tv_sit1;
    @BindView(R.id.tv_sit2)
    TextView tv_sit2;
    @BindView(R.id.et_address1)
    EditText et_address1;
    @BindView(R.id.et_address2)
    EditText et_address2;
    @BindView(R.id.iv_location1)
    ImageView iv_location1;
    @BindView(R.id.iv_location2)
    ImageView iv_location2;
    @BindView(R.id.iv_arrow1)
    ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    ImageView iv_arrow2;

    private BasePresenterImpl mPresenter;
    /**
     * Route identifier sent as "code"; it stays empty in add mode and is taken from the passed
     * route in edit mode.
     */
    private String mCode = "";
    /**
     * 0 means add and any other value means edit; it picks both the title and whether save uses
     * POST or PUT.
     */
    private int mType;

    /**
     * Suffix 1 holds sender state and suffix 2 receiver state; mCode1 and mCode2 are the region
     * codes sent with the request, set from the loaded route or from a picker result.
     */
    private String mCity1;
    private String mCode1;
    private String mCity2;
    private String mCode2;

    /**
     * All four stay 0 until an existing route is loaded or a map pick returns.
     */
    private double mLatitude1 = 0;  //纬度
    private double mLatitude2 = 0;  //纬度
    private double mLongitude1 = 0; //经度
    private double mLongitude2 = 0; //经度

    /**
     * Passed to ChooseAddressActivity as its starting point and replaced by the bean it returns.
     */
    private MapInfoBean mBean1;
    private MapInfoBean mBean2;

    /**
     * Not null after initView, because a new empty bean is created in add mode.
     */
    private CommonRouteBean mCommonRoute;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        // When CHOOSE_MAP is "0" the arrows show, the location icons are hidden and the detail
        // fields are typed by hand; any other value reverses this and disables the detail fields,
        // so only the map picker fills them.
        iv_arrow1.setVisibility("0".equals(UrlContent.CHOOSE_MAP) ? View.VISIBLE : View.GONE);
        iv_arrow2.setVisibility("0".equals(UrlContent.CHOOSE_MAP) ? View.VISIBLE : View.GONE);
        iv_location1.setVisibility("0".equals(UrlContent.CHOOSE_MAP) ? View.GONE : View.VISIBLE);
        iv_location2.setVisibility("0".equals(UrlContent.CHOOSE_MAP) ? View.GONE : View.VISIBLE);
        et_address1.setEnabled("0".equals(UrlContent.CHOOSE_MAP));
        et_address2.setEnabled("0".equals(UrlContent.CHOOSE_MAP));
        et_address1.setHint("0".equals(UrlContent.CHOOSE_MAP) ? "请填写详细发货地址" : "请选择详细发货地址");
        et_address2.setHint("0".equals(UrlContent.CHOOSE_MAP) ? "请填写详细收货地址" : "请选择详细收货地址");
        // The presenter delivers results back through this activity's BaseView callbacks.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mType = getIntent().getIntExtra("type", 0);
        appBar(mType == 0 ? "新增常用路线" : "修改常用路线");
        // Absent in add mode, which yields null and leads to the else branch.
        mCommonRoute = (CommonRouteBean) getIntent().getSerializableExtra("bean");

        mBean1 = new MapInfoBean();
        mBean2 = new MapInfoBean();

        if (mCommonRoute != null) {
            et_name1.setText(mCommonRoute.getConsignorName());
            et_phone1.setText(mCommonRoute.getConsignorPhone());
            tv_sit1.setText(mCommonRoute.getConsignorAddress());
            et_address1.setText(mCommonRoute.getConsignorDetailAddress());
            mCity1 = mCommonRoute.getConsignorAddress();
            mCode1 = mCommonRoute.getConsignorCountyCode();

            et_name2.setText(mCommonRoute.getConsigneeName());
            et_phone2.setText(mCommonRoute.getConsigneePhone());
            tv_sit2.setText(mCommonRoute.getConsigneeAddress());
            et_address2.setText(mCommonRoute.getConsigneeDetailAddress());
            mCity2 = mCommonRoute.getConsigneeAddress();
            mCode2 = mCommonRoute.getConsigneeCountyCode();

            mCode = mCommonRoute.getCode();

            // Stored coordinates are converted with getDouble and set on the map beans so the
            // picker opens at the saved points.
            mBean1.setLatitude(getDouble(mCommonRoute.getShipperLatitude()));
            mBean1.setLongitude(getDouble(mCommonRoute.getShipperLongitude()));

            mBean2.setLatitude(getDouble(mCommonRoute.getConsigneeLatitude()));
            mBean2.setLongitude(getDouble(mCommonRoute.getConsigneeLongitude()));

            // keep the stored coordinates unless a new location is picked
            mLatitude1 = mBean1.getLatitude();
            mLongitude1 = mBean1.getLongitude();
            mLatitude2 = mBean2.getLatitude();
            mLongitude2 = mBean2.getLongitude();

        } else
            mCommonRoute = new CommonRouteBean();
    }

    @Override
    @OnClick({R.id.tv_sit1, R.id.tv_sit2, R.id.iv_location1, R.id.iv_location2, R.id.btn_save})
    public void onClick(View v) {
        // The base class handles its own click ids first; the cases below are the five views bound
        // with click handlers.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sit1:
                // Region pickers open only in "0" mode; otherwise tapping the region text does
                // nothing and the region comes from the map pick.
                if ("0".equals(UrlContent.CHOOSE_MAP)) {
                    Intent intent1 = new Intent(this, SelectAddressActivity.class);
                    startActivityForResult(intent1, 10);
                }
                break;
            case R.id.tv_sit2:
                if ("0".equals(UrlContent.CHOOSE_MAP)) {
                    Intent intent2 = new Intent(this, SelectAddressActivity.class);
                    startActivityForResult(intent2, 11);
                }
                break;
            case R.id.iv_location1:
                // The location icons are visible only outside "0" mode, so in practice these two
                // branches run only there.
                Intent intent3 = new Intent(this, ChooseAddressActivity.class);
                intent3.putExtra("bean", mBean1);
                startActivityForResult(intent3, 12);
                break;
            case R.id.iv_location2:
                Intent intent4 = new Intent(this, ChooseAddressActivity.class);
                intent4.putExtra("bean", mBean2);
                startActivityForResult(intent4, 13);
                break;
            case R.id.btn_save:
                String name1 = getETString(et_name1);
                String phone1 = getETString(et_phone1);
                String sit1 = tv_sit1.getText().toString();
                String address1 = getETString(et_address1);
                // Checks run on the sender first, then on the receiver; the first empty field
                // shows its message and breaks out of the switch, so nothing is sent until every
                // field is filled. The region code itself is not checked.
                if (TextUtils.isEmpty(name1)) {
                    toastShow("请输入发货人姓名");
                    break;
                }
                if (TextUtils.isEmpty(phone1)) {
                    toastShow("发货人电话不能为空");
                    break;
                }
                if (TextUtils.isEmpty(sit1)) {
                    toastShow("请选择发货地址");
                    break;
                }
                if (TextUtils.isEmpty(address1)) {
                    toastShow("请输入发货详细地址");
                    break;
                }
                String name2 = getETString(et_name2);
                String phone2 = getETString(et_phone2);
                String sit2 = tv_sit2.getText().toString();
                String address2 = getETString(et_address2);
                if (TextUtils.isEmpty(name2)) {
                    toastShow("请输入收货人姓名");
                    break;
                }
                if (TextUtils.isEmpty(phone2)) {
                    toastShow("收货人电话不能为空");
                    break;
                }
                if (TextUtils.isEmpty(sit2)) {
                    toastShow("请选择收货地址");
                    break;
                }
                if (TextUtils.isEmpty(address2)) {
                    toastShow("请输入收货详细地址");
                    break;
                }
                // The route bean is updated alongside the request parameters, with region codes
                // taken from the latest pick or the loaded route.
                mCommonRoute.setConsignorName(name1);
                mCommonRoute.setConsignorPhone(phone1);
                mCommonRoute.setConsignorAddress(sit1);
                mCommonRoute.setConsignorDetailAddress(address1);
                mCommonRoute.setConsignorCountyCode(mCode1);
                mCommonRoute.setConsigneeName(name2);
                mCommonRoute.setConsigneePhone(phone2);
                mCommonRoute.setConsigneeAddress(sit2);
                mCommonRoute.setConsigneeDetailAddress(address2);
                mCommonRoute.setConsigneeCountyCode(mCode2);

                // mParams is inherited and reused across requests, so it is cleared to drop
                // earlier keys.
                mParams.clear();
                mParams.put("consignorName", name1);
                mParams.put("consignorPhone", phone1);
                mParams.put("consignorCountyCode", mCode1);
                mParams.put("consignorAddress", sit1);
                mParams.put("consignorDetailAddress", address1);
                mParams.put("consigneeName", name2);
                mParams.put("consigneePhone", phone2);
                mParams.put("consigneeCountyCode", mCode2);
                mParams.put("consigneeAddress", sit2);
                mParams.put("consigneeDetailAddress", address2);
                // Coordinates are sent only in map mode; in "0" mode the request carries no
                // latitude or longitude keys.
                if (!"0".equals(UrlContent.CHOOSE_MAP)) {
                    mParams.put("shipperLongitude", mLongitude1);
                    mParams.put("shipperLatitude", mLatitude1);
                    mParams.put("consigneeLongitude", mLongitude2);
                    mParams.put("consigneeLatitude", mLatitude2);
                }
                // Empty in add mode, and the existing route's code in edit mode.
                mParams.put("code", mCode);

                // The dialog stays up until success or failed hides it.
                showDialog();

                // Type 0 creates the route with POST and any other type updates it with PUT, both
                // on the same URL with request id 200.
                if (mType == 0)
                    mPresenter.postData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, 200);
                else
                    mPresenter.putData(UrlContent.COMMON_ROUTE_URL, mParams, mHeaders, 200);

                break;
        }
    }

    @Override
    public void success(String data) {
        // Shows the server message from the parsed reply and closes the screen, returning to the
        // caller.
        hideDialog();
        BaseBean baseBean = JsonUtils.GsonToBean(data, BaseBean.class);
        toastShow(baseBean.msg);
        finish();
    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String data) {
        // The screen stays open with the entered values so the user can save again.
        hideDialog();
        toastShow(data);
    }

    @Override
    public void others(String data, int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code tells which picker replied, and the request code then selects the sender
        // side (10, 12) or the receiver side (11, 13); any other result code leaves the state
        // unchanged.
        if (resultCode == SelectAddressActivity.SELECT_ADDRESS_CODE) {
            switch (requestCode) {
                case 10:
                    mCity1 = data.getStringExtra("city");
                    mCode1 = data.getStringExtra("code");
                    tv_sit1.setText(mCity1);
                    break;
                case 11:
                    mCity2 = data.getStringExtra("city");
                    mCode2 = data.getStringExtra("code");
                    tv_sit2.setText(mCity2);
                    break;
                default:
                    break;
            }
        } else if (resultCode == ChooseAddressActivity.RETURN_CODE) {
            switch (requestCode) {
                case 12:
                    // A map pick replaces the whole bean, so the next pick on this side starts
                    // from it, and overwrites region text, region code, detail address and
                    // coordinates together.
                    mBean1 = (MapInfoBean) data.getSerializableExtra("bean");
                    mCity1 = mBean1.getCityName();
                    mCode1 = mBean1.getCityCode();
                    mLatitude1 = mBean1.getLatitude();
                    mLongitude1 = mBean1.getLongitude();
                    tv_sit1.setText(mCity1);
                    et_address1.setText(mBean1.getSite());
                    break;
                case 13:
                    mBean2 = (MapInfoBean) data.getSerializableExtra("bean");
                    mCity2 = mBean2.getCityName();
                    mCode2 = mBean2.getCityCode();
                    tv_sit2.setText(mCity2);
                    et_address2.setText(mBean2.getSite());
                    mLatitude2 = mBean2.getLatitude();
                    mLongitude2 = mBean2.getLongitude();
                    break;
                default:
                    break;
            }
        }
    }
}
