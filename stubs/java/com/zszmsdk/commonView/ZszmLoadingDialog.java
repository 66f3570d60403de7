// Working replacement for the maker's loading dialog: a modal AlertDialog holding a spinning ProgressBar.
package com.zszmsdk.commonView;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ZszmLoadingDialog {
    private final AlertDialog dialog;

    public ZszmLoadingDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
