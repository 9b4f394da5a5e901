/*
 * Reuses a single Toast, so a new message replaces the text of the one showing instead of queuing
 * another.
 */
package com.galvitro.wo.tools;

import android.widget.Toast;

import com.galvitro.wo.application.MyApplication;

/**
 * Toast消息渲染
 *
 */
public class ToastUtils {

    /**
     * Built at class load from the application context, so MyApplication must exist and the class
     * must load on a thread with a Looper, as Toast requires.
     */
    private static Toast toast = Toast.makeText(MyApplication.getInstance(), "", Toast.LENGTH_SHORT);

    public static void showToast(int stringId) {
        toast.setText(stringId);
        toast.show();
    }

    public static void showToast(String text) {
        toast.setText(text);
        toast.show();
    }

}
