/*
 * Queued image bytes for a URL, waiting to be written to the table.
 */
package com.skt.common.imagecache;

class PendingImage
{
	final ThumbImageDb	owner;
	String		url		= "";
	byte[]		image	= null;

	public PendingImage(ThumbImageDb object, String key, byte[] array)
	{
		owner = object;
		url = key;
		image = array;
	}
}
