/*
 * Static helpers for the result codes that commands come back with. They turn a code into a
 * user-facing Korean message, cache or clear the data a command carries in the ListenerRegistry
 * singleton, and encrypt text with Triple DES into a Base64 string. setGlobalData2 and
 * resetGlobalData2 share that singleton as their only state: the first stores the command for its
 * code, the second nulls the matching slot. The message lookups are pure switch tables that fall
 * back to a default string, so unknown codes never fail. A few byte helpers dump or copy arrays
 * for logging and buffer assembly.
 */
package com.skt.tgiftcore.util;

import com.skt.common.trace.LOG;
import com.skt.common.utility.Base64Encoder;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomTokenCommand;
import com.skt.tgiftcore.h.command.certification.BareCommand;
import com.skt.tgiftcore.h.command.certification.BasicCommand;
import com.skt.tgiftcore.model.main.MainPageInfo;
import com.skt.tgiftcore.info.membership.ChargeSupportInfo;
import com.skt.tgiftcore.info.membership.DataUsage;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * All members are static and the class declares no fields of its own, so the methods can be called
 * in any order without setup.
 */
public class ResultCodes extends PlaceholderHolder {

	/**
	 * A null or empty orgText skips the cipher entirely and returns the empty string. Otherwise
	 * the text is taken as UTF-8 bytes, encrypted in ECB mode with PKCS5 padding, and
	 * Base64-encoded. Padding always adds 1 to 8 bytes, so a 5-byte input gives 8 bytes of
	 * ciphertext and an 8-byte input gives 16. The key comes from getDesKey, so its rules on
	 * applyKey2 apply here as well.
	 */
	public static String encrypt2(String orgText, String applyKey2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		LOG.verbose(">> encrypt()");

        String outputStr = "";

        if (orgText == null || orgText.length() == 0) {

        } else {
        	// A fresh Cipher is built on every call, so no cipher state is shared between callers.
        	Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        	cipher.init(Cipher.ENCRYPT_MODE, getDesKey(applyKey2));

        	// The bytes are taken as UTF8 so the ciphertext does not depend on the platform's
        	// default charset; any change here must match whatever decrypts the result.
        	outputStr = new String(Base64Encoder.encode(cipher.doFinal(orgText.getBytes("UTF8"))));

        	LOG.info("-- return ( outputStr1 = %s )", outputStr);
        }

        return outputStr;
	}

	/**
	 * Builds the Triple DES key from the raw bytes of applyKey2. DESedeKeySpec needs at least 24
	 * bytes and uses only the first 24. A shorter key makes the constructor throw
	 * InvalidKeyException, and a null key throws NullPointerException before that.
	 */
	public static Key getDesKey(String applyKey2) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
		LOG.verbose(">> getKey()");

		// getBytes() with no argument uses the platform default charset, so a key with non-ASCII
		// characters can turn into different bytes on different platforms.
		DESedeKeySpec spec = new DESedeKeySpec(applyKey2.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey key = keyFactory.generateSecret(spec);

		LOG.info("-- return ( key = %s )", key);

		return key;
	}

	/**
	 * Clears the cached slot that setGlobalData2 fills for the same code; codes not listed,
	 * including 40992, 40993 and 45058, leave the registry unchanged. For 40960 and 40961 only the
	 * gift member info is cleared, even though setGlobalData2 also builds charge support,
	 * membership and token entries from it; those need their own calls with 41001, 40997 and
	 * 41011.
	 */
	public static void resetGlobalData2(int resultCode) {
		LOG.verbose(">> resetGlobalData()");

		switch(resultCode) {
		case 256:
			ListenerRegistry.getInstance().setMemberVerifyResponse(null);
			break;
		case 40960:
		case 40961:
			ListenerRegistry.getInstance().setGiftMemberInfo(null);
			break;
		case 40962:
			ListenerRegistry.getInstance().setMainPageInfo(null);
			break;
		case 40997:
			ListenerRegistry.getInstance().setMembershipInfo(null);
			break;
		case 41001:
			ListenerRegistry.getInstance().setChargeSupportInfo(null);
			break;
		case 41010:
			ListenerRegistry.getInstance().setDataUsage(null);
			break;
		case 41011:
			ListenerRegistry.getInstance().setAomTokenCommand(null);
			break;
		}
	}

