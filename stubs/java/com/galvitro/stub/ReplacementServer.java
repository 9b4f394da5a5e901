/*
 * Stand-in for the app's backend (not part of the app), for tests and the start: a small working
 * replacement on the JDK's com.sun.net.httpserver at http://127.0.0.1:18080/app (the
 * server_root_url setting). It answers every endpoint the app calls with JSON in the shape the
 * app's code parses, computed from its own data in BackendData: logins and SMS codes, flow usage
 * and fees, business categories and products, orders and subscriptions, apps, ratings, news,
 * marketing activities, flow-warning tags, update checks, images, downloads, landing and portal pages.
 */
package com.galvitro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.galvitro.stub.BackendData.ROOT;
import static com.galvitro.stub.Json.obj;

/**
 * Serves one shared BackendData over HTTP: start keeps a single instance per process, and every
 * request runs handle, which drains the body, decodes the query and holds the data lock while
 * answer dispatches on the path below /app, so endpoints can read and change users, orders and
 * ratings without further locking. Paths that match no endpoint fall through to files, which
 * builds images, archives and pages on demand and caches images by name; anything else gets a 404.
 * Each endpoint picks content, utf8 or latin1 to fix how its JSON text is encoded and labelled.
 */
public class ReplacementServer {

	public static final int PORT = 18080;

	private static ReplacementServer running;

	private final HttpServer server;
	private final ExecutorService executor;
	private final BackendData data = new BackendData();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();

	/** Starts the server on 127.0.0.1:18080, or returns the one already running. */
	public static synchronized ReplacementServer start() {
		if (running == null) {
			try {
				running = new ReplacementServer();
			} catch (IOException e) {
				throw new IllegalStateException("cannot listen on 127.0.0.1:" + PORT, e);
			}
		}
		return running;
	}

	/** Stops the server; the next start() begins with fresh data. */
	public void stop() {
		synchronized (ReplacementServer.class) {
			server.stop(0);
			executor.shutdownNow();
			if (running == this) {
				running = null;
			}
		}
	}

	/** The last SMS code sent to a number (a login code or an order code), as its owner would read it. */
	public String lastSmsCode(String mobile) {
		synchronized (data) {
			return data.lastSms.get(mobile);
		}
	}

	/** Gives a subscriber a new password, as the carrier's password reset page would. */
	public void setPassword(String mobile, String password) {
		synchronized (data) {
			data.users.get(mobile).password = password;
		}
	}

	/** Names the subscriber that the network login identifies (the carrier gateway's part); null refuses it. */
	public void setNetLoginMobile(String mobile) {
		synchronized (data) {
			data.netLoginMobile = mobile;
		}
	}

	private ReplacementServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
		executor = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "replacement-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	// ---- HTTP plumbing ---------------------------------------------------------------------

	/** One HTTP answer. */
	private static final class Answer {
		final int status;
		final String type;
		final byte[] body;
		final boolean dynamic;
		String disposition;

		Answer(int status, String type, byte[] body, boolean dynamic) {
			this.status = status;
			this.type = type;
			this.body = body;
			this.dynamic = dynamic;
		}
	}

	/** For the ContentLoader/fetchUrlData path, which decodes with the platform charset: ASCII-only JSON. */
	private static Answer content(Object json) {
		return new Answer(200, "application/json; charset=UTF-8",
				Json.write(json, true).getBytes(StandardCharsets.UTF_8), true);
	}

	/** For Volley and NewsFetcher answers shown as they arrive: raw UTF-8 labelled UTF-8. */
	private static Answer utf8(int status, Object json) {
		return new Answer(status, "application/json; charset=UTF-8",
				Json.write(json, false).getBytes(StandardCharsets.UTF_8), true);
	}

	/** For fields the app passes through latin1ToUtf8: raw UTF-8 bytes labelled ISO-8859-1. */
	private static Answer latin1(Object json) {
		return new Answer(200, "application/json; charset=ISO-8859-1",
				Json.write(json, false).getBytes(StandardCharsets.UTF_8), true);
	}

