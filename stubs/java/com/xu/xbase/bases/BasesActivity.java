/* Stand-in for the private MVP library com.xu.xbase, which no registry serves: the shared request params, headers and
 * bundle every screen fills before a call, plus the small helpers activities and fragments both use. */
package com.xu.xbase.bases;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

public abstract class BasesActivity extends AppCompatActivity {

    /** Request fields; cleared and refilled before each call. */
    public static HttpParams mParams = new HttpParams();
    /** Request headers (Authorization after log-in). */
    public static HttpHeaders mHeaders = new HttpHeaders();
    /** Extras for the next openActivity. */
    public static Bundle mBundle = new Bundle();
    /** Round head images. */
    public static RequestOptions mCircleRequestOptions = RequestOptions.circleCropTransform();

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toastShow(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void setRecycleViewLayoutManager(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
