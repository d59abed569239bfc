/*
 * Base class for the app's screens. onCreate inflates getContentViewX, binds ButterKnife fields
 * and then calls initView, in that order. It also provides one reusable progress dialog, input and
 * number helpers, date formatting, and the JPush alias. Its location code writes the static
 * mLatitude, mLongitude and mAddress fields, which every activity shares. The location listener is
 * registered at most once per process, and a permission result can restart a location request that
 * was blocked.
 */
package com.lanvalor.ntocc_qingpishipper.x_base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.xu.xbase.bases.BasesActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * 所有页面的基类：加载布局、绑定控件、标题栏、加载框、定位等
 */
public abstract class WCBaseActivity extends BasesActivity implements View.OnClickListener {

    // 定位结果（startMap 后更新）
    public static double mLatitude;
    public static double mLongitude;
    /**
     * Written from a background geocoding thread. It stays "" until a lookup returns an address
     * line, and a failed lookup keeps the previous address.
     */
    public static String mAddress = "";

    /**
     * Created once, and its being non-null marks that updates are already registered. Later
     * startMap calls reuse it and do not register again.
     */
    private static LocationListener sLocationListener;

    protected Bundle savedInstanceState;
    protected RequestOptions mOptions = new RequestOptions();
    protected List<String> mListData = new ArrayList<>();

    private ProgressDialog mProgressDialog;
    /**
     * Records that this activity asked for location, so that onRequestPermissionsResult retries
     * startMap only for activities that called it.
     */
    private boolean mMapRequested;

    protected abstract int getContentViewX();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(getContentViewX());
        // Binding comes before initView, so the @BindView fields of subclasses are already set
        // when initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from being leaked.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 标题栏：设置标题，返回键关闭页面
     */
    public void appBar(String title) {
        // The null checks let layouts without a title bar call appBar without failing.
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
        View iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
    }

    //--------------------------------加载框--------------------------------
    public void showDialog() {
        showProgress(false);
    }

    public void hideDialog() {
        dismissProgress();
    }

    public void showDialogCancelable() {
        showProgress(true);
    }

    public void hideDialogCancelable() {
        dismissProgress();
    }

    private void showProgress(boolean cancelable) {
        // Returns early on a finishing activity, because showing a dialog over it could fail after
        // its window is gone.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused. setCancelable runs on every call, so showDialog
        // after showDialogCancelable makes it non-cancelable again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setCancelable(cancelable);
        // Show and hide are not counted, so one hideDialog closes the dialog even if showDialog
        // was called twice.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //--------------------------------输入与显示--------------------------------
    public String getETString(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 金额、数量输入：只能输入数字，小数点后最多 decimals 位
     */
    public void setEditText(EditText editText, final int decimals) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text the field would hold if the edit were accepted.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                // With decimals set to 2, the filter rejects ".5" because it starts with a dot,
                // "05" because of the leading zero, "1.2.3" because it has a second dot, and
                // "3.456" because it has three digits after the dot. It accepts "0.5" and "12.34".
                boolean bad = result.startsWith(".") || result.matches("0\\d.*")
                        || (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > decimals));
                // Returning the replaced part of dest keeps the text unchanged. Returning null
                // accepts the edit.
                return bad ? dest.subSequence(dstart, dend) : null;
            }
        }});
    }

    public void glide(String url, ImageView imageView, RequestOptions options) {
        // Glide rejects loads for a destroyed activity, so late callbacks simply return here.
        if (isDestroyed()) {
            return;
        }
        Glide.with(this).load(url).apply(options == null ? new RequestOptions() : options).into(imageView);
    }

    // null 转为 ""
    public static String getStringText(String text) {
        return text == null ? "" : text;
    }

    // 非数字转为 "0"
    public static String getNumber(String text) {
        // Empty or unparseable text becomes "0". Valid text is returned trimmed, for example "
        // 12.5 " becomes "12.5". Anything Double.parseDouble accepts, such as "1e3", passes
        // through.
        if (TextUtils.isEmpty(text)) {
            return "0";
        }
        try {
            Double.parseDouble(text.trim());
            return text.trim();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static double getDouble(String text) {
        return Double.parseDouble(getNumber(text));
    }

    public static float getFloat(String text) {
        return (float) getDouble(text);
    }

    public static int getInt(String text) {
        // The cast truncates toward zero, so "12.9" gives 12 and "-1.5" gives -1.
        return (int) getDouble(text);
    }

    // yyyy-MM-dd
    public String getTime(Date date) {
        // Each call creates a new SimpleDateFormat, so no formatter state is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    // yyyy-MM-dd HH:mm
    public String getTimeMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    // yyyy-MM-dd HH:mm:ss
    public String getTimeSecond(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    //--------------------------------登录信息与推送--------------------------------

    /**
     * 恢复已保存的登录信息（token 请求头等）
     */
    public void restoreLogin() {
        WCApplication.restoreLogin(this);
    }

    /**
     * 极光推送别名：用户 code
     */
    public void setALiasAndTags() {
        // Skips users who are not logged in. 101 is passed as JPush's sequence number for the
        // alias call.
        if (!TextUtils.isEmpty(UrlContent.USER_CODE)) {
            JPushInterface.setAlias(getApplicationContext(), 101, UrlContent.USER_CODE);
        }
    }

    //--------------------------------定位--------------------------------

    /**
     * 开始定位，结果写入 mLatitude、mLongitude、mAddress；没有定位权限时等授权后再开始
     */
    public void startMap(Activity activity) {
        // The flag is set before the permission check, so a grant that arrives later can still
        // start location.
        mMapRequested = true;
        final Context context = activity.getApplicationContext();
        // Either fine or coarse permission is enough. With neither, the method returns and waits
        // for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            // Starts with the newest cached fix from any enabled provider, so coordinates are
            // available before the first live update arrives.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                onLocation(context, best);
            }
            if (sLocationListener == null) {
                sLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onLocation(context, location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                for (String provider : manager.getProviders(true)) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        // The passive provider is skipped. Updates come at most once a minute or
                        // every 50 metres, and they are delivered on the main thread.
                        manager.requestLocationUpdates(provider, 60 * 1000, 50, sLocationListener, Looper.getMainLooper());
                    }
                }
            }
        } catch (SecurityException e) {
            // Catches the SecurityException thrown if permission is withdrawn between the check
            // and the provider calls.
            e.printStackTrace();
        }
    }

    private static void onLocation(final Context context, Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        // Without a Geocoder backend, only the coordinates are updated and mAddress keeps its old
        // value.
        if (!Geocoder.isPresent()) {
            return;
        }
        // Copies the coordinates into locals so the thread looks up the fix it was started for,
        // even if a newer fix overwrites the static fields in the meantime.
        final double latitude = mLatitude;
        final double longitude = mLongitude;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for a single result in the Chinese locale and uses its first address
                    // line.
                    List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                    if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                        mAddress = list.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries after any permission result. startMap checks permission again, so a denial just
        // returns without effect.
        if (mMapRequested && sLocationListener == null) {
            startMap(this);
        }
    }
}
