// Working replacement for the maker's shared permission-explanation dialog: one AlertDialog with a message.
package com.zszmsdk.commonView;

import android.app.Activity;
import android.app.AlertDialog;

public class MessageQXDialog {
    private static final MessageQXDialog INSTANCE = new MessageQXDialog();
    private AlertDialog dialog;

    public static MessageQXDialog getInstance() {
        return INSTANCE;
    }

    public MessageQXDialog create(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
        return this;
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
