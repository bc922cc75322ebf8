/*
 * Connection callback object that writes the bound viewer interface into the owning
 * BookViewerManager's package-private viewerService field. That field is the manager's only
 * bound/unbound state, so these two callbacks decide what isBind2 reports.
 */
package com.skt.tgiftcore.download2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.playerinterface.BookViewerServiceStub;

/**
 * 뷰어 서비스 연결 콜백. 연결되면 BookViewerManager 에 인터페이스를 넣고,
 * 끊어지면 비운 뒤 다시 바인드한다.
 */
class BookViewerConnection implements ServiceConnection {


	final BookViewerManager manager;

	BookViewerConnection(BookViewerManager manager){

		this.manager=manager;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LOG.verbose(">> bindViewer.onServiceConnected()");

		// asInterface turns the raw binder into the typed interface, and from here on isBind2
		// returns true and isFullBookcase2 can make remote calls.
		manager.viewerService = BookViewerServiceStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LOG.verbose(">> bindViewer.onServiceDisconnected()");

		// The field must be nulled before bindViewer2 runs, because bindViewer2 returns early
		// while viewerService is non-null.
		manager.viewerService = null;
		manager.bindViewer2();
	}
}
