package com.skt.common.callback;

/**
 * The Interface SizeListener.
 */
public interface SizeListener {
	
	/**
	 * On size changed.
	 *
	 * @param w the w
	 * @param h the h
	 */
	public void onSizeChanged(int w, int h);

	/**
	 * On position changed.
	 *
	 * @param oldw the oldw
	 * @param oldh the oldh
	 */
	public void onPositionChanged(int oldw, int oldh);
}
