/*
 * Placeholder tab page. getInstance stores the title in the argument Bundle, and onCreateView
 * inflates a layout and shows that title in tv_card_title.
 */
package com.lanvalor.ntocc_qingpishipper.my_supply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvalor.ntocc_qingpishipper.R;

/**
 * SlidingTabLayout 每个标签后面的占位页, 只显示标题
 */
public class SimpleCardFragment extends Fragment {
    /**
     * Passes the title through setArguments rather than a field, so the title survives when the
     * system recreates the fragment.
     */
    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_card, container, false);
        TextView tv_title = view.findViewById(R.id.tv_card_title);
        // With no arguments the title is blank. Without a title key, getString returns null and
        // the text view shows nothing.
        tv_title.setText(getArguments() == null ? "" : getArguments().getString("title"));
        return view;
    }
}
