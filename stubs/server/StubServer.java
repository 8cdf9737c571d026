/*
 * Stand-in for the app's REST backend, which cannot be had here: the JSON API under url_link (/api/) and
 * url_link_user (/user/), the mega-offer payment page (url_link_payment, /payment/), the SMS gateway
 * (url_link_sms, POST /sms) and the images the JSON points at (/img/<name>.png).
 * It answers the calls the app makes at the address
 * that the app's url strings name (127.0.0.1:8642).
 * Compiled with the tests only; nothing in the app uses it.
 *
 * Alone:  mkdir -p /tmp/srv && javac -d /tmp/srv stubs/server/*.java && java -cp /tmp/srv server.StubServer
 *         (run from the project's root, or pass -Dstubserver.seed=/path/to/seed.txt)
 * Tests:  StubServer.start() / stop(); outbox(), lastSms(to), addSubscriber(...), recordPurchase(...).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 8642;
	public static final String BASE = "http://" + HOST + ":" + PORT + "/";

	static final String[] EMIRATES = { "Abu Dhabi", "Dubai", "Northern Emirates", "Sharjah" };
	static final String[] THEMES = { "Casual Dining", "Fine Dining", "Shopping", "Beauty & Wellness",
			"Health & Fitness", "Home & Garden", "Adventure & Leisure", "Children", "Services" };
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
	static final String NO_SUB_MSG = "Sorry! We couldn't locate your subscription details. Please try again or contact customer support at 800 00";

	// ---- data ----------------------------------------------------------------------------------

	static class Area { String emirate, name; double lat, lng; }
	static class Merchant { String id, name, pin, logo, desc; }
	static class Branch { Area area; String address, phone, email; }
	static class Offer {
		String id, theme, sub, cuisine, premium, isNew, nonSubs, menu, title, desc, terms, end;
		Merchant merchant; LocalDate created; List<String> images = new ArrayList<>(); List<Branch> branches = new ArrayList<>();
	}
	static class Comp {
		String type, id, name, lastDate, winnerDate, prevWinners, smsCode, smsTo, price, merchant, desc, terms, modified;
		int left; List<String> images = new ArrayList<>();
	}
	static class Subscriber { String bp, email, mobile, status, start, end, product, type; }
	static class User {
		String id, first, last, gender, mobile, email, password, token;
		Subscriber sub; String[] prefs; // Emirate, Category, Area, PushAllowed
		Set<String> favs = new LinkedHashSet<>();
	}
	static class Voucher { String id, code, uid, offerId, redeemed = "0", platform, source, share, lat = "", lng = ""; }
	static class Entry { String uid, type, compId, date; }
	static class Purchase { String uid, date; Comp mega; Map<String, Object> payment; }
	static class Notice { String id, text; LocalDateTime when; }

	static final Object LOCK = new Object();
	static HttpServer server;
	static Map<String, Area> areas;
	static Map<String, Merchant> merchants;
	static Map<String, Offer> offers;
	static Map<String, Comp> comps; // key: canonical type + "/" + id
	static List<String[]> banners;
	static List<Notice> notices;
	static Map<String, User> users;
	static List<Subscriber> subscribers;
	static List<Voucher> vouchers;
	static List<Entry> entries;
	static List<Purchase> purchases;
	static List<String[]> shares, guests, outbox;
	static int nextUser, nextVoucher;
	static Random random;

	// ---- test API --------------------------------------------------------------------------------

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("StubServer listening on " + BASE + " (api/, user/, payment/, sms, img/)");
	}

	/** Starts the server if it is not running, and in any case reloads the seed (users, vouchers, outbox... emptied). */
	public static void start() throws IOException {
		synchronized (LOCK) {
			load();
			if (server == null) {
				HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
				s.createContext("/", StubServer::handle);
				s.start();
				server = s;
			}
		}
	}

	/** Stops the server. It waits for requests in flight outside LOCK, which their handlers take. */
	public static void stop() {
		HttpServer s;
		synchronized (LOCK) {
			s = server;
			server = null;
		}
		if (s != null) {
			s.stop(0);
		}
	}

	/** Every SMS (POST /sms, forgotPassword) and OTP e-mail so far, oldest first, as {recipient, text}. */
	public static List<String[]> outbox() {
		synchronized (LOCK) {
			return new ArrayList<>(outbox);
		}
	}

	/** The devices registered as guests so far, as {platform, registration id}. */
	public static List<String[]> guests() {
		synchronized (LOCK) {
			return new ArrayList<>(guests);
		}
	}

	/** Text of the last message sent to this recipient (e.g. "971501234567" or an e-mail address), or null. */
	public static String lastSms(String to) {
		synchronized (LOCK) {
			for (int i = outbox.size() - 1; i >= 0; i--)
				if (outbox.get(i)[0].equals(to)) return outbox.get(i)[1];
			return null;
		}
	}

	/** Adds an active newspaper subscriber (dates: today to a year from today, product GLP12, type P). */
	public static void addSubscriber(String bpCode, String email, String mobile) {
		LocalDate d = LocalDate.now();
		addSubscriber(bpCode, email, mobile, "Active", d.format(DAY), d.plusYears(1).format(DAY), "GLP12", "P");
	}

	public static void addSubscriber(String bpCode, String email, String mobile, String status, String startDate,
			String endDate, String productCode, String type) {
		Subscriber s = new Subscriber();
		s.bp = bpCode; s.email = email; s.mobile = localMobile(mobile); s.status = status;
		s.start = startDate; s.end = endDate; s.product = productCode; s.type = type;
		synchronized (LOCK) {
			subscribers.add(s);
		}
	}

	/** Records a paid mega-offer purchase (one voucher fewer left); false if the user or offer is unknown or sold out. */
	public static boolean recordPurchase(String uid, String megaOfferId, String transactionId, String addressLine1,
			String city, String postalCode) {
		synchronized (LOCK) {
			User u = users.get(uid);
			Comp m = comps.get("GLMega/" + megaOfferId);
			if (u == null || m == null || m.left < 1) return false;
			m.left--;
			m.modified = LocalDateTime.now().format(STAMP);
			Purchase p = new Purchase();
			p.uid = uid; p.mega = m; p.date = LocalDate.now().format(DAY);
			p.payment = rec("auth_amount", m.price + ".00", "message", "Request was processed successfully.",
					"req_ship_to_forename", u.first, "req_bill_to_phone", u.mobile, "req_bill_to_email", u.email,
					"transaction_id", transactionId, "req_ship_to_address_line1", addressLine1,
					"req_ship_to_address_city", city, "req_bill_to_address_postal_code", postalCode);
			purchases.add(p);
			return true;
		}
	}

	// ---- seed ------------------------------------------------------------------------------------

	static Path seedPath() {
		String prop = System.getProperty("stubserver.seed");
		if (prop != null) return Paths.get(prop);
		for (String p : new String[] { "stubs/server/seed.txt", "seed.txt" })
			if (Files.isRegularFile(Paths.get(p))) return Paths.get(p);
		throw new IllegalStateException("seed.txt not found: run from the project's root or set -Dstubserver.seed=<file>");
	}

	static void load() throws IOException {
		areas = new LinkedHashMap<>(); merchants = new LinkedHashMap<>(); offers = new LinkedHashMap<>();
		comps = new LinkedHashMap<>(); banners = new ArrayList<>(); notices = new ArrayList<>();
		users = new LinkedHashMap<>(); subscribers = new ArrayList<>(); vouchers = new ArrayList<>();
		entries = new ArrayList<>(); purchases = new ArrayList<>(); shares = new ArrayList<>();
		guests = new ArrayList<>(); outbox = new ArrayList<>();
		nextUser = 1; nextVoucher = 1; random = new Random(8642);
		String section = "";
		int n = 0;
		for (String line : Files.readAllLines(seedPath(), StandardCharsets.UTF_8)) {
			n++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.startsWith("[")) { section = line; continue; }
			String[] f = line.split("\\|", -1);
			for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
			try {
				readRow(section, f);
			} catch (RuntimeException e) {
				throw new IllegalStateException("seed.txt line " + n + ": " + e, e);
			}
		}
	}

	static void readRow(String section, String[] f) {
		switch (section) {
		case "[area]": {
			Area a = new Area();
			a.emirate = f[0]; a.name = f[1]; a.lat = Double.parseDouble(f[2]); a.lng = Double.parseDouble(f[3]);
			areas.put(a.name, a);
			break;
		}
		case "[merchant]": {
			Merchant m = new Merchant();
			m.id = f[0]; m.name = f[1]; m.pin = f[2]; m.logo = f[3]; m.desc = f[4];
			merchants.put(m.id, m);
			break;
		}
		case "[offer]": {
			Offer o = new Offer();
			o.id = f[0]; o.merchant = need(merchants.get(f[1]), f[1]); o.created = LocalDate.parse(f[2]); o.end = f[3];
			o.theme = f[4]; o.sub = f[5]; o.cuisine = f[6]; o.premium = f[7]; o.isNew = f[8]; o.nonSubs = f[9];
			o.images = names(f[10]); o.menu = f[11]; o.title = f[12]; o.desc = f[13]; o.terms = f[14];
			offers.put(o.id, o);
			break;
		}
		case "[branch]": {
			Branch b = new Branch();
			b.area = need(areas.get(f[1]), f[1]); b.address = f[2]; b.phone = f[3]; b.email = f[4];
			need(offers.get(f[0]), f[0]).branches.add(b);
			break;
		}
		case "[competition]": {
			Comp c = new Comp();
			c.type = f[0]; c.id = f[1]; c.name = f[2]; c.images = names(f[3]); c.lastDate = f[4]; c.winnerDate = f[5];
			c.prevWinners = f[6]; c.smsCode = f[7]; c.smsTo = f[8]; c.price = f[9];
			c.left = f[10].isEmpty() ? 0 : Integer.parseInt(f[10]);
			c.merchant = f[11]; c.desc = f[12]; c.terms = f[13]; c.modified = LocalDateTime.now().format(STAMP);
			comps.put(c.type + "/" + c.id, c);
			break;
		}
		case "[banner]":
			need(comps.get(compType(f[1]) + "/" + f[0]), f[0]);
			banners.add(f);
			break;
		case "[notification]": {
			Notice t = new Notice();
			t.id = f[0]; t.when = LocalDateTime.parse(f[1], STAMP); t.text = f[2];
			notices.add(t);
			break;
		}
		default:
			throw new IllegalStateException("row outside a known section");
		}
	}

	static <T> T need(T t, String key) {
		if (t == null) throw new IllegalStateException("unknown reference " + key);
		return t;
	}

	static List<String> names(String list) {
		List<String> l = new ArrayList<>();
		for (String s : list.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
		return l;
	}

	// ---- HTTP ------------------------------------------------------------------------------------

	static void handle(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getRawPath();
			String type = "application/json; charset=utf-8";
			byte[] body;
			int code = 200;
			synchronized (LOCK) {
				if (raw.startsWith("/img/") && raw.endsWith(".png")) {
					type = "image/png";
					body = png(decode(raw.substring(5, raw.length() - 4)));
				} else if (raw.startsWith("/payment/")) {
					type = "text/html; charset=utf-8";
					String[] a = segments(raw.substring(9));
					body = paymentPage(arg(a, 0), arg(a, 1)).getBytes(StandardCharsets.UTF_8);
				} else if (raw.equals("/sms") || raw.equals("/sms/")) {
					body = sms(ex).getBytes(StandardCharsets.UTF_8);
				} else if (raw.startsWith("/api/") || raw.startsWith("/user/")) {
					boolean user = raw.startsWith("/user/");
					String[] s = segments(raw.substring(user ? 6 : 5));
					String call = s.length == 0 ? "" : s[0];
					String json = (USER_CALLS.contains(call) == user) ? api(call, Arrays.copyOfRange(s, 1, s.length)) : null;
					if (json == null) { code = 404; json = data(); }
					body = json.getBytes(StandardCharsets.UTF_8);
				} else {
					code = 404;
					body = data().getBytes(StandardCharsets.UTF_8);
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] b = data(rec("status", "0", "msg", "Server error", "Response", "0", "Message", "Server error")).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(b);
			}
		} finally {
			ex.close();
		}
	}

	static final Set<String> USER_CALLS = new LinkedHashSet<>(Arrays.asList("registerAsGuest", "api_logout",
			"api_returnMyPreferences", "api_addPreferences", "returnMyNotifications", "deleteMyNotifications"));

	/** Splits a raw path on '/', keeping empty segments, and percent-decodes each one ('+' stays a plus). */
	static String[] segments(String raw) {
		String[] s = raw.split("/", -1);
		for (int i = 0; i < s.length; i++) s[i] = decode(s[i]);
		return s;
	}

	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
				out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
				i += 2;
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static int hex(char c) {
		return Character.digit(c, 16);
	}

	static String arg(String[] a, int i) {
		return i < a.length ? a[i] : "";
	}

	static boolean none(String s) {
		return s == null || s.isEmpty() || s.equals("null") || s.equals("0");
	}

	// ---- the calls -------------------------------------------------------------------------------

	static String api(String call, String[] a) {
		switch (call) {
		case "returnNewLogin": return login(arg(a, 0), arg(a, 1), arg(a, 3));
		case "checkUserAlreadyReg": {
			String taken = taken(arg(a, 0), arg(a, 1));
			return taken == null ? data(rec("status", "1", "msg", "You can register with these details"))
					: data(rec("status", "0", "msg", taken));
		}
		case "sendOTPEmail":
			send(arg(a, 1), "Hi " + arg(a, 0) + ", your OTP is " + arg(a, 2) + ". Enter this code in the OTP field to confirm your registration.");
			return data(rec("status", "1", "msg", "OTP e-mail sent"));
		case "registerUser": return register(a);
		case "editSubscriptionDetail": {
			User u = users.get(arg(a, 0));
			if (u == null) return data(rec("status", "0", "msg", "Please login again", "Id", arg(a, 0)));
			Subscriber s = findSubscriber(arg(a, 1), arg(a, 2), arg(a, 3));
			if (s == null) return data(rec("status", "0", "msg", NO_SUB_MSG, "Id", arg(a, 0)));
			u.sub = s;
			return data(subFields(rec("status", "1", "msg", "Your subscription details have been updated", "Id", u.id), u));
		}
		case "removeSubscription": {
			User u = users.get(arg(a, 0));
			if (u == null || u.sub == null) return data(rec("status", "0", "msg", "No subscription is linked to your account"));
			u.sub = null;
			return data(rec("status", "1", "msg", "Subscription removed"));
		}
		case "changePassword": {
			User u = users.get(arg(a, 0));
			if (u == null || !u.password.equals(arg(a, 2))) return data(rec("status", "0", "msg", "Your current password is incorrect", "Id", arg(a, 0)));
			u.password = arg(a, 1);
			return data(rec("status", "1", "msg", "Your password has been changed", "Id", u.id));
		}
		case "forgotPassword": {
			User u = byMobile(arg(a, 0));
			if (u == null) return data(rec("status", "0", "msg", "This mobile number is not registered"));
			send("971" + localMobile(u.mobile), "Your GoodLiving password is " + u.password);
			return data(rec("status", "1", "msg", "Your password has been sent to your mobile"));
		}
		case "registerAsGuest":
			guests.add(new String[] { arg(a, 0), arg(a, 1).replace(' ', '-') });
			return data(rec("Response", "1", "Message", "Device registered"));
		case "api_logout": {
			User u = users.get(arg(a, 0));
			if (u == null) return data(rec("Response", "0", "Message", "You are not logged in", "Id", arg(a, 0)));
			u.token = "";
			return data(rec("Response", "1", "Message", "You have been logged out", "Id", u.id));
		}
		case "returnPromotionalImages": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (String[] b : banners) l.add(rec("Id", b[0], "type", b[1], "Image_1__c", img(b[2])));
			return data(l);
		}
		case "returnNearestOffers": {
			double[] p = pos(arg(a, 0), arg(a, 1));
			double radius = num(arg(a, 2), 10);
			String em = emirate(arg(a, 3));
			List<Map<String, Object>> l = new ArrayList<>();
			if (p != null)
				for (Offer o : sorted(inEmirate(em), em, p)) {
					Branch b = nearest(o, em, p);
					if (km(p, b) <= radius) l.add(shortItem("OfferId", o, em, p));
				}
			return data(l);
		}
		case "returnNewestOffers": {
			String em = emirate(arg(a, 0));
			int count = (int) num(arg(a, 1), 10);
			double[] p = pos(arg(a, 2), arg(a, 3));
			List<Offer> l = inEmirate(em);
			l.sort(Comparator.comparing((Offer o) -> o.created).reversed());
			List<Map<String, Object>> r = new ArrayList<>();
			for (Offer o : l.subList(0, Math.min(count, l.size()))) r.add(shortItem("OfferId", o, em, p));
			return data(r);
		}
		case "instantSearch": {
			String em = emirate(arg(a, 0));
			Set<String> names = new LinkedHashSet<>();
			for (Offer o : inEmirate(em)) if (matches(o, arg(a, 1))) names.add(o.merchant.name);
			List<Map<String, Object>> l = new ArrayList<>();
			for (String s : names) l.add(rec("Merchant_Name", s));
			return data(l);
		}
		case "searchOffers": {
			String em = emirate(arg(a, 0));
			double[] p = pos(arg(a, 2), arg(a, 3));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Offer o : sorted(inEmirate(em), em, p)) if (matches(o, arg(a, 1))) l.add(listItem(o, em, p));
			return data(l);
		}
		case "returnOffers": {
			String em = emirate(arg(a, 0));
			String theme = theme(arg(a, 1));
			Set<String> cats = new LinkedHashSet<>();
			for (String c : arg(a, 2).split(","))
				if (!c.trim().isEmpty() && !c.trim().equalsIgnoreCase("All")) cats.add(c.trim().toLowerCase(Locale.ROOT));
			double[] p = pos(arg(a, 3), arg(a, 4));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Offer o : sorted(inEmirate(em), em, p))
				if (o.theme.equals(theme) && (cats.isEmpty() || cats.contains(o.sub.toLowerCase(Locale.ROOT)))) l.add(listItem(o, em, p));
			return data(l);
		}
		case "returnOfferDetails": return details(arg(a, 0), arg(a, 1));
		case "returnSimilarOffers": {
			Offer me = offers.get(arg(a, 0));
			String em = emirate(arg(a, 1));
			double[] p = pos(arg(a, 2), arg(a, 3));
			List<Map<String, Object>> l = new ArrayList<>();
			if (me != null)
				for (Offer o : sorted(inEmirate(em), em, p))
					if (o != me && o.theme.equals(me.theme)) l.add(rec("offerId", o.id, "Offer_Image_1__c", img(o, 0), "Title", o.title));
			return data(l);
		}
		case "addFavOffer":
		case "removeFavOffer": {
			User u = users.get(arg(a, 0));
			if (u == null || !offers.containsKey(arg(a, 1))) return data(rec("Response", "0", "Message", "Please login to keep favourites"));
			if (call.equals("addFavOffer")) u.favs.add(arg(a, 1)); else u.favs.remove(arg(a, 1));
			return data(rec("Response", "1", "Message", call.equals("addFavOffer") ? "Added to favourites" : "Removed from favourites"));
		}
		case "returnMyFavOffers": {
			User u = users.get(arg(a, 0));
			List<Map<String, Object>> l = new ArrayList<>();
			if (u != null)
				for (String id : u.favs) {
					Offer o = offers.get(id);
					l.add(rec("Merchant_Name", o.merchant.name, "Title", o.title, "Offer_Image_1__c", img(o, 0), "status", o.id));
				}
			return data(l);
		}
		case "storeShareOffer":
			shares.add(new String[] { arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3), LocalDateTime.now().format(STAMP) });
			return data(rec("Response", "1", "Message", "Share recorded"));
		case "downloadVoucher": return download(arg(a, 0), arg(a, 1), arg(a, 2), arg(a, 3));
		case "returnMyVouchers": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Voucher v : vouchers)
				if (v.uid.equals(arg(a, 0))) {
					Offer o = offers.get(v.offerId);
					l.add(rec("VoucherId", v.id, "Voucher_Code__c", v.code, "MearchantName", o.merchant.name, "Title", o.title,
							"Description", o.desc, "OfferId", o.id, "Offer_Image_1__c", img(o, 0), "Logo_URL__c", img(o.merchant.logo),
							"Date_Redeemed__c", v.redeemed, "End_Date__c", o.end, "is_offer_share", v.share));
				}
			return data(l);
		}
		case "deleteVoucher": {
			boolean gone = vouchers.removeIf(v -> v.id.equals(arg(a, 0)));
			return data(rec("status", gone ? "1" : "0", "msg", gone ? "Voucher deleted" : "No such voucher"));
		}
		case "redeemVoucherByUserApp": {
			Voucher v = null;
			for (Voucher x : vouchers) if (x.code.equals(arg(a, 3)) && x.uid.equals(arg(a, 4))) v = x;
			if (v == null) return data(rec("status", "0", "msg", "Invalid voucher"));
			if (!v.redeemed.equals("0")) return data(rec("status", "0", "msg", "This voucher has already been redeemed"));
			if (!offers.get(v.offerId).merchant.pin.equals(arg(a, 0))) return data(rec("status", "0", "msg", "Invalid PIN"));
			v.redeemed = LocalDateTime.now().format(STAMP);
			v.lat = arg(a, 1); v.lng = arg(a, 2);
			return data(rec("status", "1", "msg", "Voucher redeemed"));
		}
		case "returnGOWs": return compList("GOW");
		case "returnGNTs": return compList("GLT");
		case "returnGLTreasures": return compList("GLTreasure");
		case "returnGLInvites": return compList("GLI");
		case "returnMegaOffers": return compList("GLMega");
		case "returnCompetitionDetails": {
			Comp c = comps.get(compType(arg(a, 1)) + "/" + arg(a, 0));
			return c == null ? data() : data(compRec(c));
		}
		case "addMyCompetition": {
			User u = users.get(arg(a, 0));
			String type = compType(arg(a, 1));
			Comp c = comps.get(type + "/" + arg(a, 2));
			if (u == null) return data(rec("Response", "0", "Message", "Please login to participate"));
			if (c == null || type.equals("GLMega")) return data(rec("Response", "0", "Message", "No such competition"));
			if (u.sub == null) return data(rec("Response", "0", "Message", "Sorry, participation is open only to subscribers"));
			for (Entry e : entries)
				if (e.uid.equals(u.id) && e.type.equals(type) && e.compId.equals(c.id))
					return data(rec("Response", "0", "Message", "You have already participated in this competition"));
			Entry e = new Entry();
			e.uid = u.id; e.type = type; e.compId = c.id; e.date = LocalDateTime.now().format(STAMP);
			entries.add(e);
			return data(rec("Response", "1", "Message", "You are now part of the draw"));
		}
		case "returnMyCompetitions": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Entry e : entries)
				if (e.uid.equals(arg(a, 0))) {
					Map<String, Object> r = compRec(comps.get(e.type + "/" + e.compId));
					r.put("type", e.type);
					l.add(r);
				}
			return data(l);
		}
		case "removeMyCompetition": {
			String type = compType(arg(a, 1));
			boolean gone = entries.removeIf(e -> e.uid.equals(arg(a, 0)) && e.type.equals(type) && e.compId.equals(arg(a, 2)));
			return data(rec("Response", gone ? "1" : "0", "Message", gone ? "Removed" : "No such entry"));
		}
		case "returnMyMegaOffers": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Purchase p : purchases)
				if (p.uid.equals(arg(a, 0))) {
					Map<String, Object> r = compRec(p.mega);
					r.put("type", "GLMega");
					r.put("DateApplied", p.date);
					r.put("paymentDetails", p.payment);
					l.add(r);
				}
			return data(l);
		}
		case "api_returnMyPreferences": {
			User u = users.get(arg(a, 0));
			if (u == null || u.prefs == null) return data();
			return data(rec("Emirate", u.prefs[0], "Category", u.prefs[1], "Area", u.prefs[2], "PushAllowed", u.prefs[3]));
		}
		case "api_addPreferences": {
			User u = users.get(arg(a, 0));
			if (u == null) return data(rec("status", "0", "msg", "Please login to save your preferences"));
			String em = emirate(arg(a, 1));
			List<String> themes = new ArrayList<>();
			for (String t : list(arg(a, 2))) themes.add(theme(t));
			String push = arg(a, 4).equals("1") || arg(a, 4).equals("0") ? arg(a, 4) : (u.prefs == null ? "1" : u.prefs[3]);
			u.prefs = new String[] { em == null ? "" : em, String.join(",", themes), String.join(",", list(arg(a, 3))), push };
			return data(rec("status", "1", "msg", "Preferences saved"));
		}
		case "returnMyNotifications": {
			List<Notice> l = new ArrayList<>(notices);
			l.sort(Comparator.comparing((Notice t) -> t.when).reversed());
			List<Map<String, Object>> r = new ArrayList<>();
			for (Notice t : l) r.add(rec("Id", t.id, "Message", t.text, "Notification_Received_On", t.when.format(STAMP)));
			return data(r);
		}
		case "deleteMyNotifications": {
			Set<String> ids = new LinkedHashSet<>(list(arg(a, 0)));
			boolean gone = notices.removeIf(t -> ids.contains(t.id));
			return data(rec("Response", gone ? "1" : "0", "Message", gone ? "Notifications deleted" : "No such notification"));
		}
		default:
			return null;
		}
	}

	static String login(String mobile, String password, String regId) {
		User u = byMobile(mobile);
		if (u == null || !u.password.equals(password))
			return data(rec("Response", "0", "Message", "Invalid mobile number or password", "Id", ""));
		u.token = regId.replace(' ', '-');
		Map<String, Object> r = rec("Response", "1", "Message", "Login successful", "Id", u.id, "First_Name__c", u.first,
				"Last_Name__c", u.last, "Email__c", u.email, "Mobile__c", u.mobile, "Gender__c", u.gender);
		return data(subFields(r, u));
	}

	/** registerUser/{first}/{last}/{M|F}/{mobile}/{email}/{password}/{bpcode}/{subEmail}/{subMobile}/android/{regId} */
	static String register(String[] a) {
		String taken = taken(arg(a, 3), arg(a, 4));
		if (taken != null) return data(rec("status", "0", "msg", taken));
		Subscriber s = null;
		if (!(none(arg(a, 6)) && none(arg(a, 7)) && none(arg(a, 8)))) {
			s = findSubscriber(arg(a, 6), arg(a, 7), arg(a, 8));
			if (s == null) return data(rec("status", "0", "msg", NO_SUB_MSG));
		}
		User u = new User();
		u.id = "U" + nextUser++;
		u.first = arg(a, 0); u.last = arg(a, 1); u.gender = arg(a, 2); u.mobile = arg(a, 3); u.email = arg(a, 4); u.password = arg(a, 5);
		u.token = arg(a, 10).replace(' ', '-'); u.sub = s;
		users.put(u.id, u);
		return data(subFields(rec("status", "1", "msg", "Thank you for registering", "Id", u.id), u));
	}

	static String taken(String mobile, String email) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) return "Mobile number already registered";
			if (u.email.equalsIgnoreCase(email)) return "Email address already registered";
		}
		return null;
	}

	static User byMobile(String mobile) {
		for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	/** Looks a subscriber up by BP code, else e-mail, else mobile ("0" = not given); only active ones count. */
	static Subscriber findSubscriber(String bp, String email, String mobile) {
		for (Subscriber s : subscribers) {
			boolean hit = !none(bp) ? s.bp.equalsIgnoreCase(bp)
					: !none(email) ? s.email.equalsIgnoreCase(email)
					: !none(mobile) && s.mobile.equals(localMobile(mobile));
			if (hit && s.status.equalsIgnoreCase("Active")) return s;
		}
		return null;
	}

	static String localMobile(String m) {
		m = m.trim();
		if (m.startsWith("+")) m = m.substring(1);
		if (m.startsWith("971")) m = m.substring(3);
		while (m.startsWith("0")) m = m.substring(1);
		return m;
	}

	static Map<String, Object> subFields(Map<String, Object> r, User u) {
		Subscriber s = u.sub;
		r.put("Subscription_Status__c", s == null ? "null" : s.status);
		r.put("Subscription_BPId__c", s == null ? "null" : s.bp);
		r.put("Subscription_StartDate", s == null ? "null" : s.start);
		r.put("Subscription_EndDate", s == null ? "null" : s.end);
		r.put("Subscription_ProductCode", s == null ? "null" : s.product);
		r.put("Subscription_Email", s == null ? "null" : s.email);
		r.put("Subscription_Mobile", s == null ? "null" : s.mobile);
		r.put("Subscription_Type", s == null ? "null" : s.type);
		return r;
	}

	static String download(String uid, String offerId, String platform, String source) {
		User u = users.get(uid);
		Offer o = offers.get(offerId);
		if (u == null) return data(rec("status", "0", "msg", "Please login to download vouchers"));
		if (o == null) return data(rec("status", "0", "msg", "This offer is no longer available"));
		if (u.sub == null && !o.nonSubs.equals("1"))
			return data(rec("status", "0", "msg", "Locked! This offer is open only to subscribers."));
		for (Voucher v : vouchers)
			if (v.uid.equals(uid) && v.offerId.equals(offerId) && v.redeemed.equals("0"))
				return data(rec("status", "0", "msg", "You have already downloaded this voucher"));
		Voucher v = new Voucher();
		v.id = "V" + nextVoucher++;
		do {
			v.code = "GL" + (100000 + random.nextInt(900000));
		} while (codeUsed(v.code));
		v.uid = uid; v.offerId = offerId; v.platform = platform; v.source = source;
		v.share = "0";
		for (String[] s : shares) if (s[0].equals(uid) && s[1].equals(offerId)) v.share = "1";
		vouchers.add(v);
		return data(rec("status", "1", "msg", "Voucher downloaded. View it in My Vouchers."));
	}

	static boolean codeUsed(String code) {
		for (Voucher v : vouchers) if (v.code.equals(code)) return true;
		return false;
	}

	static String details(String offerId, String uid) {
		Offer o = offers.get(offerId);
		if (o == null) return data();
		User u = users.get(uid);
		boolean hasVoucher = false;
		for (Voucher v : vouchers) if (u != null && v.uid.equals(u.id) && v.offerId.equals(o.id)) hasVoucher = true;
		List<Map<String, Object>> l = new ArrayList<>();
		for (Branch b : o.branches) {
			Map<String, Object> r = rec("Name", o.merchant.name, "Title", o.title, "Offer_Description__c", o.desc,
					"Menu_URL", o.menu.isEmpty() ? "" : img(o.menu), "Main_Category__c", o.theme, "Offer_id", o.id,
					"Description__c", o.merchant.desc, "Logo_URL__c", img(o.merchant.logo), "Terms_Conditions__c", o.terms,
					"is_fav", u != null && u.favs.contains(o.id) ? "1" : "0", "is_premium", o.premium, "New", o.isNew,
					"is_voucher_download", hasVoucher ? "1" : "0", "For_Non_Subscribers__c", o.nonSubs,
					"Sub_Category__c", o.sub, "Cuisine__c", o.cuisine, "Telephone__c", b.phone, "Address__c", b.address,
					"Email__c", b.email, "Emirate__c", b.area.emirate, "Location__c", b.area.name,
					"lat", String.valueOf(b.area.lat), "long", String.valueOf(b.area.lng));
			for (int i = 0; i < 5; i++) r.put("Offer_Image_" + (i + 1) + "__c", img(o, i));
			l.add(r);
		}
		return data(l);
	}

	// ---- offers: filters, distance ---------------------------------------------------------------

	static String emirate(String s) {
		for (String e : EMIRATES) if (e.equalsIgnoreCase(s.trim())) return e;
		return null; // "null", "" or unknown: no emirate filter
	}

	/** Maps "Beauty and Wellness" / "Beauty & Wellness" (any case) to the "&" spelling. */
	static String theme(String s) {
		String t = s.trim().replaceAll("(?i) and ", " & ");
		for (String th : THEMES) if (th.equalsIgnoreCase(t)) return th;
		return t;
	}

	/** Competition type aliases: GNT = GLT, GLInv = GLI. */
	static String compType(String s) {
		if (s.equalsIgnoreCase("GNT") || s.equalsIgnoreCase("GLT")) return "GLT";
		if (s.equalsIgnoreCase("GLInv") || s.equalsIgnoreCase("GLI")) return "GLI";
		if (s.equalsIgnoreCase("GOW")) return "GOW";
		if (s.equalsIgnoreCase("GLTreasure")) return "GLTreasure";
		if (s.equalsIgnoreCase("GLMega")) return "GLMega";
		return s;
	}

	static List<String> list(String s) {
		List<String> l = new ArrayList<>();
		if (s.equals("null")) return l;
		for (String x : s.split(",")) if (!x.trim().isEmpty() && !x.trim().equals("null")) l.add(x.trim());
		return l;
	}

	static List<Offer> inEmirate(String em) {
		List<Offer> l = new ArrayList<>();
		for (Offer o : offers.values()) if (!branches(o, em).isEmpty()) l.add(o);
		return l;
	}

	static List<Branch> branches(Offer o, String em) {
		List<Branch> l = new ArrayList<>();
		for (Branch b : o.branches) if (em == null || b.area.emirate.equals(em)) l.add(b);
		return l;
	}

	/** Nearest first when the position is known, otherwise newest first. */
	static List<Offer> sorted(List<Offer> l, String em, double[] p) {
		if (p == null) l.sort(Comparator.comparing((Offer o) -> o.created).reversed());
		else l.sort(Comparator.comparingDouble((Offer o) -> km(p, nearest(o, em, p))));
		return l;
	}

	static Branch nearest(Offer o, String em, double[] p) {
		List<Branch> l = branches(o, em);
		if (l.isEmpty()) l = o.branches;
		Branch best = l.get(0);
		if (p != null) for (Branch b : l) if (km(p, b) < km(p, best)) best = b;
		return best;
	}

	/** lat/lng as sent by the client; null when unknown ("null", "0.0"/"0.0", unparseable). */
	static double[] pos(String lat, String lng) {
		try {
			double la = Double.parseDouble(lat), lo = Double.parseDouble(lng);
			return la == 0 && lo == 0 ? null : new double[] { la, lo };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static double num(String s, double dflt) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** Haversine distance in km. */
	static double km(double[] p, Branch b) {
		double dLat = Math.toRadians(b.area.lat - p[0]), dLng = Math.toRadians(b.area.lng - p[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(b.area.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	static String distance(Offer o, String em, double[] p) {
		return p == null ? "" : String.format(Locale.ROOT, "%.2f", km(p, nearest(o, em, p)));
	}

	static boolean matches(Offer o, String text) {
		String t = text.trim().toLowerCase(Locale.ROOT);
		return !t.isEmpty() && (o.merchant.name.toLowerCase(Locale.ROOT).contains(t) || o.title.toLowerCase(Locale.ROOT).contains(t));
	}

	/** A row of the nearest and newest offers. */
	static Map<String, Object> shortItem(String idKey, Offer o, String em, double[] p) {
		return rec(idKey, o.id, "Offer_Image_1__c", img(o, 0), "Title", o.title, "nearestLoc", nearest(o, em, p).area.name,
				"Distance", distance(o, em, p));
	}

	/** A row of the search and theme offer lists. */
	static Map<String, Object> listItem(Offer o, String em, double[] p) {
		List<String> locs = new ArrayList<>();
		for (Branch b : branches(o, em)) if (!locs.contains(b.area.name)) locs.add(b.area.name);
		Map<String, Object> r = rec("offerId", o.id, "Merchant_Name", o.merchant.name, "Title", o.title,
				"Offer_Image_1__c", img(o, 0), "For_Non_Subscribers__c", o.nonSubs, "is_premium", o.premium,
				"Cuisine__c", o.cuisine, "Distance", distance(o, em, p), "Nearest_location", nearest(o, em, p).area.name,
				"New", o.isNew, "Sub_Category__c", o.sub, "Main_Category__c", o.theme);
		r.put("location", locs);
		return r;
	}

	static String img(Offer o, int i) {
		return i < o.images.size() ? img(o.images.get(i)) : "";
	}

	static String img(String name) {
		return name.isEmpty() ? "" : BASE + "img/" + name + ".png";
	}

	// ---- competitions ----------------------------------------------------------------------------

	static String compList(String type) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Comp c : comps.values()) if (c.type.equals(type)) l.add(compRec(c));
		return data(l);
	}

	static Map<String, Object> compRec(Comp c) {
		Map<String, Object> r = rec("Id", c.id, "Name", c.name, "Description__c", c.desc, "Terms_Conditions__c", c.terms,
				"Participation_Last_Date__c", c.lastDate, "Winner_Announced_On__c", c.winnerDate,
				"Previous_Winners__c", c.prevWinners, "SMS_Code__c", c.smsCode, "SMS_To__c", c.smsTo);
		// a null image name leaves its field out of the record
		for (int i = 0; i < 4; i++) if (i >= c.images.size() || c.images.get(i) != null)
			r.put("Image_" + (i + 1) + "__c", i < c.images.size() ? img(c.images.get(i)) : "");
		if (c.type.equals("GLMega")) {
			r.put("Offer_price", c.price);
			r.put("Vouchers_Left__c", String.valueOf(c.left));
			r.put("Active__c", c.left > 0 ? "1" : "0");
			r.put("Merchant__c", c.merchant);
			r.put("LastModifiedDate", c.modified);
		}
		return r;
	}

	/** Shows the mega offer and says it is unpaid; online payment is not possible here and nothing is recorded. */
	static String paymentPage(String megaId, String uid) {
		Comp m = comps.get("GLMega/" + megaId);
		String what = m == null ? "Unknown offer " + html(megaId) : html(m.name) + " &ndash; AED " + html(m.price);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
				+ "<h2>Mega offer payment</h2><p>" + what + "</p>"
				+ "<p id=\"status\">Status: UNPAID</p>"
				+ "<p>Online payment is not available on this test server. No purchase has been recorded.</p></body></html>";
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- SMS gateway and e-mail ------------------------------------------------------------------

	static String sms(HttpExchange ex) throws IOException {
		// Of the form fields this reply names, only to and text are read. username, password and
		// from are ignored, so any credentials are accepted, where a gateway that asks for them
		// would check them.
		if (!ex.getRequestMethod().equalsIgnoreCase("POST")) return data(rec("status", "0", "msg", "POST the form fields username, password, text, to, from"));
		Charset cs = StandardCharsets.ISO_8859_1;
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase(Locale.ROOT).contains("charset="))
			cs = Charset.forName(ct.substring(ct.toLowerCase(Locale.ROOT).indexOf("charset=") + 8).split(";")[0].trim());
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readAllBytes(), cs);
		}
		Map<String, String> form = new LinkedHashMap<>();
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), cs), URLDecoder.decode(kv.substring(i + 1), cs));
		}
		send(form.getOrDefault("to", ""), form.getOrDefault("text", ""));
		return data(rec("status", "1", "msg", "Message accepted"));
	}

	/**
	 * Nothing is delivered here: the text is only appended to the outbox, which tests read through
	 * outbox() and lastSms(), and printed to standard output. A real SMS gateway or mail server
	 * would pass the message on to its recipient.
	 */
	static void send(String to, String text) {
		outbox.add(new String[] { to, text });
		System.out.println("[StubServer outbox] to " + to + ": " + text);
	}

	// ---- JSON ------------------------------------------------------------------------------------

	static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	@SafeVarargs
	static String data(Map<String, Object>... rows) {
		return data(Arrays.asList(rows));
	}

	static String data(List<Map<String, Object>> rows) {
		StringBuilder sb = new StringBuilder("{\"data\":");
		json(sb, rows);
		return sb.append("}").toString();
	}

	static void json(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				json(sb, String.valueOf(e.getKey()));
				sb.append(':');
				json(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) v) {
				if (!first) sb.append(',');
				first = false;
				json(sb, o);
			}
			sb.append(']');
		} else {
			String s = String.valueOf(v);
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c == '\n') sb.append("\\n");
				else if (c == '\r') sb.append("\\r");
				else if (c == '\t') sb.append("\\t");
				else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
	}

	// ---- images ----------------------------------------------------------------------------------

	/** A 160x120 solid-colour PNG whose colour is derived from the name. */
	static byte[] png(String name) throws IOException {
		// Any name under /img/ gets a generated image, even one the seed never mentions, so an
		// image request always answers 200. A real image store would give a not-found error for a
		// name it does not hold.
		int h = name.hashCode();
		int r = 60 + ((h >>> 16) & 0xff) % 160, g = 60 + ((h >>> 8) & 0xff) % 160, b = 60 + (h & 0xff) % 160;
		int w = 160, ht = 120;
		byte[] raw = new byte[(w * 3 + 1) * ht];
		for (int y = 0; y < ht; y++)
			for (int x = 0; x < w; x++) {
				int i = y * (w * 3 + 1) + 1 + x * 3;
				raw[i] = (byte) r; raw[i + 1] = (byte) g; raw[i + 2] = (byte) b;
			}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) ht, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	static byte[] int4(int v) {
		return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
	}
}
