/*
 * Logging helpers for XML text, plus small unrelated checks on ages, version numbers and Vector
 * indexes. logGeneratedXML2 and showResponseLog2 both walk the whole string with an XmlPullParser
 * and write an indented rendering to LOG line by line, but with different layouts. A parse error
 * is printed and ends the output early.
 */
package com.skt.common.utility;

import android.util.Xml;

import com.skt.common.trace.LOG;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML 와 관련된 Utility 함수를 모아놓은 클래스입니다.
 */
public class XmlUtil {
	/**
	 * XML 스트링을 로깅합니다.
	 *
	 * @param xml XML 내용
	 */
	public static void logGeneratedXML2(String xml) {
		LOG.verbose(">> logGeneratedXML()");
		
		// Indents four spaces per level below the root, keeps text and its closing tag on the
		// opening tag's line, and drops attributes. isReturned records that the last event was an
		// end tag, so only a second closing tag in a row starts a new line. For example,
		// "<a><b>x</b></a>" logs "<a>", "    <b>x</b>" and "</a>".
		StringBuffer temp = new StringBuffer();
		XmlPullParser xpp = Xml.newPullParser();
		try {
			xpp.setInput(new ByteArrayInputStream(xml.trim().getBytes()), "utf-8");
			int eventType = xpp.getEventType();
			boolean isReturned = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (temp.length() > 0) {
						LOG.info("%s", temp.toString());
						temp.delete(0, temp.length());
					}
					for (int i = 1; i < xpp.getDepth(); i++) {
						temp.append("    ");
					}
					temp.append("<" + xpp.getName() + ">");
					isReturned = false;
				}
				if (eventType == XmlPullParser.TEXT) {
					temp.append(xpp.getText());
					isReturned = false;
				}
				if (eventType == XmlPullParser.END_TAG) {
					
					if (isReturned) {
						if (temp.length() > 0) {
							LOG.info("%s", temp.toString());
							temp.delete(0, temp.length());
						}
						for (int i = 1; i < xpp.getDepth(); i++) {
							temp.append("    ");
						}
					}
					
					temp.append("</" + xpp.getName() + ">");
					isReturned = true;
				}
				
				eventType = xpp.next();
			}
			// Flushes the last pending line, normally the root's closing tag.
			LOG.info("%s", temp.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 나이가 14미만인지 확인.
	 *
	 * @param    nAge 나이 (int)
	 * @return 나이에 해당됨됬다면 true 되지않았다면 false
	 */
	public static boolean isUnder142(int nAge) {
		
		LOG.verbose(">> isUnder14()");
		LOG.info("++ nAge=%d", nAge);
		
		// The comparison is strict: 13 gives true and 14 gives false.
		if (14 > nAge) {
			LOG.info("-- return( true )");
			return true;
		}
		
		LOG.info("-- return( false )");
		return false;
	}
	
	/**
	 * 새로입력된 버전이 기존 버전보다 높은지 비교합니다.
	 *
	 * @param oldVer 기존버전
	 * @param newVer 새로운버전
	 * @return 새로운 버전이 더 높으면 true
	 */
	public static boolean compareVersion2(int oldVer, int newVer) {
		
		LOG.verbose(">> compareVersion()");
		boolean isNewVer = false;
		
		// Only a strictly greater newVer counts, so equal versions give false.
		if (oldVer < newVer) {
			isNewVer = true;
		}
		
		return isNewVer;
	}
	
	/**
	 * 지정한 Vector의 인덱스 값을 확인합니다.
	 *
	 * @param vector  Vector 객체
	 * @param nIndex 체크할 위치
	 * @return 제대로 된 위치면 true, 아니면 false
	 */
	public static boolean isValidVectorIndex2(Vector vector, int nIndex) {
		
		LOG.verbose(">> isValidVectorIndex( nIndex = %d )", nIndex);
		
		boolean bRet = true;
		
		// The checks run in this order because Vector.get would throw for a negative or
		// out-of-range index. An index holding a null element is also rejected.
		if (null == vector) {
			bRet = false;
			LOG.info("-- return( false, vector is null )");
		} else if (nIndex < 0) {
			bRet = false;
			LOG.info("-- return( false, nIndex is %d )", nIndex);
		} else if (vector.size() <= nIndex) {
			bRet = false;
			LOG.info("-- return( false, vector.size() is %d, nIndex = %d )", vector.size(), nIndex);
		} else if (null == vector.get(nIndex)) {
			bRet = false;
			LOG.info("-- return( false, vector.get(%d) is null )", nIndex);
		}
		
		return bRet;
	}
	
	/**
	 * XML 폼 로그
	 * <br> XML 스트링을 로깅합니다.
	 *
	 * @param xml XML내용
	 */
	public static void showResponseLog2(String xml) {
		
		LOG.verbose(">> showResponseLog()");
		StringBuilder strbFull = new StringBuilder();
		String strTemp = "";
		String strTagname = "";
		
		String strAttrName, strAttrTxt = "";
		int nAttrCount, i;
		
		// Writes one line per parser event, indented eight spaces per level below the root, with
		// attributes shown as "  name=value" inside start tags. For example, "<r><a
		// k=\"1\">x</a></r>" logs "<r>", "        <a  k=1>", "        x", "        </a>" and
		// "</r>". A null xml logs nothing.
		if (null != xml) {
			LOG.info("*************************************************************************");
			
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new ByteArrayInputStream(xml.trim().getBytes()), "utf-8");
				// Starting with next() rather than getEventType skips START_DOCUMENT, so the first
				// event handled is the root start tag.
				int evt = parser.next();
				int nTabDepth = 0;
				strTagname = parser.getName();
				
				while (evt != XmlPullParser.END_DOCUMENT) {
					
					nTabDepth = parser.getDepth();
					
					for (i = 1; i < nTabDepth; i++) {
						strTemp += "        ";
					}
					
					if (evt == XmlPullParser.START_TAG) {
						strTemp += "<" + strTagname;
						
						nAttrCount = parser.getAttributeCount();
						if (nAttrCount > 0) {
							for (i = 0; i < nAttrCount; i++) {
								strAttrName = parser.getAttributeName(i);
								strAttrTxt = parser.getAttributeValue("", strAttrName);
								strTemp += "  " + strAttrName + "=" + strAttrTxt;
							}
						}
						
						strTemp += ">";
					}
					
					if (evt == XmlPullParser.TEXT) {
						strTemp += parser.getText();
					}
					if (evt == XmlPullParser.END_TAG) {
						strTemp += "</" + strTagname + ">";
					}
					
					strbFull.append(strTemp);
					strbFull.append("\n");
					
					LOG.info("%s", strTemp);
					
					strTemp = "";
					
					// 맨마지막
					if (evt == XmlPullParser.END_DOCUMENT) {
						break;
					}
					
					evt = parser.next();
					// The tag name is read again after each next() so that it belongs to the new
					// event. It goes unused for text events.
					strTagname = parser.getName();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			LOG.info("*************************************************************************");
		}
	}
}
