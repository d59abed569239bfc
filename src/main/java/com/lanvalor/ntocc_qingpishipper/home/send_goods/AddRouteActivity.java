/*
 * Collects a route's two ends, shipper and consignee, each with a name, phone, region, detail
 * address and, in map mode, coordinates, and returns them in the ReleaseSourceBean that arrived as
 * the "bean" extra. initView fills the fields from that bean and sets the screen to one of two
 * modes. When UrlContent.CHOOSE_MAP is "0", the region comes from SelectAddressActivity and the
 * address is typed. Otherwise ChooseAddressActivity supplies the region, address and coordinates.
 * onActivityResult writes each pick into the suffix-1 (shipper) or suffix-2 (consignee) fields,
 * and the save button reads them back, validates them and returns the bean.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods;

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
import com.lanvalor.ntocc_qingpishipper.home.common_sit.ChooseAddressActivity;
import com.lanvalor.ntocc_qingpishipper.home.common_sit.MapInfoBean;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.select_address.SelectAddressActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseView;

public class AddRouteActivity extends WCBaseActivity implements BaseView<String>{
    /**
     * Passed to setResult on save instead of RESULT_OK, so the caller must compare resultCode
     * against this value.
     */
    public static final int ADD_ROUTE_CODE = 104;

    @BindView(R.id.et_name1) EditText et_name1;
    @BindView(R.id.et_name2) EditText et_name2;
    @BindView(R.id.et_phone1) EditText et_phone1;
    @BindView(R.id.et_phone2) EditText et_phone2;
    @BindView(R.id.tv_sit1) TextView tv_sit1;
    @BindView(R.id.tv_sit2) TextView tv_sit2;
    @BindView(R.id.et_address1) EditText et_address1;
    @BindView(R.id.et_address2) EditText et_address2;
    @BindView(R.id.iv_location1) ImageView iv_location1;
    @BindView(R.id.iv_location2) ImageView iv_location2;
    @BindView(R.id.iv_arrow1) ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2) ImageView iv_arrow2;

    /**
     * Suffix 1 belongs to the shipper and suffix 2 to the consignee in every field pair; mCity and
     * mCode hold the region text and subdivision code picked for each end.
     */
    private String mCity1,mCity2;
    private String mCode1,mCode2;
    /**
     * A coordinate of 0 means none is known; initView and the save path both rely on that meaning.
     */
    private double mLatitude1=0,mLatitude2=0;
    private double mLongitude1=0,mLongitude2=0;
    /**
     * Sent to the map picker so it can open at the last known point; replaced by the bean the
     * picker returns.
     */
    private MapInfoBean mBean1,mBean2;
    private ReleaseSourceBean mReleaseSourceBean;
    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        // CHOOSE_MAP "0" means list mode, with arrows shown, map pins hidden and the detail
        // address editable. Any other value shows the pins and locks the address, because the map
        // picker fills it.
        iv_arrow1.setVisibility(UrlContent.CHOOSE_MAP.equals("0")?View.VISIBLE:View.GONE);
        iv_arrow2.setVisibility(UrlContent.CHOOSE_MAP.equals("0")?View.VISIBLE:View.GONE);
        iv_location1.setVisibility(UrlContent.CHOOSE_MAP.equals("0")?View.GONE:View.VISIBLE);
        iv_location2.setVisibility(UrlContent.CHOOSE_MAP.equals("0")?View.GONE:View.VISIBLE);
        et_address1.setEnabled(UrlContent.CHOOSE_MAP.equals("0"));
        et_address2.setEnabled(UrlContent.CHOOSE_MAP.equals("0"));
        et_address1.setHint(UrlContent.CHOOSE_MAP.equals("0")?"请填写详细发货地址":"请选择详细发货地址");
        et_address2.setHint(UrlContent.CHOOSE_MAP.equals("0")?"请填写详细收货地址":"请选择详细收货地址");
        // May be null when the screen is opened without a "bean" extra; only the title is set in
        // that case.
        mReleaseSourceBean = (ReleaseSourceBean) getIntent().getSerializableExtra("bean");
        mBean1 = new MapInfoBean();
        mBean2 = new MapInfoBean();
        if (mReleaseSourceBean==null){
            appBar("新增路线");
        }else {
            // A bean with an empty shipper name is treated as a new route, and any other bean as
            // an edit.
            appBar(TextUtils.isEmpty(mReleaseSourceBean.getShipperName())?"新增路线":"修改路线");
            et_name1.setText(mReleaseSourceBean.getShipperName());
            et_phone1.setText(mReleaseSourceBean.getShipperPhone());
            tv_sit1.setText(mReleaseSourceBean.getShipperAddress());
            et_address1.setText(mReleaseSourceBean.getShipperDetailAddress());
            // Seeded from the same text as tv_sit1, so the cached region matches the label until
            // the user picks again.
            mCity1=mReleaseSourceBean.getShipperAddress();
            mCode1=mReleaseSourceBean.getShipperSubdivisionCode();
            et_name2.setText(mReleaseSourceBean.getConsigneeName());
            et_phone2.setText(mReleaseSourceBean.getConsigneePhone());
            tv_sit2.setText(mReleaseSourceBean.getConsigneeAddress());
            et_address2.setText(mReleaseSourceBean.getConsigneeDetailAddress());
            mCity2=mReleaseSourceBean.getConsigneeAddress();
            mCode2=mReleaseSourceBean.getConsigneeSubdivisionCode();
            mLatitude1 = getDouble(mReleaseSourceBean.getShipperLatitude());
            mLongitude1 = getDouble(mReleaseSourceBean.getShipperLongitude());
            mLatitude2 = getDouble(mReleaseSourceBean.getConsigneeLatitude());
            mLongitude2 = getDouble(mReleaseSourceBean.getConsigneeLongitude());
            // Map beans get coordinates only when all four are nonzero. For example, shipper
            // 30.1/120.2 with consignee latitude 0 leaves both map beans without a preset
            // position.
            if (mLatitude1!=0&&mLongitude1!=0&&mLatitude2!=0&&mLongitude2!=0){
                mBean1.setLatitude(mLatitude1);
                mBean1.setLongitude(mLongitude1);
                mBean2.setLatitude(mLatitude2);
                mBean2.setLongitude(mLongitude2);
            }
        }
    }

    @Override
    @OnClick({R.id.btn_save,R.id.tv_sit1,R.id.tv_sit2,R.id.iv_location1,R.id.iv_location2})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Request codes 12 and 13 (map picker) and 10 and 11 (region list) tell
            // onActivityResult which end a result belongs to.
            case R.id.iv_location1:
                Intent iv1 = new Intent(this,ChooseAddressActivity.class);
                iv1.putExtra("bean",mBean1);
                startActivityForResult(iv1,12);
                break;
            case R.id.iv_location2:
                Intent iv2 = new Intent(this,ChooseAddressActivity.class);
                iv2.putExtra("bean",mBean2);
                startActivityForResult(iv2,13);
                break;
            case R.id.tv_sit1:
                // In map mode, taps on the region label do nothing; the region can then come only
                // from the map picker.
                if (UrlContent.CHOOSE_MAP.equals("0")){
                    Intent i1 = new Intent(this,SelectAddressActivity.class);
                    startActivityForResult(i1,10);
                }
                break;
            case R.id.tv_sit2:
                if (UrlContent.CHOOSE_MAP.equals("0")){
                    Intent i2 = new Intent(this,SelectAddressActivity.class);
                    startActivityForResult(i2,11);
                }
                break;
            case R.id.btn_save:
                // Fields are checked in order: shipper name, phone, region, detail address, then
                // the same four for the consignee. The first empty one shows a toast, and break
                // leaves the switch, so nothing is returned and the screen stays open.
                String name1 = getETString(et_name1);
                String phone1 = getETString(et_phone1);
                // Read from the label rather than mCity1, so both prefilled and picked regions
                // pass the check.
                String sit1 = tv_sit1.getText().toString();
                String address1 = getETString(et_address1);
                if (TextUtils.isEmpty(name1)){
                    toastShow("请输入发货人姓名");
                    break;
                }
                if (TextUtils.isEmpty(phone1)){
                    toastShow("发货人电话不能为空");
                    break;
                }
                if (TextUtils.isEmpty(sit1)){
                    toastShow("请选择发货地址");
                    break;
                }
                if (TextUtils.isEmpty(address1)){
                    toastShow("请输入发货详细地址");
                    break;
                }

                String name2 = getETString(et_name2);
                String phone2 = getETString(et_phone2);
                String sit2 = tv_sit2.getText().toString();
                String address2 = getETString(et_address2);
                if (TextUtils.isEmpty(name2)){
                    toastShow("请输入收货人姓名");
                    break;
                }
                if (TextUtils.isEmpty(phone2)){
                    toastShow("收货人电话不能为空");
                    break;
                }
                if (TextUtils.isEmpty(sit2)){
                    toastShow("请选择收货地址");
                    break;
                }
                if (TextUtils.isEmpty(address2)){
                    toastShow("请输入收货详细地址");
                    break;
                }

                mReleaseSourceBean.setShipperName(name1);
                mReleaseSourceBean.setShipperPhone(phone1);
                mReleaseSourceBean.setShipperAddress(sit1);
                mReleaseSourceBean.setShipperDetailAddress(address1);
                // If the user never re-picks, this is still the subdivision code that came in with
                // the bean.
                mReleaseSourceBean.setShipperSubdivisionCode(mCode1);
                mReleaseSourceBean.setConsigneeName(name2);
                mReleaseSourceBean.setConsigneePhone(phone2);
                mReleaseSourceBean.setConsigneeAddress(sit2);
                mReleaseSourceBean.setConsigneeDetailAddress(address2);
                mReleaseSourceBean.setConsigneeSubdivisionCode(mCode2);
                // In list mode, coordinates are left as the bean brought them. In map mode an end
                // that was never located is written as "0.0", because ""+0.0 gives "0.0".
                if (!UrlContent.CHOOSE_MAP.equals("0")){
                    mReleaseSourceBean.setShipperLatitude(""+mLatitude1);
                    mReleaseSourceBean.setShipperLongitude(""+mLongitude1);
                    mReleaseSourceBean.setConsigneeLatitude(""+mLatitude2);
                    mReleaseSourceBean.setConsigneeLongitude(""+mLongitude2);
                }

                Intent intent = new Intent();
                intent.putExtra("bean",mReleaseSourceBean);
                setResult(ADD_ROUTE_CODE,intent);
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103: region picked from the list, 130: location picked on the map
        if (resultCode == SelectAddressActivity.SELECT_ADDRESS_CODE){
            switch (requestCode) {
                case 10:
                    // The region list returns only a city name and code, so coordinates and the
                    // map bean stay as they were.
                    mCity1= data.getStringExtra("city");
                    mCode1= data.getStringExtra("code");
                    tv_sit1.setText(mCity1);
                    break;
                case 11:
                    mCity2= data.getStringExtra("city");
                    mCode2= data.getStringExtra("code");
                    tv_sit2.setText(mCity2);
                    break;
                    default:break;
            }
        }else if (resultCode == ChooseAddressActivity.RETURN_CODE){
            switch (requestCode) {
                case 12:
                    // The whole map bean is replaced, so the next map pick starts from this point.
                    // It also supplies the region label, code, coordinates and detail address
                    // text.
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
                    mCity2= mBean2.getCityName();
                    mCode2= mBean2.getCityCode();
                    tv_sit2.setText(mCity2);
                    et_address2.setText(mBean2.getSite());
                    mLatitude2 = mBean2.getLatitude();
                    mLongitude2 = mBean2.getLongitude();
                    break;
                    default:break;
            }
        }
    }

    /**
     * Left empty; nothing in this class issues a request that reports through these callbacks.
     */
    @Override
    public void success(String data) {

    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void others(String data, int flag) {

    }
}
