/*
 * Two-level goods picker. Big types (parentCode "goodsBigType") are shown as tags, and selecting a
 * tag requests that type's small types, using the tag position as the request code. others then
 * appends a row to mGoodsListAdapter and records the position in mIntegers; unselecting removes
 * both again. Confirm requires each row to have at least one small type chosen. It packs
 * comma-joined positions, codes and names into SelectGoodsBean, saves the selections in the static
 * mMap so a later open restores them, and returns them with GOODS_NAME_CODE.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.goods;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GoodsNameActivity extends WCBaseActivity implements BaseView<String> {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Big-type records from the first reply; tag positions in mFlowLayout index into this list.
     */
    private List<GoodsNameBean.RecordsBean> mRecords;
    private TagAdapter<GoodsNameBean.RecordsBean> mStringTagAdapter;
    private LayoutInflater mInflater;
    public static final int GOODS_NAME_CODE = 101;
    private BasePresenterImpl mPresenter;
    private SelectGoodsBean mSelectGoodsBean;
    /**
     * Big-type position of each row in mGoodsListAdapter, kept index-aligned with the adapter. For
     * example, selecting tag 3 and then tag 1 gives [3, 1], with row 0 holding type 3's small
     * types.
     */
    private ArrayList<Integer> mIntegers = new ArrayList<>();
    private GoodsListAdapter mGoodsListAdapter;
    // Selections by big-type position; key 100 holds the selected big types
    public static Map<Integer, Set<Integer>> mMap = new HashMap<>();

    @Override
    protected int getContentViewX() {
        return R.layout.activity_goods_name;
    }

    @Override
    protected void initView() {
        appBar("选择货物名称");
        setRecycleViewLayoutManager(mRecyclerView);
        mSelectGoodsBean = new SelectGoodsBean();
        // Starts empty; rows are added only through others.
        mGoodsListAdapter = new GoodsListAdapter(null);
        mRecyclerView.setAdapter(mGoodsListAdapter);
        showDialogCancelable();
        mInflater = LayoutInflater.from(this);
        mPresenter = new BasePresenterImpl(this,this, new BaseModelImpl());
        mParams.clear();
        mParams.put("parentCode", "goodsBigType");
        mPresenter.getData(UrlContent.GOODS_LIST_URL, mParams,mHeaders,200);
    }

    @OnClick(R.id.btn_determine)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_determine) {
            Set<Integer> selectedList = mFlowLayout.getSelectedList();
            // No big type selected: warn and return nothing.
            if (selectedList.size() == 0) {
                toastShow("请选择货物名称");
                return;
            }
            String code = "";
            String name = "";
            String type = "";
            // TreeSet sorts positions ascending, so the output follows tag order rather than tap
            // order. For example, taps on 4 then 1 give type "1,4".
            for (Integer position : new TreeSet<>(selectedList)) {
                code += "," + mRecords.get(position).getCode();
                name += "," + mRecords.get(position).getName();
                type += "," + position;

            }
            // Drops the leading comma; at least one entry was appended because the selection is
            // not empty.
            code = code.substring(1, code.length());
            name = name.substring(1, name.length());
            type = type.substring(1, type.length());
            mSelectGoodsBean.setGoodsType(type);
            mSelectGoodsBean.setGoodsTypeCode(code);
            mSelectGoodsBean.setGoodsTypeName(name);
            ArrayList<SelectGoodsBean.SmallType> smallTypes = new ArrayList<>();
            List<GoodsNameBean.DataBean> bean = mGoodsListAdapter.getData();
            if (!bean.isEmpty()) {
                // Visits rows in ascending big-type position; indexOf maps each position back to
                // its row. With mIntegers [3, 1], position 1 gives row 1, then position 3 gives
                // row 0.
                for (Integer bigPosition : new TreeSet<>(mIntegers)) {
                    int position = mIntegers.indexOf(bigPosition);
                    String smallTypeCode = "";
                    String smallTypeName = "";
                    String smallType = "";
                    GoodsNameBean.DataBean dataBean = bean.get(position);
                    Set<Integer> select = dataBean.getSelect();
                    // A row with no small type chosen aborts the whole confirm. mMap is cleared,
                    // including key 100, so no partial selection is kept.
                    if (select != null && select.size() > 0) {
                        TreeSet<Integer> integers = new TreeSet<>();
                        integers.addAll(select);
                        for (Integer item : integers) {
                            smallTypeName += "," + bean.get(position).getRecords().get(item).getName();
                            smallTypeCode += "," + bean.get(position).getRecords().get(item).getCode();
                            smallType += "," + item;
                        }
                        smallTypeName = smallTypeName.substring(1, smallTypeName.length());
                        smallTypeCode = smallTypeCode.substring(1, smallTypeCode.length());
                        smallType = smallType.substring(1, smallType.length());
                        int mapKey = mIntegers.get(position);
                        mMap.put(mapKey, select);
                        smallTypes.add(new SelectGoodsBean.SmallType(smallType,smallTypeCode,smallTypeName));
                    }else {
                        toastShow("请选择具体货物类型");
                        mMap.clear();
                        return;
                    }
                }
                mSelectGoodsBean.setSmallTypes(smallTypes);
                // Key 100 keeps the big-type selection; success reads it to preselect tags on the
                // next open.
                mMap.put(100,selectedList);
            }else {
                toastShow("请选择具体货物类型");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("bean", mSelectGoodsBean);
            setResult(GOODS_NAME_CODE, intent);
            finish();
        }
    }

    @Override
    public void success(String object) {
        GoodsNameBean goodsNameBean = JsonUtils.GsonToBean(object, GoodsNameBean.class);
        mRecords = goodsNameBean.getData().getRecords();
        mStringTagAdapter = new TagAdapter<GoodsNameBean.RecordsBean>(mRecords) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsNameBean.RecordsBean records) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(records.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                showDialogCancelable();
                mParams.clear();
                mParams.put("parentCode", mRecords.get(position).getCode());
                // The tag position is passed as request code and comes back in others()
                mPresenter.getData(UrlContent.GOODS_LIST_URL, mParams, mHeaders, position);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Removes the adapter row and the mIntegers entry at the same index to keep them
                // aligned, then forgets that type's saved small selection. A type whose reply had
                // total 0 was never added, so indexOf returns -1 and nothing is removed.
                int index = mIntegers.indexOf(position);
                if (index != -1) {
                    mGoodsListAdapter.remove(index);
                    mIntegers.remove(index);
                    mMap.remove(position);
                }
            }
        };
        mFlowLayout.setAdapter(mStringTagAdapter);
        // Preselects the big types saved on the last confirm; on a first open mMap holds no key
        // 100.
        mStringTagAdapter.setSelectedList(mMap.get(100));
        hideDialogCancelable();
    }

    @Override
    public void refresh(String object) {

    }

    @Override
    public void loadMore(String object) {

    }

    @Override
    public void failed(String msg) {
        hideDialogCancelable();
        toastShow(msg);
    }

    /**
     * Receives small-type replies with code equal to the big-type position. Total 0 adds no row,
     * so that type is ignored on confirm. Otherwise the saved small selection is preset, and the
     * position is recorded before the row is added, keeping mIntegers and the adapter aligned.
     */
    @Override
    public void others(String object, int code) {
        try {
            GoodsNameBean goodsNameBean = JsonUtils.GsonToBean(object, GoodsNameBean.class);
            GoodsNameBean.DataBean data = goodsNameBean.getData();
            if (data.getTotal() == 0) {
                hideDialogCancelable();
                return;
            }
            data.setSelect(mMap.get(code));
            mIntegers.add(code);
            mGoodsListAdapter.addData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideDialogCancelable();
    }
}
