/*
 * Hosts the two pickers behind a segmented tab bar: carrier groups at index 0 and drivers at index
 * 1. Each fragment is created on first selection and afterwards only hidden and shown, so its
 * loaded list and state survive tab switches. The fragments end the activity themselves with their
 * own result codes.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.designated_driver;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.x_base.WCBaseActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class DesignatedDriverActivity extends WCBaseActivity implements OnTabSelectListener
{

    @BindView(R.id.tl_1)
    SegmentTabLayout mSegmentTabLayout;
    /**
     * The title order must match the switch cases in onTabSelect: index 0 is groups and index 1 is
     * drivers.
     */
    private String[] mTitles               = {"承运分组", " 司  机 "};
    private DriverFragment mDriverFragment;
    private CarrierGroupFragment mCarrierGroupFragment;

    @Override
    protected int getContentViewX()
    {
        return R.layout.activity_designated_driver;
    }

    @Override
    protected void initView()
    {
        mSegmentTabLayout.setTabData(mTitles);
        mSegmentTabLayout.setOnTabSelectListener(this);
        mSegmentTabLayout.setCurrentTab(0);

        // Calling onTabSelect directly makes the first fragment load, since setCurrentTab is not
        // relied on to fire the listener.
        onTabSelect(0);
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
    }

    @Override
    public void onTabSelect(int position)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Every existing fragment is hidden first, so only the selected one is visible after the
        // commit.
        hideFragment(ft);
        switch (position)
        {

            case 0:
                // Lazy creation: the fragment is added once and only shown on later selections,
                // which keeps its list and paging state.
                if (mCarrierGroupFragment == null)
                {
                    mCarrierGroupFragment = CarrierGroupFragment.getInstance();
                    ft.add(R.id.fl_layout, mCarrierGroupFragment);
                }
                else
                {
                    ft.show(mCarrierGroupFragment);
                }
                break;
            case 1:
                if (mDriverFragment == null)
                {
                    mDriverFragment = DriverFragment.getInstance();
                    ft.add(R.id.fl_layout, mDriverFragment);
                }
                else
                {
                    ft.show(mDriverFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Reselecting the current tab intentionally does nothing.
     */
    @Override
    public void onTabReselect(int position)
    {
    }

    private void hideFragment(FragmentTransaction ft)
    {
        if (null != mCarrierGroupFragment)
        {
            ft.hide(mCarrierGroupFragment);
        }
        if (null != mDriverFragment)
        {
            ft.hide(mDriverFragment);
        }
    }
}
