/*
 * Hosts the main tabbed screen. initView marks the screen as alive in the static isExist flag,
 * asks for runtime permissions and requests user info. After a two-second delay on a worker
 * thread, it also requests an app version record, using the same presenter. success reads its data
 * as user info and copies the fields into static UrlContent settings that other screens read, and
 * failed wipes the saved login. refresh first handles any push-notification extras from the
 * launching intent, then chooses between the server's own update link and the Pgyer update
 * service. Tabs switch by hiding every created fragment and then adding or showing one, so each
 * fragment is built once and refreshed on later visits.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.car_source.CarSourceFragment;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.HomeFragment;
import com.lanvalor.ntocc_qingpishipper.home.message.MessageActivity;
import com.lanvalor.ntocc_qingpishipper.jpush.PushBean;
import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyFragment;
import com.lanvalor.ntocc_qingpishipper.my_supply.quote.QuoteActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillInfoActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.PersonalCenterFragment;
import com.lanvalor.ntocc_qingpishipper.personal_center.UserInfoBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.login_register.LoginActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.TabEntity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCApplication;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCPopupWindow;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.bases.BasesActivity;
import com.xu.xbase.tools.AppUtils;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.L;
import com.xu.xbase.tools.RxBus;
import com.xu.xbase.tools.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the view of its own presenter, so results arrive through success, refresh, loadMore,
 * failed and others, while tab clicks arrive through onTabSelect.
 */
public class MainActivity extends WCBaseActivity implements OnTabSelectListener, BaseView<String> {

    /**
     * Login prompt shown by notLoggedIn; its click listener is attached in initView.
     */
    private WCPopupWindow mWcPopupWindow;

