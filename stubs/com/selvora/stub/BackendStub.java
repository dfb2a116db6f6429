// Stand-in for the game's sign-in and billing server (passport, platform state, update, orders, pay pages, service contacts, role data, level thresholds) on 127.0.0.1.
package com.selvora.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class BackendStub {

	static class Account {
		String uname, pwd, uid, phone, idcard, truename, email;
		boolean generated; // made by fastreg/autogetuuid, not yet claimed by reg or used to log in

		boolean checks(String given) {
			return given.equals(pwd) || given.equalsIgnoreCase(md5(pwd));
		}
	}

	static class Session {
		String id, kind, uname, phone, code; // kind: login, reg (phone register), pwd (password recovery)
		boolean checked;
	}

	static class Order {
		String id, appid, user, money, ext, way;
	}

	static class Gift {
		String hd, name, content, usage, eDate;
		int num;
		final Map<String, String> codes = new HashMap<>(); // user -> code
	}

	static class Game {
		final List<String[]> messages = new ArrayList<>(); // id, title, author, create_time, content
		final Map<String, Set<String>> read = new HashMap<>(); // user -> read message ids
		final List<Gift> gifts = new ArrayList<>();
	}

	private final HttpServer server;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final SecureRandom rnd = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, List<String>> deviceAccounts = new HashMap<>(); // device id -> unames, latest first
	private final Map<String, Map<String, String>> devices = new HashMap<>(); // IMEI -> uploaded info
	private final Map<String, String> codes = new HashMap<>(); // phone -> last code sent
	private final Set<String> pluginGames = new HashSet<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Game> games = new HashMap<>();
	private final Map<String, Map<String, String>> roles = new HashMap<>(); // userid -> last role data
	private KeyPair keys;
	private int updateState;
	private String updateUrl;
	private String noticeImg;
	private boolean realNameCheck;
	private int levelCode, activationLevel, registerLevel;
	private int nextUid = 10001;
	private int nextMsg = 1;
	private int nextGift = 101;

	private BackendStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
	}

	public static BackendStub start(int port) throws IOException {
		BackendStub stub = new BackendStub(port);
		stub.server.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("BackendStub listening on http://127.0.0.1:" + stub.port());
	}

	/** state.php do=login answers "0" (channel plug-in) for this game id, else "1" (own platform). */
	public synchronized void setPluginGame(String appid, boolean plugin) {
		if (plugin) pluginGames.add(appid); else pluginGames.remove(appid);
	}

	/** Update offered by version_update.php: 0 none, 1 optional, 2 in-app download, 3 forced. A null url points at this server's download. */
	public synchronized void setUpdate(int state, String url) {
		updateState = state;
		updateUrl = url;
	}

	/** Game notice shown before login (news: show=1 with this image); null = none. */
	public synchronized void setNotice(String imgUrl) {
		noticeImg = imgUrl;
	}

	/** Whether login replies ask for real-name registration (check_verified=1). */
	public synchronized void setRealNameCheck(boolean check) {
		realNameCheck = check;
	}

	/** level_limit.php's answer: code (1 = use these levels), and the role levels for activation and registration. */
	public synchronized void setLevelLimit(int code, int activation, int register) {
		levelCode = code;
		activationLevel = activation;
		registerLevel = register;
	}

	/** The last code sent to this phone, as the user would read it in the SMS. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** An existing account, optionally with a bound phone. */
	public synchronized void addAccount(String uname, String pwd, String phone) {
		newAccount(uname, pwd).phone = phone;
	}

	public synchronized void addMessage(String appid, String title, String content) {
		game(appid).messages.add(new String[]{String.valueOf(nextMsg++), title, "运营团队", now(), content});
	}

	public synchronized void addGift(String appid, String name, int num) {
		Gift g = new Gift();
		g.hd = String.valueOf(nextGift++);
		g.name = name;
		g.num = num;
		g.content = name + "：元宝x100，金币x5000";
		g.usage = "在游戏内设置-礼包兑换中输入礼包码";
		g.eDate = "2030-12-31";
		game(appid).gifts.add(g);
	}

	/** Last role data reported for this user id through getUserInfo.php, or null. */
	public synchronized Map<String, String> roleData(String userid) {
		return roles.get(userid);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			try (InputStream in = ex.getRequestBody()) {
				parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
			}
			byte[] body;
			String type;
			if (path.startsWith("/download/")) {
				body = Files.apk(path.substring(10));
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/img/")) {
				body = Files.png(path.hashCode());
				type = "image/png";
			} else {
				String out;
				synchronized (this) {
					out = dispatch(path, p, "http://127.0.0.1:" + port());
				}
				if (out == null) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
				body = out.getBytes(StandardCharsets.UTF_8);
				type = (out.startsWith("<") ? "text/html" : out.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private String dispatch(String path, Map<String, String> p, String base) {
		switch (path) {
			case "/member/passport.php": return passport(p.getOrDefault("do", ""), p, base);
			case "/member/state.php": return state(p);
			case "/member/version_update.php": return update(p, base);
			case "/member/p_change.php": return "wft_wx".equals(p.get("do")) ? "1" : null;
			case "/payment/api/getOrder.php": return getOrder(p);
			case "/payment/api/index.php": return pay(p.getOrDefault("do", ""), p, base);
			case "/api/get_order_state.php": return orderState(p);
			case "/api/kf.php": return kf(p, base);
			case "/getUserInfo.php": return roleUpload(p);
			case "/api/level_limit.php": return json("code", levelCode, "data", obj("activation", activationLevel, "register", registerLevel));
			case "/user_protocol.php": return page("用户注册协议", "欢迎注册游戏账号。注册即表示您同意遵守本协议及相关法律法规，妥善保管账号与密码。游戏编号：" + q(p, "gameid"));
			case "/pay/page": return payPage(p);
			default:
				return path.startsWith("/page/") ? page(path.substring(6), "游戏编号：" + q(p, "appid") + q(p, "gameid")) : null;
		}
	}

	// ---------------------------------------------------------------- passport.php

	private String passport(String action, Map<String, String> p, String base) {
		Session s = sessions.get(q(p, "phpsessid"));
		switch (action) {
			case "getprivkey": {
				if (keys == null) {
					try {
						KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
						gen.initialize(1024, rnd);
						keys = gen.generateKeyPair();
					} catch (GeneralSecurityException e) {
						throw new IllegalStateException(e);
					}
				}
				return json("ret", 1, "pri_k2", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
			}
			case "getuuid":
			case "autogetuuid": {
				String dev = device(p);
				if (dev == null) return "0";
				List<String> names = deviceAccounts.computeIfAbsent(dev, k -> new ArrayList<>());
				names.removeIf(n -> !accounts.containsKey(n));
				if (names.isEmpty() && action.equals("autogetuuid")) names.add(generated().uname);
				if (names.isEmpty()) return "0";
				List<Object> data = new ArrayList<>();
				for (String n : names) data.add(obj("u", n, "p", md5(accounts.get(n).pwd)));
				return json("data", data);
			}
			case "login": {
				String u = q(p, "uname"), pw = q(p, "pwd");
				if (u.isEmpty() || pw.isEmpty()) return fail(0, -5, "参数错误");
				if (!validName(u) || pw.length() < 6) return fail(-2, -2, "账号或密码格式错误");
				Account a = accounts.get(u);
				if (a == null) return fail(0, -1, "账号不存在");
				if (!a.checks(pw)) return fail(0, -3, "密码错误");
				a.generated = false;
				Session ns = session("login", u);
				String dev = device(p);
				if (dev != null) {
					List<String> names = deviceAccounts.computeIfAbsent(dev, k -> new ArrayList<>());
					names.remove(u);
					names.add(0, u);
				}
				return json("ret", 1, "error", 0, "msg", "登录成功", "sessionid", ns.id, "uid", a.uid, "uname", a.uname, "battery", 0,
						"bindPhone", a.phone != null ? "1" : "0", "check_verified", realNameCheck ? 1 : 0, "fcm", a.idcard != null ? "1" : "0");
			}
			case "reg": {
				String u = q(p, "uname"), pw = q(p, "pwd");
				if (!validName(u)) return fail(0, -2, "账号须为4-20位字母、数字或下划线");
				if (!validPwd(pw)) return fail(0, -2, "密码须为6-20位");
				Account a = accounts.get(u);
				if (a != null && !(a.generated && a.checks(pw))) return fail(0, -1, "账号已存在");
				if (a == null) newAccount(u, pw); else a.generated = false;
				return json("ret", 1, "error", 0, "msg", "注册成功");
			}
			case "fastreg": {
				Account a = generated();
				return json("uname", a.uname, "pwd", a.pwd);
			}
			case "get_reg_phone_code": {
				String phone = q(p, "phone");
				if (!phone.matches("1\\d{10}")) return fail(0, -2, "手机号码格式错误");
				if (accounts.containsKey(phone) || phoneOwner(phone) != null) return fail(0, -1, "该手机号已注册");
				Session ns = session("reg", null);
				ns.phone = phone;
				ns.code = sendCode(phone);
				return json("ret", 1, "msg", "验证码已发送", "sessionid", ns.id);
			}
			case "reg_phone": {
				if (s == null || !"reg".equals(s.kind)) return fail(0, -1, "请先获取验证码");
				if (!q(p, "code").equals(s.code)) return fail(0, -3, "验证码错误");
				if (!validPwd(q(p, "pwd"))) return fail(0, -2, "密码须为6-20位");
				if (accounts.containsKey(s.phone)) return fail(0, -1, "该手机号已注册");
				newAccount(s.phone, q(p, "pwd")).phone = s.phone;
				sessions.remove(s.id);
				return json("ret", 1, "error", 0, "msg", "注册成功");
			}
			case "bind_phone_code": {
				String phone = q(p, "phone");
				if (s == null || !"login".equals(s.kind)) return fail(0, -1, "登录已失效，请重新登录");
				if (!phone.matches("1\\d{10}")) return fail(0, -2, "手机号码格式错误");
				Account owner = phoneOwner(phone);
				if (owner != null && !owner.uname.equals(s.uname)) return fail(0, -1, "该手机号已绑定其他账号");
				s.phone = phone;
				s.code = sendCode(phone);
				return json("ret", 1, "msg", "验证码已发送");
			}
			case "bind_phone": {
				if (s == null || !"login".equals(s.kind) || s.code == null) return fail(0, -1, "请先获取验证码");
				if (!q(p, "code").equals(s.code)) return fail(0, -3, "验证码错误");
				accounts.get(s.uname).phone = s.phone;
				s.code = null;
				return json("ret", 1, "msg", "绑定成功");
			}
			case "getpwd_mobile_code": {
				Account a = accounts.get(q(p, "uname"));
				if (a == null) return fail(0, -1, "账号不存在");
				if (a.phone == null || !a.phone.equals(q(p, "phone"))) return fail(0, -2, "手机号与账号绑定的手机不符");
				Session ns = session("pwd", a.uname);
				ns.phone = a.phone;
				ns.code = sendCode(a.phone);
				return json("ret", 1, "msg", "验证码已发送", "sessionid", ns.id);
			}
			case "getpwd_mobile_check":
			case "getpwd_mobile_check_back": {
				if (s == null || !"pwd".equals(s.kind) || !s.uname.equals(q(p, "uname"))) return fail(0, -1, "请先获取验证码");
				if (p.containsKey("phone") && !s.phone.equals(q(p, "phone"))) return fail(0, -2, "手机号与账号绑定的手机不符");
				if (!q(p, "code").equals(s.code)) return fail(0, -3, "验证码错误");
				s.checked = true;
				return json("ret", 1, "msg", "验证成功");
			}
			case "getpwd_mobile_reset": {
				if (s == null || !s.checked || !s.uname.equals(q(p, "uname"))) return fail(0, -1, "请先验证手机");
				if (!validPwd(q(p, "newpwd"))) return fail(0, -2, "密码须为6-20位");
				accounts.get(s.uname).pwd = q(p, "newpwd");
				sessions.remove(s.id);
				return json("ret", 1, "msg", "密码重置成功");
			}
			case "password": {
				Account a = accounts.get(q(p, "uname"));
				if (a == null || s == null || !"login".equals(s.kind) || !a.uname.equals(s.uname)) return fail(0, -1, "登录已失效，请重新登录");
				if (!a.checks(q(p, "pwd"))) return fail(0, -3, "原密码错误");
				if (!validPwd(q(p, "newpwd"))) return fail(0, -2, "新密码须为6-20位");
				a.pwd = q(p, "newpwd");
				return json("ret", 1, "error", 0, "msg", "密码修改成功");
			}
			case "bindemail": {
				Account a = accounts.get(q(p, "uname"));
				if (a == null || !a.checks(q(p, "pwd")) || !q(p, "email").contains("@")) return "0";
				a.email = q(p, "email");
				return "1";
			}
			case "unlogin":
				// The client sends no session id here, so only the game id can be checked.
				return q(p, "appid").isEmpty() ? fail(0, -5, "参数错误") : json("ret", 1, "msg", "已退出");
			case "loginlog":
				return accounts.containsKey(q(p, "uname")) ? json("ret", 1, "msg", "ok") : fail(0, -1, "账号不存在");
			case "setFcm": {
				if (s == null || !"login".equals(s.kind)) return fail(-100, -1, "登录已失效，请重新登录");
				if (!q(p, "idcard").matches("\\d{17}[\\dXx]")) return fail(-100, -2, "身份证号码格式错误");
				if (q(p, "truename").trim().length() < 2) return fail(-100, -2, "请输入真实姓名");
				Account a = accounts.get(s.uname);
				a.idcard = q(p, "idcard");
				a.truename = q(p, "truename");
				return json("ret", 1, "msg", "实名认证成功");
			}
			case "device": {
				if (q(p, "IMEI").isEmpty()) return "0";
				devices.put(q(p, "IMEI"), new HashMap<>(p));
				return "1";
			}
			case "bbsUrl": {
				String g = "?appid=" + q(p, "appid");
				return json("notice_url", base + "/page/bbs_notice" + g, "exchange_url", base + "/page/bbs_exchange" + g,
						"feedback_url", base + "/page/bbs_feedback" + g);
			}
			case "news":
				return json("show", noticeImg != null ? 1 : 0, "img", noticeImg != null ? noticeImg : "");
			case "notice": {
				Game g = game(q(p, "appid"));
				Set<String> read = g.read.getOrDefault(user(p, s), Set.of());
				List<Object> data = new ArrayList<>();
				for (String[] m : g.messages)
					data.add(obj("id", m[0], "title", m[1], "author", m[2], "create_time", m[3], "content", m[4], "read", read.contains(m[0]) ? 1 : 0));
				return json("data", data);
			}
			case "notice_read": {
				Game g = game(q(p, "appid"));
				String id = q(p, "notice_id");
				if (g.messages.stream().noneMatch(m -> m[0].equals(id))) return fail(0, -1, "消息不存在");
				g.read.computeIfAbsent(user(p, s), k -> new HashSet<>()).add(id);
				return json("ret", 1);
			}
			case "gamecode": {
				String appid = q(p, "appid"), user = user(p, s);
				List<Object> data = new ArrayList<>();
				for (Gift g : game(appid).gifts) {
					Map<String, Object> m = obj("game_id", appid, "hd", g.hd, "name", g.name, "num", String.valueOf(g.num), "e_date", g.eDate,
							"img", base + "/img/gift" + g.hd + ".png", "content", g.content, "usage", g.usage, "had", g.codes.containsKey(user) ? 1 : 0);
					if (g.codes.containsKey(user)) m.put("code", g.codes.get(user));
					data.add(m);
				}
				return json("data", data);
			}
			case "get_gamecode": {
				if (s == null || !"login".equals(s.kind)) return json("ret", "0", "msg", "请先登录");
				Gift g = game(q(p, "appid")).gifts.stream().filter(x -> x.hd.equals(q(p, "hd"))).findFirst().orElse(null);
				if (g == null) return json("ret", "0", "msg", "礼包不存在");
				String code = g.codes.get(s.uname);
				if (code == null) {
					if (g.num <= 0) return json("ret", "0", "msg", "礼包已领完");
					code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 12);
					g.codes.put(s.uname, code);
					g.num--;
				}
				return json("ret", "1", "msg", "领取成功", "code", code);
			}
			case "gamelist":
				return json("data", new ArrayList<>());
			case "getorderid":
				return newOrder(q(p, "appid"), q(p, "uname"), q(p, "money"), "", "").id;
			case "getorderresult":
				return "0"; // billing answers unpaid
			default:
				return fail(0, -5, "未知操作");
		}
	}

	// ---------------------------------------------------------------- other endpoints

	private String state(Map<String, String> p) {
		String appid = q(p, "appid");
		if (appid.isEmpty()) return "-1";
		boolean plugin = pluginGames.contains(appid);
		switch (q(p, "do")) {
			case "login":
				return plugin ? "0" : "1";
			case "pay":
				return json("result", plugin ? "0" : "1", "payinfo", obj("hide_alipay", 0, "hide_wx", 0, "hide_union_pay", 0),
						"ratio", 100, "isalipay", 1, "alipay_way", 1);
			default:
				return "-1";
		}
	}

	private String update(Map<String, String> p, String base) {
		String url = updateState == 0 ? "" : updateUrl != null ? updateUrl : base + "/download/game_" + q(p, "game_id") + ".apk";
		String[] msgs = {"当前已是最新版本", "发现新版本，是否更新？", "发现新版本，正在后台下载", "发现新版本，请更新后进入游戏"};
		return json("state", updateState, "message", msgs[Math.max(0, Math.min(3, updateState))], "url", url,
				"game_name", "游戏" + q(p, "game_id"), "game_version", updateState == 0 ? q(p, "version") : "v" + (System.currentTimeMillis() / 1000));
	}

	private String getOrder(Map<String, String> p) {
		String ext = q(p, "extension");
		String money = field(ext, "money");
		if (q(p, "appID").isEmpty()) return json("ret", "0", "msg", "参数错误");
		if (!validMoney(money)) return json("ret", "0", "msg", "金额错误");
		Order o = newOrder(q(p, "appID"), field(ext, "userID"), money, field(ext, "ext"), "");
		return json("ret", "1", "msg", "下单成功", "data", obj("orderID", o.id, "paid_amount", money, "discount", "", "ext", o.ext));
	}

	private String pay(String action, Map<String, String> p, String base) {
		switch (action) {
			case "gameInfo":
				return json("ret", 1, "exchange_rate", "10", "name", "元宝", "b_name", "平台币");
			case "h5_alipay":
			case "h5_wx":
			case "heepay_upmp":
			case "sdk_heepay_wx":
			case "unionpay":
			case "wft_wx": {
				String money = q(p, "paymoney");
				if (!validMoney(money)) return json("ret", 0, "msg", "金额错误", "pay_url", "");
				Order o = orders.get(q(p, "orderid"));
				if (o == null) o = newOrder(q(p, "appid"), q(p, "username"), money, q(p, "ext"), action);
				o.way = action;
				String url = base + "/pay/page?orderid=" + o.id;
				return json("ret", 1, "msg", "下单成功", "orderid", o.id, "pay_url", url, "orderString",
						"out_trade_no=" + o.id + "&total_fee=" + money + "&subject=" + q(p, "appid"),
						"partnerid", "stub_partner", "notify_url", base + "/pay/notify", "token_id", o.id);
			}
			default:
				return json("ret", 0, "msg", "不支持的支付方式");
		}
	}

	private String orderState(Map<String, String> p) {
		Order o = orders.get(q(p, "orderid"));
		if (o == null) return json("ret", 0, "state", 0, "msg", "订单不存在");
		return json("ret", 1, "state", 0, "msg", "订单未支付"); // billing answers unpaid
	}

	private String kf(Map<String, String> p, String base) {
		String g = "?gameid=" + q(p, "gameid");
		return json("ret", 1, "phonenum", "4000000000", "contact_url", base + "/page/kf" + g, "qq_url", base + "/page/kf_qq" + g, "state", 1);
	}

	private String roleUpload(Map<String, String> p) {
		if (q(p, "appid").isEmpty() || q(p, "userid").isEmpty()) return json("ret", 0, "msg", "参数错误");
		roles.put(q(p, "userid"), new HashMap<>(p));
		return json("ret", 1);
	}

	private String payPage(Map<String, String> p) {
		Order o = orders.get(q(p, "orderid"));
		if (o == null) return page("支付", "订单不存在");
		return page("支付", "订单号：" + esc(o.id) + "<br>金额：" + esc(o.money) + " 元<br>方式：" + esc(o.way) + "<br>状态：未支付");
	}

	// ---------------------------------------------------------------- state helpers

	private Account newAccount(String uname, String pwd) {
		Account a = new Account();
		a.uname = uname;
		a.pwd = pwd;
		a.uid = String.valueOf(nextUid++);
		accounts.put(uname, a);
		return a;
	}

	private Account generated() {
		String u;
		do u = "sv" + random("0123456789", 7); while (accounts.containsKey(u));
		Account a = newAccount(u, random("abcdefghijkmnpqrstuvwxyz23456789", 8));
		a.generated = true;
		return a;
	}

	private Account phoneOwner(String phone) {
		return accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst().orElse(null);
	}

	private Session session(String kind, String uname) {
		Session s = new Session();
		s.id = random("0123456789abcdef", 32);
		s.kind = kind;
		s.uname = uname;
		sessions.put(s.id, s);
		return s;
	}

	private String sendCode(String phone) {
		// No text message goes out here. The six-digit code is only stored for lastCode and on the
		// session; for example, nextInt giving 42 is padded to 000042. A live sign-in service
		// would send it to the phone by SMS.
		String code = String.format("%06d", rnd.nextInt(1_000_000));
		codes.put(phone, code);
		return code;
	}

	private Order newOrder(String appid, String user, String money, String ext, String way) {
		Order o = new Order();
		o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + random("0123456789", 6);
		o.appid = appid;
		o.user = user;
		o.money = money;
		o.ext = ext;
		o.way = way;
		orders.put(o.id, o);
		return o;
	}

	private Game game(String appid) {
		Game g = games.get(appid);
		if (g == null) {
			games.put(appid, g = new Game());
			addMessage(appid, "欢迎来到游戏", "<p>欢迎加入！每日登录可领取奖励。</p>");
			addMessage(appid, "停服维护公告", "<p>服务器将于每周二 6:00-8:00 维护，请提前下线。</p>");
			addGift(appid, "新手礼包", 100);
			addGift(appid, "每日礼包", 50);
		}
		return g;
	}

	/** The device id the client RSA-encrypted with the private key, read with the public key; null if unreadable. */
	private String device(Map<String, String> p) {
		String u = q(p, "uuid");
		if (keys == null || u.isEmpty()) return null;
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPublic());
			return new String(c.doFinal(Base64.getMimeDecoder().decode(u.replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private static String user(Map<String, String> p, Session s) {
		if (s != null && s.uname != null) return s.uname;
		return !q(p, "username").isEmpty() ? q(p, "username") : q(p, "device_id");
	}

	private static boolean validName(String u) {
		return u.matches("[A-Za-z0-9_@.]{4,20}");
	}

	private static boolean validPwd(String pw) {
		return pw.length() >= 6 && pw.length() <= 20 && !pw.contains(" ");
	}

	private static boolean validMoney(String m) {
		try {
			return Double.parseDouble(m) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private String random(String alphabet, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
		return sb.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- params, JSON, HTML

	private static String q(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	/** Form/query pairs. The client URL-encodes only some values, so a value that is not valid percent-encoding is kept as sent. */
	private static void parse(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			into.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s.replace('+', ' ');
		}
	}

	/** A top-level string or number field of a flat JSON object, or "". */
	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\d.]+)").matcher(json);
		if (!m.find()) return "";
		return m.group(2) != null ? m.group(2).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\") : m.group(1);
	}

	private static String fail(int ret, int error, String msg) {
		return json("ret", ret, "error", error, "msg", msg);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String json(Object... kv) {
		StringBuilder sb = new StringBuilder();
		write(sb, obj(kv));
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object o : (List<?>) v) {
				sb.append(sep);
				write(sb, o);
				sep = ",";
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
	}

	private static String page(String title, String html) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title></head><body><h3>" + esc(title) + "</h3><p>" + html + "</p></body></html>";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Binary downloads: the update package and images (gift icons, notice pictures). */
	static final class Files {
		static byte[] apk(String name) throws IOException {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos)) {
				// The download is a zip whose only entry is assets/version.txt. It has no
				// AndroidManifest.xml and no signature, so, unlike a real APK, Android cannot
				// install it.
				zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
				zip.write(("update package " + name).getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return bos.toByteArray();
		}

		static byte[] png(int seed) throws IOException {
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
			int rgb = 0x3366CC ^ (seed & 0x7F7F7F);
			for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			javax.imageio.ImageIO.write(img, "png", bos);
			return bos.toByteArray();
		}
	}
}
