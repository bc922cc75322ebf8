/*
 * Steps the activity's gauge bar rating up one unit per message until it reaches gaugeTarget.
 */
package com.skt.tgiftui.activity;

import android.os.Handler;
import android.os.Message;

import com.skt.common.trace.LOG;

class RatingHandler extends Handler {
	final RootActivity activity;

	RatingHandler(RootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LOG.verbose(">> handleMessage()");

		activity.gaugeBar.setRating(activity.gaugeStep);

		// Re-sends a message every 100 ms; e.g. step 0 and target 3 show 0, 1, 2, 3, while a step
		// already at or past the target is shown once and then stops.
		if (activity.gaugeStep < activity.gaugeTarget) {
			activity.gaugeStep++;
			activity.handler.sendEmptyMessageDelayed(0, 100);
		}
	}
}