	/**
	 * Routes a finished command into ListenerRegistry by result code. Each case casts command to
	 * the type stored for that code, so a command of another type throws ClassCastException. A
	 * null command returns before any case runs, and codes not listed are ignored.
	 */
	public static void setGlobalData2(int resultCode, BaseCommand command) {
		LOG.verbose(">> setGlobalData( " + resultCode + " )");

		if (command == null) {
			LOG.info("-- return ( oInterfaceData is null )");
			return;
		}

		switch(resultCode) {
		case 256:
		case 45058:
			ListenerRegistry.getInstance().setMemberVerifyResponse((MemberVerifyResponse) command);
			break;


		// Only an error code of 1000 changes anything: the stored MemberVerifyResponse, read back
		// through getDownloadListener, gets its agent-approval flag set. If none is stored yet,
		// the method logs and returns.
		case 2322:
			
			if(((BasicCommand) command).getErrorCode() == 1000){
				MemberVerifyResponse oInterfaceLoginData = ListenerRegistry.getInstance().getDownloadListener();
				if(oInterfaceLoginData == null){
					LOG.error("oInterfaceLoginData is null");
					return;
				}
				oInterfaceLoginData.setAgentApproval(true);
			}
			
			break;

		// Same pattern as case 2322, but it casts to BareCommand and sets the name-checking flag
		// on the stored MemberVerifyResponse.
		case 4374:
			 
			if(((BareCommand) command).getErrorCode() == 1000){
				MemberVerifyResponse oInterfaceLoginData = ListenerRegistry.getInstance().getDownloadListener();
				if(oInterfaceLoginData == null){
					LOG.error("oInterfaceLoginData is null");
					return;
				}
				oInterfaceLoginData.setCheckingName(true);
			}
			
			break;

		case 40960:
		case 40961:

			// In the 3G-check branch the incoming object is never stored. Only its member flag and
			// remaining days are copied onto the GiftMemberInfo already held by the registry, and
			// nothing is copied if none is held.
			GiftMemberInfo oInterfaceTfreemiumLoginData = (GiftMemberInfo) command;
			// a 3G check login only refreshes the stored member info
			if (oInterfaceTfreemiumLoginData.isExLoginType3gCheck()) {
				
				GiftMemberInfo oTFreemiumBaseData = ListenerRegistry.getInstance().getErrorListener();
				if (oTFreemiumBaseData != null) {
					
					oTFreemiumBaseData.setTfreemiumMember(oInterfaceTfreemiumLoginData.isTfreemiumMember());
					oTFreemiumBaseData.setN3gRemainDays(oInterfaceTfreemiumLoginData.getN3gRemainDays());
				}
				
				LOG.info("-- break( oInterfaceTfreemiumLoginData.isExLoginType3gCheck() is %b)", oInterfaceTfreemiumLoginData.isExLoginType3gCheck());
				
				break;
			}
			
			// On a normal login the whole object becomes the cached member info, and the three
			// entries below are rebuilt from it. Each time they replace whatever was cached for
			// 41001, 40997 and 41011, so values set earlier through those codes are lost.
			ListenerRegistry.getInstance().setGiftMemberInfo(oInterfaceTfreemiumLoginData);
			
			// 1. INTERFACE_CHARGE_SUPPORT
			ChargeSupportInfo oChargeSupportInfo = new ChargeSupportInfo(41001);
			// The charge-support entry is built from scratch rather than from a server reply. It
			// gets the login's result code and support flag, so readers of code 41001 see the
			// login's outcome.
			oChargeSupportInfo.setResponseCommand("SC_TFS_YN");
			oChargeSupportInfo.setResultCode(oInterfaceTfreemiumLoginData.getResultCode());
			oChargeSupportInfo.setSupportChargeSystem(oInterfaceTfreemiumLoginData.isSupportChargeSystem());
			ListenerRegistry.getInstance().setChargeSupportInfo(oChargeSupportInfo);
			
			// 2. INTERFACE_MEMBERSHIP
			MembershipInfo oTFreemiumTerminalFixMembershipData = new MembershipInfo(40997);
			// The membership entry copies the gift total and remaining counts into its total and
			// remaining points, and stores the login's support flag as the previous-charge-system
			// flag.
			oTFreemiumTerminalFixMembershipData.setResponseCommand("SC_GNB_BNF_COUNT");
			oTFreemiumTerminalFixMembershipData.setResultCode(oInterfaceTfreemiumLoginData.getResultCode());
			oTFreemiumTerminalFixMembershipData.setSupportPrevChargeSystem(oInterfaceTfreemiumLoginData.isSupportChargeSystem());
			oTFreemiumTerminalFixMembershipData.setTotalPoint(oInterfaceTfreemiumLoginData.getGiftTotalCount());
			oTFreemiumTerminalFixMembershipData.setRemainingPoint(oInterfaceTfreemiumLoginData.getGiftRemainCount());
			ListenerRegistry.getInstance().setMembershipInfo(oTFreemiumTerminalFixMembershipData);
			
			// 3. INTERFACE_AOM_TOKEN
			AomTokenCommand oTfreemiumTerminalAomTokenCommand = new AomTokenCommand(41011);
			// The token entry carries only the login's AOM token and a response command string; no
			// result code is copied here.
			oTfreemiumTerminalAomTokenCommand.setResponseCommand("SC_TFS_AOM_TOKEN");
			oTfreemiumTerminalAomTokenCommand.setAomToken(oInterfaceTfreemiumLoginData.getAomToken());
			oTfreemiumTerminalAomTokenCommand.setAomToken(oInterfaceTfreemiumLoginData.getAomToken());
			ListenerRegistry.getInstance().setAomTokenCommand(oTfreemiumTerminalAomTokenCommand);
			
			break;
		case 40962:
			ListenerRegistry.getInstance().setMainPageInfo((MainPageInfo) command);
			break;
		case 40992:
		case 40993:
			// Both notice codes share one registry slot, so whichever arrives last wins.
			ListenerRegistry.getInstance().setNoticeList((NoticeList) command);
			break;
		case 40997:
			ListenerRegistry.getInstance().setMembershipInfo((MembershipInfo) command);
			break;
		case 41001:
			ListenerRegistry.getInstance().setChargeSupportInfo((ChargeSupportInfo) command);
			break;
		case 41010:
			ListenerRegistry.getInstance().setDataUsage((DataUsage) command);
			break;
		case 41011:
			ListenerRegistry.getInstance().setAomTokenCommand((AomTokenCommand) command);
			break;
		}
	}

