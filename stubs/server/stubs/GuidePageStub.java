/*
 * Serves two fixed HTML pages picked by the path's ending, terms and guide; any other path gets
 * 404 with an empty body.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Plain stand-in pages of the service's web guide: the service terms (/tfree/condition.html),
 * loaded by WebConditionFragment, and the guide (/tfree/guide.html), loaded by
 * CustomerGuideFragment. A title and a few lines each; any other page there is not found.
 */
public final class GuidePageStub implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String title;
		String lines;
		if (path.endsWith("/condition.html")) {
			title = "Service terms";
			lines = "<p>These terms apply to the use of the service's content.</p>"
					+ "<p>Agreeing to advertising messages is optional.</p>";
		} else if (path.endsWith("/guide.html")) {
			title = "Service guide";
			lines = "<p>Browse the categories from the side menu.</p>"
					+ "<p>Downloads and gifts are kept in the gift box.</p>";
		} else {
			ServiceProxyStub.send(exchange, 404, new byte[0], "text/html");
			return;
		}
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
				+ "<h3>" + title + "</h3>" + lines + "</body></html>";
		ServiceProxyStub.send(exchange, 200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
	}
}
