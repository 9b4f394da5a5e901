/*
 * Maps JSON onto domain objects by reflection and fetches server data. parseJsonList creates
 * instances through no-argument constructors, and fillObject copies matching keys into fields of
 * the same name, recursing into nested objects and arrays. fetchUrlData adds Mac, timestamp and
 * login parameters unless the URL starts with the net login URL, performs a GET and strips simple
 * HTML tags. fetchAndCache and getCachedData keep results in the "cache_json" preferences keyed by
 * URL, and isOrderSuccess and showOrderResult read an order reply's "c" codes.
 */
package com.galvitro.wo.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvitro.wo.MainActivity;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.BaseDomain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	/**
	 * Read once at class load from string resources, so the MyApplication instance must exist
	 * before JsonUtils is first used.
	 */
	private static final String NETLOGIN_URL = MyApplication.getInstance().getString(com.galvitro.wo.R.string.server_net_login);

	/**
	 * A JSONArray yields a list, a JSONObject yields one instance, and any other input yields
	 * null.
	 */
	public static Object parseJsonList(Object obj, Class<?> clazz) {
		if (obj instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			JSONArray arrayList = (JSONArray)obj;
			for (int i = 0; i < arrayList.length(); i++) {
				try {
					Object object = clazz.getConstructor().newInstance();
					// This cast fails for elements that are not objects, and the catch below adds
					// them as strings, so arrays of plain values become lists of String.
					JSONObject jsonObj = (JSONObject)arrayList.get(i);
					object = fillObject(object, jsonObj);
					list.add(object);
				} catch (ClassCastException e1) {
					try {
						list.add(arrayList.get(i).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list; // ArrayList<Object>
		} else if (obj instanceof JSONObject) {
			JSONObject jsonObj = (JSONObject)obj;
			try {
				Object object = clazz.getConstructor().newInstance();
				object = fillObject(object, jsonObj);
				return object;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 为Object赋值
	 */
	public static Object fillObject(Object info, JSONObject jsonObj) {
		Object object = info;
		if (info == null) {
			object = null;
		} else {
			// Only fields declared by the class itself are filled; inherited fields are not.
			Field[] field_list = info.getClass().getDeclaredFields();
			try {
				for (int j = 0; j < field_list.length; j++) {
					String fieldName = field_list[j].getName();
					// The keys are walked again for each field, and a match needs the exact,
					// case-sensitive name.
					Iterator<String> keys = jsonObj.keys();
					while (keys.hasNext()) {
						String jsonKey = keys.next();
						if (fieldName.equals(jsonKey)) {
							Object json_Value = jsonObj.get(jsonKey);
							Class<?> fieldType = field_list[j].getType();
							field_list[j].setAccessible(true);
							// Empty-string values leave the field untouched.
							if (json_Value != null && !json_Value.equals("")) {
								if (json_Value instanceof JSONObject) {
									// A JSON object aimed at a list field is parsed with the
									// element type taken from a companion field named after it
									// plus "Clazz"; e.g. field "items" needs "itemsClazz", whose
									// declared type is the element class. A single BaseDomain
									// result is wrapped in a one-element list.
									if (fieldType.isAssignableFrom(ArrayList.class)) {
										Object valueObject = parseJsonList(json_Value, info.getClass().getDeclaredField(fieldName + "Clazz").getType());
										if (valueObject instanceof ArrayList) {
											field_list[j].set(info, valueObject);
										} else if (valueObject instanceof BaseDomain) {
											ArrayList<Object> list = new ArrayList<Object>();
											list.add(valueObject);
											field_list[j].set(info, list);
										}
									} else {
										// For any other field type, the nested object is created
										// from the field's own type and filled recursively.
										Object valueObject = fieldType.getConstructor().newInstance();
										valueObject = fillObject(valueObject, (JSONObject)json_Value);
										field_list[j].set(info, valueObject);
									}
								} else if (json_Value instanceof JSONArray) {
									// Arrays also need the companion "Clazz" field; a missing one
									// throws NoSuchFieldException, and the catch below then stops
									// filling the remaining fields.
									Object valueObject = parseJsonList(json_Value, info.getClass().getDeclaredField(fieldName + "Clazz").getType());
									field_list[j].set(info, valueObject);
								} else {
									field_list[j].setAccessible(true);
									// Scalars are stored as strings, so target fields must be
									// String-typed; a value that prints as "null" is skipped.
									if (json_Value != null && !"null".equals(json_Value.toString())) {
										field_list[j].set(info, json_Value.toString());
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// One exception ends the whole loop, so later fields stay unset while the partly
				// filled object is still returned.
				e.printStackTrace();
			}
		}
		return object;
	}
	
	public static String fetchUrlData(String url) {
	    HttpEntity httpEntity = null;
	    InputStream inputStream = null;
	    DefaultHttpClient client = null;
	    String data = null;
	    try {
	    	if (!url.startsWith(NETLOGIN_URL)) {
		    	if (!url.contains("Mac=") && !url.contains("timestamp=")) {
		    		final StringBuffer buff = new StringBuffer(url);
					if (url.indexOf("?") != -1) {
						buff.append("&");
					} else {
						buff.append("?");
					}
					buff.append("Mac=");
					buff.append(MyApplication.getInstance().getImei());
					buff.append("&timestamp=");
					// The timestamp is day of month, hour and minute; e.g. the 5th at 14:07 gives
					// "051407".
					SimpleDateFormat sdf = new SimpleDateFormat("ddHHmm");
					buff.append(sdf.format(new Date()));
					url = buff.toString();
		    	}
		    	if (!url.contains("login=")) {
		    		final StringBuffer buff = new StringBuffer(url);
					if (url.indexOf("?") != -1) {
						buff.append("&");
					} else {
						buff.append("?");
					}
					buff.append("login=");
					buff.append(MainActivity.getMobile());
					url = buff.toString();
		    	}
	    	}
	    	url = StringUtils.normalizeUrl(url);
	        HttpGet httpGet = new HttpGet(url);
	        client = new DefaultHttpClient();
	        // 30 seconds applies both to connecting and to each socket read.
	        client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
	        client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
	        // Login URLs carry browser-like headers; every other request carries the x-online-host
	        // header instead.
	        if (url.startsWith(NETLOGIN_URL)) {
	        	httpGet.addHeader("Cache-Control", "max-age=0");
	        	httpGet.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
	        	httpGet.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 4.0.4; GT-I9100G Build/IMM76D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36");
	        } else {
	        	httpGet.addHeader("x-online-host", "http://203.0.113.10/");
	        }
	        HttpResponse response = client.execute(httpGet);
	        httpEntity = response.getEntity();
	        ByteArrayOutputStream bao = new ByteArrayOutputStream();
	        httpEntity.writeTo(bao);
	        byte[] bytes = bao.toByteArray();
	        // The body is decoded with the platform default charset and then trimmed.
	        data = new String(bytes).trim();
	        bao.close();
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	        // Checked exceptions are rethrown unchanged even though the method declares none, so
	        // callers receive IOException without a throws clause.
	        throw sneakyThrow(e);
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw sneakyThrow(e);
	    } finally {
	        try {
	            if (inputStream != null) {
	                inputStream.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        if (client != null) {
	            client.getConnectionManager().shutdown();
	        }
	    }
	    // Null or blank data comes back as "" after stripping.
	    return stripHtmlTags(data);
	}

    // 获取缓存的数据
    public static String getCachedData(String URL, Context context) {
        String stream = null;
        SharedPreferences myPrefs =  context.getSharedPreferences("cache_json", Context.MODE_PRIVATE);

        // A stored entry is returned with no freshness check; only a missing key triggers a
        // network fetch.
        if(myPrefs.contains(URL)) {
            stream = myPrefs.getString(URL, "");
        } else {
            stream = fetchAndCache(URL, context);
        }

        return stream;
    }

    //Stores data in a preference file
    private static void putCachedData(String url, String data, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("cache_json", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPrefs.edit();

        // Write
        myEditor.putString(url, data);

        // commit writes synchronously before returning.
        myEditor.commit();
    }
    
    /**
     * 弹出购物结果
     */
    public static void showOrderResult(JSONObject json, Context context) {
    	String msg = "";
    	try {
	    	// Any exception from the check, including a null json, shows the failure dialog
	    	// instead.
	    	if (isOrderSuccess(json)) {
				msg = "订购成功";
			} else {
				msg = "订购失败";
			}
    	} catch (Exception e) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    	builder.setMessage("订购失败");
	    	builder.setNegativeButton("确定", null);
			builder.create().show();
			return;
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setMessage(msg);
    	builder.setNegativeButton("确定", null);
		builder.create().show();
    }
    
    /**
     * 判断是否有订购成功
     */
    public static boolean isOrderSuccess(JSONObject jsonobj) {
		try {
			// Accepted forms, tried in order: top-level "c" equal to "1" or "2", then "app.c"
			// equal to "1", then "seriesCode.c" equal to "1", then any "curPage" key. Only a
			// JSONException moves on to the next form, so a present top-level "c" with another
			// value returns false at once.
			if (jsonobj.getString("c").equals("1")) {
				return true;
			} else if (jsonobj.getString("c").equals("2")) {
				return true;
			}
		} catch (JSONException e) {
			try {
				if (jsonobj.getJSONObject("app").getString("c").equals("1")) {
					return true;
				}
			} catch (JSONException e1) {
				try {
					if (jsonobj.getJSONObject("seriesCode").getString("c").equals("1")) {
						return true;
					}
				} catch (JSONException e2) {
					try {
						if (jsonobj.getString("curPage")!=null) {
							return true;
						}
					} catch (JSONException e3) {
						e3.printStackTrace();
					}
				}
			}
		}
		return false;
	}
	
    /**
     * 去除HTML标签
     */
    public static String stripHtmlTags(final String str) {
    	if (str == null || str.trim().equals("")) {
        	return "";
    	}
        // Removes simple tags such as "<br/>" or "<p align='x'>"; tags that contain digits, double
        // quotes or hyphens stay in the text.
        return str.replaceAll("<[A-z/ =']*>", "");
    }
    
    // Download data from a URL and cache it, then return the data
    public static String fetchAndCache(String url, Context context) {
        String result = fetchUrlData(url);
        // fetchUrlData throws on network errors, so nothing is cached then; an empty reply is
        // cached as "".
        putCachedData(url, result, context);
        return result;
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so a checked throwable passes the compiler unchecked. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