	/**
	 * Dumps nSize bytes from the start of the buffer; this is dumpBytes2 with a start index of 0.
	 */
	public static void dumpBytes3(byte[] pbyBuf, int nSize) {
		dumpBytes2(pbyBuf, 0, nSize);
	}

	/**
	 * Logs one line per byte with its index, hex value and character form. The loop stops at nSize
	 * bytes or at the end of the buffer, whichever comes first, so a too-large nSize is cut short.
	 * nStartIdx must not be negative, or the first read throws.
	 */
	public static void dumpBytes2(byte[] pbyBuf, int nStartIdx, int nSize) {
		LOG.verbose(">> dumpBytes()");

		for (int i = 0; i < nSize && (i + nStartIdx) < pbyBuf.length; i++) {
	        int nPosition = i + nStartIdx;

	        // The spaces after the index shrink as the index gains digits, so the '=' lines up in
	        // the log for indexes below 10000. Index 7 prints as "pbyBuf[7]    =" and index 123 as
	        // "pbyBuf[123]  =".
	        if (nPosition < 10) {
	        	// The (char) cast sign-extends bytes, so a byte such as -1 prints as char 0xFFFF,
	        	// not 0xFF.
	        	LOG.info("++     pbyBuf[%d]    = 0x%s; // '%c'", nPosition, FormatUtils.byteToHex(pbyBuf[nPosition]), (char) pbyBuf[nPosition]);
			} else if (nPosition < 100) {
				LOG.info("++     pbyBuf[%d]   = 0x%s; // '%c'", nPosition, FormatUtils.byteToHex(pbyBuf[nPosition]), (char) pbyBuf[nPosition]);
			} else if (nPosition < 1000) {
				LOG.info("++     pbyBuf[%d]  = 0x%s; // '%c'", nPosition, FormatUtils.byteToHex(pbyBuf[nPosition]), (char) pbyBuf[nPosition]);
			} else {
				LOG.info("++     pbyBuf[%d] = 0x%s; // '%c'", nPosition, FormatUtils.byteToHex(pbyBuf[nPosition]), (char) pbyBuf[nPosition]);
			}
	      }
	}

