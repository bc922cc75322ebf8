/*
 * Pairs four int arrays with index constants that name positions inside them, so
 * CustomTextView[CustomTextView_customMaxByte] reads 2130771969. The array elements cover
 * 2130771968 to 2130771978 once each, and every array has exactly as many index constants as
 * elements.
 */
package com.skt.tgiftcore;

public final class StyleableRes {

	public static final int[] CustomLoadingView = new int[] {
			2130771973, 2130771974, 2130771975 
	};
        
	public static final int[] CustomTextView = new int[] {
			2130771968, 2130771969
	};
        
	public static final int[] CustomTextViewStroke = new int[] {
			2130771970, 2130771971, 2130771972
	};
        
	public static final int[] CustomThumbnailView = new int[] {
			2130771976, 2130771977, 2130771978
	};
        
	/**
	 * Each index counts from 0 within its own array, so no_data_text_layout, which is 2, selects
	 * 2130771975. Reordering an array's elements changes what each of its index constants selects.
	 */
	public static final int CustomLoadingView_progressbarWidth = 0x00000000;
	public static final int CustomLoadingView_progressbarHeight = 0x00000001;
	public static final int CustomLoadingView_no_data_text_layout = 0x00000002;
        
	public static final int CustomTextView_customBold = 0x00000000;
	public static final int CustomTextView_customMaxByte = 0x00000001;
        
	public static final int CustomTextViewStroke_textStroke = 0x00000000;
	public static final int CustomTextViewStroke_textStrokeWidth = 0x00000001;
	public static final int CustomTextViewStroke_textStrokeColor = 0x00000002;
        
	public static final int CustomThumbnailView_noDataImage = 0x00000000;
	public static final int CustomThumbnailView_sub_layout_width = 0x00000001;
	public static final int CustomThumbnailView_sub_layout_height = 0x00000002;
}
