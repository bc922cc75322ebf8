/*
 * Owns the file a download is written to. setFile names the target, and a prepare method checks
 * free space and opens a stream positioned for resume. Bytes then go either straight to the stream
 * through write2, or into a 4 MiB direct buffer through writeBuffered, which starts a WriteThread
 * on first use. close3 stops that thread, waits for it and releases the buffer, channel, stream
 * and descriptor. The expected order is constructor, setFile, one prepare call, writes, then
 * close3. A static helper also builds content file names.
 */
package com.skt.tgiftcore.downloader;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.ErrorMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A class is responsible for managing the target content file for download (in download directory of platform sdcard/others)
 */
public class FileManager {

	private static final String TAG = FileManager.class.getSimpleName();
    /**
     * Static, so one flag is shared by all instances and threads; writeBuffered sets it to true
     * just before starting a new write thread.
     */
    public static volatile boolean writeReady = true;
    /**
     * Created lazily by writeBuffered and set to null by stopWriteThread, so a later buffered
     * write starts a fresh thread.
     */
    private WriteThread writeThread = null;
    ByteBuffer directBuffer = null;    
    FileChannel    fileChannel = null;
	private Context context = null;
	private File    file = null;
	private ParcelFileDescriptor parcelFd = null;
	
	private FileOutputStream outputStream = null;
	
	public FileManager(Context context) {
		setContext(context);
	}
		
	
	/**
	 * Builds the file name from the content name, product id and the extension of the content type
	 * 
	 * @return File name of content, or null for an empty content name or an archive extension
	 */
	public static String getReplacedFilename2(String contentType, String contentName, String productId, String contentDolby)
	{
		LOG.verbose(">> getReplacedFilename()");
		String replaceFileName = null;
		
		if (!TextUtil.isEmpty(contentName))
		{
			try {
				String strFilename = contentType;
				String strExtension = "";		
				// An extension is only taken when contentType contains "dcf" or "mp4" in any case;
				// otherwise it stays empty and the name ends in a bare dot, for example
				// "Song.P1.".
				if (strFilename.toLowerCase().indexOf("dcf") != -1 || strFilename.toLowerCase().indexOf("mp4") != -1) {
					int filenameLen = strFilename.length();
					// Only the last five characters are searched for a dot, so extensions of up to
					// four characters are found: "clip.mp4" gives "mp4", while a dot further left
					// leaves the extension empty.
					for (int i = filenameLen - 1; i >= 0; i--) {
						if (i < filenameLen - 5) break;
						char lastc = strFilename.charAt(i);
						if (lastc == '.') {
							strExtension = strFilename.substring(i+1);
							break;
						}
					}
				}

				if ("tar".equalsIgnoreCase(strExtension)
						|| "zip".equalsIgnoreCase(strExtension)
						|| "alz".equalsIgnoreCase(strExtension)
						|| "rar".equalsIgnoreCase(strExtension)
						|| "jar".equalsIgnoreCase(strExtension)) {
					replaceFileName = null;
				} else {
					// Replaces each of / : * ? " < > | with an underscore, so "A/B" becomes "A_B".
					contentName = contentName.replaceAll("[\\/:*?\"<>|]", "_");
					if (!TextUtil.isEmpty(contentDolby)) {
						// "y" or "Y" inserts Dolby: name "A_B", product "P1" and extension "mp4"
						// give "A_B.P1.Dolby.mp4"; any other value gives "A_B.P1.mp4".
						if(contentDolby.toUpperCase().equals("Y")) {
							replaceFileName = new StringBuilder(contentName).append(".").append(productId).append(".").append("Dolby")
							.append(".").append(strExtension).toString();
						} else {
							replaceFileName = new StringBuilder(contentName).append(".").append(productId).append(".").append(strExtension).toString();
						}
					} else {
						replaceFileName = new StringBuilder(contentName).append(".").append(productId).append(".").append(strExtension).toString();
					}
				}
			} catch (Exception e) {

			}
		}
		
		// Any exception, such as one caused by a null contentType, is swallowed and leaves the
		// result null.
		return replaceFileName;
	}
	
	/**
	 * Gets file size
	 * @return file size
	 */
	final long getFileSize() {
		// Returns 0 when no file is set or it does not exist yet; the length is read while holding
		// the file object's lock.
		if( file != null ) {
			synchronized( file ) {
				if ( file.exists() ) {
					return file.length();
				}
			}		
		}
        return 0;
	}	
	
