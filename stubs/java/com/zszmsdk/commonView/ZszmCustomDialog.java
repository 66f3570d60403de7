// Working replacement for the maker's confirm dialog: an AlertDialog whose ok button confirms and whose cancel button cancels.
package com.zszmsdk.commonView;

import android.app.Activity;
import android.app.AlertDialog;

public class ZszmCustomDialog {
    public interface OnConfirmListener {
        void onConfirm();

        void cancel();
    }

    private final Activity activity;
    private String title;
    private String content;
    private String okName = "确定";
    private AlertDialog dialog;

    public ZszmCustomDialog(Activity activity) {
        this.activity = activity;
    }

    public ZszmCustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZszmCustomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ZszmCustomDialog setTvOkName(String okName) {
        this.okName = okName;
        return this;
    }

    public void show(OnConfirmListener listener) {
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(okName, (d, w) -> listener.onConfirm())
                .setNegativeButton("取消", (d, w) -> listener.cancel())
                .show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
