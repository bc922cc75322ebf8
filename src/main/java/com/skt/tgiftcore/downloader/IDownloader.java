/*
 * Declares the downloader's remote contract: every method can throw RemoteException and is called
 * either directly on a local object or through a Binder transaction. Each of the 37 methods has
 * its own transaction code from 1 to 37 in DownloaderStub, which reads the arguments in parameter
 * order and passes them in. Results cross as a string, an int, a list, or a 1/0 int for booleans.
 */
package com.skt.tgiftcore.downloader;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface IDownloader extends IInterface
{
	/**
	 * Code 2; no arguments, and the string result goes straight into the reply.
	 */
	public abstract String getTaskId()
    throws RemoteException;

	public abstract void registerTask(String pkgName, String requestId)
    throws RemoteException;

	public abstract void removeTask(String taskId)
    throws RemoteException;
	
	/**
	 * The stub reads two strings and then an int for these three parameters.
	 */
	public abstract void startTask(String strUrl, String groupId, int hWnd)
	throws RemoteException;

	public abstract void createTaskWithRetry(String savePath, String url, String savedName, int isResume)
	throws RemoteException;
	
	public abstract void beginDownload(String requestId, String version, String savePath, int connections, int bufferSize,
			String uri, long size, boolean skiplarge)  
	throws RemoteException;
	
	public abstract void createTask(String savePath, String url, String savedName, String requestId)
	throws RemoteException;

	public abstract void addSegment(String strFilePath, String url, String method, String params, int connections)
    throws RemoteException;
	
	public abstract void scheduleTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String requestId, long sec)
    throws RemoteException;

	/**
	 * Delivered from an int in the request, so any nonzero value arrives as true.
	 */
	public abstract void setWifiOnly(boolean wifiOnly)
    throws RemoteException;
	
	/**
	 * Code 19; a true result is sent as 1 and false as 0.
	 */
	public abstract boolean hasFile(String ver, int index)
    throws RemoteException;
	
	public abstract boolean verifyChunk(String savePath, String savedName, int connections, int bufferSize, String sum, long length)
	throws RemoteException;
	
	public abstract boolean checkDownload(String requestId, String packageName, String saveDir, int connections, int flags, String url, boolean skiplarge)
	throws RemoteException;
	
	public abstract boolean resumeTask(String strSaveDir, String version, String uri, String sum, int connections, int bufferSize, String packageName)
	throws RemoteException;

	public abstract boolean isValidTask(String url, String savePath, String md5sum, String refer, String requestId, int size)
	throws RemoteException;

	/**
	 * Code 16; the stub reads the same eleven-value layout it uses for codes 23 and 28, and it
	 * replies with the boolean as 1 or 0.
	 */
	public abstract boolean enqueueTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String version, long sec, String packageName)
    throws RemoteException;

	public abstract String getUrl()
    throws RemoteException;
	
	/**
	 * Code 34; the returned list goes through Parcel.writeList, so its elements must be types
	 * Parcel can marshal.
	 */
	public abstract List getTasksByGroup(String id)  
	throws RemoteException;

	public abstract void setSpeedLimit(int speedLimit)
    throws RemoteException;
	
	public abstract void updateTask(String id, String savePath)
    throws RemoteException;

	public abstract void retryTask(String savePath, String url, int connections, int bufferSize, String savedName, long size) 
	throws RemoteException;
	
	public abstract void updateSegment(String strSaveDir, String version, String uri, String sum, int connections, int bufferSize, String packageName) 
	throws RemoteException;

	public abstract void rescheduleTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String requestId, long sec, String packageName) 
	throws RemoteException;

	/**
	 * Code 36; the boolean arrives as a nonzero-or-zero int.
	 */
	public abstract void setPaused(boolean paused)
    throws RemoteException;

	public abstract String getSavePath()
    throws RemoteException;

	public abstract void deleteTask(String uri, String version)
    throws RemoteException;
	
	public abstract void appendChunk(String strURL, String saveDir, int connections, int bufferSize, String fileName, long size)
	throws RemoteException;

	public abstract void mergeSegment(String strFilePath, String url, String method, String params, int connections, int bufferSize, String packageName) 
	throws RemoteException;

	public abstract void finishTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String requestId, long sec, String packageName) 
	throws RemoteException;

	public abstract String getFileName()
    throws RemoteException;

	public abstract void setPriority(int priority)
    throws RemoteException;
	
	public abstract int getProgress()
    throws RemoteException;

	
	public abstract int getStatus()
    throws RemoteException;
	
	public abstract void cancel()
    throws RemoteException;
	
	public abstract int getErrorCode()
    throws RemoteException;
	
	/**
	 * Code 35; follows the same list rule as getTasksByGroup.
	 */
	public abstract List getTaskList()
    throws RemoteException;
	
	public abstract boolean isComplete()
    throws RemoteException;
}