	public long  prepareDownloadNormalContent2(final long fileSize, final int storage) throws DownloaderException {
		LOG.verbose(">> prepareDownloadNormalContent()");	
		long size = fileSize;
		long iSize = 0;
		
		// Check available size
		long availableSize = DownloadEnvironment.getAvailableSize(context, storage);
		// Only the missing part must fit: a 100 MB file with 40 MB already on disk needs 60 MB
		// free, otherwise error 58384 is thrown.
		if (size-getFileSize() > availableSize) {
			LOG.error("ContentDelivery::saveContent - not enough memory space.");
			throw new DownloaderException(58384, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_short_storage_down));
		}		
		// A channel left open by an earlier prepare call is closed first; a close failure is only
		// printed.
		if (fileChannel != null) { 
			try {
				fileChannel.close();
				fileChannel = null;
			} catch (IOException ex) {
				ex.printStackTrace();
			} 
		}
		try
		{
			// Requires setFile first; a null file, like any other failure in this block, ends as
			// error 58390.
			File directory = new File(file.getParent());
			if (!directory.exists())
			{	
				// For storage 0, a missing parent is replaced by the app's private "apps"
				// directory, which getDir creates; mkdirs then returns false, and that is only
				// logged.
				if(storage == 0) {
					directory = context.getDir("apps", Context.MODE_WORLD_READABLE);
					LOG.debug("prepare - dir : %s", directory == null ? "null" : directory.getPath());
				}
				if(directory.mkdirs() == false)
				{
					LOG.info("make directory Failed..!! Path = [%s]", directory.getPath());
				}
			}
		
			long currentSize = getFileSize();
		
			// Existing data means a resume, so the stream appends; otherwise the file is created
			// or truncated, through a ParcelFileDescriptor for storage 0.
			if (currentSize > 0) {
				outputStream = new FileOutputStream(file, true);
				fileChannel = outputStream.getChannel();
			} else {
				if(storage == 0) {
					parcelFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE|ParcelFileDescriptor.MODE_CREATE|ParcelFileDescriptor.MODE_TRUNCATE|ParcelFileDescriptor.MODE_APPEND|ParcelFileDescriptor.MODE_WORLD_READABLE);
					outputStream = new FileOutputStream(parcelFd.getFileDescriptor());
					fileChannel = outputStream.getChannel();
				} else {
					outputStream = new FileOutputStream(file);
					fileChannel = outputStream.getChannel();
				}				
			}
			
			
			iSize = currentSize;
			
		}
		catch(Exception e) 
		{
			LOG.error(e);
			throw new DownloaderException(58390, context.getString(ResourceIds.error_toast_message_can_not_open_file_for_write));
		}
		
		return iSize;
	}
	
	/**
	 * Close the target file
	 */
	public void close3() throws DownloaderException {
		// Stops the write thread and waits for its last flush before releasing the buffer and
		// channel. Afterwards file is null, so write2 and writeBuffered fail until setFile is called
		// again. A close failure becomes 58409 and leaves the remaining fields as they were.
		LOG.verbose(">> close()");
		try {			
			WriteThread thread = writeThread;
			stopWriteThread(false);
			// Joining from the write thread itself would wait forever, so that case is skipped;
			// otherwise close waits for the thread to finish.
			if (thread != null && thread != Thread.currentThread()) {
				thread.join();
			}
            if (directBuffer != null)
            	directBuffer.clear();
            if (fileChannel != null)
            	fileChannel.close();
            if (outputStream != null) {
            	outputStream.close();            	
            }
            directBuffer = null;
            fileChannel = null;
            outputStream = null;
            file = null;
			
			if(parcelFd != null) {
				parcelFd.close();
			}
			parcelFd = null;
		}
		catch (Exception exception) {
			LOG.debug("FileManager.close - file close exception.");
			throw new DownloaderException(58409,ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_write_fail));
		}
		LOG.debug("-- FileManager.close()");
	}

	
	public void setContext(final Context _context)
	{
		// Keeps the application context, so this object holds no Activity or Service; a null
		// argument throws NullPointerException.
		this.context = _context.getApplicationContext();
	}
	
	public void setFile(final String filePath) {
		if( file != null ) {
			file = null;
		}
		// Only replaces the target path; an open stream or channel still points at the previous
		// file until the next prepare or close3.
		file = new File(filePath);
	}
	
	public void stopWriteThread( boolean reset ) {
		if( writeThread != null ) {
			synchronized( writeThread ) {
				// Only signals the thread and drops the reference without waiting; close3 does the
				// waiting by joining the reference it saved.
				writeThread.setRunning(false);
				writeThread = null;
			}	
		}        
    }
	
	/**
	 * Write specified bytes  to  target file
     * @param bytes  byte array which is read from network
     * 
     * @throws	DownloaderException	- file not set or write failed
	 */		
	public void write2(byte[] bytes, final int start, final int length) throws DownloaderException {
		LOG.verbose(">> write(byte, offset, length)");	
		
		if( file == null ) {
			throw new DownloaderException(58392, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_not_exist));
		}
		
		try {				
			outputStream.write(bytes, start, length);
		}
		catch(Exception e) 
		{
			// Any write failure, including one on a stream that no prepare call has opened,
			// becomes error 58374 carrying the original message.
			throw new DownloaderException(58374, e.getMessage());
		}
	}


	/**
	 * Prepares the target file for media content and returns the size already written
	 * 
	 * @throws	DownloaderException	- not enough space
	 * @throws FileNotFoundException 
	 */
	public long  prepareDownloadMediaContent2(final long fileSize, final int storage) throws DownloaderException, FileNotFoundException {
		LOG.verbose(">> prepareDownloadMediaContent()");
		long iSize = 0;
		
		// Check available size
		long availableSize = DownloadEnvironment.getAvailableSize(context, storage);
		// Same space rule as prepareDownloadNormalContent2, but with error 58421.
		if (fileSize-getFileSize() > availableSize) {
			LOG.error("ContentDelivery::saveContent - not enough memory space.");
			throw new DownloaderException(58421, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_short_storage_down));
		}
		if (fileChannel != null) { 
			try {
				fileChannel.close();
				fileChannel = null;
			} catch (IOException ex) {
				ex.printStackTrace();
			} 
		}
				
		// Unlike the normal variant, this part is outside a try block: a null file throws
		// NullPointerException, and an open failure propagates as FileNotFoundException.
		File directory = new File(file.getParent());
		if ((directory != null)&&(!directory.exists()))
		{	
			if(storage == 0) {
				directory = context.getDir("apps", Context.MODE_WORLD_READABLE);
				LOG.debug("prepare - dir : %s", directory.getPath());				
			}
			if(directory.mkdirs() == false)
			{
				LOG.info("make directory Failed..!! Path = [%s]", directory.getPath());
			}
		}		
		long fileSize2 = getFileSize();
		if (fileSize2 > 0) {		
			outputStream = new FileOutputStream(file, true);
			fileChannel = outputStream.getChannel();		
		} else {
			outputStream = new FileOutputStream(file);
			fileChannel = outputStream.getChannel();
		}
		
		iSize = fileSize2;			
		return iSize;
		
	}
    /*
     * Puts bytes into a direct buffer that the write thread flushes to the file
     */	
    public synchronized void writeBuffered(byte[] bytes, final int start, final int length) throws DownloaderException {
		if (file == null) {
			LOG.debug("FileManager::getFilename - file not exist.");
			throw new DownloaderException(58393, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_not_exist));
		}
		// The file must already exist, as a prepare call leaves it; otherwise error 58400 is
		// thrown without a message.
		if (!file.exists()) {
            LOG.debug("FileManager.getFilename - file not exist.");
            throw new DownloaderException(58400);
		}
		
		if (directBuffer == null ) {
			// Allocated once per FileManager at 4,194,304 bytes (4 MiB) and reused until close3
			// clears and drops it.
			directBuffer = ByteBuffer.allocateDirect(4194304);
		}
		if (directBuffer == null) {
            System.gc();
            throw new DownloaderException(57488);
		}

		if (writeThread == null) {
			writeThread = new WriteThread(this);
			writeThread.setName("File Write Thread");
		}
		
		final int availableBufSize = length;
		synchronized (directBuffer) {
			// Only logs: the check also fires on an exact fit, such as 1000 bytes remaining and
			// length 1000, which put still accepts; a length of 1001 makes put throw
			// BufferOverflowException.
			if (directBuffer.remaining() <= availableBufSize) {
				LOG.error("################## BUFFER OVERFLOW!!!!!!!!!!!!");
				LOG.error("m_directBuffer.remaining() : " + directBuffer.remaining());
				LOG.error("length : " + length);
				
				Log.e("NIO", "m_directBuffer.remaining() : " + directBuffer.remaining());
				Log.e("NIO", "length : " + length);
			}
			try {
				Thread.sleep(5);
			} catch (Exception e) {
				LOG.error(e);
			}
			directBuffer.put(bytes, start, length);
		}
		
		synchronized (writeThread) {
			// A Thread can be started only once, so start happens only on the first buffered write
			// after the thread object was created.
			if(writeThread.getState() == Thread.State.NEW) {
				LOG.error(">> m_state IS TRUE !!!!");
				writeReady = true;
				writeThread.start();
			}
		}
	}


}
