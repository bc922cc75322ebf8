/*
 * Builds the binary request for a seed app version query and decodes the fixed-width binary reply
 * into a list of version items. makeRequestData first fills the default fields, then the base
 * class writes its part, and then three fixed-width fields are appended. setSeedType must be
 * called beforehand or an empty seed type is sent. makeInterfaceData2 lets the base class consume
 * its part of the reply first, then reads a count and that many fixed-width records in sequence.
 */
package com.skt.tgiftcore.protocol.seedappversion;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionItem;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionList;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

import java.util.Vector;

public class SeedAppVersionProtocol extends ByteArrayProtocol {
	/**
	 * Empty until setSeedType is called; written at a fixed width of 20 in makeRequestData and
	 * logged by dumpRequestField2.
	 */
	private String m_strSeedType                = "";

	public SeedAppVersionProtocol( DataChangeListener oChangeListener, Context oContext ) {
		super( oChangeListener, oContext );
		LOG.verbose( ">> ProtocolTstoreSeedAppVersion()" );
		requestCommandId = 16418;
	}

	
	@Override
	public int makeRequestData(byte[] pByte) {
		LOG.verbose(">> makeRequestData()");
		// Default fields are filled before the base class writes them, so this call must stay
		// ahead of super.makeRequestData.
		fillDefaultField2();
		
		super.makeRequestData(pByte);

		// Fixed widths written after the base fields: seed type 20, an empty 28-wide field, OS
		// version 30. The returned offset is the write position after the last one.
		writeString( pByte, m_strSeedType, 20 );
		writeString( pByte, "", 28 );
		writeString( pByte, DeviceUtility.getOSVersion2(), 30 );
		return offset;
	}
	

	@Override
	public BaseCommand makeInterfaceData2( byte[] pByte ){
		LOG.verbose( ">> makeInterfaceData()" );
		super.makeInterfaceData2(pByte);

		SeedAppVersionList oSeedAppVersionList = new SeedAppVersionList(requestCommandId);

		oSeedAppVersionList.setResponseCommandID( requestCommandId );
		oSeedAppVersionList.setErrorCode( resultCode);

		// Each loop pass reads 1+10+10+128+4+256+7+4+200+1 = 621 bytes, so a count of 3 expects
		// 1863 bytes of records. A count of zero or less leaves the item list empty.
		int nProdResultCount = readInt(pByte, 4);
		LOG.info( "++ nProdResultCount=%d", nProdResultCount );


		Vector<SeedAppVersionItem> oSeedAppVersionItems = oSeedAppVersionList.getItems();
			for (int i = 0; i < nProdResultCount; i++) {
				// The leading and trailing one-byte reads are discarded but still advance the read
				// position; dropping either would shift every later field.
				readString(pByte, 1);
				String strProdId = readString(pByte, 10);
				String strCategoryId = readString(pByte, 10);
				String strPackageName = readString(pByte, 128);
				int cdVersion = readInt(pByte, 4);

				String strProdName = readString(pByte, 256);
				String strOsVersion = readString(pByte, 7);
				int nFileSize = readInt(pByte, 4);
				String strExtServiceCondition = readString(pByte, 200);
				readString(pByte, 1);

				SeedAppVersionItem oSeedAppVersionItem = new SeedAppVersionItem();
				oSeedAppVersionItem.setProductId(strProdId);
				oSeedAppVersionItem.setApplicationId(strCategoryId);
				oSeedAppVersionItem.setPackageName(strPackageName);
				oSeedAppVersionItem.setVersionCode(cdVersion);
				oSeedAppVersionItem.setTitle(strProdName);
				oSeedAppVersionItem.setVersionName(strOsVersion);
				oSeedAppVersionItem.setFileSize(nFileSize);
				oSeedAppVersionItem.setOsVersion(strExtServiceCondition);

				oSeedAppVersionItems.add( oSeedAppVersionItem );
			}
		return oSeedAppVersionList;
	}
	
	
	@Override
	public void dumpRequestField2(String strLogAdjective) {
		super.dumpRequestField2(strLogAdjective);
		LOG.info("++%s m_strSeedType = %s", strLogAdjective, m_strSeedType);
	}

	public void setSeedType(String strSeedType) {
		m_strSeedType = strSeedType;
	}
}
