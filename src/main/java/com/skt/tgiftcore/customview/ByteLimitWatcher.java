/*
 * Enforces a UTF-8 byte limit on a CustomEditText's text and relays each callback to the client's
 * own TextWatcher. beforeTextChanged saves the current text in lastText, and onTextChanged stores
 * the new text's byte length in lastLength. afterTextChanged compares that length with maxByte;
 * when the limit is exceeded it rolls the text back to the saved copy and notifies
 * onMaxByteListener. The three callbacks must run in that order, so that the saved text and the
 * length describe the same edit.
 */
package com.skt.tgiftcore.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;

import com.skt.common.trace.LOG;

class ByteLimitWatcher implements TextWatcher {

	final CustomEditText editText;

	ByteLimitWatcher(CustomEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		 LOG.info("++ afterTextChanged()");

		 Object[] spans = null;

		 try {
			 // Only the last UnderlineSpan and the last BackgroundColorSpan found across the whole
			 // text are removed, one of each per change; any earlier spans of those kinds stay.
			 spans = s.getSpans(0, s.length(), UnderlineSpan.class);
			 if (spans != null) {
				 final int nLenUnderLine = spans.length;
				 LOG.info(">> nLenUnderLine = " + nLenUnderLine);
				 if (nLenUnderLine > 0 && spans[nLenUnderLine - 1] != null) {
					 s.removeSpan(spans[nLenUnderLine - 1]);
				 }
			 }

			 spans = s.getSpans(0, s.length(), BackgroundColorSpan.class);
			 if (spans != null) {
				 final int nLenBg = spans.length;
				 LOG.info(">> nLenBg = " + nLenBg);
				 if (nLenBg > 0 && spans[nLenBg - 1] != null) {
					 s.removeSpan(spans[nLenBg - 1]);
				 }
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 // pass the text to the TextWatcher the client registered
		 // if exists.
		 if (editText.textWatcher != null) {
			 // The client watcher is called before the rollback below, so it can receive text that
			 // is over the limit.
			 editText.textWatcher.afterTextChanged(s);
		 }

		 // lastLength counts the bytes of the whole text, not characters. With maxByte 10, three
		 // Hangul syllables take 9 bytes; a fourth makes 12, so the edit is replaced by the text
		 // saved in beforeTextChanged.
		 if (editText.lastLength > editText.maxByte) {
			 // restore previous text and ignore inserted characters
			 s.replace(0, s.length(), editText.lastText);
			 // lastText is read back from the restored content, so the listener receives exactly
			 // what the field now holds.
			 editText.lastText = s.toString();

			 if (editText.onMaxByteListener != null) {
				 editText.onMaxByteListener.onMaxByteChanged(
				 editText.getId(), editText.lastText);
			 }
		 }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int startMod6, int count, int after) {
		 LOG.info(">> beforeTextChanged(" + s.toString()
		 + "," + startMod6 + "," + count + "," + after + ")");

		 // save the current text in case we have to restore it.
		 editText.lastText = s.toString();

		 try {
			 // pendingLength is the byte size before the edit; if encoding fails it keeps its old
			 // value.
			 editText.pendingLength = s.toString().getBytes("UTF-8").length;
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 LOG.info("++ m_nPrevByte = " + editText.pendingLength);

		 // pass the text to the TextWatcher the client registered if exists.
		 if (editText.textWatcher != null) {
		 editText.textWatcher.beforeTextChanged(s, startMod6, count, after);
		 }
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 LOG.info(">> onTextChanged(" + s.toString() + "," + start + "," + before + "," + count + ")");

		 try {
			 // Measured over the full text after the edit; afterTextChanged compares this value
			 // with maxByte.
			 editText.lastLength = s.toString().getBytes("UTF-8").length;
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 LOG.info("++ m_nTotalByte = " + editText.lastLength);

		 // pass the text to the TextWatcher the client registered if exists.
		 if (editText.textWatcher != null) {
		 editText.textWatcher.onTextChanged(s, start, before, count);
		 }
	}

	
}
