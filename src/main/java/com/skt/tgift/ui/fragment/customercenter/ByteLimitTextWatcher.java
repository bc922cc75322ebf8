/*
 * Keeps the Q&A body within 4000 UTF-8 bytes. beforeTextChanged saves the text in the owner,
 * onTextChanged recounts the bytes and updates the counter label, and afterTextChanged puts the
 * saved text back when the count is over 4000. All state lives in the owning fragment.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.skt.common.trace.TC;

import java.io.UnsupportedEncodingException;

class ByteLimitTextWatcher implements TextWatcher {
	
	final CustomerQnaFragment owner;
	
	ByteLimitTextWatcher(CustomerQnaFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// This relies on onTextChanged having already stored the new count. For example, a 3-byte
		// Hangul character typed at 3999 bytes gives 4002, so the edit is reverted.
		if (owner.bodyByteCount > 4000) {
			s.replace(0, s.length(), owner.previousBody);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		owner.previousBody = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		TC.beginTraceTime(0, "getBytes");
		try {
			// If the encoding throws, the previous count is kept.
			owner.bodyByteCount = s.toString().getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		TC.endTraceTime(0);

		TC.beginTraceTime(1, "TextView setText");
		owner.byteCountText.setText(owner.bodyByteCount + "/" + "4000");
		TC.endTraceTime(1);
	}
}
