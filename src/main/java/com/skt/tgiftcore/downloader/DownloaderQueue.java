/*
 * Thread-safe ordered list of DownloadState entries, keyed by each entry's url field, which
 * callers pass as the pid. pop2 takes items from the front; push2 appends, while pushTop2 inserts
 * at the front so that item is taken next. Every method except the constructor, the private lookup
 * included, synchronizes on the queue object.
 */
package com.skt.tgiftcore.downloader;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.downloader.status.DownloadState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloaderQueue {
	private ArrayList queue = null;
	
	public DownloaderQueue() {
		queue = new ArrayList();
	}
	
	/**
	 * Returns the index of the first entry whose url equals pid, or -1; when pids are duplicated,
	 * only the first is found.
	 */
	private synchronized int indexOfItem(final String pid)
    {
        if (queue == null || queue.isEmpty()) {
            LOG.info("DownloaderQueue is empty");
            return -1;
        }

        final int size = queue.size();
        for (int index = 0; index < size; index++) {
            DownloadState element = (DownloadState) queue.get(index);
            if (element.url.compareTo(pid) == 0) {
                return index;
            }
        }
        LOG.info("DownloaderQueue has no '" + pid + "' item");
        return -1;
    }
	
	public synchronized DownloadState pop2() {
		LOG.verbose(">> pop()");
		DownloadState state = null;
		
		if (queue == null || queue.isEmpty()) {
			LOG.info("DownloaderQueue is empty");
			return null;
		}
		
		// Removes from the head: for entries pushed as A, B and then pushTop2(C), successive pops
		// return C, A, B.
		state = (DownloadState) queue.get(0);
		queue.remove(0);
		LOG.info("pop() size=" + size());
		
		return state;
	}

	public synchronized void push2(DownloadState item) {
		LOG.verbose(">> push()");
		queue.add(item);
		LOG.info("++ size = [%d]", size());
	}
	
	public synchronized void removeByPid(final String pid) {
		LOG.verbose(">> delete()");
		final int index = indexOfItem(pid);
        if (index != -1) {
            queue.remove(index);
        }
	}
	
	/**
	 * The file at path is deleted even when pid is not queued; a missing file or a failed delete
	 * is only logged.
	 */
	public synchronized void deleteWithFile(final String pid, final String path) {
		LOG.verbose(">> delete()");
		LOG.info("++ path : " + path);		
		
		int index = indexOfItem(pid);
        if (index != -1) {
        	queue.remove(index);
        }
        
        if (TextUtil.isEmpty(path) == false) {	        
	        File removedFile = new File(path);
			if (removedFile.exists()) {
				LOG.info("++ Delete file is Exist");
				if (removedFile.delete() == false) {
					LOG.info("removed Failed..!! Path = [%s]", removedFile.getPath());
				}
			}
        }
	}
	
	public synchronized DownloadState findByPid(final String pid) {
		if (queue == null || queue.isEmpty()) {
			LOG.info("DownloaderQueue is empty");
			return null;
		}
		
		DownloadState state = null;
		
		final int size = queue.size();
		for (int i = 0; i < size; i++) {
			state = (DownloadState) queue.get(i);
			// Same matching rule as indexOfItem, using equals; returns the queued entry itself and
			// leaves it in the queue.
			if (state.url.equals(pid)) {
				return state;
			}
		}
		LOG.info("DownloaderQueue has no '" + pid + "' item");
		return null;
	}
	
	public synchronized void pushTop2(DownloadState item) {
		LOG.verbose(">> pushTop()");
				
		queue.add(0, item);
		
		LOG.info("++ size = [%d]", size());
	}

	public synchronized boolean isEmpty() {
		return queue.size() == 0 ? true : false;
	}

	public synchronized int size() {
		return queue.size();
	}

	public synchronized List snapshot() {
		// Shallow copy: later changes to the queue don't affect the returned list, but its entries
		// are the same DownloadState objects.
		return (ArrayList) queue.clone();
	}
	
	public synchronized void clear() {
		queue.clear();
	}

}
