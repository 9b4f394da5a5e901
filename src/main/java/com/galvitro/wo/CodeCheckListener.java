/*
 * Checks a code typed into a dialog against the expected value. Only on a match does it let the
 * dialog close and start the login flow; otherwise it shows a toast and keeps the dialog on
 * screen.
 */
package com.galvitro.wo;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

class CodeCheckListener implements DialogInterface.OnClickListener {
    CodeCheckListener(final SplashActivity activity,
            EditText input, String expectedCode) {
        this.activity = activity;
        this.input = input;
        this.expectedCode = expectedCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            // Clearing the private mShowing flag, looked up on the dialog class's direct
            // superclass, makes the dismissal that follows a button click treat the dialog as
            // already hidden, so it stays open. Any reflection failure is only printed.
            try {
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Empty input and a wrong code get different toasts, and in both cases the dialog stays
        // open.
        if (TextUtils.isEmpty(input.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.toast_input_code, Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(input.getText().toString())
                    && input.getText().toString().equals(expectedCode)) {
                try {
                    // Restores mShowing to true so the dialog can close once the code matches.
                    Field field = dialog.getClass().getSuperclass()
                            .getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.startLoginFlow();
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.toast_code_error, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private final SplashActivity activity;

    private final EditText input;

    private final String expectedCode;
}
