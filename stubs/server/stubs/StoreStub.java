package stubs;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Plain stand-in for the store: its fixed-width binary proxy (/shop_client/scproxy.omp, the request
 * bytes in hex as ?REQ= or as the POST body: 2-byte command, 12-byte phone number, 4-byte UA code,
 * then the command's fields; the reply is a 2-byte response command (request + 1), a 2-byte result
 * code, then the body) and its form/XML API (/tsc/..., form body, XML reply).
 *
 * Sign-in takes the phone's number as a member: the member number is "M" and the number, and each
 * sign-in opens a session (the "eToken" cookie). Billing answers unpaid unless a test marked the
 * product paid with {@link #markPaid(String)}. The gift check takes a mobile number as a member of
 * both services, not paused.
 */
public final class StoreStub implements HttpHandler {

	/** Version code the update check answers; a test may raise it to ask for an upgrade. */
	public static volatile int latestVersionCode = 1;

	/** Set by a test: sign-in answers that the phone's number is no store member. */
	public static volatile boolean notMember = false;

	/** The receiver number of the last gift check, for tests. */
	public static volatile String giftReceiver = null;

	private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
	/** Phone number by session id. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** Last session by phone number. */
	private final Map<String, String> latest = new HashMap<String, String>();
	private int sessionCount = 0;

	/** Marks a product paid for the rest of the run (billing then answers with a purchase). */
	public static void markPaid(String productId) {
		paid.add(productId);
	}

	public static boolean isPaid(String productId) {
		return paid.contains(productId);
	}

	public static void clearPaid() {
		paid.clear();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = ServiceProxyStub.readAll(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/shop_client/")) {
			handleBinary(exchange, body);
		} else {
			handleForm(exchange, path.substring(path.indexOf("/tsc") + 4), new String(body, StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- binary proxy

	private void handleBinary(HttpExchange exchange, byte[] body) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		byte[] request = body;
		if (query != null && query.startsWith("REQ=")) {
			String hex = query.substring(4);
			request = new byte[hex.length() / 2];
			for (int i = 0; i < request.length; i++) {
				request[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
		}
		if (request.length < 2) {
			ServiceProxyStub.send(exchange, 400, new byte[0], "application/octet-stream");
			return;
		}
		int command = ((request[0] & 0xFF) << 8) | (request[1] & 0xFF);
		String mdn = ascii(request, 2, command == 25376 ? 28 : 12);
		byte[] reply = new byte[512];
		int length = 4;
		int result = 0;
		if (command == 256) {
			// login: result 1000, then the member record
			String session;
			synchronized (this) {
				session = openSession(mdn);
			}
			int[] offset = { 4 };
			putInt(reply, offset, 1000, 2);
			putText(reply, offset, "Y", 1);				// real name checked
			putText(reply, offset, "", 7);				// birth date
			putText(reply, offset, memberNo(mdn), 30);
			putText(reply, offset, "", 50);				// member name
			putText(reply, offset, "Y", 1);				// guardian approval
			putText(reply, offset, "member", 8);
			putText(reply, offset, session, 50);
			putText(reply, offset, mdn, 50);				// member id
			putText(reply, offset, "YYY", 3);				// e-book, comic, HD
			putText(reply, offset, "", 10);				// disciplinary action
			putText(reply, offset, "YYYYYYY", 7);			// app stats, social, magazine, music, push, DRM, streaming
			length = offset[0];
		} else if (mdn.length() == 0) {
			result = 2002;
		}
		int[] offset = { 0 };
		putInt(reply, offset, command + 1, 2);
		putInt(reply, offset, result, 2);
		byte[] out = new byte[length];
		System.arraycopy(reply, 0, out, 0, length);
		ServiceProxyStub.send(exchange, 200, out, "application/octet-stream");
	}

	private static String ascii(byte[] data, int from, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < from + length && i < data.length && data[i] != 0; i++) {
			sb.append((char) data[i]);
		}
		return sb.toString().trim();
	}

	private static void putInt(byte[] buffer, int[] offset, int value, int length) {
		for (int i = 0; i < length; i++) {
			buffer[offset[0] + i] = (byte) (value >>> (8 * (length - 1 - i)));
		}
		offset[0] += length;
	}

	private static void putText(byte[] buffer, int[] offset, String value, int length) {
		for (int i = 0; i < length && i < value.length(); i++) {
			buffer[offset[0] + i] = (byte) value.charAt(i);
		}
		offset[0] += length;
	}

	// ---------------------------------------------------------------- form/XML API

	private void handleForm(HttpExchange exchange, String path, String body) throws IOException {
		Map<String, String> form = parseForm(body);
		Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
		String mdn = identity(exchange.getRequestHeaders().getFirst("x-planet-device-identity"));
		String cookieSession = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
		String cookieMdn;
		synchronized (this) {
			cookieMdn = sessions.get(cookieSession);
		}
		if (mdn == null) {
			mdn = cookieMdn;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		if (path.equals("/miscellaneous/auth/nonce")) {
			xml.append("<cipher algorithm=\"AES/CTR/NoPadding\" nonce=\"000102030405060708090a0b0c0d0e0f\" iv=\"0f0e0d0c0b0a09080706050403020100\"/>");
			xml.append("<url name=\"base\">127.0.0.1:80/tsc</url>");
		} else if (path.equals("/entity/user/login")) {
			if (mdn == null || notMember) {
				xml.append(action(22007, "unknown device"));
			} else {
				String session;
				synchronized (this) {
					session = openSession(mdn);
				}
				exchange.getResponseHeaders().add("Set-Cookie", "eToken=" + session + "; Path=/");
				xml.append("<user identifier=\"").append(memberNo(mdn)).append("\" status=\"member\">");
				xml.append("<description name=\"name\">").append(mdn).append("</description>");
				xml.append("<description name=\"auth/realName\">yes/19800101</description>");
				xml.append("<description name=\"auth/parentalConsent\">yes</description>");
				xml.append("</user><services>");
				for (String service : new String[] { "ebook", "comic", "hdVod", "shoppingStore", "magazine", "music", "aom", "drm" }) {
					xml.append("<description name=\"").append(service).append("\" type=\"support\"/>");
				}
				xml.append("</services>");
			}
		} else if (path.equals("/miscellaneous/method")) {
			String session;
			synchronized (this) {
				session = cookieMdn != null ? cookieSession : latest.get(mdn);
			}
			if (session == null || !"sessionId".equals(form.get("command"))) {
				xml.append("<action indentifier=\"22007\"><description>no session</description></action>");
			} else {
				xml.append("<action indentifier=\"0\"><description>").append(memberNo(mdn)).append(',').append(session).append("</description></action>");
			}
		} else if (path.equals("/entity/user/device/sw")) {
			String installed = form.containsKey("installed") ? form.get("installed") : "";
			String packageName = installed.contains("/") ? installed.substring(0, installed.indexOf('/')) : installed;
			xml.append("<product identifier=\"").append(packageName).append("\"><app packageName=\"").append(packageName)
					.append("\" size=\"0\" supportedOs=\"\" versionCode=\"").append(latestVersionCode).append("\"/></product>");
		} else if (path.equals("/entity/user/purchase/download")) {
			String productId = query.containsKey("id") ? query.get("id") : form.get("id");
			// billing: unpaid unless a test marked the product paid
			if (mdn == null || productId == null || !isPaid(productId)) {
				xml.append(action(21100, "not purchased"));
			} else {
				xml.append("<product identifier=\"").append(productId).append("\"><title>").append(productId).append("</title><price>0</price>");
				xml.append("<purchase identifier=\"").append(productId).append("\" purchaser=\"").append(mdn).append("\" strState=\"payment\"></purchase></product>");
			}
		} else if (path.equals("/miscellaneous/downloadrequest")) {
			xml.append("<action indentifier=\"0\"><description>ok</description></action>");
		} else if (path.equals("/entity/user/valid") && "gift".equals(form.get("what"))) {
			// gift check: a mobile number is a member of both services, not paused
			giftReceiver = form.get("msisdn");
			boolean member = String.valueOf(giftReceiver).matches("01[0-9]{8,9}");
			xml.append(member ? action(0, "member") : action(22008, "receiver is not a member"));
		} else if (path.startsWith("/device/") || path.equals("/entity/user/valid")) {
			xml.append("<services><description name=\"ebook\" type=\"support\"/><description name=\"comic\" type=\"support\"/>"
					+ "<description name=\"hdVod\" type=\"support\"/><description name=\"drm\" type=\"support\"/></services>");
		} else if (!path.startsWith("/product/category/seedApp")) {
			ServiceProxyStub.send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		xml.append("</response>");
		ServiceProxyStub.send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8), "application/xml; charset=utf-8");
	}

	private String openSession(String mdn) {
		String session = "S" + (++sessionCount) + "_" + mdn;
		sessions.put(session, mdn);
		latest.put(mdn, session);
		return session;
	}

	private static String memberNo(String mdn) {
		return "M" + mdn;
	}

	private static String action(int code, String description) {
		return "<action identifier=\"" + code + "\"><description>" + description + "</description></action>";
	}

	/** "msisdn:01012345678" (possibly among others) gives the number; cipher forms give null. */
	private static String identity(String header) {
		if (header == null) {
			return null;
		}
		for (String part : header.split("[ ,]")) {
			if (part.startsWith("msisdn:")) {
				return part.substring(7);
			}
		}
		return null;
	}

	private static String cookie(String header) {
		if (header == null) {
			return "";
		}
		for (String part : header.split(";")) {
			if (part.trim().startsWith("eToken=")) {
				return part.trim().substring(7);
			}
		}
		return "";
	}

	private static Map<String, String> parseForm(String text) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8").trim(), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
			}
		}
		return map;
	}
}
