/*
 * Checks WebViewActivity and JingCaiVideoActivity by calling the WebViewClient and
 * DownloadListener they set on their web views. openPage passes the address in the activity_url
 * extra. links fetches a page over HTTP and collects its href values. assertViewStarted takes the
 * next started activity and checks that it is a VIEW intent on the given URL.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs A.25 and A.26: web pages in WebViewActivity and the customer service video portal. Under Robolectric a
 * WebView loads nothing, so the tests read the URL it was asked for and call its client as the WebView would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class WebPageJobsTest {

	private static final String ROOT = "http://127.0.0.1:18080/app";

	@Before
	public void setUp() {
		freshServer();
	}

	private static WebViewActivity openPage(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("activity_url", url);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	/** The links of a page, read from the server as the WebView would get it. */
	private static List<String> links(String url) throws Exception {
		String html;
		// The whole body is read and decoded as UTF-8; try-with-resources closes the stream even
		// if reading fails.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> links = new ArrayList<String>();
		// Only double-quoted href values match, in page order; a page with none gives an empty
		// list.
		for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html); m.find();) {
			links.add(m.group(1));
		}
		return links;
	}

	private static void assertViewStarted(android.app.Activity from, String url) {
		// getNextStartedActivity also removes the intent it returns, so each call sees the next
		// one in order, and null means none is left.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void webPageOpensTheGivenPageKeepsLinksInsideAndHandsDownloadsToTheSystem() {
		WebViewActivity page = openPage(ROOT + "/page/act_1.html");
		ShadowWebView web = shadowOf(page.webView);
		assertEquals(ROOT + "/page/act_1.html", web.getLastLoadedUrl());
		// The wait dialog stays up until the client reports the page finished.
		assertTrue(page.progressDialog.isShowing());
		web.getWebViewClient().onPageFinished(page.webView, ROOT + "/page/act_1.html");
		assertFalse(page.progressDialog.isShowing());

		// A link inside the site loads in the same web view: the client returns true, the shadow
		// records the new URL and no activity starts.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, ROOT + "/page/act_2.html"));
		assertEquals(ROOT + "/page/act_2.html", web.getLastLoadedUrl());
		assertNull(shadowOf(page).getNextStartedActivity());

		// A download becomes a VIEW intent on its own URL.
		web.getDownloadListener().onDownloadStart(ROOT + "/download/app_1.apk", "Mozilla/5.0",
				"attachment; filename=app_1.apk", "application/vnd.android.package-archive", 180);
		assertViewStarted(page, ROOT + "/download/app_1.apk");
	}

	@Test
	public void customerServiceFromTheMenuShowsTheVideoPortalAndHandsVideosToThePlayer() throws Exception {
		MainActivity main = signIn(MOBILE, PASSWORD);
		main.findViewById(R.id.bt_menu_kehufuwu).performClick();
		JingCaiVideoActivity video = follow(main, JingCaiVideoActivity.class);
		ShadowWebView web = shadowOf(video.webView);
		String portal = ROOT + "/content/zjMovies.htm";
		assertEquals(portal, web.getLastLoadedUrl());
		WebViewClient client = web.getWebViewClient();
		client.onPageFinished(video.webView, portal);
		// Finishing a page records its URL in the activity's lastUrl.
		assertEquals(portal, video.lastUrl);

		List<String> links = links(portal);
		// Links come from the live portal page. The clip is the first link ending in .3gp, and the
		// other link is the first without 3gp anywhere in it; get() fails the test if either is
		// absent.
		String clip = links.stream().filter(l -> l.endsWith(".3gp")).findFirst().get();
		String service = links.stream().filter(l -> !l.contains("3gp")).findFirst().get();
		// a video goes to the system's player, the portal stays
		assertTrue(client.shouldOverrideUrlLoading(video.webView, clip));
		assertViewStarted(video, clip);
		// The portal is still the last loaded URL, so the clip was not loaded in the web view.
		assertEquals(portal, web.getLastLoadedUrl());
		// any other link opens in place
		assertTrue(client.shouldOverrideUrlLoading(video.webView, service));
		assertEquals(service, web.getLastLoadedUrl());
		assertNull(shadowOf(video).getNextStartedActivity());
	}

	@Test
	public void aVideoWithNoPlayerInstalledLeavesThePortalOpen() {
		JingCaiVideoActivity video = Robolectric.buildActivity(JingCaiVideoActivity.class).setup().get();
		// With checkActivities on, Robolectric throws when no activity resolves an intent, so this
		// checks that the portal copes with no video player installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebViewClient client = shadowOf(video.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(video.webView, ROOT + "/video/video_1.3gp"));
		// A page start for the clip must not finish the activity either.
		client.onPageStarted(video.webView, ROOT + "/video/video_1.3gp", null);
		assertFalse(video.isFinishing());
	}

	@Test
	public void pagesThatFailToLoadEndTheWaitOrHideThePortal() {
		WebViewActivity page = openPage(ROOT + "/page/act_1.html");
		// A connection error closes the wait dialog of a plain page.
		shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, WebViewClient.ERROR_CONNECT,
				"net::ERR_CONNECTION_REFUSED", ROOT + "/page/act_1.html");
		assertFalse(page.progressDialog.isShowing());

		JingCaiVideoActivity video = Robolectric.buildActivity(JingCaiVideoActivity.class).setup().get();
		// In the video portal the same error hides the web view as INVISIBLE.
		shadowOf(video.webView).getWebViewClient().onReceivedError(video.webView, WebViewClient.ERROR_CONNECT,
				"net::ERR_CONNECTION_REFUSED", ROOT + "/content/zjMovies.htm");
		assertEquals(View.INVISIBLE, video.webView.getVisibility());
	}
}
