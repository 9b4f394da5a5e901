/*
 * Toggles the "encrypt_switch" flag in the "config" preferences and opens the code-change screen.
 * The button shows the action the next click will take.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class EncryptSwitchActivity extends BaseFlowActivity {

    private SharedPreferences preferences;
    private boolean switchOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encrypt_switch_setting);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        // An unset flag counts as on.
        switchOn = preferences.getBoolean("encrypt_switch", true);
        if (switchOn) {
            ((Button) findViewById(R.id.switch_btn)).setText(R.string.encrypt_switch_off);
        } else {
            ((Button) findViewById(R.id.switch_btn)).setText(R.string.encrypt_switch_on);
        }
    }

    public void onSwitchClick(View view) {
        SharedPreferences.Editor editor = preferences.edit();
        // Writes the negated value first, then flips the local copy to match, so the label and the
        // stored flag agree.
        editor.putBoolean("encrypt_switch", !switchOn);
        editor.commit();
        switchOn = !switchOn;
        ((Button) view).setText(switchOn ? R.string.encrypt_switch_off : R.string.encrypt_switch_on);
        Toast.makeText(getApplicationContext(), R.string.encrypt_set_success, Toast.LENGTH_SHORT).show();
    }

    public void onModifyCode(View view) {
        startActivity(new Intent(getApplicationContext(), EncryptModifyCodeActivity.class));
    }
}
