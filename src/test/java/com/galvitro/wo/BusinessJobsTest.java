/*
 * Exercises the business market and ordering against the replacement server. openMarket and
 * openCategory walk from the main screen into a category's products. orderRow and commitCode go
 * through the confirm dialog and the SMS code screen. subscriptions reads back what the server
 * recorded for the signed-in number. row builds rows through the adapter, so positions in the
 * product lists include one header row. Sign-in state sits in MainActivity statics, which setUp
 * clears so every test starts signed out.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.galvitro.protocol.FlowProductListRequest;
import com.galvitro.stub.ReplacementServer;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.tools.JsonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Business market, flow products, ordering with an SMS code, and the legacy business detail
 * (issue 10, jobs 1-4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class BusinessJobsTest {

	/**
	 * Kept so tests can stop the server or read the last SMS code it sent.
	 */
	ReplacementServer server;

	@Before
	public void setUp() {
		server = freshServer();
		// Signed out, as after a fresh start (the app keeps these in statics).
		MainActivity.setMobile("");
		// Tests that order must call signIn first; the guess-order test relies on starting signed
		// out.
		MainActivity.setMobileAlias("");
	}

	/** A row as the list shows it (list positions count header rows). */
	static View row(ListView list, int position) {
		// getView with no recycled view builds a new row bound to that position, even when the row
		// is off screen.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View withText(View v, String text) {
		// Depth-first search for a TextView with exactly this text. The first match in child order
		// wins, and the result is null when nothing matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void waitToast(String text) {
		// Only the latest toast is compared, so the wait ends as soon as the newest toast has this
		// text.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void waitDialog(String message) {
		// String.valueOf turns a missing message into "null", so equals never throws.
		waitFor("dialog " + message, () -> dialog() != null && message.equals(String.valueOf(shadowOf(dialog()).getMessage())));
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** What My subscriptions loads: the URL MyFlowActivity.initUrls builds, fetched as the app does. */
	static String subscriptions(android.content.Context c) {
		// Built from server_root_url and the stored number, so it only makes sense after signIn.
		return JsonUtils.fetchUrlData(c.getString(R.string.server_root_url) + "/content/userProductOrder.htm?mobile="
				+ MainActivity.getMobile());
	}

	static BusinessMarketNewActivity openMarket(MainActivity main) {
		main.findViewById(R.id.bt_menu_yewuchaoshi).performClick();
		return follow(main, BusinessMarketNewActivity.class);
	}

	static FlowOrderActivity openCategory(MainActivity main, int index) {
		BusinessMarketNewActivity market = openMarket(main);
		// Waits for the category at that index to arrive before tapping it.
		waitFor("categories", () -> market.categories.size() > index);
		// Category rows have no header, so the index serves as both the adapter position and the
		// id.
		market.listView.performItemClick(row(market.listView, index), index, index);
		FlowOrderActivity products = follow(market, FlowOrderActivity.class);
		waitFor("products", () -> products.productList.size() > 0);
		return products;
	}

	/** Taps a product's order button, confirms the dialog and waits for the SMS step's answer. */
	static BusinessOrderConfirmActivity orderRow(FlowOrderActivity products, int index, String toast) {
		// Product lists have one header row, so product n sits at list position n + 1.
		row(products.listView, index + 1).findViewById(R.id.order).performClick();
		// The order button opens a confirm dialog, and its positive button starts the SMS step.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BusinessOrderConfirmActivity confirm = follow(products, BusinessOrderConfirmActivity.class);
		// The toast reports how the SMS step went; callers pass the text they expect.
		waitToast(toast);
		return confirm;
	}

	static void commitCode(BusinessOrderConfirmActivity confirm, String code) {
		((EditText) confirm.findViewById(R.id.code_edittext)).setText(code);
		// The confirm button is found by its label, the confirm string resource.
		withText(confirm.getWindow().getDecorView(), confirm.getString(R.string.confirm)).performClick();
	}

	/** The list asks for more when the user has scrolled to its end and the scrolling stops. */
	static void scrollToEnd(FlowOrderActivity products) {
		products.listView.setSelection(products.listView.getCount() - 1);
		// 100 ms lets the selection lay out before the idle state is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The list is its own scroll listener, and a stop at the end is what asks for more.
		products.listView.onScrollStateChanged(products.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 1.6 s lets the posted page request run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	@Test
	public void marketShowsCategoriesWithCountsAndOpensTheirProducts() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		BusinessMarketNewActivity market = openMarket(main);
		waitFor("categories", () -> market.categories.size() == 5);
		View first = row(market.listView, 0);
		assertEquals("流量包", text(first, R.id.name));
		// The count label gives how many products the category holds: 3 here and 60 for the last
		// category.
		assertEquals("3个业务", text(first, R.id.count));
		assertEquals("手机上网流量叠加包，当月有效", text(first, R.id.desc));
		assertEquals("60个业务", text(row(market.listView, 4), R.id.count));
		market.listView.performItemClick(first, 0, 0);
		FlowOrderActivity products = follow(market, FlowOrderActivity.class);
		waitFor("products", () -> products.productList.size() == 3);
		// Position 3 is the third product, after the header.
		View r = row(products.listView, 3);
		assertEquals("3G流量包1G", text(r, R.id.tv_business_name));
		assertEquals("类型：流量包", text(r, R.id.type));
		assertEquals("资费：50元/月", text(r, R.id.tv_business_price));
		assertEquals("订购", text(r, R.id.order));
	}

	@Test
	public void unreachableServerLeavesTheMarketEmptyAndShowsNetErrorOnProducts() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		BusinessMarketNewActivity market = openMarket(main);
		waitFor("categories", () -> market.categories.size() == 5);
		server.stop();
		market.listView.performItemClick(row(market.listView, 0), 0, 0);
		FlowOrderActivity products = follow(market, FlowOrderActivity.class);
		waitFor("net error", () -> products.netErrorLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, products.productList.size());
		BusinessMarketNewActivity again = openMarket(main);
		waitFor("progress closed", () -> again.progressDialog == null || !again.progressDialog.isShowing());
		assertEquals(0, again.listView.getAdapter().getCount());
	}

	@Test
	public void productsLoadMoreWhileMoreRemainAndOpenTheirDetailToOrder() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		FlowOrderActivity products = openCategory(main, 4);
		// The first page holds 50 of this category's 60 products.
		assertEquals(50, products.productList.size());
		scrollToEnd(products);
		waitFor("the rest", () -> products.productList.size() == 60);
		// Position 60 is the 60th product, because the header shifts every position by one.
		assertEquals("定向流量包60", text(row(products.listView, 60), R.id.tv_business_name));
		scrollToEnd(products);
		// With all 60 loaded, reaching the end asks for nothing more.
		assertEquals(60, products.productList.size());

		row(products.listView, 1).findViewById(R.id.top).performClick();
		FlowDetailActivity detail = follow(products, FlowDetailActivity.class);
		assertEquals("定向流量包1", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		assertEquals("资费：2元/月", ((TextView) detail.findViewById(R.id.price)).getText().toString());
		assertEquals("第1款应用专属流量", ((TextView) detail.findViewById(R.id.desc)).getText().toString());
		detail.findViewById(R.id.btn_order).performClick();
		// The message names the signed-in number and the product.
		assertEquals("您的号码13800000000将订购\"定向流量包1\"，是否确认？",
				shadowOf(dialog()).getMessage().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirm screen gets the product id under "id"; this category's first product is
		// 5001.
		assertEquals("5001", follow(detail, BusinessOrderConfirmActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void orderConfirmedWithTheSmsCodeShowsInMySubscriptions() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		FlowOrderActivity products = openCategory(main, 0);
		BusinessOrderConfirmActivity confirm = orderRow(products, 0, products.getString(R.string.rsp_sms_send));
		// The server keeps the code it sent, so the test types the real one.
		commitCode(confirm, server.lastSmsCode(MOBILE));
		waitToast("订购成功，3G流量包100M已生效");
		assertTrue(confirm.isFinishing());
		// The server has recorded product 1001 for this number.
		assertTrue(subscriptions(main).contains("\"product\":\"1001\""));
	}

	@Test
	public void emptyOrWrongSmsCodeDoesNotConfirmTheOrder() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		FlowOrderActivity products = openCategory(main, 0);
		BusinessOrderConfirmActivity confirm = orderRow(products, 0, products.getString(R.string.rsp_sms_send));
		commitCode(confirm, "");
		// An empty code is refused on the screen without a request, and the screen stays open.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(confirm.isFinishing());
		String code = server.lastSmsCode(MOBILE);
		// Picks six digits that differ from the real code: 000000, or 111111 when 000000 is the
		// code.
		commitCode(confirm, code.equals("000000") ? "111111" : "000000");
		waitToast("验证码错误");
		// A wrong code still closes the confirm screen.
		assertTrue(confirm.isFinishing());
		assertFalse(subscriptions(main).contains("\"product\":\"1001\""));
	}

	@Test
	public void anOrderedProductIsMarkedAndItsButtonOffersToUnorderIt() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		FlowOrderActivity products = openCategory(main, 2);
		// This category holds two products, and the second is already ordered for this number.
		waitFor("products", () -> products.productList.size() == 2);
		View paper = row(products.listView, 2);
		assertEquals("手机报", text(paper, R.id.tv_business_name));
		assertEquals("已订购", text(paper, R.id.order));
		paper.findViewById(R.id.top).performClick();
		FlowDetailActivity detail = follow(products, FlowDetailActivity.class);
		// The detail of an ordered product hides its order button.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_order).getVisibility());
		// The list's button offers to unorder it; a product not ordered yet is offered for ordering.
		paper.findViewById(R.id.order).performClick();
		// The dialog title tells an unorder apart from an order.
		assertEquals(products.getString(R.string.tunorder_notice), shadowOf(dialog()).getTitle());
		row(products.listView, 1).findViewById(R.id.order).performClick();
		assertEquals(products.getString(R.string.torder_notice), shadowOf(dialog()).getTitle());
	}

	@Test
	public void businessDetailOpensGuessItemsAndOrdersThem() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		// Nothing outside the screen starts it; its own guess rows start it with the id under "0".
		BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class,
				new Intent(main, BusinessDetailActivity.class).putExtra("0", "1001")).setup().get();
		// The adapter is set once the guess items arrive, so it marks a loaded screen.
		waitFor("guess items", () -> detail.adapter != null);
		assertEquals("3G流量包100M", detail.nameView.getText().toString());
		assertEquals("10元/月", detail.priceView.getText().toString());
		// The first guess row opens the next product's detail and closes this screen.
		detail.guessList.performItemClick(row(detail.guessList, 0), 0, 0);
		BusinessDetailActivity next = follow(detail, BusinessDetailActivity.class);
		waitFor("guess items", () -> next.adapter != null);
		assertEquals("3G流量包300M", next.nameView.getText().toString());
		assertTrue(detail.isFinishing());

		assertEquals("3G流量包100M", text(row(next.guessList, 0), R.id.tv_business_name));
		// The guess row's own button orders directly, with no SMS step, and the answer comes back
		// in a dialog.
		row(next.guessList, 0).findViewById(R.id.bt_order).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitDialog("订购成功");
		assertTrue(subscriptions(main).contains("\"product\":\"1001\""));

		// The screen's own order button leads to the SMS confirm screen for the product shown,
		// 1002.
		next.orderButton.performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("1002", follow(next, BusinessOrderConfirmActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void guessItemOrdersNeedASignInAndAreRefusedWhenAlreadyOrdered() {
		BusinessDetailActivity guest = Robolectric.buildActivity(BusinessDetailActivity.class,
				new Intent().putExtra("0", "3001")).setup().get();
		waitFor("guess items", () -> guest.adapter != null);
		row(guest.guessList, 0).findViewById(R.id.bt_order).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Signed out, ordering sends the user to the login screen instead.
		follow(guest, LoginActivity.class);

		// signIn stores the number, so the next detail screen orders as this user.
		signIn(MOBILE, PASSWORD);
		BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class,
				new Intent().putExtra("0", "3001")).setup().get();
		waitFor("guess items", () -> detail.adapter != null);
		assertEquals("手机报", text(row(detail.guessList, 0), R.id.tv_business_name));
		row(detail.guessList, 0).findViewById(R.id.bt_order).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The server refuses a product that is already ordered for this number.
		waitDialog("订购失败");
	}

	@Test
	public void productSearchKeyInChineseReachesTheServerWholeBesideTheUsersToken() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		JSONObject[] answer = new JSONObject[1];
		// The request is built as the app builds it, carrying the value getDes3 returns from the
		// application's user record.
		Volley.newRequestQueue(main).add(new FlowProductListRequest(MyApplication.getInstance().getUserDomain().getDes3(),
				0, "3G流量包1G", null, null).genRequest(0, main.getString(R.string.server_root_url)
				+ main.getString(R.string.server_flow_product_list), null, r -> answer[0] = r, e -> answer[0] = new JSONObject()));
		waitFor("the search", () -> answer[0] != null);
		// Code "0" and one match: the key reached the server whole, Chinese characters included,
		// and matched product 1003.
		assertEquals("0", answer[0].optString("code"));
		assertEquals(1, answer[0].optInt("total"));
		assertEquals("1003", answer[0].optJSONObject("item").optJSONArray("list").optJSONObject(0).optString("prodId"));
	}
}
