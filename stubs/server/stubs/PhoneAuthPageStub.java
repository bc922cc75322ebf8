/*
 * Returns one fixed HTML form that changes with legalAgent=Y in the raw query; its script sends 18
 * '|'-joined fields to android.webview_resPhone. The Cancel link goes to the decoded refererUrl
 * with double quotes removed, or to cancel_url when the query has none; when refererUrl appears
 * more than once, the last one wins.
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the store's web phone-verification page
 * (/mobilepoc/phoneAuth_request.omp?mdn=..&legalAgent=Y|N[&parentEmail=..&birthDT=..]&refererUrl=..),
 * opened by WebRealNameAuthenticationFragment. A plain form: the person types a name, birthday,
 * gender and nationality, and the page hands its reply to the app through the JavaScript bridge,
 * android.webview_resPhone(reply), as '|'-separated fields: [2] CI, [3] auth code, [4] name,
 * [6] birthday yyyyMMdd, [7] gender 0 male / 1 female, [8] nationality 0 local / 1 foreign,
 * [17] "legalAgent,Y" for a guardian's check else "legalAgent,N"; the others empty. The cancel
 * link goes to the refererUrl the app passed, which the app takes as cancel.
 */
public final class PhoneAuthPageStub implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		boolean legalAgent = query != null && query.contains("legalAgent=Y");
		String referer = "cancel_url";
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("refererUrl=")) {
					referer = URLDecoder.decode(pair.substring("refererUrl=".length()), StandardCharsets.UTF_8);
				}
			}
		}
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Phone check</title>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
				+ "<h3>" + (legalAgent ? "Phone check of the guardian" : "Phone check") + "</h3>"
				+ "<form onsubmit=\"return send();\">"
				+ "<p>Name <input id=\"name\"></p>"
				+ "<p>Birthday (yyyyMMdd) <input id=\"birth\" maxlength=\"8\"></p>"
				+ "<p><select id=\"gender\"><option value=\"0\">Male</option><option value=\"1\">Female</option></select>"
				+ " <select id=\"nation\"><option value=\"0\">Local</option><option value=\"1\">Foreign</option></select></p>"
				+ "<p><input type=\"submit\" value=\"Verify\"></p></form>"
				+ "<p><a href=\"" + referer.replace("\"", "") + "\">Cancel</a></p>"
				+ "<script>"
				+ "function send(){"
				+ "var n=document.getElementById('name').value,b=document.getElementById('birth').value;"
				+ "if(!n||!/^\\d{8}$/.test(b)){alert('Enter the name and birthday.');return false;}"
				+ "var f=[];for(var i=0;i<18;i++)f[i]='';"
				+ "f[0]='0000';f[2]='CI'+Math.abs(hash(n+b));f[3]='AUTH'+Date.now();f[4]=n;f[6]=b;"
				+ "f[7]=document.getElementById('gender').value;f[8]=document.getElementById('nation').value;"
				+ "f[17]='legalAgent," + (legalAgent ? "Y" : "N") + "';"
				+ "android.webview_resPhone(f.join('|'));return false;}"
				+ "function hash(s){var h=0;for(var i=0;i<s.length;i++){h=(h*31+s.charCodeAt(i))|0;}return h;}"
				+ "</script></body></html>";
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
