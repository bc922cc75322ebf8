/*
 * Gives a BitmapListener the bitmap for a URL by trying the shared memory cache, then
 * ThumbImageDb, then an HTTP download. Downloaded bytes are only queued in ThumbImageDb, so
 * callers should call flushImageDb after a batch of loadImage calls to commit the queue. Until
 * then getImageThumb2 still finds queued images. The fromNetwork flag is set by a successful
 * download and cleared by that flush.
 */
package com.skt.common.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.skt.common.callback.BitmapListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloader
{
	/**
	 * Used for both the connect and read timeouts, in milliseconds.
	 */
	private final int 		connectTimeout = 3000;	

	private ThumbImageDb 	imageDb = null;
	private MemoryImageCache memoryCache;
	/**
	 * While true, loadImage also copies bitmaps found in memory or the database into the memory
	 * cache.
	 */
	private boolean			fromNetwork = false;
	private BitmapListener	listener = null;

	public ImageDownloader(Context context, BitmapListener listener) 
	{
		LOG.verbose(">> ImageDownloader()");
		
		this.imageDb = ThumbImageDb.getInstance(context.getApplicationContext());
		this.listener  = listener;
		
		memoryCache = MemoryImageCache.getInstance2().init2();
	}

	public void closeImageDb()
	{
		LOG.verbose(">> closeImageDB()");
		
		// Clearing drops the memory map, so nothing is stored until init2 runs again, as it does
		// when another ImageDownloader is built.
		if ( imageDb != null && imageDb.isOpen())
		{
			imageDb.close2();
			
			if ( memoryCache != null )
			{
				memoryCache.clear();
			}
		} 
		else 
		{
			LOG.info("-- return failed DB Close..!!");
		}
	}

	public void flushImageDb() 
	{
		LOG.verbose(">> flushImageDB()");
		
		// The queues are static in ThumbImageDb, so this flush also commits entries queued by
		// other downloaders; images are written before access times.
		if ( fromNetwork )
		{
			if ( imageDb != null )
			{
				this.imageDb.insertImageFlush2();
				this.imageDb.updateAccessTimeFlush2();
			}
			
			fromNetwork = false;
		}
	}	

	

	/**
	 * @Function HTTP Connection을 맺고,
	 *           URL에서 데이터를 읽어와 byte array로 만들어서 반환
	 * @Parameter
	 * @Return Bitmap
	 */
	private Bitmap downloadBitmap(String strURL) 
	{
		LOG.verbose(">> makeBitmapFromURL(strURL = %s)", strURL);

		HttpURLConnection connection = null;
		InputStream oInputstream = null;
		Bitmap oBitmap = null;

		try
		{
			URL aURL = new URL(strURL);
			
			connection = (HttpURLConnection) aURL.openConnection();

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(connectTimeout);
			
			oInputstream = connection.getInputStream();

			if ( oInputstream == null)
			{
				LOG.info("-- return( null, oInputstream is null )");
				
				return null;
			}
			
			// A missing content length arrives as -1, and readStream then starts with 1024 bytes;
			// a read failure gives null, which decodeBitmap turns into a null bitmap.
			byte[] abyRecv = readStream(oInputstream, connection.getContentLength());			

			oBitmap = decodeBitmap(abyRecv);
			
			if (oBitmap != null)
			{
				// Only bytes that decode are kept; false queues them without writing to the table.
				imageDb.insertImage2(strURL, abyRecv, false); 
			}
		} 
		catch (MalformedURLException e)
		{
			LOG.error(e);
		} 
		catch (IOException e)
		{
			LOG.error(e);
		} 
		catch (Exception e) 
		{
			LOG.error(e);
		} 
		finally 
		{
			if (connection != null) 
			{
				connection.disconnect();
			}
			
			if (oInputstream != null)
			{
				try
				{
					oInputstream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return oBitmap;
	}

	private Bitmap decodeBitmap(byte[] abyRecv)
	{
		LOG.verbose(">> makeBitmapFromByte()");
		Bitmap oBitmap = null;

		if (abyRecv == null || abyRecv.length <= 0)
		{
			LOG.info("-- return( null, abyStream is null )");
			return null;
		}
		// Errors such as OutOfMemoryError are caught too, so a bad or huge image yields null.
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			oBitmap = BitmapFactory.decodeByteArray(abyRecv, 0, abyRecv.length, options);
		}
		catch (Exception e) 
		{
			LOG.error(e);
		}
		catch (Error e)
		{
			LOG.error(e);
		}
		return oBitmap;
	}

	/**
	 * @Function read Stream
	 * @Parameter InputStream oInputStream
	 * @Return byte[]
	 */
	private byte[] readStream(InputStream oInputStream, int nSize) 
	{
		LOG.verbose(">> readFromStream()");
		byte[] abyResult = null;

		if (oInputStream == null)
		{
			LOG.info("-- return( null, oInputStream is null )");
			return null;
		}
		
		try 
		{
			byte[] oStreamBuffer = new byte[1024];
			// Content length is -1 when the server does not send it
			ByteArrayOutputStream oByteArrayOutputStream = new ByteArrayOutputStream(nSize > 0 ? nSize : 1024);
			
			int nLength = 0;
			while ((nLength = oInputStream.read(oStreamBuffer)) != -1) 
			{
				oByteArrayOutputStream.write(oStreamBuffer, 0, nLength);
			}
			abyResult = oByteArrayOutputStream.toByteArray();
		} 
		catch (Exception e) 
		{
			LOG.error(e);
		}
		catch (Error e)
		{
			LOG.error(e);
		}
		return abyResult;
	}
	
	public void loadImage(String strURL, boolean useCache) 
	{
		LOG.verbose(">> runNetwork( strUrl = %s )", strURL);
		Bitmap oBitmap = null;

		// An empty URL is answered with null at once, without touching either cache.
		if (TextUtil.isEmpty(strURL))
		{
			LOG.error("-- return( image URL is null )");
			listener.onBitmapReady(null);
			return;
		}

		
		// 캐쉬에서 가져오기
		if (memoryCache != null) 
		{
			// With useCache true a memory entry is returned at any age; with false only if stored
			// within the last 30 seconds.
			oBitmap = memoryCache.getBitmap(strURL, useCache);
		}
		
		// The lookups below still run after a memory hit, so the listener can receive
		// onBitmapReady twice for one call.
		if ( oBitmap != null)
		{
			listener.onBitmapReady( oBitmap );
		}

		// DB에서 가져오기
		if ((useCache) && (imageDb != null)) 
		{
			if (imageDb.isOpen() == false)
			{
				imageDb.open2(true);
			}

			byte[] abyImage = imageDb.getImageThumb2(strURL);

			// A database hit replaces any memory bitmap; an empty or missing blob leaves oBitmap
			// unchanged.
			if ( abyImage != null && abyImage.length > 0)
			{
				oBitmap = decodeBitmap(abyImage);
			}
		}

		// HTTP Connection을 맺고, 전달 받은 데이터를 Bitmap Data로 만들어서 반환
		if (oBitmap == null)
		{
			oBitmap = downloadBitmap(strURL);
			if (oBitmap != null)
			{
				fromNetwork = true;
			}
		}

		// Example: a download of A sets fromNetwork, so a later database hit for B is also cached
		// in memory until flushImageDb.
		if ((oBitmap != null) && (memoryCache != null) && (fromNetwork))
		{
			memoryCache.cacheBitmap(strURL, oBitmap);
		}
		listener.onBitmapReady(oBitmap);
	}	
}
