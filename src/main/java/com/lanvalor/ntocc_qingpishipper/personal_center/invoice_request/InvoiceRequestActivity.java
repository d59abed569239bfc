/*
 * Lists orders that can be invoiced for the billing type chosen by tab, lets the user tick orders
 * while a running freight total updates, and sends the ticked codes to InvoicingListActivity.
 * initView builds one placeholder fragment per billing-method string and a presenter, then loads
 * the first tab. Tab selection, pull to refresh and load more each rebuild mParams with
 * billingType and pageNum and call getData. success creates the adapter; refresh replaces its rows
 * and resets the selection; loadMore appends rows. Selection lives in codeList, freightAmount and
 * each record's check flag. A matching result from the invoicing screen reloads the list.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.invoice_request;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.my_supply.SimpleCardFragment;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.invoice.InvoicingListActivity;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseViewLoadingAndRefresh;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRequestActivity extends WCBaseActivity implements BaseViewLoadingAndRefresh<String>,
    OnTabSelectListener{
  @BindView(R.id.tab_layout) SlidingTabLayout mSlidingTabLayout;
  @BindView(R.id.vp_viewPage) ViewPager mViewPager;
  @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.default_img) LinearLayout mLinearLayout;
  @BindView(R.id.tv_freightAmount) TextView tv_freightAmount;
  @BindView(R.id.tv_invoiceAmount) TextView tv_invoiceAmount;

  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private String[] mStringArray;
  /**
   * Running sum of shipperDeliveryFee over ticked records; refresh resets it to 0.
   */
  private double freightAmount = 0;
  private double invoiceAmount = 0;
  /**
   * One-based page sent as pageNum: reset to 1 on tab change and refresh, incremented by load
   * more.
   */
  private int page = 1;
  private int mPosition;// tab位置
  private BasePresenterImpl mPresenter;
  private InvoiceRequestAdapter mInvoicingListAdapter;
  /**
   * Codes of ticked records in tick order; unticking removes the code by equality.
   */
  private ArrayList<String> codeList = new ArrayList<>();
  public static final int INVOICE_REQUEST_CODE = 127;
  
  @Override
  protected int getContentViewX() {
    return R.layout.activity_invoice_request;
  }
  
  @Override
  protected void initView() {
    appBar("发票索取");
    // Tab index i gets the i-th string as its title and is sent as billingType, so the array order
    // must match the server's billing type codes.
    mStringArray = getResources().getStringArray(R.array.billingMethod);
    for (String mString : mStringArray) {
      mFragments.add(SimpleCardFragment.getInstance(mString));
    }
    MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAdapter);
    mSlidingTabLayout.setViewPager(mViewPager);
    mSlidingTabLayout.setOnTabSelectListener(this);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    setRecycleViewLayoutManager(mRecyclerView);
    mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    // Loads the first tab at once; with no adapter yet the request carries code 200.
    onTabSelect(0);
  }
  
  @OnClick({R.id.btn_determine}) @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btn_determine:
        // 申请发票
        if(codeList.isEmpty()){
          toastShow("请选取发票");
        }else{
          // Every code gets a leading comma, so codes A and B become ",A,B".
          String codes = "";
          for(int i = 0;i<codeList.size();i++){
            codes += ","+codeList.get(i);
          }
          Intent intent = new Intent(this,InvoicingListActivity.class);
          intent.putExtra("code",codes);
          // The tab index is passed as text, for example "1" for the second tab.
          intent.putExtra("type",mPosition+"");
          startActivityForResult(intent, INVOICE_REQUEST_CODE);
        break;
        }

    }
  }

  @Override public void onTabSelect(int position) {
    // Clearing the shared mParams first keeps keys from an earlier request out of this one. The
    // code is 200 until the first success has built the adapter, and 201 after that.
    showDialog();
    page = 1;
    mParams.clear();
    mPosition = position;
    mParams.put("billingType", mPosition);
    mParams.put("pageNum", page);
    mPresenter.getData(UrlContent.INVOICE_REQUEST_URL, mParams, mHeaders, mInvoicingListAdapter == null ? 200 : 201);
  }

  @Override public void onTabReselect(int position) {
  }

  @Override public void onRefresh() {
    // Same request as a tab change but keeps the current tab and shows no loading dialog.
    page = 1;
    mParams.clear();
    mParams.put("billingType", mPosition);
    mParams.put("pageNum", page);
    mPresenter.getData(UrlContent.INVOICE_REQUEST_URL, mParams, mHeaders, mInvoicingListAdapter == null ? 200 : 201);
  }
  
  @Override public void onLoadMoreRequested() {
    // The page is advanced before the request, so the second page is pageNum 2.
    page ++;
    mParams.clear();
    mParams.put("billingType", mPosition);
    mParams.put("pageNum", page);
    mPresenter.getData(UrlContent.INVOICE_REQUEST_URL, mParams, mHeaders, 202);
  }
  
  @Override public void success(String s) {
    hideDialog();
    InvoiceRequestBean invoicingListBean = JsonUtils.GsonToBean(s, InvoiceRequestBean.class);
    List<InvoiceRequestBean.RecordsBean> records = invoicingListBean.getData().getRecords();
    // Each call builds a new adapter and rebinds load more and item clicks to it.
    mInvoicingListAdapter = new InvoiceRequestAdapter(records);
    mRecyclerView.setAdapter(mInvoicingListAdapter);
    mInvoicingListAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mInvoicingListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<InvoiceRequestBean.RecordsBean> datas = adapter.getData();
        InvoiceRequestBean.RecordsBean recordsBean = datas.get(position);
        // A null or "0" flag counts as unticked. Ticking a fee of "120.5" when the total is 0
        // makes it 120.5, and unticking it subtracts the same amount back to 0. Both labels show
        // freightAmount, and notifyItemChanged redraws the tick icon.
        if(recordsBean.getCheck() == null||recordsBean.getCheck().equals("0")){
          recordsBean.setCheck("1");
          codeList.add(recordsBean.getCode());
          freightAmount = freightAmount + Double.valueOf(getNumber(recordsBean.getShipperDeliveryFee()));
        }else{
          recordsBean.setCheck("0");
          codeList.remove(recordsBean.getCode());
          freightAmount = freightAmount - Double.valueOf(getNumber(recordsBean.getShipperDeliveryFee()));
        }
        tv_freightAmount.setText(NumberUtils.getDecimal(freightAmount));
        tv_invoiceAmount.setText(NumberUtils.getDecimal(freightAmount));
        adapter.notifyItemChanged(position);
      }
    });
    // A page with fewer than 10 records is taken as the last one and stops load more; a full page
    // of 10 leaves load more open even if nothing follows.
    if (10 > records.size()) {
      mInvoicingListAdapter.loadMoreEnd();
    }
    // Shows the empty-state view only when the page has no records.
    mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override public void refresh(String s) {
    // The rows are about to be replaced, so the selection and both totals go back to zero first.
    freightAmount = 0;
    codeList.clear();
    tv_freightAmount.setText(NumberUtils.getDecimal(freightAmount));
    tv_invoiceAmount.setText(NumberUtils.getDecimal(freightAmount));
    hideDialog();
    mSwipeRefreshLayout.setRefreshing(false);
    InvoiceRequestBean invoicingListBean = JsonUtils.GsonToBean(s, InvoiceRequestBean.class);
    List<InvoiceRequestBean.RecordsBean> records = invoicingListBean.getData().getRecords();
    // Reuses the adapter created by success, so this path needs success to have run at least once.
    mInvoicingListAdapter.setNewData(records);
    if (10 > records.size()) {
      mInvoicingListAdapter.loadMoreEnd();
    }
    mLinearLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
  }
  
  @Override public void loadMore(String s) {
    InvoiceRequestBean invoicingListBean = JsonUtils.GsonToBean(s, InvoiceRequestBean.class);
    List<InvoiceRequestBean.RecordsBean> records = invoicingListBean.getData().getRecords();
    mInvoicingListAdapter.addData(records);
    if (10 > records.size()) {
      mInvoicingListAdapter.loadMoreEnd();
    } else {
      // loadMoreComplete lets the next scroll to the end fire onLoadMoreRequested again.
      mInvoicingListAdapter.loadMoreComplete();
    }
  }
  
  @Override public void failed(String failed) {
    hideDialog();
    toastShow(failed);
  }
  
  @Override public void others(String s, int num) {
  }
  
  /**
   * Serves the fragments prebuilt in initView, with titles from the same array, so page i and
   * title i always correspond.
   */
  private class MyPagerAdapter extends FragmentPagerAdapter {
    
    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return mFragments.size();
    }
  
    @Override public CharSequence getPageTitle(int position) {
      return mStringArray[position];
    }
  
    @Override public Fragment getItem(int position) {
      return mFragments.get(position);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the result code is checked; when it matches, page 1 of the current tab is reloaded.
    if(resultCode == InvoicingListActivity.INVOICING_LIST_CODE){
      onRefresh();
    }
  }
}
