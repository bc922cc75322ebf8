/*
 * Carries the result of an agree or release request: a registration flag and a list of categories
 * split from a comma-separated string. The dump adds both after the common fields, with one log
 * line per category.
 */
package com.skt.tgiftcore.h.command.aom;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * 서비스 정보 동의, 해제 상황 클래스
 * 
 */
public class AomAgreeCommand extends BaseCommand {
    private boolean aomAgreeRegistration = false;
    private String[] aomAgreeCategory = null;

    public AomAgreeCommand(int nCommand) {
        super(nCommand);
    }

    @Override
    public void dumpAllField2(String strTab) {
        super.dumpAllField2(strTab);

        LOG.info("++%s m_bAOMAgreeRegistration = %b",
                 strTab,
                 aomAgreeRegistration);

        // The array stays null until a category string that TextUtil.isEmpty accepts has been set.
        if (aomAgreeCategory == null) {
            LOG.info("++%s m_astrAOMAgreeCategory is null", strTab);
        } else {
            int nCount = aomAgreeCategory.length;

            for (int i = 0; i < nCount; i++)
                LOG.info("++%s m_astrAOMAgreeCategory[%d] = %s",
                         strTab,
                         i,
                         aomAgreeCategory[i]);
        }
    }

    public void setAomAgreeRegistration(boolean aomAgreeRegistration) {
        this.aomAgreeRegistration = aomAgreeRegistration;
    }

    /**
     * Input that TextUtil.isEmpty rejects keeps the previous array. Otherwise "a,b" becomes {"a",
     * "b"}, and String.split drops trailing empty parts, so "a,b," gives the same two entries.
     */
    public void setAomAgreeCategory(String caregory) {
        if (!TextUtil.isEmpty(caregory)) {
            this.aomAgreeCategory = caregory.split(",");
        }
    }

    public boolean isAomAgreeRegistration() {
        return aomAgreeRegistration;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in later dumps.
     */
    public String[] getAomAgreeCategory() {
        return aomAgreeCategory;
    }
}
