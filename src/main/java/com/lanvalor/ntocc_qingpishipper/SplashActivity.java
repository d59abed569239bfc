/*
 * Shows the launch screen, loads saved settings into static UrlContent fields, asks the server for
 * branch code data, and then opens either MainActivity or the agreement popup. initView starts a
 * 5-second countdown and the request together. When the request succeeds or fails, the running
 * countdown is cancelled and a 1-second one takes its place. The screen therefore moves on about a
 * second after the reply, or after 5 seconds if no reply has come. At the end of a countdown the
 * agree value from the wuche_shipper preferences decides the next step: an empty value shows the
 * popup, and any other value opens MainActivity.
 */
package com.lanvalor.ntocc_qingpishipper;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePopupWindow;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class SplashActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_text)
    TextView tv_text;

    private PopupWindowAgreement mPopupWindowAgreement;
    private SharedPreferences mWuche_shipper;
    /**
     * Holds the agree_key value read once in basicConfiguration. Accepting in the popup writes the
     * preference but not this field, and the activity finishes right after.
     */
    private String agree;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        basicConfiguration();
        // With 5, the countdown completes about 5 seconds after start even if the request below
        // never answers.
        countDow(5);
        BasePresenterImpl mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        // The reply comes back through success or failed, and both of them restart the countdown
        // with 1 second.
        mPresenter.getData(UrlContent.GET_BRANCH_CODE_URL, mParams, mHeaders, 200);
    }

    /**
     * Holds the current countdown so it can be cancelled before a new one starts and in onDestroy.
     */
    private Subscription mSubscribe;

    /**
     * 倒计时
     *
     * @param second 秒
     */
    private void countDow(final int second) {
        // interval(0, 1s) emits 0, 1, 2, ... starting at once, and take(second + 1) keeps second +
        // 1 ticks. For second = 5 the mapped values are 5, 4, 3, 2, 1, 0 at 0 to 5 s, and
        // onCompleted fires right after the tick at 5 s; for second = 1 it fires at about 1 s. The
        // ticks themselves are ignored and only completion matters.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // 输出 second - 0
                        return second - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // An empty agree means the agreement was never accepted, so the popup is
                        // shown instead of moving on.
                        if (TextUtils.isEmpty(agree)) {
                            mPopupWindowAgreement.showAtLocation(iv_img, Gravity.CENTER, 0, 0);
                        } else {
                            // Forwards the notificationExtras string of the launching intent to
                            // MainActivity; it is null when the intent carried none.
                            String notificationExtras = getIntent().getStringExtra("notificationExtras");
                            mBundle.clear();
                            mBundle.putString("notificationExtras", notificationExtras);
                            openActivity(MainActivity.class, mBundle);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });

    }

    private void basicConfiguration() {
        mWuche_shipper = getSharedPreferences("wuche_shipper", MODE_PRIVATE);
        agree = mWuche_shipper.getString("agree_key", "");
        // These static fields are read elsewhere. When nothing is stored they default to "0" and
        // an empty string.
        UrlContent.SECOND_UPLOAD_DETAIL = (String) SPUtils.get(this, "second_upload_detail_key", "0");
        UrlContent.BRANCH_CODE = (String) SPUtils.get(this, "branch_code", "");
        mPopupWindowAgreement = new PopupWindowAgreement(this);
        mPopupWindowAgreement.setClickListener(new BasePopupWindow.ClickListener() {
            @Override
            public void onClickListener(Object value) {
                // Popup choices: 0 and 1 open the service agreement and the privacy policy in
                // WebActivity and leave the popup open. 2 records acceptance and opens
                // MainActivity. 3 closes without accepting, so agree_key stays empty and the popup
                // appears again on the next launch.
                switch ((int) value) {
                    case 0:
                        mBundle.clear();
                        mBundle.putString("title", "服务协议");
                        mBundle.putString("url", UrlContent.SHIPPER_AGREEMENT_URL);
                        openActivity(WebActivity.class, mBundle);
                        break;
                    case 1:
                        mBundle.clear();
                        mBundle.putString("title", "隐私政策");
                        mBundle.putString("url", UrlContent.PRIVACY_PROTOCOL_URL);
                        openActivity(WebActivity.class, mBundle);
                        break;
                    case 2:
                        SharedPreferences.Editor edit = mWuche_shipper.edit();
                        edit.putString("agree_key", "00");
                        // commit writes synchronously, so the flag is stored before the activity
                        // finishes. Any non-empty value counts as accepted in onCompleted.
                        edit.commit();
                        String notificationExtras = getIntent().getStringExtra("notificationExtras");
                        mBundle.clear();
                        mBundle.putString("notificationExtras", notificationExtras);
                        openActivity(MainActivity.class, mBundle);
                        // 继续执行 case 3，关闭弹窗并结束当前页面
                    case 3:
                        mPopupWindowAgreement.dismiss();
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void success(String result) {
        //解析json数据
        GetBranchCodeBean getBranchCodeBean = JsonUtils.GsonToBean(result, GetBranchCodeBean.class);
        GetBranchCodeBean.DataBean data = getBranchCodeBean.getData();
        // Keeps the salt and telephone from the reply in static UrlContent fields for other code.
        UrlContent.SALT = data.getSalt();
        UrlContent.TEL_PHONE = data.getTelephone();
        // Cancels the 5-second countdown before starting the 1-second one, so that only one timer
        // is running.
        unsubscribe();
        countDow(1);
    }

    @Override
    public void refresh(String result) {

    }

    @Override
    public void loadMore(String result) {

    }

    @Override
    public void failed(String msg) {
        // A failed request still moves on after one second; the salt and telephone stay unset.
        unsubscribe();
        countDow(1);
    }

    @Override
    public void others(String msg, int requestType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onCompleted cannot show the popup or start MainActivity after
        // the activity is destroyed.
        unsubscribe();
    }

    private void unsubscribe() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
