package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the content download servers the downloader talks to. Any product id asked for is
 * served, so every product of the service stand-in's data file can be downloaded:
 * <ul>
 * <li>purchase for download: GET /INTF/buy.jsp?P=pid&amp;B=billKey... answers
 * &lt;message&gt;&lt;code/&gt;&lt;msg/&gt;&lt;dd_url/&gt;&lt;/message&gt; (an empty bill key gets code 1);</li>
 * <li>provision check: GET /INTF/provision.jsp?P=pid answers &lt;code&gt;0&lt;/code&gt;;</li>
 * <li>app descriptor: GET /dl/dd?P=pid (OMA-style &lt;media&gt; with one mediaObject);</li>
 * <li>e-book/comic metadata: GET /dlm_inf/dlm.omp?CO=..&amp;PD=pid&amp;SCD=scid (&lt;OMP_INF&gt;);</li>
 * <li>e-book/comic descriptor: GET /getDD?PID=pid&amp;SCID=scid (&lt;media&gt; with &lt;meta&gt;);</li>
 * <li>video trigger: GET /EVCS/interface/trigger.jsp?txID=.. answers in the headers RETCODE, TOKEN,
 * NOTIFYURL and DLURL;</li>
 * <li>files: GET /dl/file/NAME (Range honoured), /dl/cover/pid.png, /images/AOM/NAME.png;</li>
 * <li>install and download notices: /dl/notify?P=pid (GET or POST), recorded for the tests.</li>
 * </ul>
 * The hosts in the answers are names of this stand-in; the JVM proxy settings bring them here.
 */
public final class DownloadServerStub implements HttpHandler {
	private static final String BASE = "http://download.stand-in.invalid";
	/** Size of every served content file. */
	public static final int FILE_SIZE = 32 * 1024;
	private static final byte[] IMAGE = ServiceProxyStub.png(60, 80, 0);

	/**
	 * When set, a file asked for from its start is sent up to its middle, and the rest waits until
	 * the latch opens (a slow network, so a download can be stopped half way).
	 */
	public static volatile java.util.concurrent.CountDownLatch hold;

	private static final List<String> notices = new CopyOnWriteArrayList<>();
	private static final Map<String, Integer> requests = new ConcurrentHashMap<>();

	/** The notify calls received since start, each as "pid:query". */
	public static List<String> notices() {
		return notices;
	}

	/** How often a path (e.g. "/INTF/buy.jsp") was asked for since start. */
	public static int requests(String path) {
		return requests.getOrDefault(path, 0);
	}

