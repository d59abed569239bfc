/*
 * Shows the about screen and checks for app updates. initView requests the about data, which
 * success parses into the logo, name, website, phone and two text fields. It also registers a
 * PgyUpdateManager check that only changes the version label text. Tapping the version label
 * requests download info, which refresh parses: openUpdate "0" hands the update to
 * PgyUpdateManager, and any other value compares versions and may call updateApp for an OkGo
 * download. Both download paths use the progressDialog that refresh creates, and five taps on the
 * logo open a popup that replaces and saves the base server address.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.about_us;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.DownloadAppBean;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCEditPopupWindow;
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
import com.xu.xbase.tools.AppUtils;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.L;
import com.xu.xbase.tools.SPUtils;

import java.io.File;

public class AboutUsActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_appName)
    TextView tv_appName;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_versionNumber)
    TextView tv_versionNumber;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Built in initView and built again in updateApp; it is given this activity as its view.
     */
    private BasePresenterImpl mPresenter;
    /**
     * Path of the file being downloaded by updateApp, updated on each progress callback and read
     * when the download succeeds to install it.
     */
    private String mFilePath;
    /**
     * Holds the update prompt shown last, from either the PgyUpdateManager flow or updateApp.
     */
    private AlertDialog mAlertDialog;
    /**
     * Local version name cached by refresh for the up-to-date toasts.
     */
    private String mVersionName;
    /**
     * Created anew in refresh and shared by both download paths, which show it, advance it and
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Counts logo taps toward the fifth one that opens the address popup, and is reset to 0 when
     * the popup opens.
     */
    private int clicks = 0;
    private WCEditPopupWindow mWcEditPopupWindow;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        appBar("关于我们");

        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        hideDialog();
        // mParams is reused for every request on this screen, so it is emptied to send the about
        // request with no parameters.
        mParams.clear();
        mPresenter.getData(UrlContent.ABOUT_US_URL, mParams, mHeaders, 200);

        // Shows the local version with a "v " prefix, for example "v 1.2.0".
        tv_versionNumber.setText("v " + AppUtils.getVersionName(this));

        mWcEditPopupWindow = new WCEditPopupWindow(this);
        mWcEditPopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object msg) {
                // The text typed in the popup replaces the base address at once; refreshUrl is
                // called after it, and the value is stored under "ip_key" through SPUtils.
                UrlContent.BASE_URL = msg.toString();
                UrlContent.refreshUrl();
                SPUtils.put(AboutUsActivity.this, "ip_key", UrlContent.BASE_URL);
            }
        });
        // 蒲公英
        new PgyUpdateManager.Builder()
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        // This check only sets the label text; no download listener is attached
                        // here, so downloading is left to the flow started from refresh.
                        tv_version.setText("已为最新版本");
                    }

                    @Override
                    public void onUpdateAvailable(AppBean appBean) {
                        tv_version.setText("有新版本可用");
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {

                    }
                })
                .register();
    }

    @Override
    @OnClick({R.id.tv_version, R.id.ll_layout, R.id.ll_layout1, R.id.iv_logo, R.id.tv_text2, R.id.tv_text3})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_version:
                // The loading dialog shown here is hidden again in refresh.
                showDialog();
                mParams.clear();
                mPresenter.getData(UrlContent.DOWNLOAD_APP_URL, mParams, mHeaders, 201);
                break;
            case R.id.ll_layout:
                // tv_url is filled by success, so before the about reply arrives the text is empty
                // and the tap does nothing.
                String url = tv_url.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);

                }
                break;
            case R.id.ll_layout1:
                String phone = tv_tel.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent it = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    it.setData(data);
                    startActivity(it);

                }
                break;
            case R.id.iv_logo:
                // five taps on the logo open the server address editor
                if (!UrlContent.MODIFY_IP_SWITCH) {
                    clicks++;
                    // Taps are counted only while MODIFY_IP_SWITCH is false: taps one to four only
                    // raise clicks, and the fifth resets it to 0 and opens the popup prefilled
                    // with the current BASE_URL, so five more taps are needed to open it again.
                    if (clicks == 5) {
                        clicks = 0;
                        mWcEditPopupWindow.setShow("", UrlContent.BASE_URL, "", "", "");
                        mWcEditPopupWindow.showAtLocation(iv_logo, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case R.id.tv_text2:
                // mBundle is reused across launches, so it is cleared before the title and url
                // extras for WebActivity are put in.
                mBundle.clear();
                mBundle.putString("title", "隐私政策");
                mBundle.putString("url", UrlContent.PRIVACY_PROTOCOL_URL);
                openActivity(WebActivity.class, mBundle);
                break;
            case R.id.tv_text3:
                mBundle.clear();
                mBundle.putString("title", "服务协议");
                mBundle.putString("url", UrlContent.SHIPPER_AGREEMENT_URL);
                openActivity(WebActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void success(String o) {
        hideDialog();
        // Fields go from the parsed data straight into the views; the website and phone written
        // here are what the ll_layout and ll_layout1 taps read back later.
        AboutUsBean aboutUsBean = JsonUtils.GsonToBean(o, AboutUsBean.class);
        AboutUsBean.DataBean data = aboutUsBean.getData();
        glide(data.getShipmentLogoPath(), iv_logo, mOptions);
        tv_appName.setText(data.getShipmentAppName());
        tv_url.setText(data.getWwwUrl());
        tv_tel.setText(data.getMobilePhone());
        tv_text.setText(data.getOwnerName());
        tv_text1.setText(data.getCopyrightName());
    }

    @Override
    public void refresh(String o) {
        hideDialog();
        // Cached so the PgyUpdateManager callbacks below can show it in their toasts.
        mVersionName = AppUtils.getVersionName(this);
        DownloadAppBean downloadAppBean = JsonUtils.GsonToBean(o, DownloadAppBean.class);
        DownloadAppBean.DataBean data = downloadAppBean.getData();
        // With null data nothing happens beyond hiding the loading dialog.
        if (data != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置风格
            progressDialog.setMessage("正在下载新版本");
            // Non-cancelable so the user cannot close the dialog while a download runs; it is
            // dismissed by the download callbacks.
            progressDialog.setCancelable(false);
            // openUpdate "0" chooses the PgyUpdateManager flow; the check runs now and, if an
            // update exists, prompts with its release note.
            if (data.getOpenUpdate().equals("0")) { // 蒲公英
                new PgyUpdateManager.Builder()
                        .setUpdateManagerListener(new UpdateManagerListener() {
                            @Override
                            public void onNoUpdateAvailable() {
                                toastShow("v" + mVersionName + " 已为最新版本无需更新");
                            }

                            @Override
                            public void onUpdateAvailable(AppBean appBean) {
                                mAlertDialog = new AlertDialog.Builder(AboutUsActivity.this)
                                        .setTitle("更新提示")
                                        .setMessage(appBean.getReleaseNote())
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int which) {
                                                // A maximum of 100 lets the percentage values from
                                                // onProgressUpdate be passed to setProgress as they
                                                // are.
                                                progressDialog.setMax(100);
                                                progressDialog.show();

                                                // The download result arrives in the
                                                // DownloadFileListener registered below, which
                                                // dismisses the progress dialog and, on success,
                                                // installs the file.
                                                PgyUpdateManager.downLoadApk(appBean.getDownloadURL());
                                            }
                                        })
                                        .setCancelable(false)
                                        .create();
                                mAlertDialog.show();
                            }

                            @Override
                            public void checkUpdateFailed(Exception e) {
                            }
                        })
                        .setDownloadFileListener(new DownloadFileListener() {
                            @Override
                            public void downloadFailed() {
                                Log.e("pgyer", "download apk failed");
                                progressDialog.dismiss();
                            }

                            @Override
                            public void downloadSuccessful(File file) {
                                progressDialog.dismiss();
                                PgyUpdateManager.installApk(file);
                            }

                            @Override
                            public void onProgressUpdate(Integer... integers) {
                                // Only the first reported value is used as the progress.
                                progressDialog.setProgress(integers[0]);
                            }
                        })
                        .register();
            } else if (!data.getVersion().equals(mVersionName)) { // 其他
                updateApp(data.getLink(), data.getContent(), data.getForceUpdate().equals("1"));
            } else {
                toastShow("v" + mVersionName + " 已为最新版本无需更新");
            }
        }
    }

    @Override
    public void loadMore(String o) {

    }

    @Override
    public void failed(String s) {

    }

    @Override
    public void others(String o, int what) {

    }

    private void updateApp(String url, String text, boolean isForce) {
        mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // OkGo drives the download through the FileCallback: onStart shows the
                        // progress dialog, downloadProgress records the path and percentage, and
                        // onSuccess or onError dismisses it.
                        OkGo.<File>get(url)
                                .execute(new FileCallback() {
                                    @Override
                                    public void onSuccess(Response<File> response) {
                                        toastShow("下载成功");
                                        progressDialog.dismiss();

                                        // The file is opened from mFilePath, the path last
                                        // reported by downloadProgress, rather than from the
                                        // response.
                                        File file = new File(mFilePath);
                                        PgyUpdateManager.installApk(file);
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
                                        progressDialog.show();
                                    }

                                    @Override
                                    public void downloadProgress(Progress progress) {
                                        super.downloadProgress(progress);
                                        mFilePath = progress.filePath;
                                        L.e(progress.currentSize + "   " + mFilePath);
                                        progressDialog.setMax(100);
                                        // Progress is a float percentage truncated to int; for
                                        // example, 512 of 2048 bytes gives 25.
                                        progressDialog.setProgress((int) (progress.currentSize * 100.0F / progress.totalSize));
                                    }
                                });
                    }
                })
                .create();
        mAlertDialog.show();
    }
}
