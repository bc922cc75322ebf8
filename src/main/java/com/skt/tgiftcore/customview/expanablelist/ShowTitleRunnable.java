/*
 * Runnable that finds the view with the adapter's buttonId inside a given row and makes it visible
 * through UiUtils; ExpandAnimationListener posts it after an animation ends.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.view.View;

import com.skt.common.utility.UiUtils;

class ShowTitleRunnable implements Runnable {
  final ExpandAnimationListener listener;
  private final View          view;

  ShowTitleRunnable( ExpandAnimationListener listener, View view ) {
    this.listener = listener;
    this.view = view;
  }

  @Override
  public void run() {
    final View title = view.findViewById( listener.adapter.buttonId );
    UiUtils.setVisibilityIfChanged( title, View.VISIBLE );
  }

}
