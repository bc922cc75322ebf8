/*
 * Shows one toast when it receives a message whose what value is 80000, the value
 * UiUtils.showToastWithDuration sends. Context, text and duration are fixed at construction, so
 * each toast needs its own handler.
 */
package com.skt.common.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    private final Context m_oContext;
    private final String m_strMessage;
    private final boolean m_bIsShowLong;

    ToastHandler(Context oContext, String strMessage, boolean bIsShowLong) {
        this.m_oContext = oContext;
        this.m_strMessage = strMessage;
        this.m_bIsShowLong = bIsShowLong;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 80000) {
            int nLength = m_bIsShowLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(m_oContext, m_strMessage, nLength).show();
        }
    }

}
