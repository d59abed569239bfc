/*
 * Shows the image URLs passed in the intent as a four-column grid under the title from the intent.
 * Tapping an image opens the pager viewer at that position. The same list from the "imageUrls"
 * extra feeds both the adapter and ViewPagerActivity, so grid positions and pager pages line up.
 */
package com.lanvalor.ntocc_qingpishipper.image;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class PictureViewActivity extends WCBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getContentViewX() {
        return R.layout.activity_picture_view;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        appBar(title);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The extra must have been stored as a Serializable ArrayList of strings, or this cast
        // throws ClassCastException.
        final ArrayList<String> imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("imageUrls");

        ShowPictureAdapter showPictureAdapter = new ShowPictureAdapter(imageUrls);
        mRecyclerView.setAdapter(showPictureAdapter);

        showPictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.clear();
                // mBundle is shared base-class state, so it is cleared before each launch to drop
                // keys from earlier use.
                mBundle.putSerializable("imageList", imageUrls);
                mBundle.putInt("page", position);
                openActivity(ViewPagerActivity.class,mBundle);
            }
        });
    }
}
