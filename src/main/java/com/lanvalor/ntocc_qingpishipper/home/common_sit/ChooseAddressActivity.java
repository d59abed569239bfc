/*
 * Lets the user pick a place on an AMap map and returns it, with a contact name and phone, to the
 * calling screen. Whenever the camera stops moving, the map centre is reverse-geocoded and the
 * result fills two pairs of place-name and address views. Text typed in the search box asks for
 * input tips, which are shown in a list; picking one moves the camera, and that move triggers a
 * new reverse geocode. The picked tip's name and address are kept in mName and mAddress so the
 * next geocode callback can show them in place of the nearest point of interest. On confirm, the
 * last geocoded centre, area code, city text and place name go back in a MapInfoBean with
 * RETURN_CODE.
 */
package com.lanvalor.ntocc_qingpishipper.home.common_sit;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own listener for input tips, camera moves and geocoding, and as the BaseView for the
 * presenter built in initView.
 */
public class ChooseAddressActivity extends WCBaseActivity implements
        Inputtips.InputtipsListener,  AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,BaseView<String> {

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.iv_dian)
    ImageView iv_dian;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;//地址改变动画
    @BindView(R.id.tv_site)
    TextView tv_site;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_location_address)
    TextView tv_location_address;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    private AMap aMap;
    private Inputtips mInputTips;
    private InputtipsQuery mInputquery;
    /**
     * Starts empty. Each reverse geocode replaces it with the area code, which is then used as the
     * city of the next tip query and returned on confirm.
     */
    private String mCityCode="";
    private String mCity;
    private BasePresenterImpl mPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ChooseAddressAdapter mChooseAddressAdapter;
    @BindView(R.id.ll_layout_site)
    LinearLayout ll_layout_site;
    @BindView(R.id.ll_layout_affirm)
    LinearLayout ll_layout_affirm;//收发货箭头动画
    private TranslateAnimation mMShowAction;
    private TranslateAnimation mHiddenAction;
    private TranslateAnimation mMShowAction1;
    private TranslateAnimation mHiddenAction1;

    private GeocodeSearch geocoderSearch;
    /**
     * These stay 0 until the first reverse geocode result arrives. After that they always hold the
     * centre point of the last geocode query.
     */
    private double mLatitude=0,mLongitude=0;

    private TextWatcher mWatcher;

    /**
     * Result code passed to setResult when the user confirms.
     */
    public static final int RETURN_CODE=0x82;
    private int mSite;
    /**
     * Holds either the bean passed in under "bean" or a fresh one; its fields are filled only on
     * confirm.
     */
    private MapInfoBean mBean;
    /**
     * mName and mAddress are set when a tip is picked and used once by the next
     * onRegeocodeSearched, which then clears them.
     */
    private String mName;
    private String mAddress;
    private String mAdCode;
    /**
     * The delayed camera move set up in initView; onDestroy cancels it if it is still pending.
     */
    private Subscription mSubscribe;
    /**
     * Built on the first call to animation() and reused after that.
     */
    private TranslateAnimation translateAnimation;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void initView() {
        // Prefills the contact fields from the static user values, using an empty string when they
        // are null.
        et_name.setText(UrlContent.USER_NAME!=null?UrlContent.USER_NAME:"");
        et_phone.setText(UrlContent.USER_PHONE!=null?UrlContent.USER_PHONE:"");
        mSite = getIntent().getIntExtra("site",0);
        mPresenter=new BasePresenterImpl(this,this,new BaseModelImpl());
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The MapView must get onCreate before getMap is used; the other lifecycle calls are
        // forwarded further down.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        _Animation();

        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Turns on locating before the camera and geocoder listeners are set, so the first fix
        // drives the initial camera.
        locationSite();

        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        aMap.setOnCameraChangeListener(this);

        geocoderSearch =new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        mBean = (MapInfoBean) getIntent().getSerializableExtra("bean");
        // A bean with a nonzero latitude marks an earlier choice. The camera then waits for a
        // location fix and, one second later, moves to the saved point. The search watcher is
        // attached only at that point.
        if (mBean!=null&&mBean.getLatitude()!=0){
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    mSubscribe = Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // Skips the move if the screen is already finishing, because
                                    // the timer fires on the main thread after a delay.
                                    if (!isFinishing()) {
                                        search();
                                        LatLng latLng = new LatLng(mBean.getLatitude(), mBean.getLongitude());
                                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                                    }
                                }
                            });
                }
            });
        }else {
            // With no saved point, the camera stays on the user's location and search is enabled
            // at once.
            mBean = new MapInfoBean();
            search();
        }
    }

    /**
     * Asks for READ_CONTACTS, with request code 1, only when it is not yet granted and no
     * rationale is needed. When a rationale is needed, nothing happens.
     */
    public void requestPower(){
        if (ContextCompat.checkSelfPermission(ChooseAddressActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ChooseAddressActivity.this, Manifest.permission.READ_CONTACTS)) {

            }else {
                ActivityCompat.requestPermissions(ChooseAddressActivity.this, new String[]{Manifest.permission.READ_CONTACTS},1);
            }
        }
    }

    /**
     * Builds slide animations measured in the view's own height. mMShowAction moves from one
     * height above (-1) down to its place in 500 ms, and mHiddenAction reverses that.
     * mMShowAction1 and mHiddenAction1 do the same from one height below in 300 ms.
     */
    private void _Animation() {
        mMShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mMShowAction.setDuration(500);

        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(500);

        mMShowAction1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mMShowAction1.setDuration(300);

        mHiddenAction1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction1.setDuration(300);
    }
    
    /**
     * Builds the one shared watcher instance. The tip click handler removes and re-adds this same
     * object, so it must be created before any tip can be picked.
     */
    private void search() {
        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString().trim();
                // Each non-empty edit starts a new async tip request for the trimmed text, using
                // the current area code. With the city limit off, tips from other cities can also
                // come back. Results arrive in onGetInputtips.
                if (!TextUtils.isEmpty(newText)){
                    if (mInputquery!=null){
                        mInputquery=null;
                    }
                    mInputquery = new InputtipsQuery(newText, mCityCode);
                    mInputquery.setCityLimit(false);
                    if (mInputTips!=null){
                        mInputTips=null;
                    }
                    mInputTips = new Inputtips(ChooseAddressActivity.this, mInputquery);
                    mInputTips.setInputtipsListener(ChooseAddressActivity.this);
                    mInputTips.requestInputtipsAsyn();
                }else {
                    // Clearing the box hides the tip list and shows the site panel again.
                    ll_layout_site.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        };
        et_search.addTextChangedListener(mWatcher);
    }

    /**
     * Starts the one-shot blue-dot fix. That fix feeds aMap.getMyLocation for the locate button
     * and the location listener set in initView.
     */
    private void locationSite() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1);//只定位一次。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    @OnClick({2131296588, 2131296571, 2131296867, 2131296572, 2131297066, 2131296573, 2131296574})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The annotation's numeric ids are dispatched here by their R.id names.
        switch (view.getId()){
            case R.id.iv_location:
                Location location = aMap.getMyLocation();
                // Before the first fix there is no location, so the button does nothing.
                if (location == null) {
                    break;
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.rl_get_info:
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                 String[] contactsPhone = new String[]{ContactsContract.Contacts._ID,ContactsContract.Contacts.DISPLAY_NAME};
                 ContentResolver cr = getContentResolver();
                 Cursor rs = cr.query(uri, contactsPhone,null, null, null);
                // A contacts query that returns no rows is treated as missing permission: a toast
                // is shown and the picker is not opened. A null cursor falls through and the
                // picker opens.
                if (rs != null) {
                    if (rs.getCount()<1){
                        toastShow("\u6b64\u529f\u80fd\u9700\u8981\u5f00\u542f\u53d6\u8bfb\u8054\u7cfb\u4eba\u4fe1\u606f\u6743\u9650\uff0c\u8bf7\u5230\u8bbe\u7f6e\u9875\u9762\u8bbe\u7f6e\uff01");
                        rs.close();
                        break;
                    }
                    rs.close();
                }
                Intent contactIntent = new Intent(Intent.ACTION_PICK,Uri.parse("content://contacts"));
                contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(contactIntent, 0);
                break;
            case R.id.iv_clear:
                et_search.setText("");
                break;
            case R.id.iv_clear_name:
                et_name.setText("");
                break;
            case R.id.iv_clear_phone:
                et_phone.setText("");
                break;
            case R.id.tv_confirm:
                getETString(et_name);
                getETString(et_phone);
                // tv_name holds the point-of-interest title, the township or a picked tip's name,
                // whichever the last geocode callback set.
                mBean.setSite(tv_name.getText().toString());
                // These are the camera centre from the last reverse geocode, not the position of
                // the chosen point of interest.
                mBean.setLatitude(mLatitude);
                mBean.setLongitude(mLongitude);
                mBean.setCityCode(mCityCode);
                mBean.setCityName(mCity);
                Intent i=new Intent();
                i.putExtra("bean",mBean);
                setResult(RETURN_CODE,i);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mMapView){
            mMapView.onDestroy();
        }
        // Cancels the pending one-second move so it cannot run after the screen is destroyed.
        if (mSubscribe!=null&&!mSubscribe.isUnsubscribed()){
            mSubscribe.unsubscribe();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(null != mMapView){
            // The MapView needs the activity's resume, pause and save-state calls passed on to it,
            // as these overrides do.
            mMapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(null != mMapView){
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView!=null){
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Called again and again while the map moves. It hides the tip list, slides the confirm bar
     * down, and hides the site panel and keyboard, then shows the placeholder text until the
     * geocode answers.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (mRecyclerView.getVisibility()==View.VISIBLE){
            mRecyclerView.setVisibility(View.GONE);
        }
        if (ll_layout_affirm.getVisibility()==View.VISIBLE){
            ll_layout_affirm.startAnimation(mHiddenAction1);
            ll_layout_affirm.setVisibility(View.GONE);
        }
        if (ll_layout_site.getVisibility()==View.VISIBLE){
            ll_layout_site.setVisibility(View.GONE);
            // The keyboard is toggled only when isSoftShowing says it is up; otherwise the toggle
            // would open it.
            if (isSoftShowing()) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        tv_site.setText("\u641c\u7d22\u4e2d...");
    }

    /**
     * Runs once per finished move. It geocodes the new centre within a 200 m radius and slides the
     * confirm bar back up.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;//屏幕中心的Latlng
        LatLonPoint point = new LatLonPoint(target.latitude,target.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 200,"autonavi");//搜索半径200米，autonavi代表高德坐标系
        geocoderSearch.getFromLocationAsyn(query);
        ll_layout_affirm.startAnimation(mMShowAction1);
        ll_layout_affirm.setVisibility(View.VISIBLE);
        ll_layout_site.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Bounces the centre pin each time a result comes in.
        animation();
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        List<PoiItem> pois = address.getPois();//获取兴趣点
        // If points of interest are found, one of them is shown; otherwise the township and
        // formatted address are used.
        if (!pois.isEmpty()){
            String newText = et_search.getText().toString().trim();
            //优先选中与搜索框文字相同的兴趣点
            int position=0;
            // Keeps the last point of interest whose title matches the search text exactly, or
            // index 0 if none does. For titles [A, B, A] and search text "A", position ends at 2.
            for (int j = 0; j < pois.size(); j++) {
                if (pois.get(j).getTitle().equals(newText)){
                    position=j;
                }
            }
            tv_site.setText(pois.get(position).getTitle());
            tv_location_address.setText(address.getDistrict() + pois.get(position).getSnippet());

            tv_name.setText(pois.get(position).getTitle());
            tv_address.setText(address.getDistrict() + pois.get(position).getSnippet());
        }else {
            tv_site.setText(address.getTownship());
            tv_location_address.setText(address.getFormatAddress());

            tv_name.setText(address.getTownship());
            tv_address.setText(address.getFormatAddress());
        }
        // Coordinates come from the query point, which is the camera centre, so they match what
        // the user sees under the pin.
        LatLonPoint pointPosition = regeocodeResult.getRegeocodeQuery().getPoint();
        mLatitude = pointPosition.getLatitude();
        mLongitude = pointPosition.getLongitude();

        // After a tip is picked, its name and address override whatever the geocode found, once
        // only, because both are cleared here.
        if (!TextUtils.isEmpty(mName)){
            tv_site.setText(mName);
            tv_location_address.setText(mAddress);

            tv_name.setText(mName);
            tv_address.setText(mAddress);

            mName="";
            mAddress="";
        }
        mCityCode = address.getAdCode();//获取区域编码
        // Joins province, city and district with no separator; this is the city name returned on
        // confirm.
        mCity = address.getProvince()+address.getCity()+address.getDistrict();
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {}

    /**
     * The pin rises by 10% of its own height in 200 ms, speeding up as it goes, then reverses once
     * to land back in place. The first call attaches the animation with setAnimation; later calls
     * restart it with startAnimation.
     */
    public void animation() {
        if (translateAnimation==null){
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.1f);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateInterpolator());//开始慢，越来越快
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setRepeatCount(1);
            ll_layout.setAnimation(translateAnimation);
        }else {
            ll_layout.startAnimation(translateAnimation);
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int code) {
        // Only code 1000 is handled; any other code leaves the list as it was.
        if (code ==1000){
            if (mRecyclerView.getVisibility()==View.GONE){
                String newText = et_search.getText().toString().trim();
                // The list is shown only if the box still has text, since a reply may arrive after
                // the user has cleared it.
                if (!TextUtils.isEmpty(newText)){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_layout_site.setVisibility(View.GONE);
                }
            }
            // The adapter and its click handler are created on the first result; later results
            // only replace the adapter's data.
            if (mChooseAddressAdapter==null){
                mChooseAddressAdapter = new ChooseAddressAdapter(tipList);
                mRecyclerView.setAdapter(mChooseAddressAdapter);
                mChooseAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads from the adapter, so the position always indexes the list that is
                        // on screen.
                        List<Tip> data = adapter.getData();//从adapter中直接获取数据
                        LatLonPoint point = data.get(position).getPoint();//经纬度
                        // A tip without a point cannot be placed on the map, so only a toast is
                        // shown.
                        if (point==null){
                            toastShow("\u533a\u57df\u8fc7\u5927\uff0c\u65e0\u6cd5\u7cbe\u786e\u5b9a\u4f4d\uff0c\u8bf7\u8f93\u5165\u6216\u9009\u62e9\u8be6\u7ec6\u5730\u5740");
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                            // The watcher is detached while the box is set to the tip's name.
                            // Otherwise that setText would start another tip request and reopen
                            // the list.
                            et_search.removeTextChangedListener(mWatcher);
                            // Set before the camera move so the geocode callback that follows the
                            // move can show these values.
                            mAddress = data.get(position).getDistrict()+data.get(position).getAddress();
                            mName=data.get(position).getName();
                            et_search.setText(mName);

                            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

                            et_search.addTextChangedListener(mWatcher);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }else {
                mChooseAddressAdapter.setNewData(tipList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the contact picker's request code; the result code is not checked.
        if(requestCode == 0 && data != null){
            Uri uri = data.getData();
            String [] contacts = getPhoneContacts(uri);
            et_name.setText(contacts[0]);
            // Strips spaces and dashes, so "12 34-56" becomes "123456".
            String phone = contacts[1].replace(" ","").replace("-","");
            et_phone.setText(phone);
        }
    }

    /**
     * Reads the first row behind the picked contact's URI. Index 0 is the display name and index 1
     * is the phone number; it returns null when the query gives no cursor.
     */
    private String [] getPhoneContacts(Uri uri){
        String [] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getApplicationContext().getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri,null,null,null,null);
        if(cursor != null){
            cursor.moveToFirst();
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            contact[1] = cursor.getString(numberFieldColumnIndex);
            cursor.close();
        }else{
            return null;
        }

        return contact;
    }

    /**
     * Treats the keyboard as shown when the visible frame ends above two thirds of the window
     * height. With a height of 1920, a bottom of 1000 gives true (1280 > 1000) and a bottom of
     * 1800 gives false.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    public void refresh(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    /**
     * Of the presenter callbacks, only success does anything: it hides the base class's dialog.
     */
    @Override
    public void success(String data) {
        hideDialog();
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void others(String data, int flag) {

    }

}
