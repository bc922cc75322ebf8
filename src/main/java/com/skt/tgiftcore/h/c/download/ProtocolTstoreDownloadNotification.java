package com.skt.tgiftcore.h.c.download;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;
import com.skt.tgiftcore.purchase.PurchaseRecord;
import com.skt.tgiftcore.util.DateUtil;

/**
 * TStore 클라이언트에서 다운로드 진행 알림을 한다.
 */
public class ProtocolTstoreDownloadNotification extends ByteArrayProtocol{

	/** 다운로드 유형. REQ 고정. */
	private final String downloadType = "REQ";
	
	/** 다운로드 출저. SHOPCL 고정.*/
	private final String downloadSrc = "SHOPCL";
	
	/** 제품코드 */
    private String productId = ""; 
    
    /**  구매ID. */
    private String purchaseId = ""; 
	
    
	/**
	 * 생성자.
	 * @param aoCallback - 콜백 인터페이스 리스너. 
	 * @param aoContext  - 컨텍스트
	 */
	public ProtocolTstoreDownloadNotification(DataChangeListener aoCallback,
			Context aoContext) {
		super(aoCallback,aoContext);
		
		LOG.verbose( ">> ProtocolTstoreDownloadNotification()");
		
		this.productId = "";
	
		this.purchaseId = "";
	
		// 5376 is 0x1500. It is also the first field written to the request stream.
		requestCommandId = 5376;
		
	}//end constructor
	
	 /**
     * 서버 전송을 위한 Byte 스트림 생성 및 생성한 
     * Byte수를 반환한다.
     * 
     * @return byte Stream 사이즈
     * @param a_Request
     *            서버로 전송할 byte stream
     * @exception None
     */
	@Override
	public int parseResponse(byte[] a_Request)
	{
		LOG.verbose( ">> makeRequestData()" );
		// The order of these writes is the message layout. The widths given last sum to
		// 2+4+3+6+30+12+10+16+16+20 = 119.
		fillDefaultField2();
		writeInt( a_Request, requestCommandId, 2 );
		writeString(a_Request, uaCode, 4);
		writeString(a_Request, downloadType, 3);
		writeString(a_Request, downloadSrc, 6);
		writeString(a_Request, mbrNumber, 30);
		writeString(a_Request, mdn, 12);
		writeString(a_Request, productId, 10);
		writeString(a_Request, DateUtil.getCurTime2("yyyyMMdd"), 16);
		writeString(a_Request, DateUtil.getCurTime2("kkmmss"), 16);
		writeString(a_Request, purchaseId, 20);
		// Returns offset as it stands after the last field, which is the size reported to the
		// caller.
		return this.offset;
	}//end makeRequestData
	
	 /**
	 * @brief 서버에서 받은 응답을 파싱하고 클라이언트에 필요한 데이터로 만듬.
	 * @param aoResponse - 서버로부터 응답 byte 스트림.
	 */
	 @Override
	 public BaseCommand makeInterfaceData2(byte[] aoResponse){
			
			LOG.verbose( ">> makeInterfaceData()");
			super.makeInterfaceData2(aoResponse);
		
	        /**
			 * 회원 구매내역 저장공간 생성.
			 */
			PurchaseRecord oPurchaseRecordData = new PurchaseRecord(requestCommandId	);	
			// The record carries only the request command id and resultCode as they stand after
			// super.makeInterfaceData2; no body fields are read here.
			oPurchaseRecordData.setResponseCommandID(this.requestCommandId);	
			oPurchaseRecordData.setErrorCode(this.resultCode);
			return oPurchaseRecordData;
	    
	 }//end makeInterfaceData
	
	/**
	 * dumpRequestField.
	 * @param tag - 태그 로그
	 */
	@Override
	 public void dumpRequestField2(String tag) {
			super.dumpRequestField2(tag);
			LOG.info("++%s m_strDownloadType = %d", tag, downloadType);
			LOG.info("++%s m_strDownloadSrc = %d", tag, downloadSrc);
			LOG.info("++%s m_strMBRNumber = %d", tag, mbrNumber);
			LOG.info("++%s m_strProductID = %d", tag, productId);
			LOG.info("++%s m_strPurchaseID = %d", tag, purchaseId);
	 }//end dumpRequestField


	public void setProductId( String aStrProductID )
	{
		this.productId = aStrProductID;
	}//end setProductID
	
	public void setPurchaseId( String aStrPurchaseID )
	{
		this.purchaseId = aStrPurchaseID;
	}//end setPurchaseID
	
	
	
}//end class