	/**
	 * Copies min(nDstLen, nSrcLen) bytes from src at nSrcOffset to dst at nDstOffset. With nDstLen
	 * 4 and nSrcLen 10, only 4 bytes move. Offsets are not checked against the array lengths, so a
	 * range past either end throws ArrayIndexOutOfBoundsException partway through, after the
	 * earlier bytes are already written. When dst and src are the same array, the copy runs front
	 * to back.
	 */
	public static void copyBytes(byte[] dst, int nDstOffset, int nDstLen,
			byte[] src, int nSrcOffset, int nSrcLen) {
		int i = 0, j = 0;
		for (i = 0, j = 0; i < nDstLen && j < nSrcLen; i++, j++) {
			dst[i + nDstOffset] = src[j + nSrcOffset];
		}
	}

	/**
	 * Copies from index 0 of both arrays for the length of the shorter one, and leaves the rest of
	 * dst untouched.
	 */
	public static void copyBytes(byte[] dst, byte[] src) {
		copyBytes(dst, 0, dst.length, src, 0, src.length);
	}
	
	/**
	 * Public entry to the general code table; codes that table does not list fall back to the
	 * generic server-link error message.
	 */
	public static String getResultMessage(int nResultCode) {
		return getDefaultResultMessage(nResultCode);
	}
	
	/**
	 * Maps the three known resolution labels to "LD", "SD" and "HD". Any other value gives "LD",
	 * and so does null, because equals is called on the literals.
	 */
	public static String getPictureQuality(String mdResolution) {
		LOG.verbose(">> toPictureQualityType");
		
		String nPictureQuality = "LD";
		if ("일반화질".equals(mdResolution)) {
			nPictureQuality = "LD";
		}
		else if ("고화질HQ".equals(mdResolution)) {
			nPictureQuality = "SD";
		}
		else if ("초고화질HD".equals(mdResolution)) {
			nPictureQuality = "HD";
		}
		
		return nPictureQuality;
	}
	
	/**
	 * Turns a product code string into its int constant. Empty input and unknown codes both give
	 * 0, so callers cannot tell them apart. TF005 and TF006 share 40979.
	 */
	public static int getProductCodeValue(String mdProductCode) {
		int nProductCode = 0;
		
		if (TextUtil.isEmpty(mdProductCode)) {
			;
		}
		else if (mdProductCode.equals("TF001")) {
			nProductCode = 40969;
		}
		else if (mdProductCode.equals("TF002")) {
			nProductCode = 40976;
		}
		else if (mdProductCode.equals("TF003")) {
			nProductCode = 40977;
		}
		else if (mdProductCode.equals("TF004")) {
			nProductCode = 40978;
		}
		else if (mdProductCode.equals("TF005")
				|| mdProductCode.equals("TF006")) {
			nProductCode = 40979;
		}
		else if (mdProductCode.equals("TF010")) {
			nProductCode = 41043;
		}
		else if (mdProductCode.equals("TF019")) {
			nProductCode = 41046;
		}
		
		return nProductCode;
	}
	
