/*
 * Login screen that takes a phone number and password, checks them, and starts a
 * LoginRequestThread while a progress dialog shows. Login starts from the login button or from
 * Enter in the password field, and both go through doLogin. doLogin copies the two fields into
 * mobile and password before validateInput reads them. Keys already stored in the "config"
 * SharedPreferences fill an account drop-down, and the "lastuser" value pre-fills the phone field.
 * A separate button sends a Volley request for a random code, whose reply goes to
 * RandomCodeCallback and whose failure goes to LoginErrorCallback.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.protocol.GetRandomCodeRequest;
import com.galvitro.wo.tools.CommonUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener,
        OnKeyListener, OnItemSelectedListener {

    CheckBox rememberPasswordBox;
    EditText phoneET;
    EditText passwordET;
    Button loginButton;
    /**
     * Replaced by a new Volley queue on every random-code tap, so it only ever holds the latest
     * one.
     */
    private com.android.volley.RequestQueue requestQueue;

    /**
     * Set in onCreate from the NEXT_ACTIVITY extra, and 99 when the extra is absent.
     */
    int next;   // 登录后要打开的页面
    Intent resultIntent;
    AlertDialog.Builder alertDialog;
    ProgressDialog progressDialog;

    Spinner accountSpinner;
    ArrayAdapter<String> spinnerAdapter;
    /**
     * Filled from the text fields by doLogin. validateInput checks these copies, not the views, so
     * it must run after they are assigned.
     */
    String mobile;
    String password;
    String from;

    SharedPreferences preferences;
    Handler handler = new LoginMessageHandler(this);

    /**
     * Both listeners are shared by every random-code request: the first gets the parsed JSONObject
     * reply and the second gets any Volley failure.
     */
    private com.android.volley.Response.Listener<JSONObject> respListener = new RandomCodeCallback(this);
    private com.android.volley.Response.ErrorListener errorListener = new LoginErrorCallback(this);

    /**
     * 初始化页面元素
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // Must run after setContentView, because every findViewById below needs the inflated login
        // layout.
        progressDialog = new ProgressDialog(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        rememberPasswordBox = (CheckBox) findViewById(R.id.cb);
        phoneET = (EditText) findViewById(R.id.et_phonenum);
        alertDialog = new AlertDialog.Builder(this);
        findViewById(R.id.get_random_code).setOnClickListener(this);
        phoneET.addTextChangedListener(new MobileLengthWatcher(this));
        phoneET.setInputType(InputType.TYPE_CLASS_PHONE);
        // Called after setInputType. TextView.setKeyListener also takes the input type from the
        // listener it is given, so this call decides the final input behaviour.
        phoneET.setKeyListener(new MobileKeyListener(this));
        passwordET = (EditText) findViewById(R.id.et_password);
        passwordET.setOnKeyListener(this);
        passwordET.addTextChangedListener(new PasswordLengthWatcher(this));

        // Only looked up here; onCreate decides whether to fill it or hide it once the saved
        // accounts are known.
        accountSpinner = (Spinner) findViewById(R.id.iv_xialajiantou);
    }

    /**
     * 校验用户输入
     */
    private boolean validateInput() {
        // The number must be 11 digits, start with 1 and have 3, 5 or 8 second. For example
        // "13812345678" passes, "12812345678" fails on the second digit, and a 10-digit number
        // fails on length. The raw field text is used, so spaces also fail.
        if (!mobile.matches("^1[358]\\d{9}$")) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only the empty string is rejected here; no other check is made on the password.
        if (password.equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 执行登录
     */
    public void doLogin() {
        mobile = phoneET.getText().toString();
        password = passwordET.getText().toString();
        // On failure validateInput has already shown its toast, so no dialog is shown and no
        // thread is started.
        if (validateInput()) {
            progressDialog.setMessage("登录中...");
            progressDialog.show();
            new LoginRequestThread(LoginActivity.this).start();
        }
    }

    /**
     * 页面上所有的按钮点击都走这个方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The keyboard is hidden through the focused view's window token. This is skipped
                // when nothing has focus, because there is no view to take a token from.
                if (getCurrentFocus() != null) {
                    if (getSystemService(Activity.INPUT_METHOD_SERVICE) != null) {
                        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                doLogin();
                break;
            case R.id.tv_wangjimima:
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri
                            .parse("http://wap.carrier.example/t/businessTransact/resetPwd/view.htm?menuId=000100010005"));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent); //启动浏览器
                } catch (Exception e) {

                }
                break;
            case R.id.get_random_code:
                // The network check comes first, then a non-empty phone field. The number does not
                // go through validateInput's format check before the request.
                if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                    if (!TextUtils.isEmpty(phoneET.getText().toString())) {
                        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
                        // The request URL joins the server_root_url and server_get_random_code
                        // strings, and GetRandomCodeRequest builds a GET carrying the typed
                        // number.
                        requestQueue.add(new GetRandomCodeRequest(phoneET.getText().toString()).genRequest(
                                com.android.volley.Request.Method.GET, getString(R.string.server_root_url)
                                        + getString(R.string.server_get_random_code), null, respListener, errorListener));
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.account_cannot_empty, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_net_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.login);
        initViews();
        // The "config" file holds both app settings and saved accounts, so the loop below has to
        // separate them.
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        Map<String, ?> allPreferences = preferences.getAll();
        Set<String> accountSet = allPreferences.keySet();
        ArrayList<String> accounts = new ArrayList<String>();
        String lastUser=null;
        // Any key that is not one of these nine setting names counts as a saved account, except
        // "lastuser", whose value becomes the pre-filled phone. For example, keys "password",
        // "lastuser", "A" and "B" give accounts [A, B]. The order follows however the returned key
        // set iterates.
        for (String account : accountSet) {
            if (!(account.equals("password") || account.equals("data") || account.equals("time")
                    || account.equals("notice") || account.equals("FirstEnter") || account.equals("des3")
                    || account.equals("encrypt_code") || account.equals("encrypt_switch") || account.equals("world_cup"))) {
                if(account.equals("lastuser")){
                    // If "lastuser" is absent this stays null, and setText(null) then leaves the
                    // phone field empty.
                    lastUser=allPreferences.get(account).toString();
                }else {
                    accounts.add(account);
                }
            }
        }


        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accounts);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        // With no saved accounts the spinner is hidden and gets neither a listener nor an adapter.
        if (spinnerAdapter.getCount() == 0) {
            accountSpinner.setVisibility(View.GONE);
        } else {
            accountSpinner.setOnItemSelectedListener(LoginActivity.this);
            accountSpinner.setSelected(false);

            accountSpinner.setAdapter(spinnerAdapter);
        }

        phoneET.setText(lastUser);
        // 99 is the default when the caller gives no NEXT_ACTIVITY extra.
        next = getIntent().getIntExtra("NEXT_ACTIVITY", 99);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Copies the chosen account into the phone field, then blanks the selected row's text so
        // the collapsed spinner shows no label.
        phoneET.setText(spinnerAdapter.getItem(position) != "FirstEnter" ? spinnerAdapter.getItem(position) : "");
        ((TextView) view).setText("");

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * 当有键被按下时触发
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter in the password field submits the login once, on release; returning true consumes
        // both the press and the release.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 检查账户和密码的合法性
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Only the key release triggers login, so one press of Enter gives exactly one
                // login attempt.
                doLogin();
            }

            return true;
        }
        return false;
    }

    /**
     * 当点击返回按钮时触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result code 300 is set before super runs, so the usual Back handling still finishes
            // the activity with that result.
            setResult(300, resultIntent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
