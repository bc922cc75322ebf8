/*
 * Moves this service into or out of the foreground with a notification, chosen by the intent
 * action. Both start entry points route to handleCommand2. A FOREGROUND action builds a
 * notification whose tap opens a named activity and passes it to startForegroundCompat; a
 * BACKGROUND action calls stopForegroundCompat. onCreate must run first, because it looks up
 * startForeground and stopForeground by reflection, or setForeground when those are missing. The
 * compat methods use whichever method was found, and onDestroy stops the foreground state so the
 * notification is removed.
 */
package com.skt.tgiftcore.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.util.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PageForegroundService extends Service {

	private NotificationManager notificationManager;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private Method setForegroundMethod;

	/**
	 * Argument arrays are reused and refilled just before each reflective invoke; each array's
	 * length matches its parameter type array below.
	 */
	private final Object[] setForegroundArgs = new Object[1];
	private final Object[] startForegroundArgs = new Object[2];
	private final Object[] stopForegroundArgs = new Object[1];

	private static final Class[] setForegroundParamTypes = {boolean.class};
	private static final Class[] startForegroundParamTypes = {
			int.class, Notification.class
	};
	private static final Class[] stopForegroundParamTypes = {boolean.class};

	/**
	 * A null intent returns at once; an action matching neither constant is ignored.
	 */
	void handleCommand2(Intent intent) {
		LOG.verbose( ">> handleCommand()");
		if ( intent == null) {
			LOG.info( "-- return( intent is null )");
			return;
		}

		if ( "com.example.android.apis.FOREGROUND".equals( intent.getAction())) {
			// The same text is used for the ticker and the expanded notification
			CharSequence text = getText( ResourceIds.foreground_service_starting);

			// Set the icon, scrolling text and timestamp
			Notification notification = new Notification( AppHelper.getUserGrade2(), text,
					System.currentTimeMillis());

			// The PendingIntent to launch our activity if the user selects this notification
			String strMainClassName = intent.getStringExtra( "class_name");
			// An empty name becomes the literal "PACKAGE_NAME_MAIN". A name without the package
			// prefix gets that prefix and a dot added, so "ui.Main" becomes the prefix plus
			// ".ui.Main". A name that already contains the prefix is used unchanged.
			if ( TextUtils.isEmpty( strMainClassName))
				strMainClassName = "PACKAGE_NAME_MAIN";
			else if ( !strMainClassName.contains( "com.skt.tgift")) {
				strMainClassName = "com.skt.tgift"+"."+strMainClassName;
			}

			Intent oNewIntent = new Intent();
			oNewIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			oNewIntent.setClassName( this, strMainClassName);

			PendingIntent contentIntent =
					PendingIntent.getActivity( this, 0,
							oNewIntent, 0);

			// Set the info for the views that show in the notification panel.
			notification.setLatestEventInfo( this, getText( ResourceIds.app_name), text,
					contentIntent);

			// The notification id is the resource id of the starting text, the same id that
			// stopForegroundCompat and onDestroy pass to stop it.
			startForegroundCompat( ResourceIds.foreground_service_starting, notification);
		} else if ( "com.example.android.apis.BACKGROUND".equals( intent.getAction())) {
			stopForegroundCompat( ResourceIds.foreground_service_starting);
		}
	}


    /**
     * Passing TRUE to stopForeground also removes the notification. The fallback has to cancel the
     * notification by id itself before invoking setForeground(false).
     */
    void stopForegroundCompat(int id) {
        // If we have the new stopForeground API, then use it.
        if (stopForegroundMethod != null) {
            stopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(stopForegroundMethod, stopForegroundArgs);
            return;
        }

        // Fall back on the old API.
        notificationManager.cancel(id);
        setForegroundArgs[0] = Boolean.FALSE;
        invokeMethod(setForegroundMethod, setForegroundArgs);
    }

    /**
     * In the fallback, setForeground(true) is invoked first and the notification is then posted
     * under the same id that stopForegroundCompat cancels.
     */
    void startForegroundCompat(int id, Notification notification) {
        // If we have the new startForeground API, then use it.
        if (startForegroundMethod != null) {
            startForegroundArgs[0] = Integer.valueOf(id);
            startForegroundArgs[1] = notification;
            invokeMethod(startForegroundMethod, startForegroundArgs);
            return;
        }

        // Fall back on the old API.
        setForegroundArgs[0] = Boolean.TRUE;
        invokeMethod(setForegroundMethod, setForegroundArgs);
        notificationManager.notify(id, notification);
    }

    /**
     * Invokes the given method on this service, logging any failure.
     */
    void invokeMethod(Method method, Object[] args) {
        // Failures raised by the invoked method, and access errors, are logged as warnings and
        // swallowed, so the compat callers carry on.
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w("ApiDemos", "Unable to invoke method", e);
        } catch (IllegalAccessException e) {
            Log.w("ApiDemos", "Unable to invoke method", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Only the fallback paths of the compat methods use this manager.
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // getMethod finds public methods that Service provides. If either lookup fails, both
        // fields are nulled so the compat methods take the fallback. If setForeground is also
        // missing, onCreate throws IllegalStateException and the service is not created.
        try {
            startForegroundMethod = getClass().getMethod("startForeground",
            		startForegroundParamTypes);
            stopForegroundMethod = getClass().getMethod("stopForeground",
            		stopForegroundParamTypes);
        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            startForegroundMethod = stopForegroundMethod = null;
            try {
                setForegroundMethod = getClass().getMethod("setForeground",
                		setForegroundParamTypes);
            } catch (NoSuchMethodException e2) {
                throw new IllegalStateException(
                        "OS doesn't have Service.startForeground OR Service.setForeground!");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Make sure our notification is gone.
        stopForegroundCompat(ResourceIds.foreground_service_starting);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleCommand2(intent);
    }

    /**
     * Service's default onStartCommand would call onStart. Overriding it without calling super
     * means handleCommand2 runs once per start, not twice.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        handleCommand2(intent);
        // Not restarted by the system if killed.
        return START_NOT_STICKY;
    }
}
