/*
 * Lets the user pick vehicle lengths and vehicle classifications from two tag groups loaded from a
 * dictionary request, and returns the chosen names as one comma-joined string. initView sends a
 * single request for both dictionaries through a BasePresenterImpl. success builds one TagAdapter
 * per group and preselects the previous picks from static sets. The confirm button copies the
 * current picks into those sets and returns the string under CAR_TYPE_CODE, and because the sets
 * are static the picks reappear the next time the screen opens.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.common.UrlContent;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.xu.xbase.bases.BaseModelImpl;
import com.xu.xbase.bases.BasePresenterImpl;
import com.xu.xbase.bases.BaseView;
import com.xu.xbase.tools.JsonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CarTypeActivity extends WCBaseActivity implements BaseView<String>{
    public static final int CAR_TYPE_CODE = 102;
    /**
     * These sets hold positions in the dictionary lists, not ids, so they point at the right
     * entries only while the dictionary returns items in the same order.
     */
    public static Set<Integer> selectedCarLengths=new HashSet<>();
    public static Set<Integer> selectedCarTypes=new HashSet<>();

    @BindView(R.id.id_flowlayout) TagFlowLayout mTagFlowLayout1;
    @BindView(R.id.id_flowlayout1) TagFlowLayout mTagFlowLayout2;

    private LayoutInflater mInflater;
    private TagAdapter mCarLengthAdapter;
    private TagAdapter mCarTypeAdapter;
    private List<DictBean.DictListBean> mCarLengthList;
    private List<DictBean.DictListBean> mCarTypeList;
    private BasePresenterImpl mPresenter;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_car_type;
    }

    @Override
    protected void initView() {
        appBar("用车类型");
        mPresenter = new BasePresenterImpl(this,this,new BaseModelImpl());
        // Clears the inherited parameter map so values from an earlier request are not sent along.
        mParams.clear();
        // Both types are asked for in one request; success reads data entry 0 as lengths and entry
        // 1 as classifications.
        mParams.put("types","vehicleLength,vehicleClassification");
        mPresenter.getData(UrlContent.DICT_URL,mParams,mHeaders,200);
        mInflater = LayoutInflater.from(this);
    }

    @Override
    @OnClick(R.id.btn_determine)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_determine:
                // getSelectedList gives positions within each group's list, which index
                // mCarLengthList and mCarTypeList below.
                Set<Integer> selectedList1 = mTagFlowLayout1.getSelectedList();
                Set<Integer> selectedList2 = mTagFlowLayout2.getSelectedList();
                selectedCarLengths.clear();
                selectedCarTypes.clear();
                selectedCarLengths.addAll(selectedList1);
                selectedCarTypes.addAll(selectedList2);

                // Example: lengths at positions {0,2} named A and C build ",A,C", which is trimmed
                // to "A,C", and type X adds ",X" to give "A,C,X". With nothing selected the result
                // is "".
                String s = "";
                if (!selectedList1.isEmpty()){
                    for (Integer i:selectedList1
                            ) {
                        s += ("," + mCarLengthList.get(i).getName());
                    }
                    s = s.substring(1,s.length());
                }
                if (!selectedList2.isEmpty()){
                    // With no lengths chosen, the types start the string, so their leading comma
                    // must be stripped; otherwise they are appended after the lengths.
                    if (TextUtils.isEmpty(s)){
                        for (Integer i2:selectedList2
                                ) {
                            s += ("," + mCarTypeList.get(i2).getName());
                        }
                        s = s.substring(1,s.length());
                    }else {
                        for (Integer i2:selectedList2
                                ) {
                            s += ("," + mCarTypeList.get(i2).getName());
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("carType",s);
                // Returned under CAR_TYPE_CODE rather than RESULT_OK, so the caller must check for
                // that value.
                setResult(CAR_TYPE_CODE,intent);
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void success(String data) {
        // Parses the response with Gson; each dictionary entry supplies both the tag text and the
        // list a position refers to.
        DictBean dictBean = JsonUtils.GsonToBean(data,DictBean.class);
        // 得到车辆长度信息
        mCarLengthList = dictBean.getData().get(0).getDictList();
        mCarLengthAdapter = new TagAdapter<DictBean.DictListBean>(mCarLengthList){
            @Override
            public View getView(FlowLayout parent, int position, DictBean.DictListBean o) {
                // Inflated with attachToRoot false so the flow layout adds the tag itself while
                // keeping that layout's parameters.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mTagFlowLayout1, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        mTagFlowLayout1.setAdapter(mCarLengthAdapter);
        // Preselects the positions saved at the last confirm, so reopening the screen shows the
        // earlier choice.
        mCarLengthAdapter.setSelectedList(selectedCarLengths);

        // 得到车辆类型信息
        mCarTypeList = dictBean.getData().get(1).getDictList();
        mCarTypeAdapter = new TagAdapter<DictBean.DictListBean>(mCarTypeList){
            @Override
            public View getView(FlowLayout parent, int position, DictBean.DictListBean o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mTagFlowLayout2, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        mTagFlowLayout2.setAdapter(mCarTypeAdapter);
        mCarTypeAdapter.setSelectedList(selectedCarTypes);
    }

    /**
     * Left empty; only success is handled for the dictionary request.
     */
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
