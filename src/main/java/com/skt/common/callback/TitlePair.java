package com.skt.common.callback;

/**
 * The Class TitlePair.
 */
public class TitlePair {
	private int index = -1;
	/**
	 * The constructor always overwrites both defaults. Passing null stores null.
	 */
	private String title = "";
	private String subtitle = "";

	/**
	 * Instantiates a new title pair.
	 *
	 * @param title the title
	 * @param subtitle the subtitle
	 */
	public TitlePair(String title, String subtitle) {
		// Setters keep the value as given, with no trimming or null substitution.
		setTitle(title);
		setSubtitle(subtitle);
	}

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title.
	 *
	 * @param title the new title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Gets the subtitle.
	 *
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Sets the subtitle.
	 *
	 * @param subtitle the new subtitle
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
