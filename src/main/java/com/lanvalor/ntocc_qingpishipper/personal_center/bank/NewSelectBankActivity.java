/*
 * Lets the user pick a bank, then a province and city, search that bank's branches page by page,
 * and return the chosen branch's name and code to the caller. Bank, province and city lists are
 * fetched through mPresenter with a request type (3, 11 or 12), parsed in others() and shown in
 * option pickers. Each choice's code is kept as the tag of its TextView, and getTextTag reads it
 * back for getCity and search. Branch pages arrive in success(), where page, pagesize and
 * mLoadingMore decide whether to replace or append, and failed() undoes a failed load-more.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.bank;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;

import java.util.List;

public class NewSelectBankActivity extends WCBaseActivity implements BaseView<String> {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_right_image)
  ImageView ivRightImage;
  @BindView(R.id.iv_left_image)
  ImageView ivLeftImage;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right_text)
  TextView tvRightText;
  @BindView(R.id.rl_headLayout)
  RelativeLayout rlHeadLayout;
  @BindView(R.id.tv_select_bank)
  TextView tvSelectBank;
  @BindView(R.id.tv_province)
  TextView tvProvince;
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.et_hot_key)
  EditText etHotKey;
  @BindView(R.id.btn_search)
  Button btnSearch;
  @BindView(R.id.ll_nodata)
  LinearLayout llNodata;
  @BindView(R.id.lRrcyclerView)
  LRecyclerView lRrcyclerView;
  @BindView(R.id.ll_kaihu)
  LinearLayout llKaihu;
  @BindView(R.id.tv_more_bank)
  TextView tvMoreBank;

  /**
   * Presenter built in initView; every request passes a type that others() uses to tell the
   * responses apart.
   */
  private BasePresenterImpl mPresenter;
  private BankItemAdapter bankItemAdapter;
  private LRecyclerViewAdapter lRecyclerViewAdapter;
  /**
   * One-based page of branch results; page 1 means success() replaces the list instead of
   * appending to it.
   */
  protected int page = 1;
  /**
   * True only while a load-more request is out, so failed() knows to roll back the page++ done in
   * onLoadMore.
   */
  private boolean mLoadingMore;
  /**
   * Sent as pageSize and also used in success() to detect the last page.
   */
  protected int pagesize = 10;
  /**
   * The pickers stay null until their first list arrives; onViewClicked fetches the list while
   * they are null and reuses them afterwards.
   */
  private OptionsPickerView bankPickView;
  private OptionsPickerView provincePickView;
  private OptionsPickerView cityPickView;
  private MyDialog myDialog;
  /**
   * Request code for MoreBankActivity, matched again in onActivityResult.
   */
  private static final int MORE_BANK = 0x3b;

  @Override
  protected int getContentViewX() {
    return R.layout.activity_new_select_bank;
  }

  @Override
  protected void initView() {
    tvTitle.setText("选择开户行");
    mPresenter = new BasePresenterImpl(this, this, new BaseModelImpl());
    bankItemAdapter = new BankItemAdapter(this);
    lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
    lRecyclerViewAdapter = new LRecyclerViewAdapter(bankItemAdapter);
    lRrcyclerView.setAdapter(lRecyclerViewAdapter);
    lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The position indexes straight into the adapter's data list to get the tapped branch.
        BankBranch.Records records = bankItemAdapter.getDataList().get(position);
        final String bankBnkcode = records.getBankBnkcode();
        final String bankLname = records.getBankLname();
        // Kept in a field so the confirm listener can dismiss it before finishing.
        myDialog = new MyDialog(NewSelectBankActivity.this, R.style.CustomDialog, "操作提醒", "确定选择该银行吗？", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent();
            // These extras carry the branch's long name and code back to the caller as the
            // activity's result.
            intent.putExtra("bankName", bankLname);
            intent.putExtra("bankCode", bankBnkcode);
            setResult(RESULT_OK, intent);
            myDialog.dismiss();
            finish();
          }
        });
        myDialog.show();
      }
    });

    lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The page is raised before search(), and mLoadingMore lets failed() restore it.
        page++;
        mLoadingMore = true;
        search();
      }
    });
    lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh starts again from page 1 and re-enables load-more, which success() may
        // have turned off on a short page.
        page = 1;
        lRrcyclerView.setNoMore(false);
        search();
      }
    });
  }

  /**
   * 获取银行列表
   */
  private void getBank() {
    showDialog();
    mParams.clear();
    showDialog();
    // Type 3 sends the response to the bank case of others().
    mPresenter.getData(UrlContent.COMMON_BANK, mParams, mHeaders, 3);
  }

  private void initBankPickView(final List<BankItem.DataBean> data) {
    //条件选择器
    bankPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String tx = data.get(options1).getPickerViewText();
        BankItem.DataBean province = data.get(options1);
        tvSelectBank.setText(tx);
        // The code from getAprCode is what search() and getCity() later send as appparCode.
        tvSelectBank.setTag(province.getAprCode());
      }
    })
        .setTitleText("选择银行")
        .setContentTextSize(20)
        .build();

    bankPickView.setPicker(data);
    bankPickView.show();

  }

  /**
   * Returns an empty string when no tag is set, so callers can test every selection with
   * TextUtils.isEmpty; it expects any tag to be a String.
   */
  private String getTextTag(TextView textView) {
    Object tag = textView.getTag();
    tag = tag != null ? (String) tag : "";
    return (String) tag;
  }

  private void getProvince() {
    mParams.clear();
    showDialog();
    mPresenter.getData(UrlContent.ALL_PROVINCE, mParams, mHeaders, 11);
  }

  /**
   * The city request needs both the province node code and the selected bank's code.
   */
  private void getCity(String provice, String appparCode) {
    showDialog();
    mParams.put("nodeCode", provice);
    mParams.put("appparCode", appparCode);
    mPresenter.getData(UrlContent.ALL_CITY, mParams, mHeaders, 12);
  }

  private void initProvinceView(final List<ProvinceItem.DataBean> data) {
    //条件选择器
    provincePickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        ProvinceItem.DataBean province = data.get(options1);
        tvProvince.setText(province.getNodeNodename());
        tvProvince.setTag(province.getNodeNodecode());

        // A new province makes the old city invalid, so its text and tag are cleared and search()
        // rejects the form until a city is picked again.
        tvCity.setHint("选择所在市");
        tvCity.setText("");
        tvCity.setTag("");
      }
    })
        .setTitleText("选择省份")
        .setContentTextSize(20)
        .build();
    provincePickView.setPicker(data);
    provincePickView.show();
  }

  private void initCityView(final List<CityItem.DataBean> data) {
    //条件选择器
    cityPickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        CityItem.DataBean dataBean = data.get(options1);
        tvCity.setText(dataBean.getCityAreaname());
        tvCity.setTag(dataBean.getCityAreacode());
      }
    })
        .setTitleText("选择城市")
        .setContentTextSize(20)
        .build();
    cityPickView.setPicker(data);
    cityPickView.show();
  }

  @OnClick({R.id.iv_back, R.id.tv_select_bank, R.id.tv_province, R.id.tv_city, R.id.btn_search, R.id.tv_more_bank})
  public void onViewClicked(View view) {
    String tag;
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_select_bank:
        //选择银行
        KeyBoardUtils.hideSoftInput(this);
        if (bankPickView == null) {
          // The first tap only fetches the list; the picker opens once others() has built it.
          getBank();
        } else {
          bankPickView.show();
        }
        break;
      case R.id.tv_province:
        //选择省
        KeyBoardUtils.hideSoftInput(this);
        if (provincePickView == null) {
          getProvince();
        } else {
          provincePickView.show();
        }
        break;
      case R.id.tv_city:
        KeyBoardUtils.hideSoftInput(this);
        //选择市
        tag = getTextTag(tvProvince);
        if (TextUtils.isEmpty(tag)) {
          toastShow("请选择省份");
          break;
        }
        String bank = getTextTag(tvSelectBank);
        if (TextUtils.isEmpty(bank)) {
          toastShow("请选择开户行");
          break;
        }
        // The city list is requested again on every tap, so initCityView builds a new picker each
        // time.
        getCity(tag, bank);

        break;
      case R.id.btn_search:
        //点击搜索
        KeyBoardUtils.hideSoftInput(this);
        // A new search starts at page 1, so success() clears the earlier results.
        page = 1;
        search();
        break;
      case R.id.tv_more_bank:
        //所有银行
        Intent intent = new Intent(this, MoreBankActivity.class);
        startActivityForResult(intent, MORE_BANK);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A bank picked in MoreBankActivity is stored the same way as one from the picker: name as the
    // text, code as the tag.
    if (requestCode == MORE_BANK && resultCode == RESULT_OK) {
      String bankName = data.getStringExtra("bankName");
      String bankCode = data.getStringExtra("bankCode");

      tvSelectBank.setText(bankName);
      tvSelectBank.setTag(bankCode);

    }
  }

  private void search() {

    // The bank is checked before the city. A missing one shows a toast and no request is sent.
    String bankCode = getTextTag(tvSelectBank);
    if (TextUtils.isEmpty(bankCode)) {
      toastShow("请选择开户行");
      return;
    }
    String city = getTextTag(tvCity);
    if (TextUtils.isEmpty(city)) {
      toastShow("请选择城市");
      return;
    }

    // The blocking dialog appears only for a first page; load-more pages use the list's own
    // footer.
    if (page == 1)
      showDialog();
    mParams.clear();
    mParams.put("appparCode", bankCode);
    mParams.put("cityCode", city);
    mParams.put("pageNum", "" + page);
    mParams.put("pageSize", "" + pagesize);
    mParams.put("keywords", etHotKey.getText().toString().trim());

    mPresenter.getData(UrlContent.SEARCH_BANK, mParams, mHeaders, 200);

  }

  @Override
  public void success(String json) {
    mLoadingMore = false;

    // For page 1 the old rows are cleared before the new ones are added; for page 2 and later,
    // records are appended.
    if (page == 1) {
      hideDialog();
      bankItemAdapter.clear();
      bankItemAdapter.notifyDataSetChanged();
    }

    try {
      BankBranch bankBranch = JsonUtils.GsonToBean(json, BankBranch.class);

      if (bankBranch != null && bankBranch.getData() != null && bankBranch.getData().getRecords() != null) {
        bankItemAdapter.addAll(bankBranch.getData().getRecords());
        // For example, 7 records with pagesize 10 marks the end. A last page of exactly 10 keeps
        // load-more on until the next request returns fewer.
        if (bankBranch.getData().getRecords().size() < pagesize) {//返回的数据已经不足pagesize条
          lRrcyclerView.setNoMore(true);
        }
      }
      // Shows the no-data view in place of the list whenever the adapter ends up empty.
      if (bankItemAdapter.getDataList().size() == 0) {
        llNodata.setVisibility(View.VISIBLE);
        lRrcyclerView.setVisibility(View.GONE);
      } else {
        llNodata.setVisibility(View.GONE);
        lRrcyclerView.setVisibility(View.VISIBLE);
      }
      // Ends the refresh or load-more indicator that started this request.
      lRrcyclerView.refreshComplete(pagesize);
      lRecyclerViewAdapter.notifyDataSetChanged();

    } catch (Exception e) {
      // A parse failure is only printed; on page 1 the list has already been cleared.
      e.printStackTrace();
    }

  }

  @Override
  public void refresh(String json) {

  }

  @Override
  public void loadMore(String json) {

  }

  @Override
  public void failed(String json) {
    hideDialog();
    // Rolls back a failed load-more. If page 3 fails, page returns to 2, so the next pull asks for
    // page 3 again.
    if (mLoadingMore) {
      mLoadingMore = false;
      page--;
    }
    lRrcyclerView.refreshComplete(pagesize);
    toastShow(json);
  }

  @Override
  public void others(String json, int type) {
    // If parsing fails here, the bank or province picker stays null, so the next tap fetches its
    // list again.
    hideDialog();
    switch (type) {
      case 3:
        try {
          BankItem bankItem = JsonUtils.GsonToBean(json, BankItem.class);
          initBankPickView(bankItem.getData());
        } catch (Exception e) {
          toastShow("解析出错");
        }
        break;
      case 11:
        try {
          ProvinceItem provinceItem = JsonUtils.GsonToBean(json, ProvinceItem.class);
          initProvinceView(provinceItem.getData());
        } catch (Exception e) {
          toastShow("解析出错");
        }
        break;
      case 12:
        try {
          CityItem provinceItem = JsonUtils.GsonToBean(json, CityItem.class);
          initCityView(provinceItem.getData());
        } catch (Exception e) {
          toastShow("解析出错");
        }
        break;
      default:
        break;
    }
  }
}
