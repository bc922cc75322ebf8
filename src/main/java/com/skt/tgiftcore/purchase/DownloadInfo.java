/*
 * Plain holder for three download strings, sign, idx and value, all starting empty; ProductInfo
 * logs them when one is attached.
 */
package com.skt.tgiftcore.purchase;

public class DownloadInfo
{
	
    private String sign = "";
    private String idx = "";
    private String value = "";
    
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }

	public String getIdx() { return idx; }
	public void setIdx(String idx) { this.idx = idx; }

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
