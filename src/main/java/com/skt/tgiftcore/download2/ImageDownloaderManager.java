/*
 * Fronts one background ImageDownloadManager thread that fetches images and reports to
 * ImageChangeListener callbacks. The constructor creates a Handler on the calling thread's Looper,
 * starts the downloader as a daemon thread with that handler, and schedules the image cache
 * cleanup. Because new Handler() needs a Looper, the first getInstance call must come from a
 * thread that has one. Every postImage variant builds an ImageRequest and passes it through
 * enqueueImageRequest; exit3 closes the downloader's image database.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.os.Handler;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.download.ImageDownloadManager;
import com.skt.tgiftcore.download.ImageRequest;
import com.skt.tgiftcore.listener.ImageChangeListener;

public class ImageDownloaderManager {

	private static ImageDownloaderManager instance = null;

	private Handler handler = null;
	
	private ImageDownloadManager imageDownloader = null;

	private Context context = null;

	/** 싱글톤 패턴 **/
	public static synchronized ImageDownloaderManager getInstance(Context context) {
		if(instance == null)
			instance = new ImageDownloaderManager(context);
		return instance;
	}

	/** public method **/
	public ImageDownloaderManager(Context context) {
		LOG.verbose(">> ImageDownloaderManager()");

		this.context = context.getApplicationContext();

		// The handler is bound to the constructing thread; the downloader gets it, and it also
		// runs requests when no downloader exists.
		handler = new Handler();

		//이미지 다운로드를 위한 쓰레드 생성 
		startImageDownloaderThread2();

		// the thumbnail cache is cleaned once a day by OldImageCacheDeleteReceiver
		ImageCacheCleaner.getInstance(this.context).scheduleOldImageCacheDelete();
	}

	public void exit3() {
		LOG.verbose(">> exit()");

		if(imageDownloader == null) {
			LOG.info("-- return failed DB Close..!!");
		} else {
			imageDownloader.closeImageDB();
		}
	}

	//현재 걸려있는 모든 이미지 다운로드 리퀘스트를 멈추는 부분 
	public synchronized void cancelAllImageRequests(ImageChangeListener listener) {
		LOG.verbose(">> cancelAllImageRequest()");

		if(imageDownloader == null) {
			LOG.error("m_oImageDownloadNetworkManager is null");
		} else {
			imageDownloader.cancelAllRequest(listener);
		}
	}

	// 이미지 다운로드 요청을 등록한다.
	public synchronized void postImage3(String url, int width, int height, int nId, ImageChangeListener listener) {
		LOG.verbose(">> postImage()");

		// This variant passes true as the nocache flag, and postImageNoCache hands that flag to
		// setQueued.
		postImageNoCache(url, width, height, nId, true, listener);
	}

	/**
	 * 이미지 다운로드 요청을 등록한다.
	 *
	 * @param url 
	 * 				이미지 주소
	 * @param width
	 * 				이미지 넓이
	 * @param height
	 * 				이미지 높이
	 * @param nId 
	 * 				이미지 구분 Id
	 * @param nocache
	 * 				cache 관련 플래그
	 * @param listener 
	 * 				이미지 변경 콜백 Listener
	 */
	public synchronized void postImageNoCache(String url, int width, int height, int nId, 
				boolean nocache, ImageChangeListener listener) {
		LOG.verbose(">> postImage() with noCache Parameter");

		final ImageRequest request = new ImageRequest(url, width, height, nId, listener);
		request.setQueued(nocache);
		enqueueImageRequest(request);
	}

	// 이미지 다운로드 요청을 등록한다.
	public synchronized void postImage4(String url, int nWidth, int nHeight, ImageChangeListener listener) {
		LOG.verbose(">> postImage()");

		enqueueImageRequest(new ImageRequest(url, nWidth, nHeight, listener));
	}

	// 이미지 다운로드 요청을 등록한다.
	public synchronized void postImage5(String url, int nId, ImageChangeListener listener) {
		LOG.verbose(">> postImage()");

		enqueueImageRequest(new ImageRequest(url, nId, listener));
	}

	// 해당 이미지 다운로드 리퀘스트를 큐에 넣은다.
	private synchronized void enqueueImageRequest(ImageRequest request) {
		if(request == null) {
			LOG.info("-- return( oRunnableImage is null )");
			return;
		} else if(imageDownloader== null) {
			handler.post(request);
			LOG.error("-- return( m_oImageDownloader is null )");
			return;
		}

		imageDownloader.requestImage(request);
	}

	/** private method **/
	//이미지 다운로드를 할수 있게 만들어주는 부분 
	private void startImageDownloaderThread2() {
		LOG.verbose(">> startImageDownloaderThread()");

		// The constructor is the only caller. setDaemon must come before start, or Thread throws
		// IllegalThreadStateException, and daemon status keeps this thread from holding the
		// process alive.
		if(imageDownloader == null)
			imageDownloader = new ImageDownloadManager(handler, context);
		imageDownloader.setDaemon(true);
		imageDownloader.start();
	}
}
