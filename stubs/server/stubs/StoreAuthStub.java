package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for two commands of the store's form/XML API: the SMS real-name check
 * (POST .../miscellaneous/auth/sms, command=authRealName, action=request|retry|confirm,
 * who=self|legalAgent) and the join (POST .../entity/user/join, type=msisdn&...). A request or
 * retry issues a new 6-digit code for the phone number and answers
 * &lt;result&gt;&lt;description&gt;key,p1,p2,p3&lt;/description&gt;&lt;/result&gt; (the protocols read the
 * description only outside an action element, which carries errors); a confirm
 * answers identifier 0 when smsAuthNo is the code last issued under that key, else 22202
 * (check failed). The join answers identifier 0 and keeps the fields it was sent. No SMS is sent:
 * the code is read with {@link #lastCode(String)}.
 */
public final class StoreAuthStub implements HttpHandler {
	private static final Random random = new Random();
	private static final AtomicInteger keys = new AtomicInteger();
	/** key -> [msisdn, code] */
	private static final Map<String, String[]> issued = new ConcurrentHashMap<String, String[]>();
	private static final Map<String, String> lastCodeByMsisdn = new ConcurrentHashMap<String, String>();
	private static volatile Map<String, String> lastJoin = null;

	/** The code last issued for this phone number, or null. */
	public static String lastCode(String msisdn) {
		return lastCodeByMsisdn.get(msisdn);
	}

	/** The fields of the last join request, or null. */
	public static Map<String, String> lastJoin() {
		return lastJoin;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> form = parseForm(readBody(exchange));
			String path = exchange.getRequestURI().getPath();
			String reply;
			if (path.endsWith("/entity/user/join")) {
				lastJoin = form;
				reply = "<action identifier=\"0\"><description>joined</description></action>";
			} else if ("confirm".equals(form.get("action"))) {
				String[] entry = issued.get(String.valueOf(form.get("key")));
				boolean ok = entry != null && entry[1].equals(form.get("smsAuthNo"));
				if (ok) {
					issued.remove(form.get("key"));
				}
				reply = ok ? "<action identifier=\"0\"><description>confirmed</description></action>"
						: "<action identifier=\"22202\"><description>the code does not match</description></action>";
			} else {
				String msisdn = form.get("msisdn");
				if ("retry".equals(form.get("action"))) {
					String[] old = issued.remove(String.valueOf(form.get("key")));
					msisdn = old == null ? null : old[0];
				}
				if (msisdn == null) {
					reply = "<action identifier=\"22202\"><description>unknown request</description></action>";
				} else {
					String key = "K" + keys.incrementAndGet();
					String code = String.format("%06d", random.nextInt(1000000));
					issued.put(key, new String[] { msisdn, code });
					lastCodeByMsisdn.put(msisdn, code);
					reply = "<result><description>" + key + ",P1" + key + ",P2" + key + ",P3" + key
							+ "</description></result>";
				}
			}
			byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + reply).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} finally {
			exchange.close();
		}
	}

	private static String readBody(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// values are sent as typed; keep them
			}
			form.put(name, value);
		}
		return form;
	}
}
