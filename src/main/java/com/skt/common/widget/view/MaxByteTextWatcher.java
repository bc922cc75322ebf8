/*
 * Keeps a MaxByteCheckEditText within its byte limit. beforeTextChanged saves the old text,
 * onTextChanged measures the new text in UTF-8 bytes, and afterTextChanged restores the old text
 * when the limit is exceeded and tells the MaxByteListener. Each step also forwards to the watcher
 * the user registered.
 */
package com.skt.common.widget.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;

import com.skt.common.trace.LOG;

/**
 * <p>
 * MaxByteCheckEditText 에 대한 TextWatcher 이다.
 * </p>
 */
class MaxByteTextWatcher implements TextWatcher {
	final MaxByteCheckEditText editText;

	MaxByteTextWatcher(final MaxByteCheckEditText oEditText) {
		this.editText = oEditText;
	}

	@Override
	public void afterTextChanged(final Editable oEditable) {
		LOG.info("++ afterTextChanged()");

		Object[] objs;

		try {

			// Removes only the last underline span and the last background-color span found, if
			// any; other spans stay.
			objs = oEditable.getSpans(0, oEditable.length(),
					UnderlineSpan.class);
			if (objs != null) {
				int nLenUnderLine = objs.length;
				LOG.info(">> nLenUnderLine = " + nLenUnderLine);
				if (nLenUnderLine > 0 && objs[nLenUnderLine - 1] != null) {
					oEditable.removeSpan(objs[nLenUnderLine - 1]);
				}

			}

			objs = oEditable.getSpans(0, oEditable.length(),
					BackgroundColorSpan.class);
			if (objs != null) {
				int nLenBg = objs.length;
				LOG.info(">> nLenBg = " + nLenBg);
				if (nLenBg > 0 && objs[nLenBg - 1] != null) {
					oEditable.removeSpan(objs[nLenBg - 1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The user watcher sees the new text before any restore below.
		if (editText.userWatcher != null) {
			editText.userWatcher.afterTextChanged(oEditable);
		}
		// Example with the default limit of 50: 48 bytes plus one 3-byte UTF-8 character gives 51,
		// so the previous text is restored.
		if (editText.currentByteCount > editText.maxByte) {
			// 바이트 수 초과
			oEditable.replace(0, oEditable.length(), editText.previousText);
			// The replace runs this watcher again, and its beforeTextChanged stores the rejected
			// text as previousText, so the field is set back to the restored text here.
			editText.previousText = oEditable.toString();
			if (editText.onMaxByteListener != null) {
				editText.onMaxByteListener.onMaxByteExceeded(editText.getId(),
						editText.previousText);
			}
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence oSequence,
			final int nStart, final int nCount, final int nAfter) {
		LOG.info(">> beforeTextChanged(" + oSequence.toString() + "," + nStart
				+ "," + nCount + "," + nAfter + ")");
		// The old text is saved before the change so that it can be restored.
		editText.previousText = oSequence.toString();
		try {
			// 초기 이전 바이트
			editText.previousByteCount = oSequence.toString().getBytes("UTF-8").length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG.info("++ m_nPrevByte = " + editText.previousByteCount);
		if (editText.userWatcher != null) {
			editText.userWatcher.beforeTextChanged(oSequence, nStart, nCount,
					nAfter);
		}
	}

	@Override
	public void onTextChanged(final CharSequence oSequence, final int nStart,
			final int nBefore, final int nCount) {
		LOG.info(">> onTextChanged(" + oSequence.toString() + "," + nStart
				+ "," + nBefore + "," + nCount + ")");
		try {
			// Bytes, not characters, are compared with maxByte; if encoding fails the previous
			// count is kept.
			editText.currentByteCount = oSequence.toString().getBytes("UTF-8").length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG.info("++ m_nTotalByte = " + editText.currentByteCount);
		if (editText.userWatcher != null) {
			editText.userWatcher.onTextChanged(oSequence, nStart, nBefore,
					nCount);
		}
	}
}
