/* Part of the stand-in for com.flyco.tablayout, which no registry serves: a row of equal-width text tabs, shared by
   CommonTabLayout, SegmentTabLayout and SlidingTabLayout. Clicking a tab selects it and tells the listener. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

abstract class TabStrip extends LinearLayout {
    /**
     * This stub fixes the tab colours and reads nothing from attrs, while the library's tab
     * layouts take their colours, text size, indicator and more from tl_ layout attributes.
     */
    static final int SELECTED_COLOR = 0xFF2D7DF6;
    static final int UNSELECTED_COLOR = 0xFF666666;

    final List<TextView> titles = new ArrayList<>();
    final List<TextView> badges = new ArrayList<>();
    int currentTab;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Replaces the tabs with one per title. */
    void buildTabs(List<String> texts) {
        removeAllViews();
        titles.clear();
        badges.clear();
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(4), dp(10), dp(4), dp(10));
            TextView title = new TextView(getContext());
            title.setText(texts.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            title.setMaxLines(2);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable round = new GradientDrawable();
            round.setColor(0xFFF43530);
            round.setCornerRadius(dp(8));
            badge.setBackground(round);
            badge.setVisibility(GONE);
            tab.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16)));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            badges.add(badge);
        }
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            moveTo(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    /** Selects the clicked tab. */
    void moveTo(int position) {
        setCurrentTab(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as selected (without telling the listener). */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            TextView title = titles.get(i);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            styleTab(i, (View) title.getParent(), title, selected);
        }
        // This stub only invalidates the view and draws no indicator, whereas the library's tab
        // layouts draw one under or around the selected tab.
        invalidate();
    }

    /** Extra look of a tab in its state, for the subclasses. */
    void styleTab(int position, View tab, TextView title, boolean selected) {
    }
}
