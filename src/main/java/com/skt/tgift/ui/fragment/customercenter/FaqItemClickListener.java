/*
 * Turns a tap on the FAQ list into opening that item's detail page, using the owner's selected
 * index.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.view.View;
import android.widget.AdapterView;

import com.skt.common.trace.LOG;

class FaqItemClickListener implements AdapterView.OnItemClickListener {

    final FaqListFragment owner;

    FaqItemClickListener(FaqListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        LOG.verbose(">> onItemClick() Position: " + position);

        // the list has a header view at position 0
        int selectedViewPosition = position - 1;

        // Position 0 is the header row, which becomes -1 after the shift and is ignored. A tap on
        // position 3 selects item 2.
        if (selectedViewPosition >= 0) {

            this.owner.startRequest(selectedViewPosition);
            LOG.debug("++ m_nSelectedIndex = %d", owner.getSelectedIndex());

            owner.showFaqDetailPage();
        }
    }
}
