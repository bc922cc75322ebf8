/*
 * register must come first, putting the package and a service filter for the four send.* actions
 * on the device. answer drains all service starts recorded since its last call and broadcasts a
 * reply only for CHECK_SERVICE_AVAILABILITY and REGISTER. push always uses type 'M' and
 * transaction id 1.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push (AOM) client app (com.skt.skaf.OA00199800): its service answering the
 * com.skt.aom.intent.send.* actions is put on the device, and {@link #answer} plays the client's
 * side for the requests the app started since the last call: CHECK_SERVICE_AVAILABILITY is answered
 * with receive.SERVICE_AVAILABILITY (status 1) and REGISTER with receive.REGISTRATION carrying
 * {@link #TOKEN}. {@link #push} delivers a message as receive.MESSAGE. Under Robolectric the app's
 * implicit startService calls are refused ("Service Intent must be explicit"), so {@link #register}
 * of the token can also be played directly with {@link #deliverToken}.
 */
public final class PushClientStandIn {
	public static final String PACKAGE = "com.skt.skaf.OA00199800";
	public static final ComponentName SERVICE = new ComponentName(PACKAGE, PACKAGE + ".AomService");
	public static final byte[] TOKEN = { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

	private static final String[] ACTIONS = { "REGISTER", "CHECK_SERVICE_AVAILABILITY", "CHECK_STATUS_OF_SERVICE", "ACK" };

	public static void register(Application app) throws Exception {
		SeedInstallerStandIn.addPackage(app, PACKAGE, "1.0");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction("com.skt.aom.intent.send." + action);
		}
		shadowOf(app.getPackageManager()).addIntentFilterForService(SERVICE, filter);
	}

	/** Answers the requests started since the last call; returns their actions. */
	public static List<String> answer(Application app) {
		List<String> actions = new ArrayList<>();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			String action = started.getAction();
			if (action == null || !action.startsWith("com.skt.aom.intent.send.")) {
				continue;
			}
			actions.add(action);
			if (action.endsWith(".CHECK_SERVICE_AVAILABILITY")) {
				Intent reply = new Intent("com.skt.aom.intent.receive.SERVICE_AVAILABILITY");
				reply.putExtra("status", 1);
				app.sendBroadcast(reply);
			} else if (action.endsWith(".REGISTER")) {
				Intent reply = new Intent("com.skt.aom.intent.receive.REGISTRATION");
				reply.putExtra("token", TOKEN);
				app.sendBroadcast(reply);
			}
		}
		return actions;
	}

	/** Sends receive.REGISTRATION with {@link #TOKEN}, as the client does after a REGISTER request. */
	public static void deliverToken(Application app) {
		Intent reply = new Intent("com.skt.aom.intent.receive.REGISTRATION");
		reply.putExtra("token", TOKEN);
		app.sendBroadcast(reply);
	}

	/**
	 * Delivers a push message "type/image/pid/text" (e.g. "PD//0000123456/New product") as the
	 * client does.
	 */
	public static void push(Application app, String message, boolean needAck) {
		Intent intent = new Intent("com.skt.aom.intent.receive.MESSAGE");
		intent.putExtra("type", 'M');
		intent.putExtra("message", message.getBytes(StandardCharsets.UTF_8));
		intent.putExtra("needAck", needAck);
		intent.putExtra("transactionId", 1);
		app.sendBroadcast(intent);
	}
}
