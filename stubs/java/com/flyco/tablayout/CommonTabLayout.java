/* Stand-in for CommonTabLayout (com.flyco.tablayout), which no registry serves: a row of tabs with an icon over the title,
   the icon switching between the entity's selected and unselected images. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {
    private final List<CustomTabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities.clear();
        entities.addAll(tabEntities);
        List<String> texts = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            texts.add(entity.getTabTitle());
        }
        buildTabs(texts);
    }

    @Override
    void styleTab(int position, View tab, TextView title, boolean selected) {
        if (position >= entities.size()) {
            return;
        }
        CustomTabEntity entity = entities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        title.setCompoundDrawablePadding(dp(2));
        // Text size, icon padding and tab padding are fixed here, unlike the library, which reads
        // them from its XML attributes.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setPadding(dp(2), dp(4), dp(2), dp(4));
    }
}
