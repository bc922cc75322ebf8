/*
 * Holds provisioning reply strings, each starting empty so a getter never returns null unless a
 * setter was given null; url and message can be read back, while code and extra can only be set.
 */
package com.skt.tgiftcore.downloader.parser;

public class ProvisionInfo {
	private String code = "";
	private String url = "";
	private String message = "";
	private String extra = "";
	
	public ProvisionInfo() {
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void setCode (String data)
	{
		code = data;
	}

	public String getMessage()
	{
		return message;
	}
	
	public void setUrl (String data)
	{
		url = data;
	}
	
	public void setMessage (String data )
	{
		message = data;
	}
	
	public void setExtra (String data)
	{
		extra = data;
	}
}