	private static Answer text(int status, String text) {
		return new Answer(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), true);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Answer answer;
		try {
			InputStream in = exchange.getRequestBody();
			while (in.read() != -1) {
				// the app sends no body; drain whatever comes
			}
			String path = exchange.getRequestURI().getPath();
			Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
			synchronized (data) {
				answer = path.startsWith("/app/") ? answer(path.substring(4), q) : null;
			}
			if (answer == null) {
				answer = text(404, "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = text(500, String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", answer.type);
		if (answer.dynamic) {
			exchange.getResponseHeaders().set("Cache-Control", "no-cache");
		}
		if (answer.disposition != null) {
			exchange.getResponseHeaders().set("Content-Disposition", answer.disposition);
		}
		exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer.body);
		out.close();
	}

	/** Query parameters by name, each value URL-decoded once; the first of a repeated name wins. */
	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String key = decode(i < 0 ? pair : pair.substring(0, i));
			String value = decode(i < 0 ? "" : pair.substring(i + 1));
			if (!map.containsKey(key)) {
				map.put(key, value);
			}
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static int intParam(Map<String, String> q, String name, int def) {
		try {
			return Integer.parseInt(q.get(name).trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}

	private static String f1(double d) {
		return String.format(Locale.US, "%.1f", d);
	}

	private static String f2(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	// ---- endpoints (paths below /app) --------------------------------------------------------

	private Answer answer(String path, Map<String, String> q) throws IOException {
		BackendData.User u;
		switch (path) {
		case "/content/splashConfig.htm":
			return utf8(200, obj("app", obj("m", data.specialSplash ? "1" : "0")));
		case "/woUser/NetLogin.htm":
			u = data.netLoginMobile == null ? null : data.users.get(data.netLoginMobile);
			return content(u == null ? obj("app", obj("c", "0")) : profile(u));
		case "/woUser/login.htm":
			u = data.users.get(q.get("login"));
			return content(u != null && u.password.equals(q.get("pwd")) ? profile(u) : obj("app", obj("c", "0")));
		case "/woUser/randomLogin.htm": {
			u = data.users.get(q.get("login"));
			String code = u == null ? null : data.loginCodes.get(u.mobile);
			if (code == null || !code.equals(q.get("smsCode"))) {
				return content(obj("app", obj("c", "0")));
			}
			data.loginCodes.remove(u.mobile);
			return content(profile(u));
		}
		case "/woUser/getRandomCode.htm":
			u = data.users.get(q.get("mobile"));
			if (u == null) {
				return utf8(200, obj("code", "0", "msg", "该号码不是本网用户"));
			}
			data.loginCodes.put(u.mobile, data.newCode(u.mobile, 4));
			return utf8(200, obj("code", "1", "msg", "随机码已发送，请查收短信"));
		case "/woUser/checkUpdate.htm": {
			String[] latest = data.releases.get(data.releases.size() - 1);
			if (BackendData.compareVersions(latest[0], q.get("version")) > 0) {
				return utf8(200, obj("errno", 1, "info", "发现新版本" + latest[0] + "：" + latest[1], "version",
						latest[0], "url", ROOT + "/download/wo-" + latest[0] + ".apk"));
			}
			return utf8(200, obj("errno", 0, "errmsg", "现已是最新版本", "version", latest[0]));
		}
		case "/content/appJinpin.htm":
		case "/content/appBianji.htm":
			return appList(path, q);
		case "/content/appDetail.htm": {
			BackendData.App a = data.app(q.get("id"));
			if (a == null) {
				return content(obj("c", "0"));
			}
			List<Object> guess = new ArrayList<Object>();
			for (BackendData.App other : data.apps) {
				if (other != a && other.section.equals(a.section) && guess.size() < 4) {
					guess.add(appDomain(other));
				}
			}
			return content(obj("c", "1", "d", appDetail(a), "l", guess));
		}
		case "/content/wAppTop.htm": {
			List<Object> top = new ArrayList<Object>();
			for (BackendData.App a : BackendData.page(data.appsByDownloads(), 1, intParam(q, "count", 10))) {
				top.add(appDomain(a));
			}
			return content(obj("c", "1", "d", top));
		}
		case "/content/addScore.htm":
			return addScore(q);
		case "/content/flowQuery.htm":
			u = data.resolve(q.get("phone"));
			return content(u == null ? obj("c", "0") : flow(u));
		case "/content/userProductOrder.htm": {
			u = data.resolve(q.get("mobile"));
			if (u == null) {
				return content(obj("c", "0"));
			}
			List<Object> rows = new ArrayList<Object>();
			for (Map.Entry<String, LocalDate> e : u.subscriptions.entrySet()) {
				rows.add(business(data.products.get(e.getKey()), e.getValue()));
			}
			return content(obj("c", "1", "order", rows));
		}
		case "/content/orderAndUnorder.htm":
			return orderAndUnorder(q);
		case "/content/businessCategory.htm":
			return categories(q);
		case "/content/flowProductList.htm":
			return productList(q);
		case "/content/flowOrder.htm":
			return flowOrder(q);
		case "/content/flowOrderConfirm.htm":
			return flowOrderConfirm(q);
		case "/content/businessDetail.htm": {
			BackendData.Product p = data.products.get(q.get("id"));
			if (p == null) {
				return content(obj("c", "0"));
			}
			List<Object> related = new ArrayList<Object>();
			for (BackendData.Product other : data.products.values()) {
				if (other != p && other.categoryId.equals(p.categoryId)) {
					related.add(business(other, null));
				}
			}
			return content(obj("c", "1", "d", business(p, null), "l", related));
		}
		case "/content/yingxiaoList.htm": {
			String adpId = q.get("adpId");
			if (adpId == null || !adpId.matches("\\d+")) {
				return content(obj("c", "0"));
			}
			List<Object> rows = new ArrayList<Object>();
			for (BackendData.Activity a : data.activities) {
				if (a.adpId.equals(adpId)) {
					rows.add(obj("img", ROOT + "/source/" + a.page + ".jpg", "name", a.name, "aLink",
							ROOT + "/page/" + a.page + ".html"));
				}
			}
			return content(obj("c", "1", "d", rows));
		}
		case "/content/zjNews.htm":
		case "/content/zjNewsPage.htm":
			return newsList(path, q);
		case "/content/zjNewsDetail.htm": {
			BackendData.News n = data.article(q.get("id"));
			if (n == null) {
				return utf8(404, obj("app", obj("c", "0")));
			}
			return utf8(200, obj("app", obj("d", obj("id", String.valueOf(n.id), "name", n.name, "remark", n.remark,
					"source", n.source, "content", n.content, "time", n.time, "type", String.valueOf(n.category),
					"minimg", ROOT + "/source/news_" + n.id + "_min.jpg"))));
		}
		case "/content/zjMovies.htm":
			return videoPortal();
		case "/content/feeQuery.htm":
			u = data.resolve(q.get("login"));
			return content(u == null ? obj("c", "0") : feeSummary(u));
		case "/content/packagesCheck.htm":
			u = data.resolve(q.get("phone"));
			return content(u == null || !u.password.equals(q.get("password")) ? obj("c", "0") : packages(u));
		case "/content/flowAlert.htm":
			return flowAlert(q);
		case "/content/flowUsage.htm": {
			u = data.resolve(q.get("phone") != null ? q.get("phone")
					: q.get("mobile") != null ? q.get("mobile") : q.get("login"));
			if (u == null) {
				return utf8(200, obj("c", "0"));
			}
			List<Object> rows = new ArrayList<Object>();
			for (LocalDate d : data.daysSoFar()) {
				rows.add(obj("date", d.format(BackendData.DAY), "usage", f1(data.dayUsage(u, d)) + "MB"));
			}
			return utf8(200, obj("c", "1", "list", rows));
		}
		case "/woUser/addregisteruser.htm":
			return remindTag(q);
		default:
			return files(path);
		}
	}

	/** The login answer (B.3): the profile in a lone "app". */
	private Map<String, Object> profile(BackendData.User u) {
		int total = data.totalMb(u);
		double used = data.usedMb(u);
		double remaining = data.remainingMb(u);
		List<Object> banners = new ArrayList<Object>();
		for (int i = 1; i <= 3; i++) {
			String img = ROOT + "/source/banner_" + i + ".jpg";
			String big = ROOT + "/source/banner_" + i + "_big.jpg";
			banners.add(obj("androidImg", img, "androidBigImg", big, "iosImg", img, "iosBigImg", big, "sourceId",
					String.valueOf(i), "type", "1", "url", ROOT + "/page/banner_" + i + ".html"));
		}
		List<Object> blocks = new ArrayList<Object>();
		for (int i = 1; i <= 3; i++) {
			blocks.add(obj("title", data.pages.get("block_" + i), "url", ROOT + "/page/block_" + i + ".html"));
		}
		return obj("app", obj("c", "1", "des3", data.des3(u),
				"ereturn", "尊敬的" + u.name + "，本月套餐流量:" + total + "M，已用" + f1(used) + "M，剩余" + f1(remaining) + "M",
				"flow", f1(remaining), "fee", f2(u.balance),
				"feeWarn", u.balance < 10 ? "1" : "0", "flowWarn", remaining * 5 < total ? "1" : "0",
				"msgCount", "0", "cardNo", "89860" + u.mobile + "0000", "picUrl", ROOT + "/source/avatar.png",
				"userLevel", u.userLevel, "isVip", u.isVip,
				"useInfor", obj("mobile", u.mobile, "name", u.name, "brand", u.brand, "payType", u.payType,
						"mealName", u.mealName, "creditTotal", u.creditTotal, "roamingLevel", u.roamingLevel,
						"talkLevel", u.talkLevel),
				"contentList", banners, "blocks", blocks));
	}

	private Map<String, Object> flow(BackendData.User u) {
		int days = data.daysSoFar().size();
		return obj("c", "1", "name", u.name, "mealName", u.mealName, "mobile", u.mobile, "talkLevel", u.talkLevel,
				"roamingLevel", u.roamingLevel, "creditTotal", u.creditTotal,
				"mealTotal", data.totalMb(u) + "MB", "currentMonthMargin", f2(data.remainingMb(u)) + "MB",
				"avgDay", f2(data.usedMb(u) / days) + "MB", "todayUsed", f2(data.dayUsage(u, LocalDate.now())) + "MB");
	}

	private Map<String, Object> feeSummary(BackendData.User u) {
		int minutes = data.callMinutes(u);
		LocalDate today = LocalDate.now();
		return obj("c", "1", "userFeeSummary", obj("mobile", u.mobile, "name", u.name, "mealName", u.mealName,
				"creditTotal", u.creditTotal, "talkLevel", u.talkLevel, "roamingLevel", u.roamingLevel,
				"currentMonthFee", f2(data.monthFee(u)), "surplusFee", f2(u.balance),
				"monthCallTotalMins", String.valueOf(minutes),
				"callPercent", String.valueOf(Math.min(100, minutes * 100 / u.planMinutes)),
				"msgCount", String.valueOf(data.smsCount(u)), "colorMsgCount", "0",
				"startDate", today.withDayOfMonth(1).format(BackendData.DAY), "endDate", today.format(BackendData.DAY),
				"searchDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
	}

	/** Plan allowances (voice, SMS, plan flow) and each flow package; used flow draws on the plan first. */
	private Map<String, Object> packages(BackendData.User u) {
		List<Object> list = new ArrayList<Object>();
		int minutes = data.callMinutes(u);
		int sms = data.smsCount(u);
		list.add(obj("type", "1", "name", "国内语音", "total", u.planMinutes + "分钟", "used", minutes + "分钟",
				"margin", Math.max(0, u.planMinutes - minutes) + "分钟"));
		list.add(obj("type", "2", "name", "短信", "total", u.planSms + "条", "used", sms + "条",
				"margin", Math.max(0, u.planSms - sms) + "条"));
		double left = data.usedMb(u);
		double plan = Math.min(left, u.planMb);
		left -= plan;
		list.add(obj("type", "3", "name", u.mealName + "流量", "total", u.planMb + "MB", "used", f1(plan) + "MB",
				"margin", f1(u.planMb - plan) + "MB"));
		for (String id : u.subscriptions.keySet()) {
			BackendData.Product p = data.products.get(id);
			if (p.mb > 0) {
				double used = Math.min(left, p.mb);
				left -= used;
				list.add(obj("type", "5", "name", p.name, "total", p.mb + "MB", "used", f1(used) + "MB",
						"margin", f1(p.mb - used) + "MB"));
			}
		}
		return obj("c", "1", "list", list);
	}

	private Answer appList(String path, Map<String, String> q) {
		int recType = intParam(q, "recType", path.endsWith("appJinpin.htm") ? 1 : 2);
		List<BackendData.App> all = new ArrayList<BackendData.App>();
		if (recType == 1) {
			for (BackendData.App a : data.apps) {
				if (a.featured) {
					all.add(a);
				}
			}
		} else if (recType == 2) {
			all = data.appsByDownloads();
		}
		List<Object> rows = new ArrayList<Object>();
		for (BackendData.App a : BackendData.page(all, intParam(q, "start", 1), intParam(q, "size", 15))) {
			rows.add(obj("id", a.id, "name", a.name, "content", a.content, "androidImg", a.icon(),
					"bigImg", shot(a, 0), "img", a.icon(), "code", String.valueOf(a.id), "developer", a.developer,
					"downloadURL", a.apk(), "edition", a.edition, "packageName", "com.sample.app" + a.id,
					"price", "免费", "score", a.score(), "sectionname", a.section, "voice", "中文",
					"xqAndroid01", shot(a, 1), "mSize", a.size, "appPeoples", a.raters(), "downLoads", a.downloads,
					"status", 1));
		}
		return utf8(200, obj("app", obj("d", rows)));
	}

	private static String shot(BackendData.App a, int n) {
		return ROOT + "/source/app_" + a.id + (n == 0 ? "_big" : "_shot_" + n) + ".jpg";
	}

	/** The detail record (MyAppGridViewDomain): strings only, all five screenshots present. */
	private Map<String, Object> appDetail(BackendData.App a) {
		return obj("id", String.valueOf(a.id), "name", a.name, "content", a.content, "androidImg", a.icon(),
				"sectionname", a.section, "voice", "中文", "edition", a.edition, "mSize", a.size, "score", a.score(),
				"downLoads", String.valueOf(a.downloads), "downloadURL", a.apk(),
				"xqAndroid01", shot(a, 1), "xqAndroid02", shot(a, 2), "xqAndroid03", shot(a, 3),
				"xqAndroid04", shot(a, 4), "xqAndroid05", shot(a, 5),
				"appPepoles", String.valueOf(a.raters()), "bigImg", shot(a, 0), "developer", a.developer,
				"img", a.icon(), "isSetting", "0", "price", "免费");
	}

	/** A row of the guess list and the widget (AppDomain): strings only. */
	private Map<String, Object> appDomain(BackendData.App a) {
		return obj("id", String.valueOf(a.id), "name", a.name, "content", a.content, "androidImg", a.icon(),
				"img", a.icon(), "bigImg", shot(a, 0), "price", "免费", "developer", a.developer, "size", a.size,
				"mSize", a.size, "appPeoples", String.valueOf(a.raters()), "downloads", String.valueOf(a.downloads),
				"downloadURL", a.apk(), "score", a.score(), "scorepeople", String.valueOf(a.raters()),
				"types", a.section, "code", String.valueOf(a.id), "isSetting", "0");
	}

	/** A rating: appid, cmn_score 1-5, the reviewer from login= (else cmn_reviewer); one per reviewer and app. */
	private Answer addScore(Map<String, String> q) {
		BackendData.App a = data.app(q.get("appid"));
		int score = intParam(q, "cmn_score", 0);
		String reviewer = !blank(q.get("login")) ? q.get("login") : q.get("cmn_reviewer");
		if (a == null || score < 1 || score > 5 || blank(reviewer)) {
			return content(obj("c", "0", "m", "参数错误"));
		}
		if (a.ratings.containsKey(reviewer)) {
			return content(obj("c", "0", "m", "你已经评过分了！"));
		}
		a.ratings.put(reviewer, score);
		return content(obj("c", "1", "m", "评分成功！", "score", a.score()));
	}

	/** A business row (BusinessDomain) for a product, with the date it was ordered when subscribed. */
	private Map<String, Object> business(BackendData.Product p, LocalDate since) {
		Map<String, Object> row = obj("id", p.id, "name", p.name, "code", p.id, "content", p.desc, "product", p.id,
				"price", p.price(), "state", "1", "nos", p.desc, "img", ROOT + "/source/prod_" + p.id + ".png",
				"orderMarks", "YW" + p.id, "types", p.categoryId, "parentcode", p.categoryId);
		if (since != null) {
			row.put("createAt", since.format(BackendData.DAY));
			row.put("uptime", since.withDayOfMonth(since.lengthOfMonth()).format(BackendData.DAY));
		}
		return row;
	}

	/** Legacy subscribe (type 1) or unsubscribe (type 9) of a product. */
	private Answer orderAndUnorder(Map<String, String> q) {
		BackendData.User u = data.resolve(q.get("mobile"));
		BackendData.Product p = data.products.get(q.get("product"));
		String type = q.get("type");
		if (u == null || p == null) {
			return content(obj("c", "0"));
		}
		boolean subscribed = u.subscriptions.containsKey(p.id);
		if ("1".equals(type) && !subscribed && p.fits(u.brand, u.payType)) {
			data.subscribe(u, p);
			return content(obj("c", "1"));
		}
		if ("9".equals(type) && subscribed) {
			u.subscriptions.remove(p.id);
			return content(obj("c", "1"));
		}
		return content(obj("c", "0"));
	}

	/** Categories with the number of products this user (brand, payType) can order in each. */
	private Answer categories(Map<String, String> q) {
		BackendData.User u = data.resolve(q.get("mobile"));
		if (u == null) {
			return latin1(obj("code", "0", "msg", "用户不存在"));
		}
		List<Object> list = new ArrayList<Object>();
		for (BackendData.Category c : data.categories) {
			int count = 0;
			for (BackendData.Product p : data.products.values()) {
				if (p.categoryId.equals(c.id) && p.fits(u.brand, u.payType)) {
					count++;
				}
			}
			list.add(obj("categoryId", c.id, "categoryName", c.name, "count", count, "desc", c.desc,
					"imgUrl", ROOT + "/source/cat_" + c.id + ".png"));
		}
		return latin1(obj("item", obj("list", list)));
	}

	/** Products of a category for brand/payType, paged by start (offset, 0-based) and limit; code "0" is success. */
	private Answer productList(Map<String, String> q) {
		BackendData.User u = data.resolve(q.get("mobile"));
		if (u == null) {
			return latin1(obj("code", "1", "msg", "用户不存在"));
		}
		String brand = blank(q.get("brand")) ? u.brand : q.get("brand");
		String payType = blank(q.get("payType")) ? u.payType : q.get("payType");
		String categoryId = q.get("categoryId");
		String key = q.get("key");
		String productCode = q.get("productCode");
		List<BackendData.Product> found = new ArrayList<BackendData.Product>();
		for (BackendData.Product p : data.products.values()) {
			if ((blank(categoryId) || p.categoryId.equals(categoryId)) && p.fits(brand, payType)
					&& (blank(key) || p.name.contains(key)) && (blank(productCode) || p.id.equals(productCode))) {
				found.add(p);
			}
		}
		List<Object> rows = new ArrayList<Object>();
		int start = Math.max(0, intParam(q, "start", 0));
		int limit = Math.max(0, intParam(q, "limit", 50));
		for (BackendData.Product p : found.subList(Math.min(start, found.size()),
				Math.min(start + limit, found.size()))) {
			String categoryName = "";
			for (BackendData.Category c : data.categories) {
				if (c.id.equals(p.categoryId)) {
					categoryName = c.name;
				}
			}
			rows.add(obj("prodId", p.id, "prodName", p.name, "price", p.price(), "desc", p.desc,
					"status", u.subscriptions.containsKey(p.id) ? "01" : "02", "categoryName", categoryName));
		}
		return latin1(obj("code", "0", "total", found.size(), "item", obj("list", rows)));
	}

	/** Places a pending order and texts its verification code to the user. */
	private Answer flowOrder(Map<String, String> q) {
		BackendData.User u = data.resolve(q.get("mobile"));
		BackendData.Product p = data.products.get(q.get("productId"));
		String refusal = u == null ? "用户不存在" : p == null ? "产品不存在"
				: u.subscriptions.containsKey(p.id) ? "您已订购该产品"
				: !p.fits(u.brand, u.payType) ? "您的套餐不能订购该产品" : null;
		if (refusal != null) {
			return latin1(obj("code", "0", "msg", refusal));
		}
		BackendData.Order o = new BackendData.Order();
		o.id = String.valueOf(++data.orderSeq);
		o.mobile = u.mobile;
		o.productId = p.id;
		o.mode = q.get("effectiveMode");
		o.code = data.newCode(u.mobile, 6);
		data.pendingOrders.put(o.id, o);
		return latin1(obj("code", "1", "msg", "验证码已发送至您的手机", "item", obj("orderId", o.id)));
	}

	/** Confirms a pending order with its code; the product is then subscribed from now. */
	private Answer flowOrderConfirm(Map<String, String> q) {
		BackendData.Order o = data.pendingOrders.get(q.get("orderId"));
		if (o == null) {
			return latin1(obj("code", "0", "msg", "订单不存在或已处理"));
		}
		if (!o.code.equals(q.get("validateCode"))) {
			return latin1(obj("code", "0", "msg", "验证码错误"));
		}
		data.pendingOrders.remove(o.id);
		BackendData.User u = data.users.get(o.mobile);
		BackendData.Product p = data.products.get(o.productId);
		if (u.subscriptions.containsKey(p.id)) {
			return latin1(obj("code", "0", "msg", "您已订购该产品"));
		}
		data.subscribe(u, p);
		return latin1(obj("code", "1", "msg", "订购成功，" + p.name + "已生效"));
	}

	/** News of a category (id, default 1), newest first, paged by start (1-based) and size (default 10). */
	private Answer newsList(String path, Map<String, String> q) {
		int category = intParam(q, "id", 1);
		List<BackendData.News> inCategory = new ArrayList<BackendData.News>();
		List<Object> headlines = new ArrayList<Object>();
		for (BackendData.News n : data.news) {
			if (n.category == category) {
				inCategory.add(n);
				if (n.headline) {
					headlines.add(newsRow(n));
				}
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (BackendData.News n : BackendData.page(inCategory, intParam(q, "start", 1), intParam(q, "size", 10))) {
			rows.add(newsRow(n));
		}
		Map<String, Object> json = obj("c", "1", "t", String.valueOf(inCategory.size()), "d", rows);
		if (path.endsWith("zjNews.htm")) {
			json.put("tt", headlines);
		}
		return content(json);
	}

	private static Map<String, Object> newsRow(BackendData.News n) {
		return obj("id", String.valueOf(n.id), "name", n.name, "describe", n.remark, "remark", n.remark,
				"minimg", ROOT + "/source/news_" + n.id + "_min.jpg", "img", ROOT + "/source/news_" + n.id + ".jpg",
				"time", n.time, "source", n.source, "type", String.valueOf(n.category));
	}

	/** The customer service video portal (精彩视频), an HTML page: one link per video (a .3gp file) and the service page. */
	private Answer videoPortal() {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>精彩视频</title></head><body><h1>精彩视频</h1><ul>");
		for (Map.Entry<String, String> v : data.videos.entrySet()) {
			html.append("<li><a href=\"").append(ROOT).append("/video/").append(v.getKey()).append(".3gp\">")
					.append(v.getValue()).append("</a></li>");
		}
		html.append("</ul><p><a href=\"").append(ROOT).append("/page/service.html\">").append(data.pages.get("service"))
				.append("</a></p></body></html>");
		return new Answer(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8), true);
	}

	/** errno 0 with a message when this month's use has reached the user's warning tag; else errno 1. */
	private Answer flowAlert(Map<String, String> q) {
		BackendData.User u = data.resolve(q.get("phone"));
		if (u == null) {
			return utf8(200, obj("errno", 2, "errmsg", "用户不存在"));
		}
		int percent = data.usedPercent(u);
		if (percent >= Integer.parseInt(u.remindTag)) {
			return utf8(200, obj("errno", 0, "errmsg",
					"您本月流量已使用" + percent + "%，已达到您设置的" + u.remindTag + "%提醒值。"));
		}
		return utf8(200, obj("errno", 1, "errmsg", ""));
	}

	/** The flow-warning tag: query=1 reads it (plain text, the default until set), remind_tag=N (0-100) stores it. */
	private Answer remindTag(Map<String, String> q) {
		BackendData.User u = data.resolve(q.get("mobile"));
		if (u == null) {
			return text(404, "");
		}
		if (q.containsKey("remind_tag")) {
			int tag = intParam(q, "remind_tag", -1);
			if (tag < 0 || tag > 100) {
				return text(400, "");
			}
			u.remindTag = String.valueOf(tag);
		}
		return text(200, u.remindTag);
	}

	// ---- files -----------------------------------------------------------------------------

	/** Images under /source/, APKs under /download/, landing pages under /page/ and /portal/. */
	private Answer files(String path) throws IOException {
		if (path.matches("/source/[A-Za-z0-9_]+\\.(png|jpg)")) {
			String name = path.substring(8);
			byte[] bytes = images.get(name);
			if (bytes == null) {
				bytes = image(name);
				images.put(name, bytes);
			}
			return new Answer(200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes, false);
		}
		if (path.matches("/download/[A-Za-z0-9_.-]+\\.apk")) {
			String name = path.substring(10);
			String title = null;
			for (String[] release : data.releases) {
				if (name.equals("wo-" + release[0] + ".apk")) {
					title = "release " + release[0];
				}
			}
			for (BackendData.App a : data.apps) {
				if (name.equals("app_" + a.id + ".apk")) {
					a.downloads++;
					title = "app " + a.id;
				}
			}
			if (title == null) {
				return null;
			}
			Answer answer = new Answer(200, "application/vnd.android.package-archive", apk(title), false);
			answer.disposition = "attachment; filename=" + name;
			return answer;
		}
		if (path.matches("/video/[A-Za-z0-9_]+\\.3gp") && data.videos.containsKey(path.substring(7, path.length() - 4))) {
			// the start of a 3GP file (its ftyp box): enough for a player to know the type
			byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', '3', 'g', 'p', '4', 0, 0, 2, 0, '3', 'g', 'p', '4'};
			return new Answer(200, "video/3gpp", ftyp, false);
		}
		if (path.matches("/page/[A-Za-z0-9_]+\\.html") && data.pages.containsKey(path.substring(6, path.length() - 5))) {
			return page(data.pages.get(path.substring(6, path.length() - 5)), "活动详情，详询营业厅。");
		}
		if (path.startsWith("/portal/") && data.portalPages.containsKey(path.substring(7))) {
			return page(data.portalPages.get(path.substring(7)), "的说明，详询营业厅。");
		}
		return null;
	}

	/** A plain HTML page whose title and heading name the item. */
	private static Answer page(String title, String text) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
				+ "<body><h1>" + title + "</h1><p>" + title + text + "</p></body></html>";
		return new Answer(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), false);
	}

	/** A small placeholder picture, coloured from its name; banners and screenshots get their shapes. */
	private static byte[] image(String name) throws IOException {
		int w = 48, h = 48;
		if (name.startsWith("banner")) {
			w = 320;
			h = 120;
		} else if (name.contains("_shot_")) {
			w = 120;
			h = 200;
		} else if (name.endsWith(".jpg")) {
			w = 145;
			h = 108;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int color = 0x404040 | (name.hashCode() & 0xbfbfbf);
		int light = ((color >> 1) & 0x7f7f7f) + 0x808080;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean inner = x >= w / 4 && x < w * 3 / 4 && y >= h / 4 && y < h * 3 / 4;
				img.setRGB(x, y, inner ? light : color);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
		return out.toByteArray();
	}

	/** A small archive standing in for an APK. */
	private static byte[] apk(String title) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("README.txt"));
		zip.write(("Placeholder package from the replacement server: " + title + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
