/*
 * Builds a byte-array request that asks whether a gift can be sent, and decodes the byte reply
 * into a GiftReceiverInfo. parseResponse fills the base fields, lets the base class write its
 * part, then appends the product id, receiver number and Wi-Fi MAC address, and returns the
 * resulting offset. makeInterfaceData2 reads a four-character string and three flags from the
 * reply. The setters must be called before parseResponse, because that is when their values are
 * written.
 */
package com.skt.tgiftcore.gift.protocol;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.GiftReceiverInfo;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * T store 선물 보내기 가능여부 확인 Protocol 클래스.
 */
public class TstoreSendingGiftCheckProtocol extends ByteArrayProtocol
{
    /**
     * Both values default to the empty string until their setters are called, so an unset field is
     * written as an empty string of its fixed width.
     */
    private String productId = "";
    private String receiverMdn = "";
    
    
    /**
     * Constructor
     *
     * @param listener 리스너
     * @param context context
     */
    public TstoreSendingGiftCheckProtocol(DataChangeListener listener, Context context)
    {
        super(listener, context);
        LOG.verbose(">> ProtocolTstoreSendingGiftCheck()");
        
        // Only a numeric id is set here; no command string is assigned, unlike the XML protocols.
        this.requestCommandId = 18566;
    }
    
    
    @Override
    public int parseResponse(byte[] buf)
    {
        LOG.verbose(">> makeRequestData()");
        
        // Base fields are filled first and the base class writes before the three fields below, so
        // its data comes ahead of the product id, receiver number and MAC address in the buffer.
        fillDefaultField2();
        
        super.parseResponse(buf);
        
        // 상품 ID
        writeString(buf, this.productId, 10);
        
        // 전화번호
        writeString(buf, this.receiverMdn, 12);
        
        // MAC Address
        writeString(buf,
                DeviceUtility.getWifiMacAddress(this.context),
                28);
        
        // The returned offset comes from the writes above, so it reflects the base part plus the
        // sizes passed as 10, 12 and 28.
        return this.offset;
    }
    
    
    @Override
    public BaseCommand makeInterfaceData2(byte[] data)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);
        
        // None of the read calls is given a position, so the order of these calls alone decides
        // which bytes feed the four-character string and each of the three flags.
        String errorCode = readString(data, 4);
        
        // SK회원 여부
        boolean isSKTMember = readFlag(data, 1);
        
        // T store 회원 여부
        boolean isTStoreMember = readFlag(data, 1);
        
        // T store Pause 여부
        boolean isPause = readFlag(data, 1);
        
        GiftReceiverInfo interfaceTstoreSendingGiftCheckData = new GiftReceiverInfo(
                this.requestCommandId);
        
        interfaceTstoreSendingGiftCheckData.setResponseCommandID(this.requestCommandId);
        // The base class's resultCode is stored as the error code, while the four-character string
        // read from the reply is stored through setGiftReceiverUacd.
        interfaceTstoreSendingGiftCheckData.setErrorCode(this.resultCode);
        interfaceTstoreSendingGiftCheckData.setGiftReceiverUacd(errorCode);
        interfaceTstoreSendingGiftCheckData.setSktMember(isSKTMember);
        interfaceTstoreSendingGiftCheckData.setTstoreMember(isTStoreMember);
        interfaceTstoreSendingGiftCheckData.setPause(isPause);
        
        return interfaceTstoreSendingGiftCheckData;
    }
    
    
    @Override
    public void dumpRequestField2(String tag)
    {
        super.dumpRequestField2(tag);
        // Logs the product id and receiver number; the MAC address written by parseResponse is not
        // logged.
        LOG.info("++%s m_strProductId = %s", tag, this.productId);
        LOG.info("++%s m_strGiftReceiverMDN = %s", tag, this.receiverMdn);
    }
    
    
    /**
     * @param productId 상품ID를 세팅한다.
     */
    public void setProductId(String productId)
    {
        this.productId = productId;
    }
    
    
    /**
     * @param mdn 선물받을 대상의 전화번호를 세팅한다.
     */
    public void setReceiverMdn(String mdn)
    {
        this.receiverMdn = mdn;
    }
}
