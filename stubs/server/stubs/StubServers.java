package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in servers for the start launcher and the tests: one HTTP server on 127.0.0.1. The JVM's
 * proxy settings send every http address the app names here, so a handler is found by path.
 * Each stand-in registers its contexts in start().
 */
public final class StubServers {
	private static HttpServer server;
	private static ServiceProxyStub service;

	/** The service proxy stand-in, for tests that look at what it kept (e.g. the questions sent). */
	public static synchronized ServiceProxyStub service() {
		return service;
	}

	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			// stand-ins register here
			service = new ServiceProxyStub();
			server.createContext("/sc/", service);
			server.createContext("/images/", ServiceProxyStub.images());
			StoreStub store = new StoreStub();
			server.createContext("/shop_client/", store);
			server.createContext("/tsc/", store);
			DownloadServerStub.register(server);
			server.createContext("/edmp/", new AdServerStub());
			server.createContext("/mobilepoc/ipin_request.omp", new IpinPageStub());
			server.createContext("/mobilepoc/phoneAuth_request.omp", new PhoneAuthPageStub());
			server.createContext("/tfree/", new GuidePageStub());
			server.createContext("/tsc/miscellaneous/auth/sms", new StoreAuthStub());
			server.createContext("/tsc/entity/user/join", new StoreAuthStub());
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			String port = String.valueOf(server.getAddress().getPort());
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", port);
			System.setProperty("http.nonProxyHosts", "");
		}
		return server.getAddress().getPort();
	}
}
