/*
 * Holds the banners returned by one request as a vector of BannerItem, exposed through getBanners
 * for both filling and reading. dumpAllField2 logs the base fields, the vector size, then each
 * banner's index and fields.
 */
package com.skt.tgiftcore.model.main;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.util.Vector;

public class BannerList extends BaseCommand
{
    /**
     * Created once and final; every element is cast to BannerItem when dumped, so only BannerItem
     * objects may be added.
     */
    private final Vector m_vecBanner = new Vector();

    public BannerList(int nHttpRequest)
    {
        super(nHttpRequest);
    }

    @Override
    public void dumpAllField2(String strTag)
    {
        super.dumpAllField2(strTag);

        if(this.m_vecBanner == null) {
            LOG.info("-- reutn( m_vecBanner is null )");
            return;
        }

        int i;

        LOG.info("++");
        LOG.info("++%s m_vecBanner().size() = %d", strTag, this.m_vecBanner.size());
        for(i = 0; i < m_vecBanner.size(); ++i) {
            BannerItem item = (BannerItem)m_vecBanner.elementAt(i);
            LOG.info("++ [%d]", new Integer(i));
            item.log(strTag);
        }
    }

    public Vector getBanners() {
        return m_vecBanner;
    }

}