	/**
	 * Looks up the message for a server-side verification error, with the generic server-link
	 * message as the default.
	 */
	public static String getServerErrorMessage(int nResultCode) {
		
		String Message = "서버연동 오류입니다.";
		
		switch (nResultCode) {
			case 2205: Message = "한국신용평가정보와 성명이 일치하지 않습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 2206: Message = "명의도용 방지 신청하셔서 인증 절차 진행이 불가능합니다."; break;
			case 2207: Message = "주민등록 번호가 올바르지 않습니다."; break;
			case 2208: Message = "한국신용평가정보에 사용자 정보가 존재하지 않습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 2209: Message = "한국신용평가정보와의 확인 중에 오류가 있습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 4000: Message = "한국신용평가정보와의 실명 확인에 실패했습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 4107: Message = "중복된 주민등록 번호입니다."; break;
			case 4200: Message = "단말 정보 확인에 실패했습니다."; break;
			case 4201: Message = "단말정보 확인에 실패했습니다. ExampleTel 사용자를 인증할 수 없습니다."; break;
			case 4400: Message = "회선의 변경상태확인에 실패했습니다."; break;
			case 4404: Message = "ExampleTel 고객 확인이 되지 않습니다."; break;
			case 5002: Message = "데이터 베이스에 접근할 수 없습니다."; break;
			case 20002: Message = "회원 정보 확인 과정에서 오류가 발생했습니다."; break;
			case 30000: Message = "휴대폰명의인증 연동시 오류가 발생하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30001: Message = "휴대폰명의인증 연동시 분실 또는 일시정지된 휴대폰입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30002: Message = "휴대폰명의인증 연동시 사업자(법인) 명의의 휴대폰입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30003: Message = "휴대폰명의인증 연동시 휴대폰번호 또는 통신사가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30004: Message = "휴대폰명의인증 연동시 생년월일 또는 성별정보가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30005: Message = "휴대폰명의인증 연동시 성명정보가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30006: Message = "휴대폰명의인증 연동시 입력하신 정보가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30008: Message = "휴대폰명의인증 연동시 제한된 요금제 가입자입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30009: Message = "휴대폰명의인증 연동시 선불휴대폰번호입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39204: Message = "휴대폰명의인증 연동시 본인인증 사용권한이 없습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39205: Message = "휴대폰명의인증 연동시 SMS인증 사용권한이 없습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39207: Message = "휴대폰명의인증 연동시 일5회 인증에 실패하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39988: Message = "휴대폰명의인증 연동시 SMS 3회 재전송에 실패하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39989: Message = "한국모바일인증 연동시 인증번호 재전송에 실패하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39998: Message = "휴대폰명의인증 연동시 인증번호 5회 오류횟수가 초과되었습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39999: Message = "잘못된 인증번호입니다. 다시 시도해 주시기 바랍니다."; break;
		}
		return Message;
	}
	
	/**
	 * Holds the same messages as getServerErrorMessage, but most identity-check codes are shifted
	 * up by 20000 (2205 becomes 22205, 4107 becomes 24107), while 20002 and the 30000-range codes
	 * are the same. Code 4201 means something different here than in getServerErrorMessage, so the
	 * caller must pick the table that matches the request it sent.
	 */
	public static String getAuthErrorMessage(int nResultCode) {
		
		String Message = "서버연동 오류입니다.";
		
		switch (nResultCode) {
			case 22205: Message = "한국신용평가정보와 성명이 일치하지 않습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 22206: Message = "명의도용 방지 신청하셔서 인증 절차 진행이 불가능합니다."; break;
			case 22207: Message = "주민등록 번호가 올바르지 않습니다."; break;
			case 22208: Message = "한국신용평가정보에 사용자 정보가 존재하지 않습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 22209: Message = "한국신용평가정보와의 확인 중에 오류가 있습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 22210: Message = "한국신용평가정보와의 실명 확인에 실패했습니다. http://www.idcheck.co.kr 에 문의해주세요."; break;
			case 24107: Message = "중복된 주민등록 번호입니다."; break;
			case 24200: Message = "단말 정보 확인에 실패했습니다."; break;
			case 24201: Message = "단말정보 확인에 실패했습니다. ExampleTel 사용자를 인증할 수 없습니다."; break;
			case 24400: Message = "회선의 변경상태확인에 실패했습니다."; break;
			case 24404: Message = "ExampleTel 고객 확인이 되지 않습니다."; break;
			case 25002: Message = "데이터 베이스에 접근할 수 없습니다."; break;
			case 20002: Message = "회원 정보 확인 과정에서 오류가 발생했습니다."; break;
			case 30000: Message = "휴대폰명의인증 연동시 오류가 발생하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30001: Message = "휴대폰명의인증 연동시 분실 또는 일시정지된 휴대폰입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30002: Message = "휴대폰명의인증 연동시 사업자(법인) 명의의 휴대폰입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30003: Message = "휴대폰명의인증 연동시 휴대폰번호 또는 통신사가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30004: Message = "휴대폰명의인증 연동시 생년월일 또는 성별정보가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30005: Message = "휴대폰명의인증 연동시 성명정보가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30006: Message = "휴대폰명의인증 연동시 입력하신 정보가 일치하지 않습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30008: Message = "휴대폰명의인증 연동시 제한된 요금제 가입자입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 30009: Message = "휴대폰명의인증 연동시 선불휴대폰번호입니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39204: Message = "휴대폰명의인증 연동시 본인인증 사용권한이 없습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39205: Message = "휴대폰명의인증 연동시 SMS인증 사용권한이 없습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39207: Message = "휴대폰명의인증 연동시 일5회 인증에 실패하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39988: Message = "휴대폰명의인증 연동시 SMS 3회 재전송에 실패하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39989: Message = "한국모바일인증 연동시 인증번호 재전송에 실패하였습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39998: Message = "휴대폰명의인증 연동시 인증번호 5회 오류횟수가 초과되었습니다. 한국모바일인증으로 문의해주세요.(02-2033-8500)"; break;
			case 39999: Message = "잘못된 인증번호입니다. 다시 시도해 주시기 바랍니다."; break;
			case 4201: case 4202: Message = "법정대리인의 생년월일이 성인이 아닙니다. 다시 한번 확인해 주세요."; break;
		}
		return Message;
	}
	
