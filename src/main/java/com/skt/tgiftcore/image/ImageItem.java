/*
 * Mutable holder that pairs an image URL with its loaded Bitmap and an enabled flag. The URL
 * starts empty, the bitmap null and the flag true until the setters change them.
 */
package com.skt.tgiftcore.image;

import android.graphics.Bitmap;

import com.skt.common.trace.LOG;

public class ImageItem
{
	private String m_strImageURL = "";			// 이미지 URL
	private boolean m_bEnabled = true;			// 이미지 유효성 여부
	/**
	 * Stays null until setBitmap is called, so getBitmap callers must handle null.
	 */
	private Bitmap m_bitmap = null;

	public String getImageUrl()
	{
		return m_strImageURL;
	}

	public void setBitmap(Bitmap bitmap)
	{
		m_bitmap = bitmap;
	}
	
	public void setImageUrl( String strImageUrl )
	{
		m_strImageURL = strImageUrl;
	}

	public void setEnabled( boolean isEnabled )
	{
		m_bEnabled = isEnabled;
	}

	public void dumpImageUrl( String strTag )
	{
		LOG.info( "++%s m_strImgURL = %s", strTag, m_strImageURL );
	}

	public boolean isEnabled()
	{
		return m_bEnabled;
	}
	
	public Bitmap getBitmap()
	{
		return m_bitmap;
	}

}
