package com.skt.tgiftcore.installer;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;

import java.util.ArrayList;

/**
 * 설치큐를 관리하는 클래스로 SeedService사용시 브로드케스팅 모드에 의해 
 * 한번에 한개씩만 설치가 가능하므로 설치 Queue를 관리하며 순차적으로 
 * 설치가 되도록 함.
 */
public class InstallQueue {

	/**
	 * The head of the list is the item currently being installed. It stays there until popTop
	 * removes it.
	 */
	public final ArrayList<InstallItem> items = new ArrayList<InstallItem>();

	/** 주어진 아이템을 큐에 넣는 함수.*/
	public final synchronized void enqueue(final InstallItem item) {
		LOG.verbose(">> isPopedQueueEmpty()");
		items.add(item);
	}

	/** 아이템 큐가 지역(empty)상태인지 여부를 반환하는 함수.*/
	public final boolean isEmpty2() {
		LOG.verbose(">> isEmpty()");
		// Goes through the synchronized getSize2, so the size read is consistent.
		return getSize2() <= 0;
	}

	/**  아이템 큐 안에 해당 PID에 해당하는 아이템이 있는지 확인하는 함수.*/
	public final synchronized boolean hasItem2(final String pid) {
		LOG.verbose(">> hasItem()");
		for (int i = 0, I = items.size(); i < I; i++) {
			// Every queued item must have a non-null pid, since it is dereferenced here.
			if (items.get(i).pid.equals(pid))
				return true;
		}
		return false;
	}

	/** 아이템 큐 안에서 PID에 해당하는 아이템을 삭제하는 함수*/
	public final synchronized void removeItem2(final String pid) {
		LOG.verbose(">> removeItem()");
		if (TextUtil.isEmpty(pid))
			return;
		// Only the first item with a matching pid is removed.
		for (int i = 0, I = items.size(); i < I; i++) {
			if (pid.equals(items.get(i).pid)) {
				items.remove(i);
				LOG.info("PackageInstaller::InstallQueue - remove " + pid + " in the install queue.");
				break;
			}
		}
		LOG.info("PackageInstaller::InstallQueue - NO OPERATION.");
		return;
	}
	
	/** 아이템 큐에서 Queue on Demand 방식으로 맨 위의 항목을 삭제하는 함수*/
	public final synchronized boolean popTop() {
		LOG.verbose(">> isPopedQueueEmpty()");
		if (items.size() > 0) {
			items.remove(0);
		}
		return isEmpty2();
	}

	/** 아이템 큐에서 가장큐의 가장 위 항목을 반환하는 함수.*/
	public final synchronized InstallItem getTop2() {
		LOG.verbose(">> getTop()");
		return items.size() > 0 ? items.get(0) : null;
	}

	/** 아이템 큐의 사이즈를 반환하는 함수. */
	public final synchronized int getSize2() {
		LOG.verbose(">> getSize()");
		return items.size();
	}

	/** 아이템 큐 안의 아이템들을 모두 삭제하는 함수*/
	public final synchronized void clearQueue2() {
		LOG.verbose(">> clearQueue()");
		items.clear();
	}

}
