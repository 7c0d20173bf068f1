/*
 * Shows a centered popup that asks for a name and an ID number and checks them. When they pass, it
 * marks real-name verification as done in UserStatus, reports true to the caller's callback and
 * closes. A static weak reference holds the last popup shown, so show() first closes any earlier
 * one and hide() can close it from anywhere. Touching outside and pressing back are both disabled,
 * so the popup closes only after a successful confirm or a call to hide().
 */
package com.daltatix.yhyyb.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.DialogRealNameBinding;

import java.lang.ref.WeakReference;

import unnamed.IdCardUtils;
import unnamed.ResponseCallback;
import unnamed.UserStatus;

@SuppressLint("ViewConstructor")
public class RealNameDialog extends CenterPopupView {

    /**
     * Weak so that this static field does not keep a closed popup and its context alive; get() can
     * return null once the popup has been collected.
     */
    private static WeakReference<BasePopupView> weakDialog;
    private final ResponseCallback<Boolean> callback;
    private DialogRealNameBinding binding;

    private RealNameDialog(@NonNull Context context,
                           @NonNull ResponseCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty name,
     * empty ID, invalid ID format, then under age. The callback is reached only when every check
     * passes, so failed input never calls back.
     */
    private void onConfirmClicked(View view) {
        String name = binding.etName.getText().toString();
        String id = binding.etId.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
        } else if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("请输入身份证号");
        } else if (!IdCardUtils.isValidIdNumber(id)) {
            ToastUtils.showShort("请输入正确身份证号");
        } else if (!IdCardUtils.isAdult(id)) {
            ToastUtils.showShort("未成年人无法使用该app");
        } else {
            ToastUtils.showShort("认证成功");
            UserStatus.getInstance().markRealNameDone();
            callback.onResult(true, Boolean.TRUE, "", "");
            dismiss();
        }
    }

    public static void hide() {
        if (weakDialog != null && weakDialog.get() != null) {
            weakDialog.get().dismiss();
            weakDialog = null;
        }
    }

    public static void show(final Context context,
                            final ResponseCallback<Boolean> callback) {
        // hide() does nothing if the referent has already been cleared, so this is harmless when
        // the old popup is gone.
        if (weakDialog != null) {
            hide();
        }
        BasePopupView dialog = new XPopup.Builder(context)
                .dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .asCustom(new RealNameDialog(context, callback))
                .show();
        weakDialog = new WeakReference<>(dialog);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binding must be created here, after the content view exists, because
        // onConfirmClicked reads both fields through it.
        binding = DialogRealNameBinding.bind(contentView);
        // Debouncing keeps rapid repeated taps from running the success path, and the callback,
        // more than once.
        ClickUtils.applySingleDebouncing(
                binding.tvConfirm, this::onConfirmClicked);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_real_name;
    }

}
