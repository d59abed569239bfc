/*
 * Drives the shipper home screen: a rotating image banner, a freight-index list and a marquee of
 * car-source routes, all loaded by a chain of requests through one presenter. Each response
 * handler issues the next request, so the banner reply leads to the freight index, whose handler
 * then asks for car sources; others switches on an integer type, matching the codes 10 and 11 sent
 * with the car-source requests. The shared mParams map is cleared and refilled before every
 * request. A progress dialog is shown when the chain starts and hidden when it ends or fails.
 */
package com.lanvalor.ntocc_qingpishipper.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.WebActivity;
import com.lanvalor.ntocc_qingpishipper.car_source.CarSourceActivity;
import com.lanvalor.ntocc_qingpishipper.car_source.CarSourceBean;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.freight_index.FreightIndexActivity;
import com.lanvalor.ntocc_qingpishipper.home.freight_index.FreightIndexAdapter;
import com.lanvalor.ntocc_qingpishipper.home.freight_index.FreightIndexBean;
import com.lanvalor.ntocc_qingpishipper.home.message.MessageActivity;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.ReleaseSourceActivity;
import com.lanvalor.ntocc_qingpishipper.image.UploadBean;
import com.lanvalor.ntocc_qingpishipper.personal_center.account.AccountActivity;
import com.lanvalor.ntocc_qingpishipper.personal_center.data_statistics.DataStatisticsActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseFragment;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.bases.BasesFragment;
import com.xu.xbase.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends WCBaseFragment implements BaseViewLoadingAndRefresh<String> {

    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_img)
    LinearLayout mLinearLayout;
    @BindView(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.tv_unreadTotal)
    TextView tv_unreadTotal;

    /**
     * Holds the marquee lines, one departure-to-destination string per car-source record.
     */
    private ArrayList<String> info = new ArrayList<>();
    /**
     * Holds the banner image URLs; the banner was handed this same list in initView, so success
     * refills it in place and then notifies the banner.
     */
    private ArrayList<String> list = new ArrayList<>();
    private BasePresenterImpl mPresenter;
    private FreightIndexAdapter mFreightIndexAdapter;
    /**
     * Index-aligned with list, so a banner tap at position i reads the title and URL of record i.
     */
    private List<BannerBean.RecordsBean> mRecords;
    /**
     * Set in initView by casting the host activity, so the fragment must be hosted by MainActivity
     * or the cast throws ClassCastException.
     */
    private MainActivity mMainActivity;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_home;
    }

    @Override
    public void initView() {
        setRecycleViewLayoutManager(mRecyclerView);
        mMainActivity = (MainActivity) mActivity;
        // The banner starts with the still-empty list; pages appear once success fills it and
        // calls notifyDataSetChanged.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        }, list);
        mConvenientBanner.startTurning();

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Pages without a URL do nothing on tap; mBundle is shared, so it is cleared first
                // to drop extras left from an earlier navigation.
                if (!TextUtils.isEmpty(mRecords.get(position).getUrl())) {
                    mBundle.clear();
                    mBundle.putString("title", mRecords.get(position).getTitle());
                    mBundle.putString("url", mRecords.get(position).getUrl());
                    openActivity(WebActivity.class, mBundle);
                }
            }
        });

        // The presenter must exist before getData, which uses it at once.
        mPresenter = new BasePresenterImpl(mActivity, this, new BaseModelImpl());
        getData();
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Opens the car-source screen only for a logged-in user, whichever item was
                // tapped.
                if (!mMainActivity.notLoggedIn()) {
                    openActivity(CarSourceActivity.class);
                }
            }
        });
    }

    /**
     * Starts the request chain: shows the dialog and asks for the banner records of type
     * "shippment" for this branch, tagged 200.
     */
    public void getData() {
        showDialog();
        mParams.clear();
        mParams.put("type", "shippment");
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mPresenter.getData(UrlContent.ROTATION_CHART_URL, mParams, mHeaders, 200);
    }

    public void getUnreadTotal() {

    }

    @Override
    @OnClick({R.id.tv_cargoStatistics, R.id.tv_sendGoods,R.id.tv_accountInformation, R.id.tv_more_news, R.id.tv_message, R.id.tv_tel})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cargoStatistics:
                // Statistics, account and send-goods also need clickToJudge() to return false,
                // while the news and message entries only need a login.
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge())
                    openActivity(DataStatisticsActivity.class);
                break;
            case R.id.tv_accountInformation:
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge())
                    openActivity(AccountActivity.class);
                break;
            case R.id.tv_sendGoods:
                if (!mMainActivity.notLoggedIn() && !mMainActivity.clickToJudge())
                    openActivity(ReleaseSourceActivity.class);
                break;
            case R.id.tv_more_news:
                if (!mMainActivity.notLoggedIn())
                    openActivity(FreightIndexActivity.class);
                break;
            case R.id.tv_message:
                if (!mMainActivity.notLoggedIn())
                    openActivity(MessageActivity.class);
                break;
            case R.id.tv_tel:
                // Nothing is dialed when the configured number is empty.
                if (!TextUtils.isEmpty(UrlContent.TEL_PHONE)) {
                    String phone = UrlContent.TEL_PHONE;
                    takePhotoRequestPermission(phone);
                }
                break;
        }
    }

    @Override
    public void success(String data) {
        BannerBean bannerBean = JsonUtils.GsonToBean(data, BannerBean.class);
        mRecords = bannerBean.getData().getRecords();
        // Cleared before refilling so a repeated onRefresh replaces the banner images rather than
        // appending them; three records yield three URLs in the same order as mRecords.
        list.clear();
        for (int i = 0; i < mRecords.size(); i++) {
            list.add(mRecords.get(i).getImg());
        }
        // 如果需要数据更新
        if (mConvenientBanner != null) {
            // The banner is refreshed and the chain continued to the freight index only while the
            // banner view is bound.
            mConvenientBanner.notifyDataSetChanged();
            refreshData();
        }
    }

    public void refreshData() {
        // No Authorization header ends the chain here, hiding the dialog and the unread badge.
        // Otherwise the freight index is requested with code 201 when no adapter exists yet, and
        // with 202 after that.
        if (TextUtils.isEmpty(mHeaders.get("Authorization"))) {
            hideDialog();
            tv_unreadTotal.setVisibility(View.GONE);
        } else {
            showDialog();
            mParams.clear();
            mPresenter.getData(UrlContent.FREIGHT_INDEX_URL, mParams, mHeaders, mFreightIndexAdapter == null ? 201 : 202);
        }
    }

    @Override
    public void refresh(String data) {
        FreightIndexBean freightIndexBean = JsonUtils.GsonToBean(data, FreightIndexBean.class);
        List<FreightIndexBean.RecordsBean> records = freightIndexBean.getData().getRecords();
        // A new adapter replaces any earlier one each time; the empty placeholder shows only when
        // no records came back.
        mFreightIndexAdapter = new FreightIndexAdapter(records);
        mRecyclerView.setAdapter(mFreightIndexAdapter);

        mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // Asks for the first page of five car sources, tagged 10 for the matching case in others.
        mParams.clear();
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mParams.put("pageNum", 1);
        mParams.put("pageSize", 5);
        mPresenter.getData(UrlContent.CAR_SOURCE_URL, mParams, mHeaders, 10);
    }

    @Override
    public void loadMore(String data) {
        FreightIndexBean freightIndexBean = JsonUtils.GsonToBean(data, FreightIndexBean.class);
        List<FreightIndexBean.RecordsBean> records = freightIndexBean.getData().getRecords();
        // Swaps the records into the existing adapter instead of building a new one, then requests
        // the same five car sources tagged 11.
        mFreightIndexAdapter.setNewData(records);

        mParams.clear();
        mParams.put("branchCode", UrlContent.BRANCH_CODE);
        mParams.put("pageNum", 1);
        mParams.put("pageSize", 5);
        mPresenter.getData(UrlContent.CAR_SOURCE_URL, mParams, mHeaders, 11);
    }

    @Override
    public void failed(String msg) {
        // A failed request shows its message and ends the chain with the dialog hidden.
        toastShow(msg);
        hideDialog();
    }

    @Override
    public void others(String data, int type) {
        CarSourceBean carSourceBean;
        // Hidden before every type, since each of these replies is the last step of its chain.
        hideDialog();
        switch (type) {
            case 100:
                hideDialog();
                try {
                    UploadBean uploadBean = JsonUtils.GsonToBean(data, UploadBean.class);
                    // The count is read as a double and truncated: 150.0 shows "99+", 7.0 shows
                    // "7" and 0 hides the badge; any parse error is only logged.
                    int total = Double.valueOf(uploadBean.getData()).intValue();
                    tv_unreadTotal.setVisibility(total == 0 ? View.GONE : View.VISIBLE);
                    tv_unreadTotal.setText((total > 99 ? "99+" : total + ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10: {
                try {
                    carSourceBean = JsonUtils.GsonToBean(data, CarSourceBean.class);
                    // A nonzero status or a parse error leaves the marquee as it was.
                    if (carSourceBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                List<CarSourceBean.RecordsBean> records1 = carSourceBean.getData().getRecords();
                for (int i = 0; i < records1.size(); i++) {
                    // Each record becomes one line, departure then "—>" then destination, appended
                    // to whatever info already holds.
                    info.add(records1.get(i).getDeparture() + "—>" + records1.get(i).getDestination());
                }
                mMarqueeView.startWithList(info);
                getUnreadTotal();
                break;
            }
            case 11: {
                try {
                    carSourceBean = JsonUtils.GsonToBean(data, CarSourceBean.class);
                    if (carSourceBean.getStatus() != 0) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                List<CarSourceBean.RecordsBean> records1 = carSourceBean.getData().getRecords();
                // Unlike type 10, the list starts empty here, and one blank line is added when no
                // records came back so the marquee still has an item.
                info.clear();
                for (int i = 0; i < records1.size(); i++) {
                    info.add(records1.get(i).getDeparture() + "—>" + records1.get(i).getDestination());
                }
                if (info.isEmpty()) {
                    info.add("");
                }
                mMarqueeView.startWithList(info);
                getUnreadTotal();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the whole chain from the banner request.
        getData();
    }

    @Override
    public void onLoadMoreRequested() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Flipping runs only while the fragment is started and is stopped again in onStop.
        mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();
    }

    //单独请求拨打电话权限，已授权则直接拨打
    private void takePhotoRequestPermission(String phone) {
        // Without CALL_PHONE this only requests it, with request code 1, and does not dial on this
        // tap; once granted, the number goes to call.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            call(getActivity(), phone);
        }
    }

    /*
     * 拨打电话
     * */
    public static void call(Context context, String callNum) {
        try {
            if (!TextUtils.isEmpty(callNum)) {

                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, and FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
                // it.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + callNum));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
            } else {
                Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure to start the dialer, such as no app handling the intent, shows a
            // device-error toast instead of propagating.
            Toast.makeText(context, "您的设备拨打电话功能异常", Toast.LENGTH_SHORT).show();
        }
    }
}
