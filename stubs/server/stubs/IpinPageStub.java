/*
 * Returns one fixed HTML form that changes only with whether the raw query contains legalAgent=Y.
 * Its script needs a name and an eight-digit birthday, and derives CI and DI from a repeatable
 * hash of name and birthday, so the same entries always give the same identity.
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the store's i-PIN identity page (/mobilepoc/ipin_request.omp?mdn=..&legalAgent=Y|N
 * [&parentEmail=..&birthDT=..]), opened by IpinAuthenticationFragment. A plain form: the person
 * types a name, birthday, gender and nationality, and the page hands its reply to the app through
 * the JavaScript bridge, android.webview_response(reply), as '|'-separated fields:
 * [2] CI, [3] DI, [4] name, [5] gender M/F, [8] birthday yyyyMMdd, [9] nationality 0 local /
 * 1 foreign, [10] Y for a guardian's check (legalAgent=Y) else N, [13] auth code; the others empty.
 */
public final class IpinPageStub implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		boolean legalAgent = query != null && query.contains("legalAgent=Y");
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>i-PIN</title>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
				+ "<h3>" + (legalAgent ? "i-PIN check of the guardian" : "i-PIN check") + "</h3>"
				+ "<form onsubmit=\"return send();\">"
				+ "<p>Name <input id=\"name\"></p>"
				+ "<p>Birthday (yyyyMMdd) <input id=\"birth\" maxlength=\"8\"></p>"
				+ "<p><select id=\"gender\"><option value=\"M\">Male</option><option value=\"F\">Female</option></select>"
				+ " <select id=\"nation\"><option value=\"0\">Local</option><option value=\"1\">Foreign</option></select></p>"
				+ "<p><input type=\"submit\" value=\"Verify\"></p></form>"
				+ "<script>"
				+ "function send(){"
				+ "var n=document.getElementById('name').value,b=document.getElementById('birth').value;"
				+ "if(!n||!/^\\d{8}$/.test(b)){alert('Enter the name and birthday.');return false;}"
				+ "var ci='CI'+Math.abs(hash(n+b)),f=[];for(var i=0;i<14;i++)f[i]='';"
				+ "f[0]='0000';f[2]=ci;f[3]='DI'+Math.abs(hash(b+n));f[4]=n;"
				+ "f[5]=document.getElementById('gender').value;f[8]=b;"
				+ "f[9]=document.getElementById('nation').value;f[10]='" + (legalAgent ? "Y" : "N") + "';"
				+ "f[13]='AUTH'+Date.now();"
				+ "android.webview_response(f.join('|'));return false;}"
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
