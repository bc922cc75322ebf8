/*
 * A background thread that moves bytes from the FileManager's direct buffer into its file channel.
 * On each pass it flips the buffer, writes until it is drained and clears it, all while holding
 * the buffer's lock. The loop stops once the static FileManager.writeReady flag is false or the
 * byte count reaches the running item's total, and then the file is closed.
 */
package com.skt.tgiftcore.downloader;

import com.skt.common.trace.LOG;

import java.nio.Buffer;

public class WriteThread extends Thread {
	final FileManager fileManager;
	
	public WriteThread(FileManager m) {
		this.fileManager = m;
	}
	
	/**
	 * writeReady is static, so this sets the flag for every FileManager and every WriteThread, not
	 * only this one.
	 */
	public void setRunning(boolean running) {
		FileManager.writeReady = running;
	}
	
	public boolean isRunning() {
		return FileManager.writeReady;
	}

	@Override
	public void run() {
		long size = fileManager.getFileSize();
		// Counting starts from the bytes already in the file, so a resumed file ends the loop on
		// the same total as a fresh one.
		long total = DownloadManager.getInstance().getRunningItem().totalBytes;
		while (true) {
			// Read before the flush, so a stop still flushes what was put before it.
			boolean running = isRunning();
			try {
				if(fileManager.directBuffer != null)
				{
					// Writers that fill the buffer must lock this same object, or a flip could
					// land in the middle of a put.
					synchronized(fileManager.directBuffer)
					{
						((Buffer) fileManager.directBuffer).flip();
						while (fileManager.directBuffer.hasRemaining()) {
							// A channel write may take only part of the buffer, so the loop
							// repeats until nothing is left, and each count is added to size.
							size += fileManager.fileChannel.write(fileManager.directBuffer);
						}
						((Buffer) fileManager.directBuffer).clear();
					}
				}
			} catch (Exception e) {
				try {
					fileManager.close3();
				} catch (DownloaderException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
				LOG.debug("FileManager.write - file write exception.");
				try {
					throw new DownloaderException(58416, e.getMessage());
				} catch (DownloaderException e1) {
					e1.printStackTrace();
				}
			}
			if (!running) {
				break;
			}
			if(size == total)
			{
				// The size stop needs an exact match; with a total of 1000, the loop stops only
				// when size is exactly 1000.
				break;
			}
		}
		System.gc();
		
		try {
			fileManager.close3();			
		} catch (DownloaderException e) {
			e.printStackTrace();
		}
		
		super.run();
	}
}
