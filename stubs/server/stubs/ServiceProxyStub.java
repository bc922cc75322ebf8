/*
 * Parses each request body as a <TFS> envelope. Under the instance lock it takes any fault queued
 * by failNext for the COMMAND, or else checks the envelope and builds the reply, so faults, state,
 * questions and banner clicks are shared by concurrent requests. answer first runs update, which
 * can change the loaded data document (gift box, download history, notice NEW_IND) for the rest of
 * the server's life or refuse with a code. It then copies the REPLY and LIST entries that match
 * the command. Paging raises the count to at least 1: 7 items at 3 per page give TOTAL_PAGE_NO 3,
 * page 3 holds only the seventh item, and any later page lists none.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the service's XML proxy (the "SC proxy", /sc/v2/scproxy.tfs): the catalogue, details,
 * main page, banners, notices, FAQ, questions, gifts, points, ad consent, push tokens, service check,
 * sign-in and data check.
 *
 * A request is a &lt;TFS&gt; envelope (COMMAND, MDN, DEVICE_CODE, MBR_NO, REQ_TYPE, CHNL_TYPE, then
 * the command's own elements); the reply is &lt;TFS&gt; with COMMAND echoed, RESULT_CODE, then the
 * elements the data file (service-data.xml beside this file) gives for that command:
 * <ul>
 * <li>&lt;REPLY COMMAND="A B"&gt; children are copied; an element with COUNT="X" carries the number of
 * items of the list of command X, one with NOW="fmt" the current date, one with ECHO="R" the
 * request's R; a value kept while the server runs (points, ad consent, push token and categories,
 * purchase id) replaces the data file's value.</li>
 * <li>&lt;LIST COMMAND="A B" WRAP="WA WB" FILTER="REQ=ITEM"&gt; items are paged by PAGE_NO (or BEST_PAGE_NO) and
 * the count per page the request names, after TOTAL_COUNT, TOTAL_PAGE_NO and PAGE_NO; an item
 * &lt;X REF="id"/&gt; stands for the item with that key in another list.</li>
 * <li>&lt;LIST DETAIL="D" KEY="K" REQ_KEY="R"&gt;: command D answers the item whose K equals the request's
 * R, with the children of its &lt;DETAIL&gt;.</li>
 * </ul>
 * The reply has no white space between elements (the parsers read any text under the last tag
 * seen). Malformed XML gets HTTP 400; a missing envelope element 2002; an unknown command 2000.
 */
public final class ServiceProxyStub implements HttpHandler {

	private static final String[] ENVELOPE = { "COMMAND", "MDN", "DEVICE_CODE", "MBR_NO", "REQ_TYPE", "CHNL_TYPE" };
	private static final String[] COUNT_TAGS = { "PROD_COUNT_PER_PAGE", "COUNT_PER_PAGE", "BEST_COUNT_PER_PAGE", "PAGE_PROD_COUNT" };

	private final Document data;
	/** Values kept while the server runs, by reply element name. */
	private final Map<String, String> state = new HashMap<String, String>();
	private final List<String> questions = new ArrayList<String>();
	private final List<String> bannerClicks = new ArrayList<String>();
	/** Raw replies a test queued for the next request of a command: HTTP status and body. */
	private final Map<String, Object[]> faults = new HashMap<String, Object[]>();

	public ServiceProxyStub() {
		data = load("service-data.xml");
	}

	/**
	 * Makes the next request of the command get this HTTP status and body instead of its answer
	 * (for tests of HTTP errors, oversized or foreign replies).
	 */
	public synchronized void failNext(String command, int httpStatus, byte[] body) {
		faults.put(command, new Object[] { Integer.valueOf(httpStatus), body });
	}

	/** The questions sent so far (title, then text), for tests. */
	public synchronized List<String> getQuestions() {
		return new ArrayList<String>(questions);
	}

	/** The banner sequences of the banner clicks sent so far, for tests. */
	public synchronized List<String> getBannerClicks() {
		return new ArrayList<String>(bannerClicks);
	}

