/*
 * Holds a key and three parameter strings on top of the base command fields, each empty until its
 * setter runs. They are added to the base dump in the order key, then the parameters.
 */
package com.skt.tgiftcore.h.command.certification;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class KeyParamThirdCommand extends BaseCommand {
    /**
     * The setters keep whatever they are given, null included, with no validation.
     */
    private String key = "";
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";

    public KeyParamThirdCommand(int nCommand) {
        super(nCommand);
    }

    @Override
    public void dumpAllField2(String strTab) {
        // The base dump runs first, so the request protocol, the codes and the cache flag come
        // before these four lines.
        super.dumpAllField2(strTab);
        LOG.info("++%s m_strKey = %s", strTab, key);
        LOG.info("++%s m_strParam1 = %s", strTab, param1);
        LOG.info("++%s m_strParam2 = %s", strTab, param2);
        LOG.info("++%s m_strParam3 = %s", strTab, param3);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getKey() {
        return key;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }
}
