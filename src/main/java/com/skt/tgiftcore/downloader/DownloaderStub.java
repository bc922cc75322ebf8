/*
 * Receives Binder transactions for the downloader interface and turns each one into a call on an
 * abstract IDownloader method that a subclass implements. Code holding an IBinder goes through
 * asInterface, which returns the local object when the binder lives in the same process and wraps
 * it in a DownloaderProxy otherwise. onTransact switches on the transaction code, checks the
 * interface token, reads the arguments from the request parcel, calls the method, then writes a
 * no-exception header and any result to the reply. Each case's read order must match the order the
 * sending side writes, or values land in the wrong parameters.
 */
package com.skt.tgiftcore.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class DownloaderStub extends Binder
  implements IDownloader
{
  public DownloaderStub()
  {
    // Registering the descriptor with this binder is what lets queryLocalInterface in asInterface
    // find this object, so an in-process caller gets direct calls instead of parcel round trips.
    attachInterface(this, "com.skt.tgiftcore.downloader.IDownloader");
  }

  public static IDownloader asInterface(IBinder paramIBinder)
  {
    // A null binder gives a null interface, so callers must check the result before use.
    if (paramIBinder == null)
      return null;
    // queryLocalInterface returns non-null only when the binder was attached in this process under
    // the same descriptor; the instanceof test also turns away a local object of some other type.
    IInterface localIInterface1 = paramIBinder.queryLocalInterface("com.skt.tgiftcore.downloader.IDownloader");
    if ((localIInterface1 != null) && ((localIInterface1 instanceof IDownloader)))
    {
      IDownloader localIDownloader = (IDownloader)localIInterface1;
      return localIDownloader;
    }
    // Any binder from another process, or one whose local object is not an IDownloader, is wrapped
    // so that calls are sent as transactions.
    DownloaderProxy localDownloaderProxy = new DownloaderProxy(paramIBinder);
    return localDownloaderProxy;
  }

  @Override
  public IBinder asBinder()
  {
    // The stub is its own binder, so it hands itself back.
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean flag1 = true;
    switch (paramInt1)
    {
    default:
    	// Codes with no case here go to Binder's own handling, and whatever it returns becomes the
    	// result.
    	flag1 = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    	break;
    case 31:
        // enforceInterface reads the token the caller wrote first and throws a SecurityException
        // if it does not match the descriptor, so no arguments are read from a parcel meant for
        // another interface.
        paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
        String saveDir = paramParcel1.readString();
        String url = paramParcel1.readString();
        String savedName = paramParcel1.readString();
        int connections = paramParcel1.readInt();
        createTaskWithRetry(saveDir, url, savedName, connections);
        // The no-exception header is written only after the method returns, so the reply signals
        // success only for a finished call.
        paramParcel2.writeNoException();
        break;
    case 32:
    	paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
    	String strFilePath_32 = paramParcel1.readString();
    	String url_32 = paramParcel1.readString();
    	// The third value is a plain int, read after the two strings.
    	int hWnd = paramParcel1.readInt();
    	startTask(strFilePath_32, url_32, hWnd);
    	paramParcel2.writeNoException();
    	break;
    case 13:
      paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
      // Booleans arrive as ints: 0 gives false and any other value, such as 1 or 2, gives true.
      setWifiOnly(paramParcel1.readInt() != 0);
      paramParcel2.writeNoException();
      break;
    	 case 18:
		        paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		        String requestId = paramParcel1.readString();
		        String packageName = paramParcel1.readString();
		        String saveDir18 = paramParcel1.readString();
		        int connections18 = paramParcel1.readInt();
		        int bufferSize18 = paramParcel1.readInt();
		        String uri = paramParcel1.readString();
		        // The flag is the last value in this request and uses the same nonzero rule, so a
		        // sender writing 1 gets true.
		        boolean skiplarge18 = paramParcel1.readInt() != 0;
		        boolean verified = checkDownload(requestId, packageName, saveDir18, connections18, bufferSize18, uri, skiplarge18);
		        paramParcel2.writeNoException();
		        // The result follows the header as an int, 1 for true and 0 for false, so the
		        // client must read the header before the value.
		        paramParcel2.writeInt(verified ? 1 : 0);
		        break;
		 case 29:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strURL = paramParcel1.readString();
		    String saveDir29 = paramParcel1.readString();
		    int connections29 = paramParcel1.readInt();
		    int bufferSize29 = paramParcel1.readInt();
		    String fileName29 = paramParcel1.readString();
		    // The size is read as a long, so the sender must write a long here; an int would shift
		    // every later read.
		    long size29 = paramParcel1.readLong();
		    appendChunk(strURL, saveDir29, connections29, bufferSize29, fileName29, size29);
		    paramParcel2.writeNoException();
		    break;
		   
		case 23:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strFilePath23 = paramParcel1.readString();
		    String url23 = paramParcel1.readString();
		    String method23 = paramParcel1.readString();
		    String params23 = paramParcel1.readString();
		    String uri23 = paramParcel1.readString();
		    int networkMode23 = paramParcel1.readInt();
		    int requestType23 = paramParcel1.readInt();
		    String id23 = paramParcel1.readString();
		    String requestId23 = paramParcel1.readString();
		    long sec23 = paramParcel1.readLong();
		    String packageName23 = paramParcel1.readString();
		    // Cases 16, 23 and 28 read the same eleven values in the same order: five strings, two
		    // ints, two strings, a long and a package name string.
		    rescheduleTask(strFilePath23, url23, method23, params23, uri23, networkMode23, requestType23, id23, requestId23, sec23, packageName23);
		    paramParcel2.writeNoException();
		    break;
		case 30:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String uri30 = paramParcel1.readString();
		    String version30 = paramParcel1.readString();
		    deleteTask(uri30, version30);
		    paramParcel2.writeNoException();
		    break;
		case 24:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strFilePath24 = paramParcel1.readString();
		    String url24 = paramParcel1.readString();
		    String method24 = paramParcel1.readString();
		    String params24 = paramParcel1.readString();
		    String uri24 = paramParcel1.readString();
		    int networkMode24 = paramParcel1.readInt();
		    int requestType24 = paramParcel1.readInt();
		    String id24 = paramParcel1.readString();
		    String requestId24 = paramParcel1.readString();
		    long sec24 = paramParcel1.readLong();
		    // Code 24 reads the same layout as 23 but stops after the long, with no package name.
		    scheduleTask(strFilePath24, url24, method24, params24, uri24, networkMode24, requestType24, id24, requestId24, sec24);
		    paramParcel2.writeNoException();
		    break;
		case 25:
			paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
			String saveDir25 = paramParcel1.readString();
			String url25 = paramParcel1.readString();
			int connections25 = paramParcel1.readInt();
			int bufferSize25 = paramParcel1.readInt();
			String savedName25 = paramParcel1.readString();
			long sec25 = paramParcel1.readLong();
			// Here the saved name comes after the two ints, not next to the other strings.
			retryTask(saveDir25, url25, connections25, bufferSize25, savedName25, sec25);
			paramParcel2.writeNoException();
			break;
		case 26:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String requestId26 = paramParcel1.readString();
		    String packageName26 = paramParcel1.readString();
		    String saveDir26 = paramParcel1.readString();
		    int connections26 = paramParcel1.readInt();
		    int bufferSize26 = paramParcel1.readInt();
		    String uri26 = paramParcel1.readString();
		    long sec26 = paramParcel1.readLong();
		    boolean skiplarge26 = paramParcel1.readInt() != 0;
		    // The long is read before the boolean int; in code 18 the boolean follows the uri
		    // directly.
		    beginDownload(requestId26, packageName26, saveDir26, connections26, bufferSize26, uri26, sec26, skiplarge26);
		    paramParcel2.writeNoException();
		    break;
		case 19:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String ver19 = paramParcel1.readString();
		    int index19 = paramParcel1.readInt();
		    boolean hasFile = hasFile(ver19, index19);
		    paramParcel2.writeNoException();
		    // The reply carries 1 if the file check passed and 0 if not.
		    paramParcel2.writeInt(hasFile ? 1 : 0);
		    break;
		case 16:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strFilePath16 = paramParcel1.readString();
		    String url16 = paramParcel1.readString();
		    String method16 = paramParcel1.readString();
		    String params16 = paramParcel1.readString();
		    String uri16 = paramParcel1.readString();
		    int networkMode16 = paramParcel1.readInt();
		    int requestType16 = paramParcel1.readInt();
		    String id16 = paramParcel1.readString();
		    String requestId16 = paramParcel1.readString();
		    long sec16 = paramParcel1.readLong();
		    String packageName16 = paramParcel1.readString();
		    boolean enqueued = enqueueTask(strFilePath16, url16, method16, params16, uri16, networkMode16, requestType16, id16, requestId16, sec16, packageName16);
		    paramParcel2.writeNoException();
		    paramParcel2.writeInt(enqueued ? 1 : 0);
		    break;
		case 15:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strSaveDir15 = paramParcel1.readString();
		    String version15 = paramParcel1.readString();
		    String uri15 = paramParcel1.readString();
		    String sum15 = paramParcel1.readString();
		    int connections15 = paramParcel1.readInt();
		    int bufferSize15 = paramParcel1.readInt();
		    String packageName15 = paramParcel1.readString();
		    // Codes 15 and 22 read an identical layout of four strings, two ints and a string;
		    // only 15 sends a result back.
		    boolean succeed15 = resumeTask(strSaveDir15, version15, uri15, sum15, connections15, bufferSize15, packageName15);
		    paramParcel2.writeNoException();
		    paramParcel2.writeInt(succeed15 ? 1 : 0);
		    break;
		case 14:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String url14 = paramParcel1.readString();
		    String saveDir14 = paramParcel1.readString();
		    String md5sum14 = paramParcel1.readString();
		    String refer14 = paramParcel1.readString();
		    String requestId14 = paramParcel1.readString();
		    int flags14 = paramParcel1.readInt();
		    // The last int goes to the method's sixth parameter; the reply is 1 or 0.
		    boolean validTask = isValidTask(url14, saveDir14, md5sum14, refer14, requestId14, flags14);
		    paramParcel2.writeNoException();
		    paramParcel2.writeInt(validTask ? 1 : 0);
		    break;
		case 17:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String savePath17 = paramParcel1.readString();
		    String savedName17 = paramParcel1.readString();
		    int connections17 = paramParcel1.readInt();
		    int bufferSize17 = paramParcel1.readInt();
		    String sum17 = paramParcel1.readString();
		    long size17 = paramParcel1.readLong();
		    // Two strings, two ints, a string and a long, in that order; the reply is 1 or 0.
		    boolean verified17 = verifyChunk(savePath17, savedName17, connections17, bufferSize17, sum17, size17);
		    paramParcel2.writeNoException();
		    paramParcel2.writeInt(verified17 ? 1 : 0);
		    break;
		case 20:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String savePath20 = paramParcel1.readString();
		    String url20 = paramParcel1.readString();
		    String savedName20 = paramParcel1.readString();
		    String requestId20 = paramParcel1.readString();
		    // Four strings and no numbers; nothing beyond the header is sent back.
		    createTask(savePath20, url20, savedName20, requestId20);
		    paramParcel2.writeNoException();
		    break;
		case 21:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strFilePath21 = paramParcel1.readString();
		    String url21 = paramParcel1.readString();
		    String method21 = paramParcel1.readString();
		    String params21 = paramParcel1.readString();
		    int connections21 = paramParcel1.readInt();
		    // The connection count is the only int and is read last.
		    addSegment(strFilePath21, url21, method21, params21, connections21);
		    paramParcel2.writeNoException();
		    break;
		case 22:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strSaveDir22 = paramParcel1.readString();
		    String version22 = paramParcel1.readString();
		    String uri22 = paramParcel1.readString();
		    String sum22 = paramParcel1.readString();
		    int connections22 = paramParcel1.readInt();
		    int bufferSize22 = paramParcel1.readInt();
		    String packageName22 = paramParcel1.readString();
		    updateSegment(strSaveDir22, version22, uri22, sum22, connections22, bufferSize22, packageName22);
		    paramParcel2.writeNoException();
		    break;
		case 27:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String strFilePath27 = paramParcel1.readString();
		    String url27 = paramParcel1.readString();
		    String method27 = paramParcel1.readString();
		    String params27 = paramParcel1.readString();
		    int connections27 = paramParcel1.readInt();
		    int bufferSize27 = paramParcel1.readInt();
		    String packageName27 = paramParcel1.readString();
		    // The first four reads match code 21, followed by two ints and a package name string.
		    mergeSegment(strFilePath27, url27, method27, params27, connections27, bufferSize27, packageName27);
		    paramParcel2.writeNoException();
		    break;
		case 28:
			 paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
			    String strFilePath28 = paramParcel1.readString();
			    String url28 = paramParcel1.readString();
			    String method28 = paramParcel1.readString();
			    String params28 = paramParcel1.readString();
			    String uri28 = paramParcel1.readString();
			    int networkMode28 = paramParcel1.readInt();
			    int requestType28 = paramParcel1.readInt();
			    String id28 = paramParcel1.readString();
			    String requestId28 = paramParcel1.readString();
			    long sec28 = paramParcel1.readLong();
			    String packageName28 = paramParcel1.readString();
			    // Same eleven-value layout as codes 16 and 23; this call returns nothing beyond
			    // the header.
			    finishTask(strFilePath28, url28, method28, params28, uri28, networkMode28, requestType28, id28, requestId28, sec28, packageName28);
			    paramParcel2.writeNoException();
			    break;
		
		
		case 3:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    // Codes 2, 3, 5 and 6 take no arguments and reply with one string after the header;
		    // Parcel.writeString also accepts null.
		    String urlResult = getUrl();
		    paramParcel2.writeNoException();
		    paramParcel2.writeString(urlResult);
		    break;
		case 5:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String savePath5 = getSavePath();
		    paramParcel2.writeNoException();
		    paramParcel2.writeString(savePath5);
		    break;
		case 6:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String fileName = getFileName();
		    paramParcel2.writeNoException();
		    paramParcel2.writeString(fileName);
		    break;
		case 2:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String taskId = getTaskId();
		    paramParcel2.writeNoException();
		    paramParcel2.writeString(taskId);
		    break;
		case 7:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    // The priority int goes to the method unchanged, with no range check here.
		    setPriority(paramParcel1.readInt());
		    paramParcel2.writeNoException();
		    break;
		case 8:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    int progress = getProgress();
		    paramParcel2.writeNoException();
		    // The progress value is sent as returned, with no scaling here.
		    paramParcel2.writeInt(progress);
		    break;
		case 4:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String id4 = paramParcel1.readString();
		    String savedName4 = paramParcel1.readString();
		    // Two strings, id first, then the name.
		    updateTask(id4, savedName4);
		    paramParcel2.writeNoException();
		    break;
		case 1:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String pkgName = paramParcel1.readString();
		    String requestId1 = paramParcel1.readString();
		    // The package name is read before the request id.
		    registerTask(pkgName, requestId1);
		    paramParcel2.writeNoException();
		    break;
		case 9:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    // The limit int is passed on unchanged.
		    setSpeedLimit(paramParcel1.readInt());
		    paramParcel2.writeNoException();
		    break;
		case 10:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    int status = getStatus();
		    paramParcel2.writeNoException();
		    // The status int is sent back as returned.
		    paramParcel2.writeInt(status);
		    break;
		case 33:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    int errorCode = getErrorCode();
		    paramParcel2.writeNoException();
		    // The error code int is sent back as returned.
		    paramParcel2.writeInt(errorCode);
		    break;
		case 35:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    List taskList = getTaskList();
		    paramParcel2.writeNoException();
		    // writeList marshals each element by its runtime type, so the returned list may hold
		    // only values Parcel can write; any other element makes it throw a RuntimeException.
		    paramParcel2.writeList(taskList);
		    break;
		case 36:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    // Uses the same nonzero-means-true rule as codes 13, 18 and 26.
		    setPaused(paramParcel1.readInt() != 0 ? true : false);
		    paramParcel2.writeNoException();
		    break;
		case 12:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    // No arguments are read; only the header is sent back.
		    cancel();
		    paramParcel2.writeNoException();
		    break;
		case 37:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    boolean complete = isComplete();
		    paramParcel2.writeNoException();
		    paramParcel2.writeInt(complete ? 1 : 0);
		    break;
		case 34:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String groupId = paramParcel1.readString();
		    // The group id is the single argument; the list reply follows the writeList rule of
		    // code 35.
		    List tasksByGroup = getTasksByGroup(groupId);
		    paramParcel2.writeNoException();
		    paramParcel2.writeList(tasksByGroup);
		    break;
		case 11:
		    paramParcel1.enforceInterface("com.skt.tgiftcore.downloader.IDownloader");
		    String tId = paramParcel1.readString();
		    // The one string argument is the id of the task to remove.
		    removeTask(tId);
		    paramParcel2.writeNoException();
		    break;
		case 1598968902:
		    // No token is enforced for this code; it only writes the descriptor string so the
		    // caller can learn which interface this binder serves, and it returns true.
		    paramParcel2.writeString("com.skt.tgiftcore.downloader.IDownloader");
		    break;
    }
    return flag1;
  }
}
