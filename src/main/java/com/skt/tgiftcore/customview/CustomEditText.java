/*
 * EditText whose constructors each attach one ByteLimitWatcher. It holds a byte cap, 50 by
 * default, and an optional OnMaxByteChangedListener. Watchers added from outside go only into the
 * textWatcher field.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.skt.common.trace.LOG;

public class CustomEditText extends EditText {
   int			lastLength		= 0;
   int			pendingLength	= 0;

   /**
    * Read through getMaxByte. setMaxByte stores any value, zero or negative included, without
    * checks.
    */
   int			maxByte			= 50;
   String		lastText		= "";
   TextWatcher	textWatcher		= null;

   OnMaxByteChangedListener	onMaxByteListener	= null;

	public CustomEditText(Context context) {
		super(context);
		addMaxByteWatcher();
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addMaxByteWatcher();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addMaxByteWatcher();
	}

   private void addMaxByteWatcher() {
      LOG.verbose(">> addTextChangedListenerForCustom()");

      // Must call super: this class's override only stores a watcher in textWatcher, so going
      // through it would leave this watcher unregistered.
      super.addTextChangedListener(new ByteLimitWatcher(this));
   }

   /**
    * The passed watcher is kept in textWatcher and never registered itself; the one
    * ByteLimitWatcher that the constructor added forwards to it.
    */
   @Override
   public void addTextChangedListener(TextWatcher watcher) {
      LOG.verbose(">> addTextChangedListener()");

      // Each call replaces the previous watcher, so only the latest is kept; passing null clears
      // it.
      textWatcher = watcher;
   }

   public int getMaxByte() {
      return maxByte;
   }

   public OnMaxByteChangedListener getOnMaxByteListener() {
      return onMaxByteListener;
   }

   public void setMaxByte(int maxByte) {
      this.maxByte = maxByte;
   }

   public void setOnMaxByteListener(OnMaxByteChangedListener listener) {
      onMaxByteListener = listener;
   }

}
