/*
 * Extends the base command with an invoke type and a URL, which start as 1 and an empty string.
 * Both are logged after the common fields.
 */
package com.skt.tgiftcore.h.command.aom;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class AomInvokeCommand extends BaseCommand {
    /**
     * Stays 1 until setAomInvokeType changes it; no range of values is checked or enforced here.
     */
    private int aomInvokeType = 1;
    private String aomInvokeUrl = "";

    public AomInvokeCommand(int nCommand) {
        super(nCommand);
    }

    @Override
    public void dumpAllField2(String strTab) {
        super.dumpAllField2(strTab);

        LOG.info("++%s m_nAOMInvokeType = %d", strTab, aomInvokeType);

        LOG.info("++%s m_strAOMInvokeUrl = %s", strTab, aomInvokeUrl);
    }

    public void setAomInvokeUrl(String aomInvokeUrl) {
        this.aomInvokeUrl = aomInvokeUrl;
    }

    public void setAomInvokeType(int aomInvokeType) {
        this.aomInvokeType = aomInvokeType;
    }

    public int getAomInvokeType() {
        return aomInvokeType;
    }

    public String getAomInvokeUrl() {
        return aomInvokeUrl;
    }

}
