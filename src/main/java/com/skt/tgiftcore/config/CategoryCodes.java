/*
 * Two parallel arrays: entry i of categoryNameIds is the label and entry i of categoryCodes is the
 * code sent for it. Both must keep the same length (nine) and the same order.
 */
package com.skt.tgiftcore.config;

import com.skt.tgiftcore.ResourceIds;

/**
 * Categories of a 1:1 question: the label of each entry of the question category pull-down and
 * the code sent for it, index by index.
 */
public class CategoryCodes
{
	public static final int[] categoryNameIds = new int[] {
		ResourceIds.string_customer_center_qna_type_category_point,
		ResourceIds.string_customer_center_qna_type_category_rate_system,
		ResourceIds.string_customer_center_qna_type_category_fail_connection,
		ResourceIds.string_customer_center_qna_type_category_contents_play,
		ResourceIds.string_customer_center_qna_type_category_contents_product,
		ResourceIds.string_customer_center_qna_type_category_contents_inquiry,
		ResourceIds.string_customer_center_qna_type_category_service,
		ResourceIds.string_customer_center_qna_type_category_suggested_improvement,
		ResourceIds.string_customer_center_qna_type_category_etc };

	/**
	 * Codes are zero-padded two-digit strings; for example, the third label, fail_connection,
	 * sends "03". The final arrays can still be changed element by element, so callers must not
	 * write into them.
	 */
	public static final String[] categoryCodes = new String[] {
		"01", "02", "03", "04", "05", "06", "07", "08", "09" };
}
