/*
 * Turns any message, whatever its content, into a notifyDataSetChanged on the loader's adapter,
 * run on the looper this handler is bound to.
 */
package com.skt.tgiftui.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{

    final ThumbnailLoader2 owner;

    RefreshHandler(ThumbnailLoader2 loader)
    {
        super();
        owner = loader;
    }

    @Override
    public void handleMessage(Message message)
    {
        owner.adapter.notifyDataSetChanged();
    }
}
