/*
 * Rebinds the owning loader's adapter on every message, on the Looper of the thread that created
 * the handler.
 */
package com.skt.tgiftui.adapter;

import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {
	final ThumbnailLoader	owner;
	
	ThumbnailHandler(ThumbnailLoader owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		this.owner.adapter.notifyDataSetChanged();
	}
}
