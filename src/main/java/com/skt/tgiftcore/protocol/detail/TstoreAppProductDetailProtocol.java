/*
 * Fixed-width binary protocol for request id 8992. parseResponse appends the request fields to the
 * given buffer. makeInterfaceData2 reads the reply field by field and keeps only the launcher flag
 * and the debug and non-debug package data in an AppUpdateInfo. The reads take only a width and no
 * position, so each field's place follows from the widths read before it, and changing or dropping
 * any read shifts every field after it.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.main.AppUpdateInfo;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

public class TstoreAppProductDetailProtocol extends ByteArrayProtocol
{
    private String productId = "";
    /**
     * The four counts are constants, 0, 0, 1 and 0, each written as a 4-byte integer after the
     * product id.
     */
    private final int relativeProductCount = 0;
    private final int recommendProductCount = 0;
    private final int pageNo = 1;
    private final int feedbackCountPerPage = 0;

    public TstoreAppProductDetailProtocol(DataChangeListener a_oListener, Context a_oContext)
    {
        super(a_oListener, a_oContext);

        LOG.verbose(">> ProtocolTstoreAppProductDetail()");

        requestCommandId = 8992;
    }

    /**
     * Despite its name, this writes the request fields. The fixed widths add up to 10 + 4 × 4 = 26
     * after the base part, and the returned offset marks where the writes stopped.
     */
    @Override
    public int parseResponse(byte[] a_byteResponse)
    {
        LOG.verbose(">> makeRequestData()");

        super.parseResponse(a_byteResponse);

        // The product id goes into a field 10 wide.
        writeString(a_byteResponse, productId, 10);

        writeInt(a_byteResponse, relativeProductCount, 4);
        writeInt(a_byteResponse, recommendProductCount, 4);
        writeInt(a_byteResponse, pageNo, 4);
        writeInt(a_byteResponse, feedbackCountPerPage, 4);

        return offset;
    }

    @Override
    public BaseCommand makeInterfaceData2(byte[] a_byteResponse)
    {
        LOG.verbose(">> makeInterfaceData()");

        super.makeInterfaceData2(a_byteResponse);

        // read response fields; most of them are skipped
        readString(a_byteResponse, 10);
        readString(a_byteResponse, 300);
        readString(a_byteResponse, 256);
        readInt(a_byteResponse, 4);
        readString(a_byteResponse, 4000);
        readString(a_byteResponse, 16);
        readString(a_byteResponse, 50);
        readString(a_byteResponse, 50);
        readInt(a_byteResponse, 4);
        readFlag(a_byteResponse, 1);
        readString(a_byteResponse, 5);
        readInt(a_byteResponse, 4);
        readInt(a_byteResponse, 4);
        readDigit(a_byteResponse, 1);
        readString(a_byteResponse, 20);
        readDigit(a_byteResponse, 1);
        readString(a_byteResponse, 8);
        // The only value kept from this first block, later passed to setUpdate.
        boolean bExistOfLaucher = readFlag(a_byteResponse, 1);
        readString(a_byteResponse, 14);
        readString(a_byteResponse, 4000);
        readString(a_byteResponse, 200);

        // These five debug and non-debug values are kept, in the order they appear in the reply.
        boolean bIsDebugPackage = readFlag(a_byteResponse, 1);
        String strDebugVersion = readString(a_byteResponse, 7);
        String strDebugPackageName = readString(a_byteResponse, 128);
        int nNonDebugVersion = readInt(a_byteResponse, 4);
        String strNonDebugPackageName = readString(a_byteResponse, 128);

        // The remaining fixed fields are skipped only to move past them to the record counts.
        readString(a_byteResponse, 50);
        readString(a_byteResponse, 100);
        readString(a_byteResponse, 100);
        readString(a_byteResponse, 50);

        readString(a_byteResponse, 800);
        readString(a_byteResponse, 50);
        readString(a_byteResponse, 13);
        readString(a_byteResponse, 8);

        readInt(a_byteResponse, 4);
        readString(a_byteResponse, 2000);
        // Each product record below is read as 1 + 12 + 60 + 10 + 10 + 4 + 16 + 16 + 1 = 130 wide.
        // A count of zero or less skips the loop.
        int nProdResultCount = readInt(a_byteResponse, 4);
        LOG.info("++ nProdResultCount=%d", nProdResultCount);

        for (int i=0; i < nProdResultCount; i++)
        {
            readString(a_byteResponse, 1);
            readString(a_byteResponse, 12);
            readString(a_byteResponse, 60);
            readString(a_byteResponse, 10);
            readString(a_byteResponse, 10);
            readInt(a_byteResponse, 4);
            readString(a_byteResponse, 16);
            readString(a_byteResponse, 16);
            readString(a_byteResponse, 1);
        }

        // Each tag record is read as 1 + 10 + 100 + 1 = 112 wide; this count ends the reply layout
        // read here.
        int nTagCount = readInt(a_byteResponse, 4);
        LOG.info("++ nTagCount=%d", nTagCount);

        for (int i = 0; i < nTagCount; i++)
        {
            readString(a_byteResponse, 1);
            readString(a_byteResponse, 10);
            readString(a_byteResponse, 100);
            readString(a_byteResponse, 1);
        }

        // The model is built only after the whole reply has been read, and its error code comes
        // from the inherited resultCode.
        AppUpdateInfo oModel = new AppUpdateInfo(requestCommandId);

        oModel.setResponseCommandID(requestCommandId);
        oModel.setErrorCode(resultCode);

        oModel.setUpdate(bExistOfLaucher);
        oModel.setDebugMode(bIsDebugPackage);
        oModel.setDebugVersion(strDebugVersion);
        // The debug package name is stored as the package name, while the non-debug one goes to
        // setNonePackageName.
        oModel.setPackageName(strDebugPackageName);
        // The int is converted by string concatenation, so for example 105 becomes "105".
        oModel.setNoneDebugVersion("" + nNonDebugVersion);
        oModel.setNonePackageName(strNonDebugPackageName);

        return oModel;
    }

    @Override
    public void dumpRequestField2(String a_strIndent)
    {
        super.dumpRequestField2(a_strIndent);

        // These log the values parseResponse writes into the request.
        LOG.info("++%s m_strProductID = %s", a_strIndent, productId);
        LOG.info("++%s m_nRelativeProductCount = %d", a_strIndent, relativeProductCount);
        LOG.info("++%s m_nRecommandProductCount = %d", a_strIndent, recommendProductCount);
        LOG.info("++%s m_nPageNo = %d", a_strIndent, pageNo);
        LOG.info("++%s m_nFeedbackCountPerPage = %d", a_strIndent, feedbackCountPerPage);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Setter

    public void setProductId(String a_strProductId)
    {
        this.productId = a_strProductId;
    }
}
