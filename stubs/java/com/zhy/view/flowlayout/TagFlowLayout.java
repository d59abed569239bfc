/* Stand-in for TagFlowLayout (com.zhy.view.flowlayout), which no registry serves: a FlowLayout of the adapter's tag views
   where a click toggles a tag's selection. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;
    private final Set<Integer> mSelectedView = new HashSet<>();

    /**
     * No XML attributes are read, so max_select is ignored and every tag can be selected at once,
     * whereas the library caps the selection at that count.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        mSelectedView.clear();
        rebuild();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp = tagView.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) tagView.getLayoutParams()
                    : (MarginLayoutParams) generateDefaultLayoutParams();
            if (lp.leftMargin == 0 && lp.topMargin == 0 && lp.rightMargin == 0 && lp.bottomMargin == 0) {
                int margin = dp(5);
                lp.setMargins(margin, margin, margin, margin);
            }
            if (tagView.getBackground() == null) {
                // This outlined default background is set only in this stub; the library leaves a
                // tag view without a background as it is.
                tagView.setBackground(defaultBackground());
            }
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                }
            });
            addView(tagView, lp);
            if (preChecked.contains(i)) {
                tagView.setSelected(true);
                mSelectedView.add(i);
                adapter.onSelected(i, tagView);
            }
        }
    }

    private void toggle(int position, View tagView) {
        if (mSelectedView.contains(position)) {
            tagView.setSelected(false);
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, tagView);
        } else {
            tagView.setSelected(true);
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, tagView);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A plain outlined tag, filled when selected, for tag views that bring no background of their own. */
    private StateListDrawable defaultBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(4));
        normal.setStroke(dp(1), 0xFFCCCCCC);
        normal.setColor(0xFFFFFFFF);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(dp(4));
        selected.setStroke(dp(1), 0xFF2D7DF6);
        selected.setColor(0xFFD6E6FF);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }
}