	/**
	 * Covers service and purchase errors. Codes 4002 and 4003 share one message, and so do 10001
	 * to 10003.
	 */
	public static String getServiceErrorMessage(int nResultCode) {
		
		String Message = "서버연동 오류입니다.";
		
		switch (nResultCode) {
			case 4001: Message = "3G 체험 서비스 대상 고객이 아닙니다. LTE 특정 요금제 가입 시 T freemium을 이용하실 수 있습니다. T freemium을 종료합니다."; break;
			case 4002: Message = "T freemium 체험 서비스 이용기간이 아닙니다. LTE 특정 요금제 가입 시 T freemium을 이용하실 수 있습니다. T freemium을 종료합니다."; break;
			case 4003: Message = "T freemium 체험 서비스 이용기간이 아닙니다. LTE 특정 요금제 가입 시 T freemium을 이용하실 수 있습니다. T freemium을 종료합니다."; break;
			case 4004: Message = "T freemium 체험 서비스 체험기간이 만료되었습니다. LTE 특정 요금제 가입 시 T freemium을 이용하실 수 있습니다. T freemium을 종료합니다."; break;
			case 5106: Message = "현재 회원 상태가 아닙니다."; break;
			case 5108: Message = "현재 판매 상품이 아닙니다."; break;
			case 5114: Message = "파라미터 오류입니다."; break;
			case 5999: Message = "정의 안된 코드입니다."; break;
			case 6003: Message = "일시정지 고객은 서비스 이용이 불가능합니다."; break;
			case 6005: Message = "UAPIS 연결 실패"; break;
			case 6006: Message = "UAPIS 조회결과 없음"; break;
			case 6009: Message = "UAPIS 기타 에러"; break;
			case 6501: Message = "METHOD 파라미터가 비어있습니다."; break;
			case 6502: Message = "고객 MDN 정보가 존재하지 않습니다."; break;
			case 6600: Message = "동일한 구매 ID로 구매내역이 존재합니다."; break;
			case 6602: Message = "구매내역 조회 에러입니다."; break;
			case 6603: Message = "등록되지 않은 핸드폰입니다."; break;
			case 6604: Message = "핸드폰 등록여부 조회 시 에러입니다."; break;
			case 6605: Message = "구매상품 데이터 조회 실패하였습니다."; break;
			case 6610: Message = "정의되지 않은 요청입니다."; break;
			case 6620: Message = "요청데이터가 존재하지 않습니다."; break;
			case 6630: Message = "요청 XML에서 구매정보 얻는데 실패하였습니다."; break;
			case 6901: Message = "DB INSERT Exception"; break;
			case 6902: Message = "DB UPDATE Exception"; break;
			case 6903: Message = "DB SELECT Exception"; break;
			case 7000: Message = "서비스 점검 중입니다."; break;
			case 7101: Message = "미지원 단말입니다."; break;
			case 8000: Message = "ExampleTel 고객 번호가 아닙니다."; break;
			case 8001: Message = "남은 한도가 없습니다."; break;
			case 8002: Message = "서비스 가능 요금제가 아닙니다."; break;
			case 8003: Message = "다운로드를 실패했습니다."; break;
			case 8004: Message = "TFreemium 회원 가입을 실패했습니다."; break;
			case 8005: Message = "서비스 관리 번호가 일치하지 않습니다."; break;
			case 8006: Message = "회원정보가 일치하지 않습니다."; break;
			case 8007: Message = "데이터베이스 오류입니다."; break;
			case 8008: Message = "외부연동 오류입니다."; break;
			case 8009: Message = "지원하지 않는 전문입니다."; break;
			case 8010: Message = "포인트가 부족합니다."; break;
			case 8011: Message = "고객님은 현재 서비스 일시정지 상태로 T freemium 이용이 불가합니다. 자세한 내용은 ExampleTel 고객센터 000로 문의하세요."; break;
			case 8012: Message = "VOD 구매 오류입니다."; break;
			case 8100: Message = "전시된 상품이 없습니다."; break;
			case 9001: Message = "다시 시도해 주시기 바랍니다."; break;
			case 9002: Message = "연동 실패"; break;
			case 9999: Message = "시스템 에러"; break;
			case 10000: Message = "Response Command Error"; break;
			case 10001: Message = "XML 파싱을 실패했습니다."; break;
			case 10002: Message = "XML 파싱을 실패했습니다."; break;
			case 10003: Message = "XML 파싱을 실패했습니다."; break;
			case 3011: Message = "등록안된 CP입니다."; break;
			case 4011: Message = "기존 거래내역이 존재합니다."; break;
		}
		return Message;
	}
	
