/*
 * Checks the entered 4-character code against "encrypt_code" in the "config" preferences. On a
 * match it closes this screen and opens EncryptSettingActivity in modify mode.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class EncryptModifyCodeActivity extends BaseFlowActivity {

    private EditText codeEdit;
    private SharedPreferences preferences;
    private String savedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encrypt_modify_code);
        codeEdit = (EditText) findViewById(R.id.code_editor);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        // Read once here; the empty default means an unset code matches only empty input, and
        // empty input is rejected earlier.
        savedCode = preferences.getString("encrypt_code", "");
    }

    public void onConfirmClick(View view) {
        if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
            // Order of checks: empty input, then length 4, then match, each with its own toast.
            if (codeEdit.getText().toString().length() == 4) {
                if (codeEdit.getText().toString().equals(savedCode)) {
                    // finish only marks this screen to close, so the next lines still start the
                    // settings screen.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), EncryptSettingActivity.class);
                    intent.putExtra("modifyCode", true);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_code_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.encrypt_code_length_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.encrypt_code_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
