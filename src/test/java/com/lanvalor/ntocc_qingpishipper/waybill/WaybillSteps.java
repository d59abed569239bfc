package com.lanvalor.ntocc_qingpishipper.waybill;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvalor.ntocc_qingpishipper.MainActivity;
import com.lanvalor.ntocc_qingpishipper.R;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListActivity;
import com.lanvalor.ntocc_qingpishipper.my_supply.waybill.WaybillListBean;


import java.util.List;

import backend.WaybillArea;

import static com.lanvalor.ntocc_qingpishipper.Ui.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps the waybill tests share: open the waybill list from the app's start, find a row's buttons, pick a photo. */
final class WaybillSteps {

    /**
     * Holds static steps only.
     */
    private WaybillSteps() {
    }

    static WaybillArea area() {
        // Waybill state lives in the backend, so tests add and change waybills there.
        return backend().area(WaybillArea.class);
    }

    /** Starts the app logged in, goes to the 货源 tab and taps 运单 (all waybills); returns the loaded list. */
    static WaybillListActivity openList() {
        MainActivity main = startApp(true);
        tab(main.findViewById(R.id.ctl_layout), 1);
        click(main, R.id.tv_waybill);
        WaybillListActivity list = next(main, WaybillListActivity.class);
        // An adapter is set only once the list has loaded.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null);
        return list;
    }

    static String code(JsonObject w) {
        return w.get("code").getAsString();
    }

    /** Taps a button of the waybill's row and returns the screen it opened. */
    static <T extends Activity> T open(WaybillListActivity list, JsonObject w, int button, Class<T> type) {
        click(row(list, code(w)), button);
        return next(list, type);
    }

    /**
     * Each child of the strip is one tab, so the strip has to be a ViewGroup.
     */
    static void tab(View strip, int position) {
        ((ViewGroup) strip).getChildAt(position).performClick();
        settle(300);
    }

    @SuppressWarnings("unchecked")
    static List<WaybillListBean.RecordsBean> rows(Activity list) {
        return ((BaseQuickAdapter<WaybillListBean.RecordsBean, ?>) recycler(list).getAdapter()).getData();
    }

    static RecyclerView recycler(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** The row view at the position of a list, as the screen lays it out. */
    static View row(Activity a, int position) {
        return rowAt(recycler(a), position);
    }

    /** The row of the waybill with this code in the list. */
    static View row(Activity list, String code) {
        List<WaybillListBean.RecordsBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getCode().equals(code)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row for " + code);
    }

    /**
     * Fails with a NullPointerException if the row has no view with this id.
     */
    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until the app has sent a request to this path (e.g. "/load_unload_info") and had the answer. */
    static void waitFor(String path) {
        waitUntil(() -> {
            // The backend writes the list from its own thread.
            synchronized (backend().requests) {
                return backend().requests.stream().anyMatch(r -> r.path.equals(path));
            }
        });
        // The request may be seen before its answer is handled, so the step waits a little longer.
        settle(300);
    }

    /** Picks the item of the picker dialog shown last. */
    static void pick(int which) {
        // The dialog shown last has to be an AlertDialog with a list of items.
        shadowOf((android.app.AlertDialog) dialog()).clickOnItem(which);
        settle(100);
    }

    /** Waits for the list's answer after a refresh. */
    static void refreshList(WaybillListActivity list) {
        // Counted first, so any request after the refresh ends the wait.
        int before = backend().requests.size();
        list.onRefresh();
        waitUntil(() -> backend().requests.size() > before);
        settle(300);
    }

    /** Answers the gallery the app opened last with a new picture, as the user picking it there. */
    static void pickPhoto(Activity a) throws Exception {
        // The picked photo is uploaded, so the step waits for that request.
        int before = backend().requests.size();
        answerGallery(a);
        waitUntil(() -> backend().requests.size() > before);
        settle(300);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void finishInto(Activity parent, Activity child) {
        // Robolectric does not deliver a finished screen's result by itself.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(300);
    }
}