	/**
	 * The default message here differs from the other tables. Many codes, such as 6501 and 6600,
	 * also appear in getServiceErrorMessage with different wording, so the text shown depends on
	 * which table the caller uses.
	 */
	public static String getPaymentErrorMessage(int nResultCode) {
		
		String Message = "결제서버 연동 오류입니다.";
		
		switch (nResultCode) {
			case 6100: Message = "한도상품 가입자 잔액"; break;
			case 6101: Message = "고객님의 한도잔액이 부족하여 결제 실패하였습니다."; break;
			case 6103: Message = "OCG 잔액조회 실패"; break;
			case 6105: Message = "OCG 연결실패"; break;
			case 6107: Message = "OCG 차감실패"; break;
			case 6108: Message = "OCG 조회결과 없음"; break;
			case 6109: Message = "OCG 기타에러"; break;
			case 6201: Message = "CPBS 차감 실패"; break;
			case 6203: Message = "CPBS 연결 실패"; break;
			case 6209: Message = "CPBS 기타에러 Exception Error"; break;
			case 6309: Message = "VSMS 발송 실패 Exception Error"; break;
			case 6409: Message = "VSMS 인증번호 인증 실패"; break;
			case 6501: Message = "METHOD 파라메터가 비어 있음"; break;
			case 6502: Message = "고객MDN 정보가 존재하지 않습니다."; break;
			case 6503: Message = "구매 금액이 존재하지 않습니다."; break;
			case 6600: Message = "동일한 구매 ID 로 구매내역이 존재합니다."; break;
			case 6602: Message = "구매내역 조회시 Exception 에러발생"; break;
			case 6603: Message = "등록되지 않은 핸드폰입니다."; break;
			case 6604: Message = "핸드폰 등록여부 조회시 기타에러 발생"; break;
			case 6605: Message = "구매상품 데이타 조회 실패"; break;
			case 6606: Message = "구매금액 검증 실패"; break;
			case 6607: Message = "후불결제 요청 시 상품가격이 오류"; break;
			case 6608: Message = "무료상품에 가격 오류"; break;
			case 6610: Message = "정의되지 않은 요청"; break;
			case 6620: Message = "요청데이타가 존재하지 않음"; break;
			case 6630: Message = "요청 XML 에서 구매정보 구하기 실패"; break;
			case 6901: Message = "DB INSERT 실패"; break;
			case 6902: Message = "DB UPDATE 실패"; break;
			case 6903: Message = "DB SELECT 실패"; break;
			case 7101: Message = "고객님의 휴대폰 OS버전에서는 이용할 수 없는 상품입니다. OS 업그레이드 후 또는 판매자가 콘텐츠를 수정한 후에 이용이 가능합니다. 자세한 사항은 판매자에게 문의해 주시기 바랍니다."; break;
			case 7201: Message = "외부서버인증 실패"; break;
			case 7202: Message = "MDN 차단 대상 단말 – 결제차단"; break;
			case 9001: Message = "TIMEOUT"; break;
			case 9002: Message = "연동실패(기타)"; break;
			case 9999: Message = "시스템 에러"; break;
			case 3011: Message = "등록되지 않은 CP"; break;
			case 4011: Message = "기존 거래내역 존재"; break;
			case 5106: Message = "회원정보 오류 – 회원상태 아님"; break;
			case 5108: Message = "상품정보 오류 – 판매상품 아님"; break;
			case 5114: Message = "파라미터오류(가격)"; break;
			case 5999: Message = "정의되지 않은 코드"; break;
			case 6002: Message = "선불폰 가입자는 후불결제 서비스가 불가합니다."; break;
			case 6003: Message = "일시정지 고객은 서비스 이용이 불가합니다."; break;
			case 6004: Message = "ExampleTel 가입자만 후불결제 서비스를 이용하실 수 있습니다."; break;
			case 6005: Message = "UAPIS 연결실패"; break;
			case 6006: Message = "UAPIS 조회결과 없음"; break;
			case 6009: Message = "UAPIS 기타 에러"; break;
		}
		return Message;
	}
	
