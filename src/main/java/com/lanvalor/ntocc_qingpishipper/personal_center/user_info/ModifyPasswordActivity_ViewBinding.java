/*
 * Connects ModifyPasswordActivity's annotated fields and click handler to views in the given
 * layout. The constructor looks up each required view by ID and assigns it to the target, and
 * wires btn_modify to target.onClick. unbind later clears those fields and the listener, and it
 * can be called only once.
 */
package com.lanvalor.ntocc_qingpishipper.personal_center.user_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ntocc_qingpishipper.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * The btn_modify view, kept so unbind can remove its listener.
     */
    private View view2131296353;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the quoted field in its message, if the ID is
        // missing or the view is of the wrong type.
        target.et_oldPassword = Utils.findRequiredViewAsType(source, R.id.et_oldPassword, "field 'et_oldPassword'", EditText.class);
        target.et_newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'et_newPassword'", EditText.class);
        target.et_againPassword = Utils.findRequiredViewAsType(source, R.id.et_againPassword, "field 'et_againPassword'", EditText.class);
        target.cb_show_password1 = Utils.findRequiredViewAsType(source, R.id.cb_show_password1, "field 'cb_show_password1'", CheckBox.class);
        target.cb_show_password2 = Utils.findRequiredViewAsType(source, R.id.cb_show_password2, "field 'cb_show_password2'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClick'");
        view2131296353 = view;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so the bindings are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_oldPassword = null;
        target.et_newPassword = null;
        target.et_againPassword = null;
        target.cb_show_password1 = null;
        target.cb_show_password2 = null;

        view2131296353.setOnClickListener(null);
        view2131296353 = null;

        this.target = null;
    }
}
