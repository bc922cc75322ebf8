package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the banner ad server of the ad view (com.weldano.edmp.AdService): answers the ad
 * request built from an AdRequest (GET /edmp/request?adUnitId=...) with one banner in the JSON
 * form AdService reads, and counts the tracking calls (/edmp/track) and image loads
 * (/edmp/image.png). A unit id of "none" gets the error answer.
 */
public final class AdServerStub implements HttpHandler {
	private static final String BASE = "http://ad.weldano.example/edmp/";
	/** The banner image: a plain 320x50 PNG. */
	private static final byte[] IMAGE = banner();

	private static final AtomicInteger adRequests = new AtomicInteger();
	private static final AtomicInteger trackingCalls = new AtomicInteger();

	/** Number of ad requests answered since start. */
	public static int adRequests() {
		return adRequests.get();
	}

	/** Number of tracking calls (shown, clicked, error) received since start. */
	public static int trackingCalls() {
		return trackingCalls.get();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		try {
			if (path.endsWith("/request")) {
				adRequests.incrementAndGet();
				String unit = query(uri.getRawQuery(), "adUnitId");
				String body;
				if ("none".equals(unit)) {
					body = "{\"type\":\"error\",\"errorCode\":3}";
				} else {
					body = "{\"type\":\"ad\",\"width\":320,\"height\":50"
							+ ",\"imageUrl\":\"" + BASE + "image.png\""
							+ ",\"landingUrl\":\"" + BASE + "landing?adUnitId=" + unit + "\""
							+ ",\"trackingUrl\":\"" + BASE + "track?event=shown\""
							+ ",\"impressionUrl\":\"" + BASE + "track?event=clicked\""
							+ ",\"refreshInterval\":0}";
				}
				send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/track")) {
				trackingCalls.incrementAndGet();
				send(exchange, 200, "text/plain", new byte[0]);
			} else if (path.endsWith("/image.png")) {
				send(exchange, 200, "image/png", IMAGE);
			} else if (path.endsWith("/landing")) {
				send(exchange, 200, "text/html; charset=utf-8",
						"<html><body>Ad landing page</body></html>".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} finally {
			exchange.close();
		}
	}

	private static byte[] banner() {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 50, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static String query(String rawQuery, String name) {
		if (rawQuery == null) {
			return "";
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