	/**
	 * A small table for a separate service. It shares the 10000 to 10003 entries with
	 * getServiceErrorMessage and otherwise uses codes below 100.
	 */
	public static String getTbaseballErrorMessage(int nResultCode) {
		
		String Message = "서버연동 오류입니다.";
		
		switch (nResultCode) {
			case 2: Message = "Tbaseball 서비스 가입이 필요합니다."; break;
			case 3: Message = "Tbaseball 접속종료"; break;
			case 4: Message = "Tbaseball 데이터 없음"; break;
			case 99: Message = "Tbaseball 실패"; break;
			case 10000: Message = "Response Command Error"; break;
			case 10001: Message = "XML 파싱을 실패했습니다."; break;
			case 10002: Message = "XML 파싱을 실패했습니다."; break;
			case 10003: Message = "XML 파싱을 실패했습니다."; break;
		}
		return Message;
	}

	/**
	 * The check is strictly greater than, so 990000 itself returns false and only 990001 and above
	 * count as billing codes.
	 */
	public static boolean isTstoreBillResultCode2(int nResultCode) {
		LOG.verbose(">> isTstoreBillResultCode( nResultCode = %d )");
		
		return nResultCode > 990000;
	}

	/**
	 * Removes the 990000 offset, so 990123 becomes 123. There is no range check: calling it on a
	 * code that isBillResultCode2 rejects, such as 5000, gives a negative result (-985000), so
	 * callers should test with isTstoreBillResultCode2 first.
	 */
	public static int trimTstoreBillResultCode2(int nResultCode) {
		LOG.verbose(">> trimTstoreBillResultCode( nResultCode = %d )");
		
		return nResultCode - 990000;
	}
	
	/**
	 * The general table behind getResultMessage. 0 maps to the success message and 1 to the
	 * no-result message, and every unlisted code, including negative ones, gets the generic
	 * server-link error.
	 */
	private static String getDefaultResultMessage(int nResultCode) {
		String Message = "서버연동 오류입니다.";
		
		switch (nResultCode) {
			case 1: Message = "결과값이 없습니다."; break;
			case 0: Message = "요청을 성공했습니다."; break;
			case 24109: Message = "기타오류입니다."; break;
			case 7000: Message = "네이트 검색연동 오류입니다."; break;
			case 2000: Message = "정의되지 않은 요청입니다."; break;
			case 2002: Message = "필수 요청 파라미터 부족 오류입니다."; break;
			case 2003: Message = "잘못된 요청 데이터 오류입니다."; break;
			case 2001: Message = "Content Length 오류입니다."; break;
			case 40200: Message = "회원정보가 없습니다."; break;
			case 6613: Message = "이미 다운로드 하신 상품입니다."; break;
			case 6612: Message = "이미 존재하는 상품입니다."; break;
			case 6611: Message = "존재하지 않는 상품입니다."; break;
		}
		return Message;
	}
}
