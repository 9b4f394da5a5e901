/*
 * Holds process-wide state for the app: the single Application instance, the logged-in user
 * records, device identifiers and the server URLs built from string resources. onCreate stores the
 * instance, reads the device id, builds the URLs and timestamps, reads the Wi-Fi MAC address and
 * then runs AppInitializer. Values read through getInstance are therefore only filled once
 * onCreate has run. getCacheValue reads ids from the "cache_json" preferences, and onTerminate
 * writes a nonzero notice count to the "config" preferences.
 */
package com.galvitro.wo.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.UseInforDomain;
import com.galvitro.wo.domain.UserDomain;
import com.galvitro.wo.tools.UrlBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null before that.
	 */
	private static MyApplication instance;
	private UserDomain userDomain; // 用户登录信息
	private UseInforDomain useInfoDomain; // 登陆用户信息
	String imei;


	public static MyApplication getInstance() {
		return instance;
	}


	private String mobile = "";
	public String homepageUrl;
	public String bizRecommendUrl;
	public String businessTypeUrl;
	public String recommendUrl;
	public String rankUrl;
	public String wAppTypeUrl;
	public String newsUrl;
	public String moviesUrl;
	public String sessionTime;
	public String loginTime;
	public String flowTime;
	public String orderTime;
	public String timeStamp;
	public static String macAddress;
	private int noticeCount;
	private String cachedText = "";
	private void initUrls() {

		// Each URL below is the server root followed by a path taken from a string resource.
		String rootUrl = getResources().getString(R.string.server_root_url);

		homepageUrl = new StringBuffer()
				.append(rootUrl)
				.append(getResources().getString(R.string.server_homepage_url))
				.toString();

		bizRecommendUrl = rootUrl
				+ getResources().getString(R.string.server_bizrecommend_url);
		
		businessTypeUrl = new StringBuilder(rootUrl)
		.append(getResources().getString(R.string.server_business_type_url))
		.toString();
		
		// The business type URL is then passed with 0 and 100 to UrlBuilder.buildPagedUrl, and the
		// result replaces it.
		businessTypeUrl = UrlBuilder.buildPagedUrl(businessTypeUrl, 0, 100);
		
		// The recommend and rank URLs append fixed query parameters that differ only in recType, 1
		// here and 2 for rank.
		recommendUrl = rootUrl + getResources().getString(R.string.server_app_tuijian)+"&clientType=2&recType=1";
		
		rankUrl = rootUrl + getResources().getString(R.string.server_app_paihang)+"&clientType=2&recType=2";
		
		wAppTypeUrl = new StringBuilder(rootUrl).append(getResources().getString(R.string.server_wAppType_url))
				.toString();

		newsUrl = rootUrl
				+ getResources().getString(R.string.server_zjnews);
		moviesUrl = rootUrl
				+ getResources().getString(R.string.server_zjmovies);

		// Formats day of month, hour and minute as six digits, so the 5th at 14:07 gives "051407";
		// the four time fields below all start with this same value.
		timeStamp = new SimpleDateFormat("ddHHmm").format(new Date());
		sessionTime = timeStamp;
		loginTime = timeStamp;
		orderTime = timeStamp;
		flowTime = timeStamp;
	}

	public String getMobile() {
		return mobile;
	}
	
	/**
	 * Maps codes 150 to 158 to keys in the "cache_json" preferences, each with its own default.
	 * For example, 152 reads "rid2" and gives "4" when that key is absent, and any other code
	 * returns "1" without reading.
	 */
	public String getCacheValue(int cacheKey){
		SharedPreferences cache = getSharedPreferences("cache_json", MODE_PRIVATE);
		String res="1";
		switch (cacheKey) {
		case 150:
			res=cache.getString("rid1","6");
			break;
		case 151:
			res=cache.getString("sid1", "7");
			break;
		case 152:
			res=cache.getString("rid2", "4");
			break;
		case 153:
			res=cache.getString("sid2", "5");
			break;
		case 154:
			res=cache.getString("new_rid", "1");
			break;
		case 155:
			res=cache.getString("sp_rid", "1");
			break;
		case 156:
			res=cache.getString("movie_rid", "2");
			break;
		case 157:
			res=cache.getString("movie_nid", "2");
			break;
		case 158:
			res=cache.getString("movie_hid", "2");
			break;
		}
		return res;
	}

	public void setUseInfor(UseInforDomain useInfoDomain) {
		this.useInfoDomain = useInfoDomain;
	}

	public void setUser(UserDomain userDomain) {
		this.userDomain = userDomain;
		// The mobile number and user details are only replaced when the user carries a
		// UseInforDomain; otherwise the previous values stay.
		if (userDomain.getUseInfor() != null) {
			setUseInfor(userDomain.getUseInfor());
			mobile = userDomain.getUseInfor().getMobile();
		}
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public UserDomain getUserDomain() {
		return userDomain;
	}
	public UseInforDomain getUseInfor(){
		return useInfoDomain;
	}
	public  String getMacAddress() {
		return macAddress;
	}

	public String getImei() {
		return imei;
	}


	public int getNoticeCount() {
		return noticeCount;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is stored first, before the URLs and device values are set up.
		instance = this;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		initUrls();
		
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		// macAddress is static, so every reader sees the value from the latest onCreate.
		macAddress = wifiInfo.getMacAddress();
		AppInitializer.getInstance(getApplicationContext()).init();
	}
	
	@Override
	public void onTerminate() {
		// Only a nonzero count is written, under the "notice" key.
		if(noticeCount!=0){
			SharedPreferences sp = getSharedPreferences("config",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("notice", noticeCount);
			editor.commit();
		}
		super.onTerminate();
	}
}