	/** Serves every image address of the data file as one plain grey placeholder picture. */
	public static HttpHandler images() {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				readAll(exchange.getRequestBody());
				send(exchange, 200, png(120, 90, 0xB0B0B0), "image/png");
			}
		};
	}

	static Document load(String name) {
		try {
			InputStream in = ServiceProxyStub.class.getResourceAsStream(name);
			if (in == null) {
				File f = new File("stubs/server/stubs/" + name);
				if (!f.exists()) {
					f = new File(System.getProperty("user.dir"), "stubs/server/stubs/" + name);
				}
				in = new java.io.FileInputStream(f);
			}
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + name, e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		Element request;
		try {
			request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body)).getDocumentElement();
		} catch (Exception e) {
			send(exchange, 400, "malformed request".getBytes(StandardCharsets.UTF_8), "text/plain");
			return;
		}
		String command = text(request, "COMMAND");
		StringBuilder reply = new StringBuilder();
		int code;
		Object[] fault;
		synchronized (this) {
			fault = faults.remove(command);
			code = fault != null ? 0 : checkEnvelope(request, command) ? answer(command, request, reply) : 2002;
		}
		if (fault != null) {
			send(exchange, ((Integer) fault[0]).intValue(), (byte[]) fault[1], "application/xml; charset=utf-8");
			return;
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>" + escape(command == null ? "" : command)
				+ "</COMMAND><RESULT_CODE>" + code + "</RESULT_CODE>" + (code == 0 ? reply : "") + "</TFS>";
		send(exchange, 200, xml.getBytes(StandardCharsets.UTF_8), "application/xml; charset=utf-8");
	}

	private boolean checkEnvelope(Element request, String command) {
		if (!"TFS".equals(request.getNodeName())) {
			return false;
		}
		for (String tag : ENVELOPE) {
			boolean optional = "SC_TFS_AOM_DETAIL".equals(command) && (tag.equals("DEVICE_CODE") || tag.equals("MBR_NO"));
			if (!optional && child(request, tag) == null) {
				return false;
			}
		}
		return text(request, "MDN").length() > 0;
	}

	/** Writes the reply elements for the command and returns its result code. */
	private int answer(String command, Element request, StringBuilder out) {
		int code = update(command, request);
		if (code != 0) {
			return code;
		}
		boolean known = false;
		for (Element reply : elements(data.getDocumentElement(), "REPLY")) {
			if (names(reply, "COMMAND").contains(command)) {
				known = true;
				for (Element e : elements(reply, null)) {
					writeReplyElement(e, request, out);
				}
			}
		}
		for (Element list : elements(data.getDocumentElement(), "LIST")) {
			if (names(list, "COMMAND").contains(command)) {
				known = true;
				writePage(list, command, request, out);
			}
			if (names(list, "DETAIL").contains(command)) {
				String key = attr(list, "KEY", "PROD_ID");
				Element item = find(list, key, text(request, attr(list, "REQ_KEY", key)));
				if (item == null) {
					return 1;
				}
				known = true;
				for (Element e : elements(item, null)) {
					if (e.getNodeName().equals("DETAIL")) {
						for (Element d : elements(e, null)) {
							write(d, out);
						}
					} else {
						write(e, out);
					}
				}
			}
		}
		return known ? 0 : 2000;
	}

	/** Applies what the request changes; a nonzero result code refuses it. */
	private int update(String command, Element request) {
		if ("SC_REG_AD_AGREE".equals(command)) {
			state.put("AD_AGREE_YN", text(request, "AD_AGREE_YN"));
		} else if ("SC_TFS_AOM_TOKEN".equals(command) && "U".equals(text(request, "COMMAND_TYPE"))) {
			state.put("AOM_TOKEN", text(request, "AOM_TOKEN"));
		} else if ("SC_TFS_AOM_AGREE".equals(command) && "U".equals(text(request, "COMMAND_TYPE"))) {
			state.put("AOM_ON_CTG_CLS_CDS", text(request, "AOM_CTG_CLS_CD"));
		} else if ("SC_NOTI_DETAIL".equals(command)) {
			Element notice = find(list("SC_NOTI_LIST"), "NOTICE_NO", text(request, "NOTICE_NO"));
			if (notice != null) {
				setChild(notice, "NEW_IND", "N");
			}
		} else if ("SC_REG_QNA".equals(command)) {
			questions.add(text(request, "TITLE"));
			questions.add(text(request, "DSCR"));
		} else if ("SC_BANNER_CLK".equals(command)) {
			bannerClicks.add(text(request, "BANNER_SEQ"));
		} else if ("SC_GIFT_SNDR_CHECK".equals(command)) {
			if (findProduct(text(request, "PROD_ID")) == null) {
				return 1;
			}
			return points() > 0 ? 0 : 8001;
		} else if ("SC_GIFT_SEND".equals(command)) {
			Element product = findProduct(text(request, "PROD_ID"));
			if (product == null) {
				return 1;
			}
			if (points() <= 0) {
				return 8001;
			}
			state.put("REMAIN_LMT", String.valueOf(points() - 1));
			Element sent = data.createElement("PROD");
			for (String[] pair : new String[][] { { "PROD_ID", "PROD_ID" }, { "PROD_NM", "PROD_TITLE" }, { "FILE_POS", "PROD_IMAGE_URL" },
					{ "CATEGORY_TYPE", "CATEGORY_TYPE" }, { "SERI_TH", "SERI_TH" }, { "SERI_UNIT", "SERI_UNIT" } }) {
				setChild(sent, pair[0], text(product, pair[1]));
			}
			setChild(sent, "SEND_DATE", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			setChild(sent, "RECV_MDN", text(request, "RECV_MDN"));
			Element box = list("SC_GIFT_BOX_SND_LIST");
			box.insertBefore(sent, box.getFirstChild());
		} else if ("SC_DWLD_HISTORY_DP".equals(command)) {
			Element item = find(list("SC_DWLD_HISTORY"), "PROD_ID", text(request, "PROD_ID"));
			if (item == null) {
				return 1;
			}
			if ("N".equals(text(request, "VISIBLE_YN"))) {
				item.getParentNode().removeChild(item);
			}
		} else if ("SC_DOWNLOAD".equals(command)) {
			String productId = text(request, "PROD_ID");
			Element product = findProduct(productId);
			if (product == null) {
				return 1;
			}
			// billing: a free item (points price 0) goes through; a paid one is unpaid unless a test marked it paid
			if (number(text(product, "TF_PROD_PRICE"), 0) > 0 && !StoreStub.isPaid(productId)) {
				return 996101;
			}
			state.put("PRCHS_ID", "P" + productId + text(request, "SERI_TH"));
			if (find(list("SC_DWLD_HISTORY"), "PROD_ID", productId) == null) {
				Element item = data.createElement("PROD");
				setChild(item, "PROD_ID", productId);
				setChild(item, "DWNL_START_DTTM", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
				setChild(item, "PROD_NM", text(product, "PROD_TITLE"));
				setChild(item, "FILE_POS", text(product, "PROD_IMAGE_URL"));
				setChild(item, "EXPIRED_YN", "N");
				for (String tag : new String[] { "CATEGORY_TYPE", "DP_CAT_NO", "META_CLS_CD", "CHNL_PROD_ID", "SERI_TH", "PROD_GRD_CD" }) {
					setChild(item, tag, text(product, tag));
				}
				list("SC_DWLD_HISTORY").appendChild(item);
			}
		}
		return 0;
	}

	private int points() {
		String value = state.get("REMAIN_LMT");
		if (value == null) {
			for (Element reply : elements(data.getDocumentElement(), "REPLY")) {
				if (child(reply, "REMAIN_LMT") != null) {
					value = text(reply, "REMAIN_LMT");
				}
			}
		}
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	private void writeReplyElement(Element e, Element request, StringBuilder out) {
		String name = e.getNodeName();
		if (e.hasAttribute("ECHO")) {
			out.append('<').append(name).append('>').append(escape(text(request, e.getAttribute("ECHO")))).append("</").append(name).append(">");
		} else if (e.hasAttribute("COUNT")) {
			Element list = list(e.getAttribute("COUNT"));
			out.append('<').append(name).append('>').append(list == null ? 0 : elements(list, null).size()).append("</").append(name).append(">");
		} else if (e.hasAttribute("NOW")) {
			out.append('<').append(name).append('>').append(new SimpleDateFormat(e.getAttribute("NOW")).format(new Date())).append("</").append(name).append(">");
		} else if (state.containsKey(name)) {
			out.append('<').append(name).append('>').append(escape(state.get(name))).append("</").append(name).append(">");
		} else {
			write(e, out);
		}
	}

	private void writePage(Element list, String command, Element request, StringBuilder out) {
		List<Element> items = new ArrayList<Element>();
		for (Element item : elements(list, null)) {
			item = resolve(item);
			if (matches(list, item, request)) {
				items.add(item);
			}
		}
		int page = number(text(request, child(request, "BEST_PAGE_NO") != null ? "BEST_PAGE_NO" : "PAGE_NO"), 1);
		int count = items.size();
		for (String tag : COUNT_TAGS) {
			if (child(request, tag) != null) {
				count = number(text(request, tag), count);
			}
		}
		count = Math.max(count, 1);
		int pages = (items.size() + count - 1) / count;
		out.append("<TOTAL_COUNT>").append(items.size()).append("</TOTAL_COUNT>");
		out.append("<TOTAL_PAGE_NO>").append(pages).append("</TOTAL_PAGE_NO>");
		out.append("<PAGE_NO>").append(page).append("</PAGE_NO>");
		List<String> wraps = names(list, "WRAP");
		String wrap = wraps.get(Math.min(names(list, "COMMAND").indexOf(command), wraps.size() - 1));
		if (wrap.length() > 0) {
			out.append('<').append(wrap).append(">");
		}
		for (int i = (page - 1) * count; i >= 0 && i < items.size() && i < page * count; i++) {
			Element item = items.get(i);
			out.append('<').append(item.getNodeName()).append(">");
			for (Element e : elements(item, null)) {
				if (!e.getNodeName().equals("DETAIL")) {
					write(e, out);
				}
			}
			out.append("</").append(item.getNodeName()).append(">");
		}
		if (wrap.length() > 0) {
			out.append("</").append(wrap).append(">");
		}
	}

	/**
	 * FILTER="REQ=ITEM REQ2=ITEM2:format": when the request's REQ is set (and not "N"), only items
	 * whose ITEM starts with it are listed; with a date format, with the current date instead.
	 */
	private static boolean matches(Element list, Element item, Element request) {
		if (!list.hasAttribute("FILTER")) {
			return true;
		}
		for (String pair : names(list, "FILTER")) {
			String[] parts = pair.split("[=:]");
			String wanted = text(request, parts[0]);
			if (wanted.length() == 0 || wanted.equals("N")) {
				continue;
			}
			if (parts.length > 2) {
				wanted = new SimpleDateFormat(parts[2]).format(new Date());
			}
			if (!text(item, parts[1]).startsWith(wanted)) {
				return false;
			}
		}
		return true;
	}

	/** An item &lt;X REF="id"/&gt; is the product with that id. */
	private Element resolve(Element item) {
		if (!item.hasAttribute("REF")) {
			return item;
		}
		Element product = findProduct(item.getAttribute("REF"));
		return product == null ? item : product;
	}

	private Element findProduct(String productId) {
		for (Element list : elements(data.getDocumentElement(), "LIST")) {
			if (list.hasAttribute("DETAIL")) {
				Element item = find(list, "PROD_ID", productId);
				if (item != null) {
					return item;
				}
				// an episode or chapter is sold as its series
				for (Element series : elements(list, "PROD")) {
					Element detail = child(series, "DETAIL");
					if (detail != null && find(child(detail, "SERIES_LIST"), "PROD_ID", productId) != null) {
						return series;
					}
				}
			}
		}
		return null;
	}

	private Element list(String command) {
		for (Element list : elements(data.getDocumentElement(), "LIST")) {
			if (names(list, "COMMAND").contains(command)) {
				return list;
			}
		}
		return null;
	}

	private static Element find(Element list, String key, String value) {
		if (list == null || value == null) {
			return null;
		}
		for (Element item : elements(list, null)) {
			if (!item.hasAttribute("REF") && value.trim().equals(text(item, key))) {
				return item;
			}
		}
		return null;
	}

	private static void write(Element e, StringBuilder out) {
		List<Element> children = elements(e, null);
		out.append('<').append(e.getNodeName()).append('>');
		if (children.isEmpty()) {
			out.append(escape(e.getTextContent().trim()));
		}
		for (Element c : children) {
			write(c, out);
		}
		out.append("</").append(e.getNodeName()).append(">");
	}

	static List<Element> elements(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getNodeName()))) {
				result.add((Element) n);
			}
		}
		return result;
	}

	static Element child(Element parent, String name) {
		List<Element> list = elements(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	private static void setChild(Element parent, String name, String value) {
		Element e = child(parent, name);
		if (e == null) {
			e = parent.getOwnerDocument().createElement(name);
			parent.appendChild(e);
		}
		e.setTextContent(value);
	}

	private static List<String> names(Element e, String attribute) {
		return Arrays.asList(e.getAttribute(attribute).trim().split("\\s+"));
	}

	private static String attr(Element e, String name, String fallback) {
		return e.hasAttribute(name) ? e.getAttribute(name) : fallback;
	}

	private static int number(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** A plain picture of one colour, as PNG bytes, for the stand-ins' image addresses. */
	static byte[] png(int width, int height, int rgb) {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The decoded value of one parameter of a raw query string, "" when it is absent. */
	static String query(String rawQuery, String name) {
		if (rawQuery == null) {
			return "";
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
			}
		}
		return "";
	}
}
