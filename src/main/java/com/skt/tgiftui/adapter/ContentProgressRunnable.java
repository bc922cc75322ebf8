/*
 * Applies a loading state to the content adapter's loading view when run: 0 shows loading, 1 hides
 * it, 2 shows the message, any other value does nothing.
 */
package com.skt.tgiftui.adapter;

class ContentProgressRunnable implements Runnable
{
	final ContentListAdapter adapter;
	
	private final int type;

	ContentProgressRunnable ( ContentListAdapter adapter, int type )
	{
		this.adapter = adapter;
		this.type = type;
	}

	@Override
	public void run ()
	{
		switch ( type ) {
			case 0:
				adapter.loadingView.showLoading();
				break;
			case 1:
				adapter.loadingView.hideLoading();
				break;
			case 2:
				adapter.loadingView.showMessage();
				break;
			default:
				break;
		}
	}
}
