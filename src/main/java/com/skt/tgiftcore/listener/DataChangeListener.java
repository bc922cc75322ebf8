/*
 * Callbacks delivering a command's data or an error code, each with the command ID.
 */
package com.skt.tgiftcore.listener;

import com.skt.tgiftcore.h.command.BaseCommand;

public interface DataChangeListener {
    void onChangeData(BaseCommand cmd, int cmdID);

    void onChangeError(int errorCode, int cmdID);
}
