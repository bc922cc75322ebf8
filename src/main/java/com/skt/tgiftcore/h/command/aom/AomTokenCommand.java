/*
 * Extends the base command with a registration flag and a token string, false and empty until
 * their setters run, and logs both after the common fields.
 */
package com.skt.tgiftcore.h.command.aom;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * 채널 등록, 해제 상황 클래스
 * 
 */
public class AomTokenCommand extends BaseCommand {
    private boolean aomTokenRegistration = false;
    /**
     * Starts empty rather than null, so the dump prints an empty value until a token is set.
     */
    private String aomToken = "";

    public AomTokenCommand(int nCommand) {
        super(nCommand);
    }

    @Override
    public void dumpAllField2(String strTab) {
        super.dumpAllField2(strTab);

        LOG.info("++%s m_bAOMTokenRegistration = %b",
                 strTab,
                 aomTokenRegistration);

        LOG.info("++%s m_strAOMToken = %s", strTab, aomToken);
    }

    public void setAomTokenRegistration(boolean aomTokenRegistration) {
        this.aomTokenRegistration = aomTokenRegistration;
    }

    public void setAomToken(String aomToken) {
        this.aomToken = aomToken;
    }

    public boolean isAomTokenRegistration() {
        return aomTokenRegistration;
    }

    public String getAomToken() {
        return aomToken;
    }

}
