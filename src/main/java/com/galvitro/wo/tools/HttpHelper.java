/*
 * Two HTTP GET helpers. ping opens a connection and reads only the status code, ignoring every
 * error. fetchString returns the body as text for a 200 response and returns null for any other
 * status or failure.
 */
package com.galvitro.wo.tools;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	public void ping(String url) {
		HttpURLConnection urlConn = null;
		try {
			URL u = new URL(url);
			urlConn = (HttpURLConnection)u.openConnection();
			urlConn.connect();
			// Reading the code forces the request to be sent and the reply received; the value
			// itself is discarded.
			urlConn.getResponseCode();
		} catch (Exception e) {
			// do nothing...
		} finally {
			if (urlConn != null) {
				// disconnect runs whether or not the request succeeded.
				urlConn.disconnect();
			}
		}
	}
	
	public String fetchString(String url) {
		final HttpGet httpGet = new HttpGet(url);
		HttpParams params = new BasicHttpParams();
		final HttpClient httpclient = new DefaultHttpClient(params);
		try {
			final HttpResponse response = httpclient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {

		} finally {
			// Each call builds its own client and shuts it down here, including after the early
			// return of the body.
			httpclient.getConnectionManager().shutdown();
		} 
		return null;
	}
}
