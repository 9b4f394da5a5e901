/*
 * Shows the launch screen: a fading splash image whose layout depends on a stored flag. It picks
 * the next screen from a first-launch flag, then either asks for a stored access code or starts
 * login. A background config request updates the flag for the next launch. Login work runs on
 * threads through ContentLoader, and its results, like the "no saved credentials" message, arrive
 * at splashHandler.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;
import com.galvitro.protocol.SplashImageReq;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.CommonUtils;
import com.galvitro.wo.tools.ConfigPrefs;

import org.json.JSONObject;

/**
 * 程序入口activity
 *
 */
public class SplashActivity extends BaseFlowActivity implements ErrorListener ,Listener<JSONObject>{
	/**
	 * Chosen in onCreate: the first-view screen on first launch, the login screen after that.
	 */
	Intent nextIntent;
	SharedPreferences prefs;
	String userName, password;
	/**
	 * tryAutoLogin sets loginStarted even when no credentials are stored.
	 */
	boolean loginStarted = false;
	boolean loginDone = false;
	public boolean loginSuccess = false;
	Handler splashHandler = new SplashHandler(this);

    private void showPasswordDialog(Context context, final String code) {

		LayoutInflater factory = LayoutInflater.from(SplashActivity.this);
		View myView = factory.inflate(R.layout.signin_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final EditText pwd = (EditText) myView.findViewById(R.id.password);
		builder.setView(myView);
		builder.setPositiveButton(R.string.confirm, new CodeCheckListener(
                this, pwd, code));
		builder.setNegativeButton(R.string.cancel, new CloseSplashListener(
                this));
		builder.create().show();

	}



	final void startLoginFlow() {
		// The network login URL is fetched only on a mobile data connection, meaning a network is
		// present and it is not Wi-Fi; on Wi-Fi or with no network the saved credentials are tried
		// instead.
		if (CommonUtils.isNetworkAvailable(getApplicationContext())&&!CommonUtils.isWifiConnected(getApplicationContext())) {
			String url = getString(R.string.server_net_login);
			Thread loadThread = new Thread(new ContentLoader(splashHandler, url));
			loadThread.start();
		} else {
			if (!tryAutoLogin()) {
				Message message = Message.obtain();
				// A message with what 0 tells the handler that no automatic login could start.
				message.what = 0;
				splashHandler.sendMessage(message);
			}
		}
	}

	final boolean tryAutoLogin() {
		boolean succ = true;
		userName = prefs.getString("lastuser", null);
		password = prefs.getString("password", null);
		loginStarted = true;
		// Both values are URL-encoded into query parameters, so a space or '&' in them stays
		// inside its own parameter.
		if (userName != null && password != null) {
			StringBuffer data = new StringBuffer();
			data.append(getString(R.string.server_root_url)).append(
					getString(R.string.server_login_url));
			data.append("?login=").append(Uri.encode(userName));
			data.append("&pwd=").append(Uri.encode(password));
			Thread loadThread = new Thread(new ContentLoader(splashHandler,
					data.toString()));
			loadThread.start();
		}
		// Returns false whenever either stored value is missing, and then no thread is started.
		if (userName == null || password == null)
			succ = false;
		return succ;
	}

	@Override
	public void onResponse(JSONObject object) {
		JSONObject app = object.optJSONObject("app");
		// optString gives an empty string for a missing "m", so the flag is then stored as false;
		// only a missing "app" object leaves it unchanged. The new value takes effect at the next
		// onCreate.
		if(app!=null&&app.optString("m")!=null){
			if(app.optString("m").contains("1")){
				ConfigPrefs.getInstance(getApplicationContext()).putBoolean("world_cup",true);
			}else{
				ConfigPrefs.getInstance(getApplicationContext()).putBoolean("world_cup",false);
			}
		}
	}

	/**
	 * A failed config request leaves the stored flag as it was.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is chosen from the flag saved by an earlier run's response, because this
		// run's request has not returned yet.
		boolean worldCup = ConfigPrefs.getInstance(getApplicationContext()).getBoolean("world_cup",false);
		if(worldCup){
			setContentView(R.layout.splash_world_cup);
		}else{
			setContentView(R.layout.splash);
		}
		View iv = findViewById(R.id.iv_splash);
		if(CommonUtils.isNetworkAvailable(getApplicationContext())){
			SplashImageReq req = new SplashImageReq();
			Request<JSONObject> requestData = req.genRequest(Request.Method.GET,getString(R.string.server_root_url)+getString(R.string.splash_config),null,this,this);
			Volley.newRequestQueue(getApplicationContext()).add(requestData);
		}

		AlphaAnimation fadeIn = new AlphaAnimation(0, 1.0f);
		fadeIn.setDuration(500);
		fadeIn.setAnimationListener(new ClearAnimationListener(this, iv));
		iv.setVisibility(View.VISIBLE);
		iv.startAnimation(fadeIn);
		prefs = getSharedPreferences("config",
				android.content.Context.MODE_PRIVATE);

		// The flag is committed at once, so only the very first launch goes to FirstViewActivity.
		if (!prefs.getBoolean("FirstEnter", false)) {
			nextIntent = new Intent(this, FirstViewActivity.class);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FirstEnter", true);
			editor.commit();
		} else
			nextIntent = new Intent(this, LoginActivity.class);

		// With the switch on, the dialog's confirm button gets the stored code to check against,
		// and login waits on that dialog.
		if (prefs.getBoolean("encrypt_switch", false)) {
			showPasswordDialog(this, prefs.getString("encrypt_code", ""));
		} else {
			startLoginFlow();
		}
	}

}
