/*
 * Checks JsonUtils on hand-written JSON: which envelopes count as a successful order answer, and
 * how parseJsonList fills a UserDomain with a nested object and a list.
 */
package com.galvitro.wo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvitro.wo.domain.UserDomain;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	@Test
	public void successCodeIsReadFromTheEnvelopeInOrder() throws Exception {
		assertTrue(JsonUtils.isOrderSuccess(new JSONObject("{\"c\":\"1\"}")));
		// c may be a string or a number, and 2 counts as success just like 1.
		assertTrue(JsonUtils.isOrderSuccess(new JSONObject("{\"c\":2}")));
		// A present c with another value decides alone, even when app.c says 1.
		assertFalse(JsonUtils.isOrderSuccess(new JSONObject("{\"c\":\"0\",\"app\":{\"c\":\"1\"}}")));
		// With no top-level c, a c inside app or seriesCode decides, and a curPage key alone, here
		// 1, also counts; an object with none of these fails.
		assertTrue(JsonUtils.isOrderSuccess(new JSONObject("{\"app\":{\"c\":\"1\"}}")));
		assertTrue(JsonUtils.isOrderSuccess(new JSONObject("{\"seriesCode\":{\"c\":\"1\"}}")));
		assertTrue(JsonUtils.isOrderSuccess(new JSONObject("{\"curPage\":\"1\"}")));
		assertFalse(JsonUtils.isOrderSuccess(new JSONObject("{\"msg\":\"x\"}")));
	}

	@Test
	public void loginAnswerFillsNestedObjectsAndListsThroughTheirClazzFields() throws Exception {
		JSONObject json = new JSONObject("{\"c\":\"1\",\"fee\":\"12.5\",\"flow\":\"300\",\"ereturn\":\"\","
				+ "\"useInfor\":{\"mobile\":\"13800000000\",\"name\":\"Li\"},"
				+ "\"blocks\":[{\"title\":\"A\",\"url\":\"http://127.0.0.1/a\"},{\"title\":\"B\",\"url\":\"http://127.0.0.1/b\"}]}");
		UserDomain user = (UserDomain) JsonUtils.parseJsonList(json, UserDomain.class);
		assertEquals("12.5", user.getFee());
		// useInfor becomes a nested object and blocks becomes a list of two, kept in order.
		assertEquals("13800000000", user.getUseInfor().getMobile());
		assertEquals(2, user.getBlocks().size());
		assertEquals("B", user.getBlocks().get(1).getTitle());
		// Empty strings are skipped, so the field stays unset.
		assertNull(user.getEreturn());
	}
}
