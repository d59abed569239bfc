/* Stand-in for SegmentTabLayout (com.flyco.tablayout), which no registry serves: a framed row of text segments, the
   selected one filled. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        // Frame colour and corner radii are fixed here, unlike the library, which takes them from
        // XML attributes such as the indicator colour.
        frame.setStroke(dp(1), SELECTED_COLOR);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
        setPadding(dp(1), dp(1), dp(1), dp(1));
    }

    public void setTabData(String[] titles) {
        buildTabs(Arrays.asList(titles));
    }

    @Override
    void styleTab(int position, View tab, TextView title, boolean selected) {
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(SELECTED_COLOR);
            fill.setCornerRadius(dp(3));
            tab.setBackground(fill);
            title.setTextColor(Color.WHITE);
        } else {
            tab.setBackground(null);
            title.setTextColor(SELECTED_COLOR);
        }
        tab.setPadding(dp(4), dp(6), dp(4), dp(6));
    }
}
