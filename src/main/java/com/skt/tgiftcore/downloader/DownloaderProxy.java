/*
 * Marshals every IDownloader call into a Parcel, sends it through the remote binder with a fixed
 * transaction code, and unmarshals the reply. Each method keeps the same order of steps. It writes
 * the interface token, writes the arguments, calls transact with flag 0 so the caller blocks until
 * the other side returns, and calls readException so a remote failure surfaces here as an
 * exception. It reads any result before both parcels are recycled. The codes and the argument
 * order are the whole contract with the receiving stub, so changing either on one side only makes
 * the stub read the wrong fields.
 */
package com.skt.tgiftcore.downloader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of IDownloader for a binder in another process: marshals each call with the
 * transaction codes that DownloaderStub.onTransact reads.
 */
class DownloaderProxy implements IDownloader {
	/**
	 * The receiving side compares this token with its own descriptor, so both sides must hold
	 * exactly this string.
	 */
	private static final String DESCRIPTOR = "com.skt.tgiftcore.downloader.IDownloader";

	/**
	 * This is the binder of the downloader in the other process; asBinder hands it back unchanged.
	 */
	private final IBinder remote;

	DownloaderProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String getTaskId() throws RemoteException {
		// Parcels come from a shared pool, and the finally block returns both of them on the
		// normal path and on the exception path.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(2, data, reply, 0);
			reply.readException();
			// The result is read into a local before the finally block, because a recycled parcel
			// may be handed out again and must not be read.
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void registerTask(String pkgName, String requestId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(pkgName);
			data.writeString(requestId);
			// The package name goes before the request id, and the stub must read them in that
			// order for code 1.
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void removeTask(String taskId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// One string follows the token; the stub's case for code 11 must read exactly that.
			data.writeString(taskId);
			remote.transact(11, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void startTask(String strUrl, String groupId, int hWnd) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strUrl);
			data.writeString(groupId);
			// hWnd travels as a plain int after the two strings.
			data.writeInt(hWnd);
			remote.transact(32, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void createTaskWithRetry(String savePath, String url, String savedName, int isResume) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(savePath);
			data.writeString(url);
			data.writeString(savedName);
			// isResume is written as an int, as given; createTask (code 20) sends the same first
			// three strings but a request id string in this slot.
			data.writeInt(isResume);
			remote.transact(31, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void beginDownload(String requestId, String version, String savePath, int connections, int bufferSize, String uri, long size, boolean skiplarge) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(requestId);
			data.writeString(version);
			data.writeString(savePath);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			data.writeString(uri);
			data.writeLong(size);
			// Booleans cross as the int 1 or 0, because the other side reads them back as ints.
			data.writeInt(skiplarge ? 1 : 0);
			// For code 26, size is written as a long between uri and the flag, so the reader must
			// use readLong at that point.
			remote.transact(26, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void createTask(String savePath, String url, String savedName, String requestId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(savePath);
			data.writeString(url);
			data.writeString(savedName);
			// The request id is the fourth string; code 20 sends no int at all.
			data.writeString(requestId);
			remote.transact(20, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void addSegment(String strFilePath, String url, String method, String params, int connections) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strFilePath);
			data.writeString(url);
			data.writeString(method);
			data.writeString(params);
			// Four strings and then connections as an int make the payload for code 21.
			data.writeInt(connections);
			remote.transact(21, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void scheduleTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String requestId, long sec) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strFilePath);
			data.writeString(url);
			data.writeString(method);
			data.writeString(params);
			data.writeString(uri);
			data.writeInt(networkMode);
			data.writeInt(requestType);
			data.writeString(id);
			data.writeString(requestId);
			// sec is the last value and a long. rescheduleTask (code 23) and finishTask (code 28)
			// send these same ten values plus packageName.
			data.writeLong(sec);
			remote.transact(24, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setWifiOnly(boolean wifiOnly) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// true is written as 1 and false as 0.
			data.writeInt(wifiOnly ? 1 : 0);
			remote.transact(13, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean hasFile(String ver, int index) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(ver);
			// The version string comes first, then the index as an int.
			data.writeInt(index);
			remote.transact(19, data, reply, 0);
			reply.readException();
			// Any non-zero int written by the stub reads as true, not only 1.
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean verifyChunk(String savePath, String savedName, int connections, int bufferSize, String sum, long length) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(savePath);
			data.writeString(savedName);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			data.writeString(sum);
			// The length goes as a long after the checksum string.
			data.writeLong(length);
			remote.transact(17, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean checkDownload(String requestId, String packageName, String saveDir, int connections, int flags, String url, boolean skiplarge) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(requestId);
			data.writeString(packageName);
			data.writeString(saveDir);
			data.writeInt(connections);
			data.writeInt(flags);
			data.writeString(url);
			// skiplarge is the seventh and last value, sent as an int.
			data.writeInt(skiplarge ? 1 : 0);
			remote.transact(18, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean resumeTask(String strSaveDir, String version, String uri, String sum, int connections, int bufferSize, String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strSaveDir);
			data.writeString(version);
			data.writeString(uri);
			data.writeString(sum);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			data.writeString(packageName);
			// Code 15 returns a boolean. updateSegment (code 22) writes the identical argument
			// list but reads no result.
			remote.transact(15, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean isValidTask(String url, String savePath, String md5sum, String refer, String requestId, int size) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(url);
			data.writeString(savePath);
			data.writeString(md5sum);
			data.writeString(refer);
			data.writeString(requestId);
			// The size here is an int, unlike the long sizes of beginDownload, retryTask and
			// appendChunk.
			data.writeInt(size);
			remote.transact(14, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean enqueueTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String version, long sec, String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strFilePath);
			data.writeString(url);
			data.writeString(method);
			data.writeString(params);
			data.writeString(uri);
			data.writeInt(networkMode);
			data.writeInt(requestType);
			data.writeString(id);
			// Where scheduleTask writes a request id, this method writes version, and it adds
			// packageName after sec.
			data.writeString(version);
			data.writeLong(sec);
			data.writeString(packageName);
			remote.transact(16, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public String getUrl() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// No arguments follow the token; the reply carries one string.
			remote.transact(3, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public List getTasksByGroup(String id) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		List result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The group id is the only argument for code 34.
			data.writeString(id);
			remote.transact(34, data, reply, 0);
			reply.readException();
			// readArrayList rebuilds the elements with this proxy's class loader, so element
			// classes must be visible to it; the list comes back untyped.
			result = reply.readArrayList(getClass().getClassLoader());
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void setSpeedLimit(int speedLimit) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The limit is sent as given, with no range check on this side.
			data.writeInt(speedLimit);
			remote.transact(9, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void updateTask(String id, String savePath) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(id);
			// The id goes before the save path.
			data.writeString(savePath);
			remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void retryTask(String savePath, String url, int connections, int bufferSize, String savedName, long size) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(savePath);
			data.writeString(url);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			data.writeString(savedName);
			// Code 25 ends with size as a long, after savedName.
			data.writeLong(size);
			remote.transact(25, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void updateSegment(String strSaveDir, String version, String uri, String sum, int connections, int bufferSize, String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strSaveDir);
			data.writeString(version);
			data.writeString(uri);
			data.writeString(sum);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			data.writeString(packageName);
			// This has the same argument list as resumeTask, under code 22 and with no reply
			// value.
			remote.transact(22, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void rescheduleTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String requestId, long sec, String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strFilePath);
			data.writeString(url);
			data.writeString(method);
			data.writeString(params);
			data.writeString(uri);
			data.writeInt(networkMode);
			data.writeInt(requestType);
			data.writeString(id);
			data.writeString(requestId);
			data.writeLong(sec);
			// packageName follows sec, which makes eleven values in all.
			data.writeString(packageName);
			remote.transact(23, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setPaused(boolean paused) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// Code 36 carries the flag as 1 or 0.
			data.writeInt(paused ? 1 : 0);
			remote.transact(36, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getSavePath() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The reply string is read as written, and may be null if the stub wrote null.
			remote.transact(5, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void deleteTask(String uri, String version) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(uri);
			// uri comes before version, the reverse of the order hasFile uses for its version
			// argument.
			data.writeString(version);
			remote.transact(30, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void appendChunk(String strURL, String saveDir, int connections, int bufferSize, String fileName, long size) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strURL);
			data.writeString(saveDir);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			data.writeString(fileName);
			// The file name and then a long size close the payload for code 29.
			data.writeLong(size);
			remote.transact(29, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void mergeSegment(String strFilePath, String url, String method, String params, int connections, int bufferSize, String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strFilePath);
			data.writeString(url);
			data.writeString(method);
			data.writeString(params);
			data.writeInt(connections);
			data.writeInt(bufferSize);
			// Code 27 sends four strings, two ints and then packageName.
			data.writeString(packageName);
			remote.transact(27, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void finishTask(String strFilePath, String url, String method, String params, String uri, int networkMode, int requestType, String id, String requestId, long sec, String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(strFilePath);
			data.writeString(url);
			data.writeString(method);
			data.writeString(params);
			data.writeString(uri);
			data.writeInt(networkMode);
			data.writeInt(requestType);
			data.writeString(id);
			data.writeString(requestId);
			data.writeLong(sec);
			data.writeString(packageName);
			// This is the same eleven-value layout as rescheduleTask, under code 28.
			remote.transact(28, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getFileName() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The reply is a single string for code 6.
			remote.transact(6, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void setPriority(int priority) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The priority int is sent unchecked.
			data.writeInt(priority);
			remote.transact(7, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int getProgress() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(8, data, reply, 0);
			reply.readException();
			// The progress int is returned exactly as the stub wrote it.
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public int getStatus() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(10, data, reply, 0);
			reply.readException();
			// The status int is returned raw; this side does not interpret it.
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void cancel() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// Only the token is sent for code 12.
			remote.transact(12, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int getErrorCode() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(33, data, reply, 0);
			reply.readException();
			// The error code is returned as an int without any mapping.
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public List getTaskList() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		List result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(35, data, reply, 0);
			reply.readException();
			// Elements are resolved with the same class loader as in getTasksByGroup.
			result = reply.readArrayList(getClass().getClassLoader());
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean isComplete() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// Code 37 is the highest; codes 1 to 37 are each used by exactly one method of this
			// class.
			remote.transact(37, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