    @BindView(R.id.ctl_layout)
    CommonTabLayout ctl_layout;
    /**
     * The title array and both icon arrays are read with the same index in initView, so they must
     * keep the same length and order; entry i here becomes tab position i in onTabSelect.
     */
    private int[] mTitles = {R.string.home, R.string.source, R.string.personal_center};
    private int[] mIconUnselectIds = {R.mipmap.home_unselect_1, R.mipmap.home_unselect_2, R.mipmap.home_unselect_3};
    private int[] mIconSelectIds = {R.mipmap.home_select_1, R.mipmap.home_select_2, R.mipmap.home_select_3};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Runtime permissions requested at start; wCRequestPower checks only the first entry before
     * asking for the whole list.
     */
    String premissions[] = {
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_CONTACTS",
            "android.permission.CALL_PHONE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.CAMERA",
            "android.permission.REQUEST_INSTALL_PACKAGES"};
    private int type = 0;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_main;
    }

    // 标记主界面是否存在，用于判断是否需要打开启动页
    public static boolean isExist = false;

    /**
     * One presenter sends both the user-info request and the delayed version request made in
     * initView.
     */
    private BasePresenterImpl mPresenter;
    /**
     * Built in refresh and reused by both download paths, so it must exist before either update
     * dialog's button is pressed; it is non-cancelable, so the user waits for the download to end.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by each download progress callback in updateApp and read in its onSuccess to locate
     * the downloaded APK.
     */
    private String mFilePath;
    /**
     * Holds whichever update dialog is currently shown, so its button handlers can dismiss it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Version record kept from refresh; the Pgyer callbacks read its forceUpdate flag, and while
     * it is null they never close the screen.
     */
    private DownloadAppBean.DataBean mData;

    @Override
    protected void initView() {

        // Set first so BlankActivity skips the splash screen while this activity lives; onDestroy
        // resets it.
        isExist = true;

        startMap(this);
        wCRequestPower(premissions);

        restoreLogin();

        mWcPopupWindow = new WCPopupWindow(this);
        // Only a click reported as "1" opens the login screen; any other value is ignored.
        mWcPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object object) {
                if (object.equals("1")) {
                    openActivity(LoginActivity.class);
                }
            }
        });

        // This activity is both the context and the view that receives the presenter's results.
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());

        // 获取用户信息
        mParams.clear();
        // The shared mParams was cleared just before, so no leftover parameters go with this
        // request.
        mPresenter.getData(UrlContent.USER_INFO_URL, mParams, mHeaders, 200);

        mCircleRequestOptions = mCircleRequestOptions.error(R.mipmap.default_person_icon);

        // Builds one tab entry per title, pairing its selected and unselected icons by the same
        // index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(getResources().getString(mTitles[i]), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        ctl_layout.setTabData(mTabEntities);
        ctl_layout.setOnTabSelectListener(this);

        ctl_layout.setCurrentTab(0);
        // Called directly so that the home fragment is created and attached at start-up.
        onTabSelect(0);

        // 更新版本
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 2000 ms off the UI thread before the version check; an interrupt skips
                    // the check and only prints the stack trace.
                    Thread.sleep(2000);
                    // The request is posted back to the UI thread, where initView also used the
                    // shared mParams, so both uses stay on one thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mParams.clear();
                            mPresenter.getData(UrlContent.DOWNLOAD_APP_URL, mParams, mHeaders, 201);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // 收到推送后刷新未读消息数
        mSubscribe = RxBus.getInstance().toObserverable(PushBean.class)
                .subscribe(new Action1<PushBean>() {
                    // For each PushBean posted on the RxBus, the unread count is reloaded only
                    // when the home fragment exists and is visible; onDestroy drops this
                    // subscription.
                    @Override
                    public void call(PushBean bean) {
                        if (mHomeFragment != null && !mHomeFragment.isHidden()) {
                            mHomeFragment.getUnreadTotal();
                        }
                    }
                });

    }


    /**
     * Opens the screen a push payload points to. A null or empty string does nothing, and JSON
     * that fails to parse is logged and ignored. isSystem "1" opens the message list. Otherwise
     * the second piece of params split on "=" becomes the extra: params "code=ABC123" gives
     * ["code", "ABC123"], and type "2001" then opens the waybill with code "ABC123". Unknown types
     * open nothing.
     */
    private void jpushJump(String result) {
        if (!TextUtils.isEmpty(result)) {
            final PushBean bean;
            try {
                bean = JsonUtils.GsonToBean(result, PushBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (bean.getIsSystem().equals("1")) {
                Intent intent1 = new Intent(WCApplication.getContext(), MessageActivity.class);
                // Starting an activity from the application context rather than an activity
                // requires FLAG_ACTIVITY_NEW_TASK; each branch below sets it for the same reason.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WCApplication.getContext().startActivity(intent1);
            } else {
                // A value like "code=" yields only ["code"], because split drops trailing empty
                // strings, so the length check skips it.
                String[] split = bean.getParams().split("=");
                if (split.length >= 2) {
                    switch (bean.getType()) {
                        case "2001":// 运单详情
                            Intent intent2 = new Intent(WCApplication.getContext(), WaybillInfoActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("code", split[1]);
                            WCApplication.getContext().startActivity(intent2);
                            break;
                        case "2002":// 运单列表
                            Intent intent3 = new Intent(WCApplication.getContext(), WaybillListActivity.class);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The waybill list takes its key under "mainOrderCode", unlike the two
                            // "code" extras.
                            intent3.putExtra("mainOrderCode", split[1]);
                            WCApplication.getContext().startActivity(intent3);
                            break;
                        case "2003":// 报价详情
                            Intent intent4 = new Intent(WCApplication.getContext(), QuoteActivity.class);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent4.putExtra("code", split[1]);
                            WCApplication.getContext().startActivity(intent4);
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a later launch through BlankActivity opens the splash screen again.
        isExist = false;
        //取消消息通知的订阅
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    public boolean clickToJudge() {
        return false;
    }

    /**
     * 判断是否未登录，未登录时弹出登录提示
     */
    public boolean notLoggedIn() {
        // The token is reloaded from the "wc_token" preference on every call, so a login saved
        // elsewhere is seen at once. An empty value shows the login prompt centred over the tab
        // bar and returns true.
        UrlContent.TOKEN = (String) SPUtils.get(this, "wc_token", "");
        boolean notLoggedIn = false;
        if (TextUtils.isEmpty(UrlContent.TOKEN)) {
            type = 0;
            mWcPopupWindow.setShow("友情提示", "您还没有登录！", "", "去登录");
            mWcPopupWindow.showAtLocation(ctl_layout, Gravity.CENTER, 0, 0);
            notLoggedIn = true;
        }
        return notLoggedIn;
    }

    /**
     * fragment
     */
    private HomeFragment mHomeFragment;//首页
    private SupplyFragment mSupplyFragment;//货源
    private CarSourceFragment mCarSourceFragment;//车源
    private PersonalCenterFragment mPersonalCenterFragment;//个人中心
    private Subscription mSubscribe;

    /**
     * Every created fragment is hidden first. The chosen one is then added to fl_layout on its
     * first visit, or shown and refreshed on later visits; all changes go into one transaction
     * committed at the end. Position 3, the car source, is shown again without a refresh.
     */
    @Override
    public void onTabSelect(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.getInstance();
                    transaction.add(R.id.fl_layout, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                    mHomeFragment.getData();
                }
                break;
            case 1:
                if (mSupplyFragment == null) {
                    mSupplyFragment = SupplyFragment.getInstance();
                    transaction.add(R.id.fl_layout, mSupplyFragment);
                } else {
                    transaction.show(mSupplyFragment);
                    mSupplyFragment.clickRefreshData();
                }
                break;
            case 2:
                if (mPersonalCenterFragment == null) {
                    mPersonalCenterFragment = PersonalCenterFragment.getInstance();
                    transaction.add(R.id.fl_layout, mPersonalCenterFragment);
                } else {
                    transaction.show(mPersonalCenterFragment);
                    mPersonalCenterFragment.getUserInfo();
                }
                break;
            case 3:
                if (mCarSourceFragment == null) {
                    mCarSourceFragment = CarSourceFragment.getInstance();
                    transaction.add(R.id.fl_layout, mCarSourceFragment);
                } else {
                    transaction.show(mCarSourceFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Hides each fragment that has been created; a null field means that fragment was never added,
     * so it is skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mSupplyFragment != null) {
            transaction.hide(mSupplyFragment);
        }
        if (mCarSourceFragment != null) {
            transaction.hide(mCarSourceFragment);
        }
        if (mPersonalCenterFragment != null) {
            transaction.hide(mPersonalCenterFragment);
        }
    }

    /**
     * 获取权限
     */
    public void wCRequestPower(String[] permissions) {

        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            // Below Android 6.0, or when the app targets an older SDK, permissions are granted at
            // install time, so no runtime request is made. The array must be non-empty because its
            // first entry is read next. When that first permission is missing, the whole list is
            // requested with request code 1. A NameNotFoundException for this app's own package is
            // only logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || targetSdkVersion < Build.VERSION_CODES.M) {
                return;
            }
            // 没有开启权限，请求用户进行选择
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(String data) {
        // Reads data as user info and copies its fields into static UrlContent values; the
        // response must carry a data object, because its fields are read directly.
        UserInfoBean userInfoBean = JsonUtils.GsonToBean(data, UserInfoBean.class);
        UserInfoBean.DataBean dataBean = userInfoBean.getData();

        UrlContent.AUTH_STATUS = dataBean.getAuthStatus();

        UrlContent.INDEPENDENT_CHECKOUT = dataBean.getIsIndependentCheckout();

        UrlContent.USER_CODE = dataBean.getCode();
        UrlContent.PARTY_TYPE = dataBean.getPartyType();
        UrlContent.IS_TAX = getStringText(dataBean.getIsTax());
        UrlContent.SIGN_TYPE = dataBean.getElecSignType();
        UrlContent.CHOOSE_MAP = getNumber(dataBean.getFillAndSignLimitOnOff());
        UrlContent.BRANCH_CODE = dataBean.getBranchCode();
        UrlContent.TEL_PHONE = dataBean.getBranchPhone();
        UrlContent.ID_EXPIRE = dataBean.getIdcardDueWarn();

        setALiasAndTags();

        List<UserInfoBean.AppRoleConfig> appRoleConfig = dataBean.getAppRoleConfig();

        // Each matching key overwrites its setting, so a repeated key keeps its last value, and a
        // key missing from a non-empty list keeps its previous value. A null or empty list instead
        // sets all three settings to "1".
        if (appRoleConfig != null && !appRoleConfig.isEmpty()) {
            for (int i = 0; i < appRoleConfig.size(); i++) {
                if (appRoleConfig.get(i).getConfigKey().equals("accounting")) {// 主账号的会计
                    UrlContent.ACCOUNTING = appRoleConfig.get(i).getConfigValue();
                }
                if (appRoleConfig.get(i).getConfigKey().equals("apply_for_money")) {// 主账号的申请回款
                    UrlContent.APPLY_FOR_MONEY = appRoleConfig.get(i).getConfigValue();
                }
                if (appRoleConfig.get(i).getConfigKey().equals("withdrawal_application")) {// 主账号的申请提现
                    UrlContent.WITHDRAWAL_APPLICATION = appRoleConfig.get(i).getConfigValue();
                }
            }
        } else {
            UrlContent.ACCOUNTING = "1";
            UrlContent.APPLY_FOR_MONEY = "1";
            UrlContent.WITHDRAWAL_APPLICATION = "1";
        }
    }

    @Override
    public void refresh(String data) {
        // 极光推送跳转
        String notificationExtras = getIntent().getStringExtra("notificationExtras");
        // Push extras from the launching intent are handled only when refresh runs; a missing
        // extra is null, and jpushJump then does nothing.
        jpushJump(notificationExtras);

        // Created here, before any update dialog can appear, so both download paths can show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);

        // Installed version name, compared below as plain text with the server's version.
        String oldVersion = AppUtils.getVersionName(this);

        DownloadAppBean downloadAppBean = JsonUtils.GsonToBean(data, DownloadAppBean.class);
        mData = downloadAppBean.getData();
        // With no data object, or with openUpdate "0", the Pgyer check is used. Otherwise the
        // server link is offered whenever its version string differs at all from the installed
        // one: with "1.0.2" installed, both "1.0.3" and "1.0.1" prompt. forceUpdate "1" makes
        // cancelling close the screen.
        if (mData == null) {
            updataPgyer();
        } else {
            if (!mData.getOpenUpdate().equals("0")) {
                String version = mData.getVersion();
                if (!version.equals(oldVersion)) {
                    updateApp(mData.getLink(), mData.getContent(), mData.getForceUpdate().equals("1"));
                }
            } else {
                updataPgyer();
            }
        }

    }

    /**
     * Registers a Pgyer update check whose listener builds a non-cancelable dialog only when an
     * update is found; a no-update or failed check does nothing.
     */
    private void updataPgyer() {

        //register download
        new PgyUpdateManager.Builder()
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                    }

                    @Override
                    public void onUpdateAvailable(final AppBean appBean) {
                        //有更新时回调此方法
                        //在这里选择更新或者退出
                        mAlertDialog = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("更新提示")
                                .setMessage(appBean.getReleaseNote())
                                .setNegativeButton(
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // mData comes from refresh; when it is null, as when
                                                // the server record had no data object, cancelling
                                                // only dismisses the dialog.
                                                if (mData != null && mData.getForceUpdate().equals("1")) {
                                                    mAlertDialog.dismiss();
                                                    finish();
                                                } else {
                                                    mAlertDialog.dismiss();
                                                }
                                            }
                                        }).setPositiveButton("更新",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // A max of 100 means the values from
                                                // onProgressUpdate are treated as percentages.
                                                progressDialog.setMax(100);
                                                progressDialog.show();
                                                PgyUpdateManager.downLoadApk(appBean.getDownloadURL());
                                            }
                                        }).setCancelable(false).create();
                        mAlertDialog.show();
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                    }
                })
                //注意 ：
                //下载方法调用 PgyUpdateManager.downLoadApk(appBean.getDownloadURL()); 此回调才有效
                .setDownloadFileListener(new DownloadFileListener() {
                    @Override
                    public void downloadFailed() {
                        Log.e("pgyer", "download apk failed");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void downloadSuccessful(File file) {
                        //下载成功时此回调被调用
                        progressDialog.dismiss();
                        // After handing the file to the installer, a forced update also closes
                        // this screen.
                        PgyUpdateManager.installApk(file);
                        if (mData != null && mData.getForceUpdate().equals("1")) {
                            finish();
                        }
                    }

                    @Override
                    public void onProgressUpdate(Integer... integers) {
                        // The first value is used as the percentage, on the 0 to 100 scale set
                        // before the download.
                        progressDialog.setProgress(integers[0]);
                    }
                }).register();
    }


    @Override
    public void loadMore(String data) {

    }

    @Override
    public void failed(String errorInfo) {
        // Any failure reported to this view drops the in-memory token and clears the SPUtils store
        // that notLoggedIn reads "wc_token" from, so the user then counts as logged out.
        UrlContent.TOKEN = "";
        SPUtils.clear(this);
    }

    @Override
    public void others(String errorInfo, int what) {
    }


    /**
     * Shows a non-cancelable dialog offering the server's download link; b marks a forced update,
     * where cancelling closes this screen instead of just dismissing the dialog. Pressing update
     * downloads the file with OkGo, shows progressDialog from start to finish, then installs the
     * file from the path recorded during progress.
     */
    private void updateApp(final String url, String content, final boolean b) {
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (b) {
                                    finish();
                                } else {
                                    mAlertDialog.dismiss();
                                }
                            }
                        }).setPositiveButton("更新",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OkGo.get(url)
                                        .execute(new FileCallback() {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                toastShow("下载成功");
                                                progressDialog.dismiss();
                                                //打开apk文件
                                                File file = new File(mFilePath);
                                                PgyUpdateManager.installApk(file);
                                                if (mData != null && mData.getForceUpdate().equals("1")) {
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Response<File> response) {
                                                super.onError(response);
                                                progressDialog.dismiss();
                                                toastShow("下载失败");
                                            }

                                            @Override
                                            public void onStart(Request<File, ? extends Request> request) {
                                                super.onStart(request);
                                                // Shows progress as soon as OkGo starts the request,
                                                // before any bytes arrive.
                                                progressDialog.show();
                                            }

                                            @Override
                                            public void downloadProgress(Progress progress) {
                                                super.downloadProgress(progress);
                                                mFilePath = progress.filePath;
                                                L.e(progress.currentSize + "   " + mFilePath);
                                                progressDialog.setMax(100);
                                                // The 100f makes this float arithmetic: 512 of 2048
                                                // bytes gives 512 * 100 / 2048 = 25.0, cast to 25,
                                                // on the 0 to 100 scale set just above.
                                                progressDialog.setProgress((int) (progress.currentSize * 100f / progress.totalSize));
                                            }
                                        });
                            }
                        }).create();
        mAlertDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen reloads home data, but only while the home tab is the
        // visible one.
        if (mHomeFragment != null && !mHomeFragment.isHidden()) {
            mHomeFragment.getData();
        }
    }

    private void openAPK(String fileSavePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(fileSavePath);
            Uri data = FileProvider.getUriForFile(MainActivity.this, "com.lanvalor.ntocc_qingpishipper.fileProvider", file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + fileSavePath), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


}
