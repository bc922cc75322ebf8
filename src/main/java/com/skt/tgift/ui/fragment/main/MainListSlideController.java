/*
 * Shared singleton that, on resume, scrolls the main list to the top and then expands its first
 * card. When enabled, resume posts ScrollTopRunnable after 120 ms, which selects row 0 and posts
 * ExpandRunnable after 400 ms to expand the first view after the headers. setListView must come
 * first when enabled, since postDelayed uses the list view directly, and setEnable turns it on
 * only when AppConfig.slideEnabled is set.
 */
package com.skt.tgift.ui.fragment.main;

import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.customview.expanablelist.SlideExpandableListView;

public class MainListSlideController {
    private static MainListSlideController instance = new MainListSlideController();
    /**
     * The two tasks are created once and reused, so each post queues the same Runnable instance.
     */
    private boolean enabled = false;
    private Runnable expandTask = new ExpandRunnable(this);
    private SlideExpandableListView listView = null;
    private Runnable scrollTopTask = new ScrollTopRunnable(this);

    private View getCardViewAt(int index) {
        LOG.verbose(">> getBtvCardViewFromMainList()");
        return this.listView == null ? null : this.listView.getChildAt(index);
    }

    public static MainListSlideController getInstance() {
        LOG.verbose(">> getInstance()");
        if (instance == null) {
            instance = new MainListSlideController();
        }
        return instance;
    }

    private void postDelayed(Runnable task, long delay) {
        this.listView.postDelayed(task, delay);
    }

    private void doMoveTop() {
        LOG.verbose(">> doMoveTopWithMainList()");
        if (this.enabled) {
            postDelayed(this.scrollTopTask, 120);
        }
    }

    // Scrolls the list to the top, then expands the first card after a delay
    final void moveTopWithMainList() {
        LOG.verbose(">> moveTopWithMainList()");
        if (this.listView != null) {
            this.listView.setSelection(0);
            postDelayed(this.expandTask, 400);
        }
    }

    final void expandBtvCard() {
        LOG.verbose(">> expandBtvCard()");
        if (this.listView != null) {
            // getChildAt counts visible children, so after setSelection(0) the headers come first
            // and index headerCount is the first card.
            View v = getCardViewAt(this.listView.getHeaderViewsCount() + 0);
            if (v != null) {
            	this.listView.expandCard(v, 0);
            }
        }
    }

    public void setListView(SlideExpandableListView listView) {
        LOG.verbose(">> setSlideExpandableListView()");
        this.listView = listView;
    }

    public void setEnable(boolean enable) {
        LOG.verbose(">> setEnable()");
        if (AppConfig.slideEnabled) {
            this.enabled = enable;
        } else {
            this.enabled = false;
        }
    }

    public void resume() {
        LOG.verbose(">> onResume()");
        doMoveTop();
    }
}
