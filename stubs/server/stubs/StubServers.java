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

	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			// stand-ins register here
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
