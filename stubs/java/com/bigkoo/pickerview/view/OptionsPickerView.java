/* Stand-in for OptionsPickerView (com.bigkoo.pickerview), which no registry serves: shows the choices in a list dialog
   and tells the listener the index picked. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int contentTextSize;
    private List<T> items = new ArrayList<>();
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    /** Only the first level is shown; the callers pass no second or third level. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        setPicker(options1Items);
    }

    public void show() {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(textOf(item));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (contentTextSize > 0 && view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                }
                return view;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // The second and third indices are always 0 here, whereas the library
                            // reports the position chosen on each wheel.
                            listener.onOptionsSelect(which, 0, 0, dialog == null ? null : dialog.getListView());
                        }
                    }
                })
                .setNegativeButton("取消", null);
        if (titleText != null) {
            builder.setTitle(titleText);
        }
        dialog = builder.create();
        dialog.show();
    }

    /** An item's text is its getPickerViewText() when it has one, else toString(). */
    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            // Any public getPickerViewText() is called by reflection, whereas the library calls it
            // only for items implementing IPickerViewData.
            Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }
}
