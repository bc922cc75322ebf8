package com.skt.common.utility;

import android.view.ViewGroup;

/**
 * ViewGroup의 아이템의 추가, 삭제의 인터페이스를 제공합니다.
 */
public interface ViewGroupListener {
	/**
	 * Callback when a child has been added to a parent view.
	 * @param parent ViewGroup
	 * @param id 추가한 아이템 아이디
	 */
	void onChildAdded(ViewGroup parent, int id);
	
	/**
	 * Callback when a child has been removed from a parent view.
	 * @param parent ViewGroup
	 * @param id 삭제한 아이템 아이디
	 */
	void onChildRemoved(ViewGroup parent, int id);
}
