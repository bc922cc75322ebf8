/*
 * Posts a single auto-cancelling, maximum-priority notification that shows the message in expanded
 * big-text form and sends the given Intent as a broadcast when tapped.
 */
package com.skt.common.utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Notification;

public class NotificationHelper {
	
	/**
	 * 알림 전송
	 *
	 * @param context     context
	 * @param title       제목 (ticker text 로도 사용)
	 * @param message     메세지
	 * @param drawableRes drawable resource id
	 * @param icon        고화질 아이콘
	 * @param receiver    이벤트시 받을 리시버
	 */
	public static void showNotification(Context context, String title, String message, int drawableRes, Bitmap icon, Intent receiver) {
		// Notification 만들기
		Bitmap resizeBitmap = null;
		// When the scaled 48x48 copy is a new bitmap, the caller's icon is recycled, so the caller
		// must not use it afterwards.
		if (icon != null) {
			// 가로, 세로 48 픽셀로 크기를 바꿔서 Notification 에 세팅.
			resizeBitmap = Bitmap.createScaledBitmap(icon, 48, 48, true);
			// 크기가 같으면 원본이 그대로 반환되므로 그 경우에는 recycle 하지 않음.
			if (resizeBitmap != icon) {
				icon.recycle();
			}
		}
		
		// The current time in milliseconds, cast to int, serves as both the PendingIntent request
		// code and the notification id. Each call therefore posts a separate notification with its
		// own one-shot intent, and two calls in the same millisecond would share both.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context,
			(int)System.currentTimeMillis(),
			receiver,
			PendingIntent.FLAG_ONE_SHOT);
		
		Notification.Builder builder = new Notification.Builder(context)
			.setSmallIcon(drawableRes)
			.setLargeIcon(resizeBitmap)
			.setTicker(title)
			.setContentTitle(title)
			.setContentText(message)
			.setAutoCancel(true);
		
		Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
		bigStyle.setSummaryText("");
		bigStyle.setBigContentTitle(title);
		bigStyle.bigText(message);
		builder.setStyle(bigStyle);
		
		builder.setPriority(Notification.PRIORITY_MAX);
		
		builder.setContentIntent(contentIntent);
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify((int)System.currentTimeMillis(), builder.build());
	}
}