	/** Registers the paths this stand-in answers. */
	public static void register(com.sun.net.httpserver.HttpServer server) {
		DownloadServerStub stub = new DownloadServerStub();
		for (String path : new String[] { "/INTF/", "/dl/", "/dlm_inf/", "/getDD", "/EVCS/", "/images/AOM/" }) {
			server.createContext(path, stub);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String q = uri.getRawQuery();
		requests.merge(path, 1, Integer::sum);
		try {
			if (path.equals("/INTF/buy.jsp")) {
				String pid = ServiceProxyStub.query(q, "P");
				String body;
				if (ServiceProxyStub.query(q, "B").isEmpty()) {
					body = "<message><code>1</code><msg>no bill key</msg><dd_url></dd_url></message>";
				} else {
					body = "<message><code>0</code><msg>OK</msg><dd_url>" + BASE + "/dl/dd?P=" + pid
							+ "</dd_url></message>";
				}
				ServiceProxyStub.send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
			} else if (path.equals("/INTF/provision.jsp")) {
				ServiceProxyStub.send(exchange, 200, "<message><code>0</code><msg>OK</msg></message>".getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
			} else if (path.equals("/dl/dd")) {
				String pid = ServiceProxyStub.query(q, "P");
				String body = "<?xml version=\"1.0\" encoding=\"EUC-KR\"?><media>"
						+ "<name>" + pid + "</name>"
						+ "<installNotifyURI>" + BASE + "/dl/notify?P=" + pid + "</installNotifyURI>"
						+ "<mediaObject><name>" + pid + "</name><size>" + FILE_SIZE + "</size>"
						+ "<type>application/vnd.android.package-archive</type>"
						+ "<objectID>" + pid + ".apk</objectID><objectVersion>1</objectVersion>"
						+ "<objectURI><server>" + BASE + "/dl/file/" + pid + ".apk</server></objectURI>"
						+ "</mediaObject></media>";
				ServiceProxyStub.send(exchange, 200, body.getBytes(StandardCharsets.US_ASCII), "text/xml; charset=EUC-KR");
			} else if (path.equals("/dlm_inf/dlm.omp")) {
				String pid = ServiceProxyStub.query(q, "PD");
				String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMP_INF>"
						+ "<COMMAND>" + ServiceProxyStub.query(q, "CO") + "</COMMAND><ERROR_CODE>0</ERROR_CODE><ERROR_MSG></ERROR_MSG>"
						+ "<PROD_ID>" + pid + "</PROD_ID><PROD_NM>" + pid + "</PROD_NM>"
						+ "<IMG_URL>" + BASE + "/dl/cover/" + pid + ".png</IMG_URL>"
						+ "<FILE_SIZE>" + FILE_SIZE + "</FILE_SIZE><BOOK_PAGES>10</BOOK_PAGES>"
						+ "</OMP_INF>";
				ServiceProxyStub.send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
			} else if (path.equals("/getDD")) {
				String pid = ServiceProxyStub.query(q, "PID");
				String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><media>"
						+ "<name>" + pid + "</name>"
						+ "<installNotifyURI>" + BASE + "/dl/notify?P=" + pid + "</installNotifyURI>"
						+ "<mediaObject><meta>" + pid + "</meta><size>" + FILE_SIZE + "</size>"
						+ "<objectID>" + pid + "</objectID>"
						+ "<objectURI><server>" + BASE + "/dl/file/" + pid + ".bin</server></objectURI>"
						+ "</mediaObject></media>";
				ServiceProxyStub.send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
			} else if (path.equals("/EVCS/interface/trigger.jsp")) {
				String tx = ServiceProxyStub.query(q, "txID");
				exchange.getResponseHeaders().set("RETCODE", "000");
				exchange.getResponseHeaders().set("TOKEN", "TOKEN" + tx);
				exchange.getResponseHeaders().set("NOTIFYURL", BASE + "/dl/notify");
				exchange.getResponseHeaders().set("DLURL", BASE + "/dl/file/" + tx + ".mp4");
				ServiceProxyStub.send(exchange, 200, new byte[0], "text/plain");
			} else if (path.startsWith("/dl/file/")) {
				String name = path.substring("/dl/file/".length());
				exchange.getResponseHeaders().set("RETCODE", "000");
				sendFile(exchange, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
			} else if (path.startsWith("/dl/cover/") || path.startsWith("/images/")) {
				ServiceProxyStub.send(exchange, 200, IMAGE, "image/png");
			} else if (path.equals("/dl/notify")) {
				notices.add(ServiceProxyStub.query(q, "P") + ":" + (q == null ? "" : q));
				exchange.getResponseHeaders().set("RETCODE", "000");
				ServiceProxyStub.send(exchange, 200, "900 SUCCESS".getBytes(StandardCharsets.US_ASCII), "text/plain");
			} else {
				ServiceProxyStub.send(exchange, 404, new byte[0], "text/plain");
			}
		} finally {
			exchange.close();
		}
	}

	/** Content bytes of every file: a repeating pattern, so a resumed file can be compared. */
	public static byte[] content() {
		byte[] body = new byte[FILE_SIZE];
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) (i % 251);
		}
		return body;
	}

	private static void sendFile(HttpExchange exchange, String type) throws IOException {
		byte[] body = content();
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.startsWith("bytes=")) {
			String start = range.substring(6, range.indexOf('-'));
			from = Math.min(Integer.parseInt(start.trim()), body.length);
		}
		byte[] part = java.util.Arrays.copyOfRange(body, from, body.length);
		java.util.concurrent.CountDownLatch gate = hold;
		if (gate != null && from == 0) {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, part.length);
			OutputStream out = exchange.getResponseBody();
			out.write(part, 0, part.length / 2);
			out.flush();
			try {
				gate.await(30, java.util.concurrent.TimeUnit.SECONDS);
				out.write(part, part.length / 2, part.length - part.length / 2);
				out.close();
			} catch (InterruptedException | IOException e) {
				// the client went away
			}
			return;
		}
		if (from > 0) {
			exchange.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (body.length - 1) + "/" + body.length);
		}
		ServiceProxyStub.send(exchange, from > 0 ? 206 : 200, part, type);
	}

}
