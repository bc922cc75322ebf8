/*
 * Holds the state shared by the protocol commands: a request protocol ID fixed at construction, a
 * response ID or response string, an error code and a result code that stay -1 until set, and a
 * cache flag. The subclasses that override dumpAllField2 call this version first, so the common
 * fields are logged before their own.
 */
package com.skt.tgiftcore.h.command;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.util.ProtocolUtils;

public class BaseCommand {
    /**
     * Set only by the constructor, and no setter exists, so it stays fixed for the object's life.
     */
    protected int requestCommandID = 0;// 요청
                                       // protocol
                                       // id
    protected int responseCommandID = 0;// 응답
                                        // protocol
                                        // id.
    protected String responseCommand = "";
    /**
     * -1 marks a code that has not been set yet; resultCode below uses the same rule.
     */
    protected int errorCode = -1;// 에러코드
    protected int resultCode = -1;// 결과
    protected boolean cacheData = false;// 캐쉬 저장 여부

    public BaseCommand(int nCommand) {
        this.requestCommandID = nCommand;
    }

    /**
     * Logs all fields, each line prefixed with the given indent.
     * 
     * @param strTab
     */
    public void dumpAllField2(String strTab) {
        LOG.verbose(">> dumpAllField( strTab = %s )", strTab);

        LOG.info("++%s m_nRequestCommandID = %s", strTab,
                 ProtocolUtils.getProtocolName(this.requestCommandID));

        // Protocols that ProtocolUtils reports as request or version-3 ones log the numeric
        // response ID and the error code. All others log the response string instead, so each dump
        // shows only one of the two response forms.
        if (ProtocolUtils.isRequestProtocol(this.requestCommandID)
            || ProtocolUtils.isVer3Protocol(this.requestCommandID)) {
            LOG.info("++%s m_nResponseCommandID = %s", strTab,
                     ProtocolUtils.getProtocolName(this.responseCommandID));

            LOG.info("++%s m_nErrorCode = %d", strTab, this.errorCode);
        } else {
            LOG.info("++%s m_strResponseCommand = %s", strTab,
                     this.responseCommand);
        }

        LOG.info("++%s m_nResultCode = %d", strTab, this.resultCode);

        LOG.info("++%s m_bCacheData = %b", strTab, this.cacheData);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setResponseCommandID(int responseCommandID) {
        this.responseCommandID = responseCommandID;
    }

    public void setResponseCommand(String responseCommand) {
        this.responseCommand = responseCommand;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * The four-space indent is placed after the "++" prefix on every logged line.
     */
    public void dump() {
        this.dumpAllField2("    ");
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public int getRequestCommandID() {
        return requestCommandID;
    }

}
