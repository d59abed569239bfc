/*
 * Screen for adding one extra fee to a waybill's fee list, or for editing one entry in it. It
 * receives the whole list and an index through the intent and builds the entry in a separate
 * OtherBean. A dictionary request fills the fee-type picker, and a string array fills the pay-type
 * picker. On save it checks the input and the fee name against the list, then writes the entry in.
 * The updated list goes back to the caller under "bean" with result code 117, while cancel
 * finishes with no result.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply.waybill.other_fee;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.home.send_goods.DictBean;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.xu.xbase.tools.KeyBoardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddOtherFeeActivity extends WCBaseActivity implements BaseView<String> {

    //费用类型
    @BindView(R.id.tv_typesOfFee)
    TextView tv_typesOfFee;
    //收支类型
    @BindView(R.id.tv_expenditureType)
    TextView tv_expenditureType;
    @BindView(R.id.et_fee)
    EditText et_fee;
    @BindView(R.id.et_costNote)
    EditText et_costNote;


    /**
     * Names of the fee types, filled in by success(); until the dictionary response arrives, the
     * fee-type picker opens with an empty list.
     */
    private ArrayList<String> mArrayList = new ArrayList<>();
    private OptionsPickerView<String> mPvOptions;

    /**
     * Dictionary entries in the same order as mArrayList, so a picker index maps back to both the
     * name and the code.
     */
    private List<DictBean.DictListBean> mDictList;
    private List<String> mStrings;

    /**
     * Which list the shared picker is showing, 0 for fee types and 1 for pay types; it is set just
     * before each show() so the select callback knows how to read the index.
     */
    private int type = 0;

    private ArrayList<OtherBean> mOtherBeans;
    /**
     * Working entry that the form edits; a list entry is only replaced with it on save.
     */
    private OtherBean mOtherBean;
    /**
     * Index of the entry being edited, or -1 when adding.
     */
    private int mPosition;
    public static final int ADD_OTHER_FEE_CODE = 117;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_add_other_fee;
    }

    @Override
    protected void initView() {
        mPosition = getIntent().getIntExtra("position", -1);
        mOtherBeans = (ArrayList<OtherBean>) getIntent().getSerializableExtra("bean");
        mOtherBean = new OtherBean();
        if (mPosition == -1) {
            appBar("添加其他费用");
        } else {
            appBar("修改其他费用");
            // Edit mode copies each field of the chosen entry into the working bean, so cancelling
            // leaves the list entry untouched.
            OtherBean otherBean = mOtherBeans.get(mPosition);
            mOtherBean.setExtraFeeRemark(otherBean.getExtraFeeRemark());
            mOtherBean.setExtraFeeAmount(otherBean.getExtraFeeAmount());
            mOtherBean.setExtraFeeType(otherBean.getExtraFeeType());
            mOtherBean.setExtraFeeName(otherBean.getExtraFeeName());
            mOtherBean.setExtraPayType(otherBean.getExtraPayType());
            tv_typesOfFee.setText(mOtherBean.getExtraFeeName());
            et_fee.setText(mOtherBean.getExtraFeeAmount());
            et_costNote.setText(mOtherBean.getExtraFeeRemark());
            tv_expenditureType.setText(mOtherBean.getExtraPayType() == 0 ? "收入" : "支出");
        }

        setEditText(et_fee, 2);

        String[] stringArray = getResources().getStringArray(R.array.expenditureType);

        // The array order must match the pay-type codes, since the selected index is stored
        // directly as extraPayType.
        mStrings = Arrays.asList(stringArray);

        //条件选择器
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case 0:
                        tv_typesOfFee.setText(mDictList.get(options1).getName());
                        mOtherBean.setExtraFeeName(mDictList.get(options1).getName());
                        mOtherBean.setExtraFeeType(mDictList.get(options1).getCode());
                        break;
                    case 1:
                        tv_expenditureType.setText(mStrings.get(options1));
                        mOtherBean.setExtraPayType(options1);
                        break;
                }
            }
        }).build();

        BasePresenterImpl presenter = new BasePresenterImpl(this, this, new BaseModelImpl());
        mParams.clear();
        mParams.put("types", "extraFeeType");
        // Asks for the extraFeeType dictionary; success() keeps only the first group of the
        // response.
        presenter.getData(UrlContent.DICT_URL, mParams, mHeaders, 200);
    }

    @Override
    @OnClick({R.id.tv_typesOfFee, R.id.tv_expenditureType, R.id.btn_save, R.id.btn_cancel})
    public void onClick(View view) {
        super.onClick(view);
        Intent mIntent;
        switch (view.getId()) {
            case R.id.tv_typesOfFee:
                KeyBoardUtils.hideSoftInput(this);
                type = 0;
                mPvOptions.setPicker(mArrayList);
                mPvOptions.show();
                break;
            case R.id.tv_expenditureType:
                KeyBoardUtils.hideSoftInput(this);
                type = 1;
                mPvOptions.setPicker(mStrings);
                mPvOptions.show();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                String fee = getETString(et_fee);
                String costNote = getETString(et_costNote);
                // Checks run in this order and stop at the first failure: amount, fee type code,
                // then pay type. In add mode the pay type defaults to 0, but its text stays empty
                // until picked, so it must still be chosen.
                if (TextUtils.isEmpty(fee)) {
                    toastShow("请输入费用");
                    break;
                }
                if (TextUtils.isEmpty(mOtherBean.getExtraFeeType())) {
                    toastShow("请选择费用类型");
                    break;
                }
                if (TextUtils.isEmpty(tv_expenditureType.getText())) {
                    toastShow("请选择收支类型");
                    break;
                }
                mOtherBean.setExtraFeeAmount(fee);
                mOtherBean.setExtraFeeRemark(costNote);

                if (mPosition == -1) {
                    // Duplicate test: the whole list is turned into JSON text and searched for the
                    // fee name as a substring, so finding the name in any field of any entry
                    // blocks the add.
                    if (JsonUtils.GsonString(mOtherBeans).contains(mOtherBean.getExtraFeeName())) {
                        toastShow("其他费用已添加" + mOtherBean.getExtraFeeName());
                        break;
                    }
                    mOtherBeans.add(mOtherBean);
                } else {
                    // When editing, the check is skipped if the entry's own JSON already holds the
                    // name, so saving without changing the fee type is allowed; a new name is
                    // tested against the whole list.
                    if (!JsonUtils.GsonString(mOtherBeans.get(mPosition)).contains(mOtherBean.getExtraFeeName())){
                        if (JsonUtils.GsonString(mOtherBeans).contains(mOtherBean.getExtraFeeName())) {
                            toastShow("其他费用已添加" + mOtherBean.getExtraFeeName());
                            break;
                        }
                    }
                    mOtherBeans.set(mPosition, mOtherBean);
                }
                KeyBoardUtils.hideSoftInput(this);
                mIntent = new Intent();
                mIntent.putExtra("bean", mOtherBeans);
                // The full list is returned, not just the one entry, and the caller replaces its
                // own list with it.
                setResult(ADD_OTHER_FEE_CODE, mIntent);
                finish();
                break;
        }
    }

    //接口请求成功
    @Override
    public void success(String str) {
        DictBean dictBean = JsonUtils.GsonToBean(str, DictBean.class);
        // Only the first dictionary group is read; its entries feed both mDictList and the picker
        // names.
        mDictList = dictBean.getData().get(0).getDictList();
        for (int i = 0; i < mDictList.size(); i++) {
            mArrayList.add(mDictList.get(i).getName());
        }
    }

    //接口请求失败
    @Override
    public void failed(String str) {
    }

    //接口刷新
    @Override
    public void refresh(String str) {
    }

    //接口加载更多
    @Override
    public void loadMore(String str) {
    }

    //其他接口返回
    @Override
    public void others(String str, int requestCode) {
    }
}
