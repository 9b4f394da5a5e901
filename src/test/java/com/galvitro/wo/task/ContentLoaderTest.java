/*
 * Runs ContentLoader on its own thread against the server, and JsonListLoader on the test thread,
 * collecting what each posts to a main-looper handler. handleMessage keeps copies made by
 * Message.obtain, since a dispatched message is recycled. load clears the list, starts the loader
 * and waits for its first message, so each check sees only that loader's answer.
 */
package com.galvitro.wo.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvitro.wo.AppHarness;
import com.galvitro.wo.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};
	private Context context;
	private String loginUrl;

	@Before
	public void setUp() {
		AppHarness.freshServer();
		context = RuntimeEnvironment.getApplication();
		// The login address comes from the app's own string resources, so it follows the server
		// root the app is built with.
		loginUrl = context.getString(R.string.server_root_url) + context.getString(R.string.server_login_url);
	}

	private Message load(ContentLoader loader) {
		messages.clear();
		new Thread(loader).start();
		AppHarness.waitFor("the loader's message", () -> !messages.isEmpty());
		return messages.get(0);
	}

	@Test
	public void answersAreSortedIntoSuccessRefusalAndFailure() throws Exception {
		// Success posts the what given to the constructor, 7 here; a refused login posts 3 and an
		// unknown address posts 0.
		Message ok = load(new ContentLoader(handler, loginUrl + "?login=" + AppHarness.MOBILE + "&pwd=" + AppHarness.PASSWORD, 7));
		assertEquals(7, ok.what);
		// The lone "app" wrapper is taken off.
		assertEquals("1", ((JSONObject) ok.obj).getString("c"));
		assertEquals(3, load(new ContentLoader(handler, loginUrl + "?login=" + AppHarness.MOBILE + "&pwd=000000")).what);
		assertEquals(0, load(new ContentLoader(handler, "http://127.0.0.1:18080/app/nowhere.htm")).what);
	}

	@Test
	public void cacheModeAnswersFromTheCacheAndFetchesOnlyOnAMiss() throws Exception {
		String url = loginUrl + "?login=" + AppHarness.MOBILE + "&pwd=" + AppHarness.PASSWORD;
		// A miss fetches and stores the answer under the URL.
		assertEquals(1, load(new ContentLoader(handler, url).configure(1, context)).what);
		// A cached answer with a different fee is written under the same URL key, so the second
		// load returning that fee shows it read the cache.
		context.getSharedPreferences("cache_json", Context.MODE_PRIVATE).edit().putString(url, "{\"c\":\"1\",\"fee\":\"cached\"}").commit();
		Message hit = load(new ContentLoader(handler, url).configure(1, context));
		assertEquals("cached", ((JSONObject) hit.obj).getString("fee"));
	}

	@Test
	public void listLoaderSkipsTheArrayWhenTheCountIsZero() throws Exception {
		JSONObject json = new JSONObject("{\"t\":\"0\"}");
		messages.clear();
		// run() is called on the test thread and its message is posted, so the main looper must be
		// idled before it arrives; with a count of 0, the missing d array is not needed.
		new JsonListLoader(handler, json, "d", com.galvitro.wo.domain.NewsInfo.class, 5, "t").run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, messages.get(0).what);
		assertEquals("0", messages.get(0).getData().getString("MAX_COUNT"));
		messages.clear();
		// Without the array the loader reports failure.
		new JsonListLoader(handler, new JSONObject("{\"t\":\"3\"}"), "d", com.galvitro.wo.domain.NewsInfo.class, 5, "t").run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, messages.get(0).what);
	}
}
