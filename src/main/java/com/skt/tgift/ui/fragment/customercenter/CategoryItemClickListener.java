/*
 * Turns a tap in the Q&A category pull-down into a category code on the fragment, where
 * isInputValid and the submit request read it.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.view.View;
import android.widget.AdapterView;

import com.skt.common.trace.LOG;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CustomerQnaFragment owner;

	CategoryItemClickListener(CustomerQnaFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LOG.debug("++ position = %d", position);
		final String categoryTxt = owner.categoryButton.getItemText(position);
		// A label with no match gives an empty string, which validation treats as no category
		// chosen.
		owner.selectedCategory = owner.toCategoryCode(categoryTxt);
	}
}
