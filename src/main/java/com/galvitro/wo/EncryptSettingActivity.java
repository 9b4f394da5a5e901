/*
 * Sets or changes the 4-character code stored as "encrypt_code" in the "config" preferences. The
 * first valid entry is kept in firstCode, and the second must match it before anything is saved.
 * The "modifyCode" extra switches the texts to modify mode and leaves the switch flag alone.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class EncryptSettingActivity extends BaseFlowActivity {

    private EditText codeEdit;
    private TextView noticeView;
    private boolean modifyMode = false;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encrypt_setting);
        final Intent intent = getIntent();
        modifyMode = intent.getBooleanExtra("modifyCode", false);
        codeEdit = (EditText) findViewById(R.id.code_editor);
        noticeView = (TextView) findViewById(R.id.notice_infor);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        String code = preferences.getString("encrypt_code", "");
        // The result is not used; code has no effect on what follows.
        TextUtils.isEmpty(code);
        if (modifyMode) {
            TextView info = (TextView) findViewById(R.id.textView1);
            info.setText(R.string.encrypt_modify_code);
            noticeView.setText(R.string.encrypt_input_newcode);
        }
    }

    /**
     * Holds the first entry. After a mismatch it is kept, so each later entry is compared with it
     * again.
     */
    private String firstCode;
    private String secondCode;

    public void onConfirmClick(View view) {
        if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
            if (codeEdit.getText().toString().length() == 4) {
                if (TextUtils.isEmpty(firstCode)) {
                    firstCode = codeEdit.getText().toString();
                    noticeView.setText(modifyMode ? R.string.encrypt_confirm_newcode : R.string.encrypt_confirm_code);
                    // Clears the field so the same box takes the confirmation entry.
                    codeEdit.setText("");
                } else {
                    secondCode = codeEdit.getText().toString();
                    if (secondCode.equals(firstCode)) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("encrypt_code", secondCode);
                        // Only a new code turns the switch on; a changed code keeps the current
                        // switch state.
                        if (!modifyMode) {
                            editor.putBoolean("encrypt_switch", true);
                        }
                        // commit writes synchronously, so the code is saved before the screen
                        // closes.
                        editor.commit();
                        Toast.makeText(getApplicationContext(), modifyMode ? R.string.encrypt_modify_success : R.string.encrypt_set_success, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.encrypt_confirm_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.encrypt_code_length_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.encrypt_code_empty, Toast.LENGTH_SHORT).show();
        }
    }

}
