package com.skt.common.imagecache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.skt.common.trace.LOG;

import java.util.HashMap;

/**
 * Process-wide bitmap cache keyed by URL.
 */
public class MemoryImageCache
{
	private HashMap cache = new HashMap();
	private boolean initialized = false;
	private final long expiryMillis = 30000L;
	
	private static MemoryImageCache instance = new MemoryImageCache();
	
	
	public static MemoryImageCache getInstance2()
	{
		LOG.verbose(">> getInstance()");
		
		if ( instance == null )
		{
			instance = new MemoryImageCache();
		}
				
		return instance;
	}

	
	private CachedImage getEntry(String key)
	{
		LOG.verbose(">> getBitmapFromMap()");
		
		// cache is null after clear() until init2. Lookups then return null and stores do nothing.
		if (cache != null && cache.containsKey(key))
		{
			return (CachedImage)cache.get(key);
		}

		return null;
	}

	
	private void storeEntry(String url, Bitmap thumbImage) 
	{
		LOG.verbose(">> getThumbImage()");	
		
		// 300개가 넘으면 캐쉬 리셋
		if (cache != null) 
		{
			if (cache.containsKey(url)) 
			{
				cache.remove(url);
			}
			
			// The map is emptied once it holds more than 300 entries. It peaks at 301 and then
			// drops to 1.
			if (cache.size() > 300)
			{
				cache.clear();
			}
			
			CachedImage newEntry = new CachedImage();		///< 캐쉬에 들어갈 캐쉬이미지 모델 생성
			newEntry.bitmap = thumbImage;					///< 다운로드 받은 썸네일 이미지 저장
			cache.put(url, newEntry);						///< 썸네일 캐쉬 모델 객체 캐쉬 추가
		}
	}

	
	private void resetMap() 
	{
		LOG.verbose(">> createHashMap()");		
		cache = new HashMap();
	}


	public Bitmap getBitmap(String url, boolean useCache)
	{
		LOG.verbose(">> getThumbImageFromCache()");		
		Bitmap thumbImage = null;

		if (TextUtils.isEmpty(url) == false) 
		{
			CachedImage cachedImage = getEntry(url);					///< URL에 해당하는 캐쉬 객체 조회
			Bitmap cachedThumbImage = null;

			if (cachedImage != null) 									///< URL에 해당하는 이미지가 캐쉬에 존재 하는 경우
			{
				cachedThumbImage = cachedImage.bitmap;					///< 해당 썸네일 이미지 변수에 저장
			}

			// With useCache true, any cached bitmap is returned whatever its age. Otherwise it
			// must be at most 30000 ms old: stored at 10000, it is returned at 40000 but not at
			// 40001.
			if ((useCache == true) || (cachedThumbImage == null)) 		///< 만료 시간을 확인하지 않는 경우
			{
				thumbImage = cachedThumbImage;
			}
			else														///< 만료 시간을 확인하는 경우
			{
				long elapsedTime = System.currentTimeMillis() - cachedImage.timestamp;	// 캐쉬 저장 후 경과 시간
				if (elapsedTime <= expiryMillis)
				{
					thumbImage = cachedImage.bitmap;
				}
			}
		}
		return thumbImage;
	}

	
	public void cacheBitmap(String url, Bitmap thumbImage)
	{
		LOG.verbose(">> putThumbImageToCache()");
		storeEntry(url, thumbImage);
	}

	
	public MemoryImageCache init2()
	{
		LOG.verbose(">> init()");	
	
		if (initialized == false)
		{
			initialized = true;
			
			resetMap();
		}
		
		return this;
	}

	
	/**
	 * Also resets initialized so the next init2 builds a fresh map.
	 */
	public void clear()
	{
		if (cache != null) 
		{
			cache.clear();
			cache = null;
		}
		initialized = false;
	}
}
