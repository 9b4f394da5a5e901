/*
 * Stand-in for the app's backend (not part of the app): the state that ReplacementServer answers
 * from, for tests and the start. Subscribers with passwords, plans, usage, fees and flow-warning
 * tags; the business catalogue; orders and subscriptions; apps with ratings; news; marketing
 * activities; banners; releases. Every answer is computed from these at request time.
 */
package com.galvitro.stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class BackendData {

	static final String ROOT = "http://127.0.0.1:18080/app";
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	static final class User {
		String mobile, password, name, brand, payType, mealName, creditTotal, talkLevel, roamingLevel,
				userLevel, isVip;
		int planMb, planMinutes, planSms;
		double planFee, balance;
		String des3;
		/** The flow-warning tag (percent); the backend's default 80 until the user sets one. */
		String remindTag = "80";
		final Map<String, LocalDate> subscriptions = new LinkedHashMap<String, LocalDate>();
	}

	static final class Category {
		String id, name, desc;
	}

	static final class Product {
		String id, name, desc, categoryId;
		int priceYuan, mb;
		Set<String> brands = new HashSet<String>(), payTypes = new HashSet<String>();

		String price() {
			return priceYuan + "元/月";
		}

		boolean fits(String brand, String payType) {
			return (brands.isEmpty() || brands.contains(brand))
					&& (payTypes.isEmpty() || payTypes.contains(payType));
		}
	}

	static final class App {
		int id, downloads, seedCount, seedSum;
		String name, content, section, developer, edition, size;
		boolean featured;
		final Map<String, Integer> ratings = new HashMap<String, Integer>();

		int raters() {
			return seedCount + ratings.size();
		}

		String score() {
			int sum = seedSum;
			for (int s : ratings.values()) {
				sum += s;
			}
			return String.format(Locale.US, "%.1f", (double) sum / raters());
		}

		String icon() {
			return ROOT + "/source/app_" + id + ".png";
		}

		String apk() {
			return ROOT + "/download/app_" + id + ".apk";
		}
	}

	static final class News {
		int id, category;
		String name, remark, source, content, time;
		boolean headline;
	}

	static final class Activity {
		String adpId, name, page;
	}

	static final class Order {
		String id, mobile, productId, mode, code;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> tokens = new HashMap<String, String>();
	final List<Category> categories = new ArrayList<Category>();
	final Map<String, Product> products = new LinkedHashMap<String, Product>();
	final List<App> apps = new ArrayList<App>();
	final List<News> news = new ArrayList<News>();
	final List<Activity> activities = new ArrayList<Activity>();
	final Map<String, Order> pendingOrders = new HashMap<String, Order>();
	final Map<String, String> loginCodes = new HashMap<String, String>();
	final Map<String, String> lastSms = new HashMap<String, String>();
	/** Page name → title, for the landing pages that banners, blocks and activities link to. */
	final Map<String, String> pages = new LinkedHashMap<String, String>();
	/** Path below /portal → title, for the tariff pages and the WAP flow details page. */
	final Map<String, String> portalPages = new LinkedHashMap<String, String>();
	/** Video name → title, for the customer service video portal. */
	final Map<String, String> videos = new LinkedHashMap<String, String>();
	/** Released versions, oldest first; the last is the newest. */
	final List<String[]> releases = new ArrayList<String[]>();
	boolean specialSplash = false;
	/** The subscriber the carrier gateway would name for this device; null = none (network login refused). */
	String netLoginMobile;
	int orderSeq = 1000;
	final SecureRandom random = new SecureRandom();

	BackendData() {
		User u = user("13800000000", "123456", "张三", "3G", "1", "3G基本套餐66元", 1024, 66.0, 85.20);
		u.subscriptions.put("3002", LocalDate.now().withDayOfMonth(1));
		user("13900000000", "654321", "李四", "2G", "2", "2G畅聊套餐19元", 150, 19.0, 8.50);

		category("1", "流量包", "手机上网流量叠加包，当月有效");
		category("2", "闲时流量", "夜间及周末专用流量");
		category("3", "增值业务", "彩铃、手机报等");
		category("4", "国际漫游", "出境上网流量包");
		category("5", "定向流量", "指定应用专属流量，当月有效");
		product("1001", "3G流量包100M", "100M省内流量，当月有效", "1", 10, 100, "3G", null);
		product("1002", "3G流量包300M", "300M省内流量，当月有效", "1", 20, 300, "3G", null);
		product("1003", "3G流量包1G", "1G省内流量，当月有效", "1", 50, 1024, "3G", null);
		product("1004", "2G流量包30M", "30M省内流量，当月有效", "1", 5, 30, "2G", null);
		product("1005", "2G流量包70M", "70M省内流量，当月有效", "1", 10, 70, "2G", null);
		product("2001", "夜间流量包500M", "23:00至7:00可用", "2", 10, 500, null, null);
		product("2002", "周末流量包1G", "周六、周日可用", "2", 15, 1024, "3G", null);
		product("3001", "炫铃", "个性回铃音", "3", 5, 0, null, null);
		product("3002", "手机报", "每日新闻早晚报", "3", 3, 0, null, null);
		product("4001", "港澳台流量包", "港澳台地区上网50M", "4", 25, 0, "3G", "1");
		for (int i = 1; i <= 60; i++) {
			product(String.valueOf(5000 + i), "定向流量包" + i, "第" + i + "款应用专属流量", "5", 1 + i % 5, 0, null, null);
		}

		String[] names = {"天气助手", "掌上阅读", "音乐盒", "随手记账", "地图导航", "视频播放器", "拍照美化",
				"拼音输入法", "文件管理", "手机管家", "新闻快报", "单词学习", "健身计步", "菜谱大全", "火车票助手",
				"消消乐", "跑酷冒险", "中国象棋", "欢乐斗牌", "扫雷"};
		String[] sections = {"工具", "阅读", "娱乐", "生活", "游戏"};
		String[] developers = {"晴空工作室", "青石软件", "北辰科技", "南山网络"};
		for (int i = 0; i < names.length; i++) {
			App a = new App();
			a.id = i + 1;
			a.name = names[i];
			a.section = i >= 15 ? "游戏" : sections[i % 4];
			a.content = a.name + "，好用又省流量的" + a.section + "应用。";
			a.developer = developers[i % developers.length];
			a.edition = "1." + (i % 5) + ".0";
			a.size = String.format(Locale.US, "%.1fM", 1.5 + (i * 37 % 80) / 10.0);
			a.downloads = 1000 + (i * 7919) % 50000;
			a.featured = i % 5 != 4;
			a.seedCount = 10 + i;
			a.seedSum = a.seedCount * (3 + i % 3);
			apps.add(a);
		}

		String[] topics = {"4G网络覆盖再扩大", "流量资费调整说明", "新款手机到店", "出游流量指南", "手机安全小贴士",
				"积分兑换开始", "营业厅服务升级", "校园套餐上线", "话费充值优惠", "宽带提速"};
		LocalDateTime base = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
		DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
		for (int i = 0; i < 31; i++) {
			News n = new News();
			n.id = i + 1;
			n.category = i < 25 ? 1 : 2;
			n.name = topics[i % topics.length] + "（" + (i + 1) + "）";
			n.remark = "第" + (i + 1) + "条资讯：" + topics[i % topics.length] + "。";
			n.source = n.category == 1 ? "本地资讯" : "行业动态";
			n.content = "<p>" + n.remark + "</p><p>详情请咨询营业厅或拨打客服热线。</p>";
			n.time = base.minusHours(5L * i).format(minute);
			n.headline = n.category == 1 && i % 5 == 0;
			news.add(n);
		}

		activity("0", "充话费送流量", "act_1");
		activity("0", "新用户专享礼包", "act_2");
		activity("0", "积分兑换季", "act_3");
		activity("1", "暑期校园套餐", "act_4");
		pages.put("banner_1", "流量包半价");
		pages.put("banner_2", "手机报免费试用");
		pages.put("banner_3", "应用市场精品推荐");
		pages.put("block_1", "赛程");
		pages.put("block_2", "射手榜");
		pages.put("block_3", "赛果");
		pages.put("service", "客户服务");
		portalPages.put("/information/jibentaocan.html", "基本套餐");
		portalPages.put("/information/yufufei.html", "预付费");
		portalPages.put("/information/iPhonetczf.html", "iPhone套餐资费");
		portalPages.put("/information/zzywzf.html", "增值业务资费");
		portalPages.put("/information/wuxianswk.html", "无线上网卡");
		portalPages.put("/information/qitazixun.html", "其他资讯");
		portalPages.put("/", "流量详情");
		videos.put("video_1", "流量查询教程");
		videos.put("video_2", "手机上网设置");
		videos.put("video_3", "营业厅服务指南");

		releases.add(new String[] {"0.9", "首个版本"});
		releases.add(new String[] {"1.0", "新增流量监控与应用市场"});
	}

	private User user(String mobile, String password, String name, String brand, String payType, String meal,
			int planMb, double planFee, double balance) {
		User u = new User();
		u.mobile = mobile;
		u.password = password;
		u.name = name;
		u.brand = brand;
		u.payType = payType;
		u.mealName = meal;
		u.planMb = planMb;
		u.planMinutes = planMb >= 1000 ? 200 : 100;
		u.planSms = 100;
		u.planFee = planFee;
		u.balance = balance;
		u.creditTotal = "1".equals(payType) ? "100" : "0";
		u.talkLevel = "国内长途";
		u.roamingLevel = "1".equals(payType) ? "国际漫游" : "国内漫游";
		u.userLevel = "1".equals(payType) ? "4" : "2";
		u.isVip = "1".equals(payType) ? "1" : "0";
		users.put(mobile, u);
		return u;
	}

	private void category(String id, String name, String desc) {
		Category c = new Category();
		c.id = id;
		c.name = name;
		c.desc = desc;
		categories.add(c);
	}

	private void product(String id, String name, String desc, String categoryId, int price, int mb,
			String brand, String payType) {
		Product p = new Product();
		p.id = id;
		p.name = name;
		p.desc = desc;
		p.categoryId = categoryId;
		p.priceYuan = price;
		p.mb = mb;
		if (brand != null) {
			p.brands.add(brand);
		}
		if (payType != null) {
			p.payTypes.add(payType);
		}
		products.put(id, p);
	}

	private void activity(String adpId, String name, String page) {
		Activity a = new Activity();
		a.adpId = adpId;
		a.name = name;
		a.page = page;
		activities.add(a);
		pages.put(page, name);
	}

	// ---- identity --------------------------------------------------------------------------

	/** A user from a des3 token (already URL-decoded once) or a plain mobile number. */
	User resolve(String value) {
		if (value == null) {
			return null;
		}
		String mobile = tokens.get(value);
		return users.get(mobile != null ? mobile : value);
	}

	/** The user's opaque des3 token, issued at the first login. */
	String des3(User u) {
		if (u.des3 == null) {
			byte[] b = new byte[16];
			random.nextBytes(b);
			u.des3 = Base64.getEncoder().encodeToString(b);
			tokens.put(u.des3, u.mobile);
		}
		return u.des3;
	}

	String newCode(String mobile, int digits) {
		String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
		lastSms.put(mobile, code);
		System.out.println("[replacement server] SMS to " + mobile + ": " + code);
		return code;
	}

	// ---- usage and fees --------------------------------------------------------------------

	/** A well-spread hash of a text, so neighbouring days get unrelated values. */
	private static int hash(String s) {
		int h = s.hashCode();
		h = (h ^ (h >>> 16)) * 0x85ebca6b;
		h = (h ^ (h >>> 13)) * 0xc2b2ae35;
		return (h ^ (h >>> 16)) & 0x7fffffff;
	}

	/** MB used on a day: 0.5 % to 2.5 % of the plan, fixed per user and day. */
	double dayUsage(User u, LocalDate day) {
		double fraction = 0.005 + hash(u.mobile + day) % 2000 / 100000.0;
		return Math.round(u.planMb * fraction * 10) / 10.0;
	}

	List<LocalDate> daysSoFar() {
		LocalDate today = LocalDate.now();
		List<LocalDate> days = new ArrayList<LocalDate>();
		for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
			days.add(d);
		}
		return days;
	}

	double usedMb(User u) {
		double sum = 0;
		for (LocalDate d : daysSoFar()) {
			sum += dayUsage(u, d);
		}
		return Math.round(sum * 10) / 10.0;
	}

	/** Plan flow plus the flow packages subscribed. */
	int totalMb(User u) {
		int total = u.planMb;
		for (String id : u.subscriptions.keySet()) {
			total += products.get(id).mb;
		}
		return total;
	}

	double remainingMb(User u) {
		return Math.max(0, Math.round((totalMb(u) - usedMb(u)) * 10) / 10.0);
	}

	int usedPercent(User u) {
		return (int) (usedMb(u) * 100 / totalMb(u));
	}

	int callMinutes(User u) {
		int sum = 0;
		for (LocalDate d : daysSoFar()) {
			sum += hash("call" + u.mobile + d) % 12;
		}
		return sum;
	}

	int smsCount(User u) {
		int sum = 0;
		for (LocalDate d : daysSoFar()) {
			sum += hash("sms" + u.mobile + d) % 4;
		}
		return sum;
	}

	double monthFee(User u) {
		double fee = u.planFee;
		for (String id : u.subscriptions.keySet()) {
			fee += products.get(id).priceYuan;
		}
		return fee;
	}

	/** Adds a subscription and charges its monthly price to the balance. */
	void subscribe(User u, Product p) {
		u.subscriptions.put(p.id, LocalDate.now());
		u.balance -= p.priceYuan;
	}

	// ---- lookups ---------------------------------------------------------------------------

	App app(String id) {
		for (App a : apps) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	News article(String id) {
		for (News n : news) {
			if (String.valueOf(n.id).equals(id)) {
				return n;
			}
		}
		return null;
	}

	List<App> appsByDownloads() {
		List<App> list = new ArrayList<App>(apps);
		Collections.sort(list, (a, b) -> b.downloads - a.downloads);
		return list;
	}

	/** Releases newer than the given version ("1.0" < "1.0.1" < "1.1"); unparsable counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(part(x, i), part(y, i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		if (size <= 0 || from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}
}
