package stubs;

import java.io.IOException;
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
	private static final byte[] IMAGE = ServiceProxyStub.png(320, 50, 0);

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
				String unit = ServiceProxyStub.query(uri.getRawQuery(), "adUnitId");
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
				ServiceProxyStub.send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
			} else if (path.endsWith("/track")) {
				trackingCalls.incrementAndGet();
				ServiceProxyStub.send(exchange, 200, new byte[0], "text/plain");
			} else if (path.endsWith("/image.png")) {
				ServiceProxyStub.send(exchange, 200, IMAGE, "image/png");
			} else if (path.endsWith("/landing")) {
				ServiceProxyStub.send(exchange, 200, "<html><body>Ad landing page</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
			} else {
				ServiceProxyStub.send(exchange, 404, new byte[0], "text/plain");
			}
		} finally {
			exchange.close();
		}
	}

}
