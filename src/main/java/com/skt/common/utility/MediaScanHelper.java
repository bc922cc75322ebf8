/*
 * Asks Android's media scanner to index one file. connectScanner2 stores the path and MIME type
 * and starts connecting, onMediaScannerConnected then calls scanFile with those stored values, and
 * onScanCompleted disconnects. The fields carry the request across these asynchronous callbacks,
 * so calling connectScanner2 again before they run replaces the path that gets scanned.
 */
package com.skt.common.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.skt.common.trace.LOG;

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
	
	private MediaScannerConnection scanner = null;
	private Context	context			= null;
	private String		strPath			= "";
	private String		strMimeType 	= "";
	
	public MediaScanHelper() {
		
		LOG.verbose(">> EPMediaScanner()");
	}
	
	public void connectScanner2(Context context, String _strPath, String _strMimeType ) {
		
		LOG.verbose(">> connectScanner()");
		LOG.debug("++ strPath : " + _strPath);
		LOG.debug("++ strMimeType : " + _strMimeType);
		
		this.context		= context;
		strPath				= _strPath;
		strMimeType			= _strMimeType;
		
		// The connection is created once, with this object as its client, and reused by later
		// calls.
		if ( scanner == null ) {
			scanner = new MediaScannerConnection(this.context, this);
		}
		scanner.connect();
	}
	
	@Override
	public void onMediaScannerConnected() {
		
		LOG.verbose(">> onMediaScannerConnected()");
		LOG.debug("++ strPath : " + strPath);
		LOG.debug("++ strMimeType : " + strMimeType);
		
		if ( scanner != null	) {
			scanner.scanFile(strPath, strMimeType);
		}
	}
	
	@Override
	public void onScanCompleted(String path, Uri uri) {
		LOG.verbose(">> onScanCompleted()");
		LOG.debug("++ path : " + path);
		LOG.debug("++ uri : " + uri);
		
		if ( scanner != null ) {
			scanner.disconnect();
		}
	}
}
