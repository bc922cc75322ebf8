/*
 * Runnable that hands one stored view, position and expand/collapse pair to the adapter's
 * doAnimation, reaching the adapter through the ExpandOnClickListener that created it.
 */
package com.skt.tgiftcore.customview.expanablelist;

import android.view.View;

class ExpandRunnable implements Runnable {

  final ExpandOnClickListener owner;
  private final View view;
  private final int           position;
  private final View          expandView;
  private final View          collapseView;

  ExpandRunnable( ExpandOnClickListener owner, View view, int position, View expandView, View collapseView ) {
    this.owner = owner;

    this.view = view;
    this.position = position;
    this.expandView = expandView;
    this.collapseView = collapseView;
  }

  @Override
  public void run() {
    owner.adapter.doAnimation( view, position, expandView, collapseView );
  }

}
