/*
 * Turns numeric error codes into text for error popups, drawing every string from Android
 * resources or ResultCodes lookups. formatErrorCode renders a code as uppercase hex inside one
 * fixed range and as decimal elsewhere, and appendBracketed joins a label and that code in
 * resource-defined brackets. toPopupId maps a category and error code to a popup id, and
 * getPopupStrings turns such an id into up to four strings from a string-array resource.
 * buildPopupContent fills a five-slot array: slot 1 comes from buildErrorMessage, and slot 2 is
 * chosen by type, either directly or through one of three fill helpers that write into the same
 * array and return it.
 */
package com.skt.tgiftcore.util;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.StatusMessages;

/**
 * Holds no fields and every member is static, so calls share no state and can come in any order.
 */
public class ErrorMessages
{

	/**
	 * Never returns null, because both the normal path and the catch branch assign a string. Any
	 * code outside the fixed range, including negative ones, comes back as plain decimal.
	 */
	public static String formatErrorCode(int a_nCode)
	{
		String strErrorCode = null;
		
		try
		{
			// Both bounds are inclusive. For example, 58372 becomes "e404" from
			// Integer.toHexString and then "E404", while 550 stays "550".
			if(57344<=a_nCode && a_nCode <=59801)
			{
				strErrorCode = toUpper(toHexString(a_nCode));
			}
			else
			{
				strErrorCode = String.valueOf(a_nCode);
			}
			
		}
		catch(Exception e)
		{
			strErrorCode = String.valueOf(a_nCode);
		}
		
		return  strErrorCode;
	}

	/**
	 * Builds the popup title. Categories 11, 12 and 18 each pick their own label. Every other
	 * category uses a generic label prefixed by the StatusMessages text for that category. In
	 * every case the formatted code is appended in brackets.
	 */
	private static String buildErrorMessage(Context a_context , int a_nCategory, int a_nError)
	{
		String strTitle = null;
		String strErrorCode = formatErrorCode(a_nError);
		switch (a_nCategory)
		{
		case 11:
		{
			strTitle = appendBracketed(a_context, a_context.getString(ResourceIds.error_title_server_error), strErrorCode);
		}
		break;
		case 12:
		{
			strTitle = appendBracketed(a_context, a_context.getString(ResourceIds.error_title_network_error), strErrorCode);
		}
		break;
		case 18:
		{
			strTitle = appendBracketed(a_context, a_context.getString(ResourceIds.error_title_login_result), strErrorCode);
		}
		break;
		default:
		{
			// The status text is joined directly before the label, with no separator added here.
			strTitle = StatusMessages.statusText(a_nCategory) + appendBracketed(a_context, a_context.getString(ResourceIds.error_title_string_error), strErrorCode);
		}
		break;
		}
		
		
		return strTitle;
	}
	
	/**
	 * Both bracket characters are read from resources, so what they look like depends on the
	 * resource set. A null sourceStr or appendedStr is turned into the text "null" by string
	 * concatenation.
	 */
	public static String appendBracketed(Context a_context , String sourceStr , String appendedStr)
	{
		String title = sourceStr + a_context.getResources().getString(ResourceIds.symbol_left_square_bracket) + appendedStr + a_context.getResources().getString(ResourceIds.symbol_right_square_bracket);

		return title;
	}
	
	/**
	 * Returns -1 for any category other than 0, 2, 3, 4 and 6. The ids it can return are 614, 615,
	 * 616, 617, 618, 620, 621, 622, 623, 624, 625, 626, 627, 630 and 631, and every one of them
	 * has a case in getPopupStrings.
	 */
	public static int toPopupId(int a_nCategory , int a_nError)
	{
		int nPopupId = -1;
		
		// Category 4 has only three outcomes: one group gives 620, one gives 614, and every other
		// error gives 621.
		if((4 == a_nCategory))
		{
			switch(a_nError)
			{
				case 58372:
				case 58392:
				case 58393:
				case 58400:
				case 58401:
				case 58402:
				case 58403:
					nPopupId = 620;
				break;
				
				case 58384:
				case 58386:
				case 58421:
				case 58422:
				case 58423:
				case 58424:
				case 58425:
				case 58432:
				case 58433:
				case 58435:
				case 58436:
					nPopupId = 614;
				break;
				default:
					nPopupId = 621;
				break;
			}
		}
		else if((0 == a_nCategory)||(2 == a_nCategory)||(3 == a_nCategory)||(6 == a_nCategory))
		{
			// Each explicit case below is checked before the range tests in the default branch, so
			// a listed code never reaches those ranges.
			switch(a_nError)
			{
				case 57353:
				case 57457:
				case 57458:
					nPopupId = 616;
				break;
			
				case 57362:
				case 57475:
				case 57476:
					LOG.debug("++ ERROR_NETWORK_IS_NOT_WIFI");
					nPopupId = 617;
				break;
				
				case 57858:
				case 57864:
				case 57865:
				case 57872:
				case 57873:
				case 57874:
				case 57875:
				case 57876:
				case 57877:
					nPopupId = 623;
				break;
				
				case 57859:
					nPopupId = 624;
				break;
			
				case 57861:
					LOG.debug("++ ERROR_SYSTEM_BUSY");
					nPopupId = 618;
				break;
				
				case 58373:
				case 58404:
				case 58405:
				case 58406:
				case 58407:
				case 58408:
					nPopupId = 615;
				break;
				
				case 58374:
				case 58409:
				case 58416:
					nPopupId = 625;
				break;

				// This code group is the same one that gives 614 under category 4, but here it
				// gives 622.
				case 58384:
				case 58386:
				case 58421:
				case 58422:
				case 58423:
				case 58424:
				case 58425:
				case 58432:
				case 58433:
				case 58435:
				case 58436:
					nPopupId = 622;
				break;
				
			
				default:
				{	
					LOG.debug("++ default");
					// The tests run in order and the first match wins. For example, 100 gives 626
					// through the first range and 57347 gives 626 through the second. 57448 is
					// outside both ranges and not in the isNetworkFailure list, so it falls
					// through to 630, and 57385 gives 631.
					if((a_nError>=0) && (a_nError<57344))
					{
						LOG.debug("++ PDL_MSGBOX_NET_SERVER_ERROR");
						nPopupId =  626;
					}
				
					else if( (a_nError>=57345 ) && ( a_nError<=57378))
					{
						LOG.debug("++ PDL_MSGBOX_NET_CONNECT_FAIL");
						nPopupId =  626;
					}
					
					else if( isNetworkFailure(a_nError) )
					{
						LOG.debug("++ PDL_MSGBOX_ANOTHER_FAIL");
						nPopupId =  626;
					}
					else if( (57349 == a_nError) 
							|| (57448 == a_nError))
					{
						LOG.debug("++ PDL_MSGBOX_ANOTHER_FAIL");
						nPopupId =  630;
					}
					
					else if( (57385 == a_nError))
					{
						LOG.debug("++ PDL_MSGBOX_ANOTHER_FAIL");
						nPopupId =  631;
					}
					
					
					else
					{
						LOG.debug("++ PDL_MSGBOX_ANOTHER_FAIL");
						// Everything not caught above ends here. That includes 57344 itself, which
						// sits between the two ranges, any negative code, and unlisted codes above
						// 57378, such as 59000.
						nPopupId =  627;
					}
				}
				break;
			}

		}
		
		// Stays -1 when the category matched none of the branches.
		return nPopupId;
	}
	
	
	private static String toUpper(String a_strSrc)
	{
		return a_strSrc.toUpperCase();
	}

	/**
	 * Returns null for an unknown id. Otherwise it returns four strings: title, message, first
	 * button, and either a second button or "" when the resource has only three items.
	 */
	public static String[]  getPopupStrings(Context a_context , int a_nId)
	{
		String[] arrTitile = null;
		int nResourceId = -2;
		
		switch (a_nId)
		{
			case 611:
				nResourceId = PopupResourceIds.popup_downloadlist_confrim_delete_list;
				break;
	
			case 612:
				nResourceId = PopupResourceIds.popup_downloadlist_confrim_installing_viewer;
				break;
	
			case 613:
				nResourceId = PopupResourceIds.popup_downloadlist_confrim_not_install_viewer;
				break;
	
			case 614:
				nResourceId = PopupResourceIds.popup_downloadlist_confrim_not_enough_storage;
				break;
	
			case 615:
				nResourceId = PopupResourceIds.popup_downloadlist_confirm_not_support_sd;
				break;
	
			case 616:
				nResourceId = PopupResourceIds.popup_downloadlist_confirm_only_wifi;
				break;
	
			case 617:
				nResourceId = PopupResourceIds.popup_downloadlist_confirm_only_mobile;
				break;
	
			case 618:
				nResourceId = PopupResourceIds.popup_downloadlist_confirm_system_busy;
				break;
	
			case 619:
				nResourceId = PopupResourceIds.popup_downloadlist_confirm_not_enough_download;
				break;
	
			case 620:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_install_file_not_exist;
				break;
	
			case 621:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_install_failed;
				break;
	
			case 622:
				nResourceId = PopupResourceIds.popup_detail_down_memory_storage;
				break;
	
			case 623:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_downlaod_parse_fail;
				break;
	
			case 624:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_os_version_not_match;
				break;
	
			case 625:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_not_support_storage;
				break;
	
			case 626:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_network_error;
				break;
	
			case 627:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_download_fail;
				break;
	
			case 628:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_download_cancel;
				break;
	
			case 629:				
				nResourceId = PopupResourceIds.popup_download_delete_fail_with_kitkat;
				break;			
	
			case 630:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_network_timeout;
				break;
	
			case 631:
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_network_dd_url_parse;
				break;			
	
			case 632:				
				nResourceId = PopupResourceIds.popup_downloadlist_yesno_redirect_tstore;
				break;		
				
			default:
				LOG.info("-- return Not Match Message ID..!!");
				// An unmatched id returns null without reading any resources, so callers have to
				// handle null.
				return arrTitile;
		}

		if (0 > nResourceId)
		{
			LOG.info("-- return Not Match Message ID..!!");
			return arrTitile;
		}
		

		// Reads the array that belongs to the chosen popup.
		String[] arrStr = a_context.getResources().getStringArray(nResourceId);
		if (null == arrStr)
		{
			return arrTitile;
		}

		// Indexes 0 to 2 are read with no length check, so each resource used here must have at
		// least three items. Only the fourth item is optional.
		arrTitile = new String[4];
		arrTitile[0] = arrStr[0]; // title
		arrTitile[1] = arrStr[1]; // Message
		arrTitile[2] = arrStr[2]; // Button
		if(3 < arrStr.length){	// for multiple button
			arrTitile[3] = arrStr[3]; // Button
		}else{
			arrTitile[3] = ""; // Button
		}
		return arrTitile;
	}
	
    /**
     * Slot 1 is always set from buildErrorMessage using a_nType, not a_nCategory, and slot 4
     * always starts out as a fixed button label. Types outside the switch leave slot 2 null. Slots
     * 0 and 3 stay null unless a fill helper writes numeric strings into them.
     */
    public static String[] buildPopupContent(Context a_context , int a_nCategory , int a_nType , int a_nInnerError , int a_nError)
	{
		// [1] title, [2] message, [4] button text
		String[] arrContent = new String[5];
		// Because a_nType is used as the category here, types 11, 12 and 18 get their own titles,
		// and every other type gets the status-text-prefixed generic title.
		arrContent[1] = buildErrorMessage(a_context , a_nType , a_nError);
		// Some branches of fillPopupTexts replace this label with the third item of a string-array
		// resource.
		arrContent[4] = "확인";
		
		// Types 6 and 18 use the service-error lookup, types 14 and 17 use the server-error
		// lookup, and type 13 uses its own lookup.
		switch (a_nType)
		{

		case 6:
			arrContent[2] = ResultCodes.getServiceErrorMessage(a_nError);
			break;

		case 8:
			// Each fill helper changes the array passed in and returns that same array, so
			// assigning the result back keeps the reference unchanged.
			arrContent = fillCommonErrorText(a_context , a_nInnerError , a_nError , arrContent);
			break;

		case 10:
			arrContent = fillPopupTexts(a_context , a_nInnerError , a_nError , arrContent);
			break;
			
		case 11:
		case 12:
			arrContent = fillInquiryErrorText(a_context , a_nInnerError , a_nError , arrContent);
			break;
			
		case 13:
			arrContent[2] = ResultCodes.getTbaseballErrorMessage(a_nError);
			break;

		case 14:
			arrContent[2] = ResultCodes.getServerErrorMessage(a_nError);
			break;
			
		case 15:
			// Types 15, 16 and 19 add a resource newline and a second resource text after the
			// looked-up message.
			arrContent[2] = ResultCodes.getResultMessage(a_nError) + a_context.getString(ResourceIds.symbol_new_line) + a_context.getString(ResourceIds.app_destruction);
		break;
		case 16:
			arrContent[2] = ResultCodes.getServerErrorMessage(a_nError) + a_context.getString(ResourceIds.symbol_new_line) + a_context.getString(ResourceIds.app_destruction);
			break;

		case 17:
			arrContent[2] = ResultCodes.getServerErrorMessage(a_nError);
			break;

		case 18:
			arrContent[2] = ResultCodes.getServiceErrorMessage(a_nError);
			break;

		case 19:
		{
			arrContent[2] =  ResultCodes.getServerErrorMessage(a_nError) + a_context.getString(ResourceIds.symbol_new_line) + a_context.getString(ResourceIds.app_destruction);
		}
			break;

		case 20:
		
			// Unlike appendBracketed, this uses literal brackets and prints the inner error in
			// decimal, so 57608 shows as "[57608]".
			arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_detail_tstore_for_download) + "[" + a_nInnerError + "]";
			break;
		}

		return arrContent;
	}
	
	
	/**
	 * Maps eight type codes to detail codes, and any other input falls back to 57608. For example,
	 * 40969 gives 57687, which fillInquiryErrorText turns into the product-information inquiry
	 * message.
	 */
	public static int toDetailCode(int aType)
    {
    	// This starting value is the result for every unlisted aType.
    	int nInnerError = 57608;

    	switch (aType)
    	{
    	case 40969:
    	{
    		nInnerError = 57687;
    	}
    		break;
		case 40976:	
		{
			nInnerError = 57688;
		}	
			break;
			
		case 40977:	
		{
			nInnerError = 57689;
		}
			break;
			
		case 40978:	
		{
			nInnerError = 57696;
		}
			break;
			
		case 40979:	
		{
			nInnerError = 57697;
		}
			break;
			
		case 40981:	
		{
			nInnerError = 57686;
		}
			break;
			
		case 41043:	
		{
			nInnerError =  57699;
		}
		break;

		case 41046:	
		{
			nInnerError =  57698;
		}
		break;

		}
    	
    	return nInnerError;
    }
    
    
    public static String getResourceString(Context a_context ,  int a_nId)
	{
		return a_context.getResources().getString(a_nId);
	}
    
    
	/**
	 * Picks slot 2 by the inner error only, and a_nError does not affect the choice. Some messages
	 * are shared by two codes from different numeric groups, such as 57609 and 57701.
	 */
	private static String[] fillInquiryErrorText(Context a_context , int a_nInnerError , int a_nError , String[] a_arrContent)
	{
		switch (a_nInnerError)
		{

		case 57608: 
		case 57686:
		case 57687: 							
		case 57688:						
		case 57689:		
		case 57696:
		case 57697: 
		case 57698:
		case 57700:
			{
				a_arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_download_fail_to_inquiry_product_info);
			}
			break;
		case 57609:
		case 57701:
			{
				a_arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_tfreemuim_remain_days_fail);
			}
			break;
		case 57616:
		case 57702:
			{
				a_arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_download_fail_to_inquiry_charge_system);
			}
			break;
		case 57617:
		case 57703:
			{
				a_arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_download_fail_to_inquiry_point);
			}
			break;
		case 57619:
		case 57704:
			{
				a_arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_download_fail);
			}
			break;
		// When no case matches, the message text comes from the service-error lookup for the inner
		// code.
		default:
			a_arrContent[2] = ResultCodes.getServiceErrorMessage(a_nInnerError);
		break;
		}

		return a_arrContent;
	}
	
	
	/**
	 * Returns "" rather than failing when the array is null or empty, or when the index is past
	 * its end. For example, asking for index 2 of a two-item array gives "".
	 */
	private static String getStringArrayItem(Context a_context, int a_nId, int a_nIndex) 
	{
		String result = "";
		String [] arrStr = a_context.getResources().getStringArray(a_nId);

		if(arrStr != null &&  arrStr.length >= 1)
		{
			if(a_nIndex < arrStr.length)
			{
				result = arrStr[a_nIndex];
			}
		}
		return result; 
	}
	

	/**
	 * Switches on the outer code (550 to 555) and then usually on the inner code. Any slot a
	 * branch does not write keeps what buildPopupContent put there, so slot 2 stays null where no
	 * inner case matches.
	 */
	private static String[] fillPopupTexts(Context a_context , int a_nInnerError , int a_nError , String[] a_arrContent)
	{
		switch (a_nError)
		{
		
		case 550:
		{
			// Under 550 only inner code 57618 changes anything, replacing both the title and the
			// message.
			switch (a_nInnerError)
			{
			case 57618:
			{
				a_arrContent[1] = a_context.getString(ResourceIds.error_title_download_server_error);
				a_arrContent[2] = a_context.getString(ResourceIds.error_contents_popup_provisioning_not_support_error);
			}
			break;
			}
		}
			break;

		case 551:
		{
			// Most cases set only the message, taken from item 1 of a popup string array, and keep
			// the title from buildErrorMessage.
			switch (a_nInnerError)
			{
			case 57620:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_to_invalid_chapter, 1);
			break;
			case 57621:
			case 57705:
			case 57712:
			case 57713:
			case 57714:
			case 57715:
			case 57716:
			case 57717:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_to_load_data, 1);
			break;
			case 57622:
			case 57718:
			case 57719:
			case 57720:
			case 57721:
			case 57728:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_to_invalid_vector, 1);
			break;
			case 57623:
			case 57729:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_to_differnt_instance, 1);
			break;
			case 57624:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_not_support_charging, 1);
			break;
			case 57625:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_to_purchase_key_error, 1);
			break;
			case 57632:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_common_guide_not_support, 1);
			break;
			// This case, along with 57635 and 57674, fills title, message and button from items 0
			// to 2 of one array, and sets slot 0 to "9" and slot 3 to "1". Case 57672 does the
			// same except that it keeps the title.
			case 57633:
				a_arrContent[0]  = Integer.toString(9);
				a_arrContent[1]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_tstore_redownload, 0);
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_tstore_redownload, 1);
				a_arrContent[4]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_tstore_redownload, 2);
				a_arrContent[3]  = Integer.toString(1);
			break;
			case 57634:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_roaming, 1);
			break;
			case 57635:
				a_arrContent[1]  = getStringArrayItem(a_context, PopupResourceIds.popup_remaining_point_zero, 0);
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_remaining_point_zero, 1);
				a_arrContent[0]  = Integer.toString(9);
				a_arrContent[4]  = getStringArrayItem(a_context, PopupResourceIds.popup_remaining_point_zero, 2);
				a_arrContent[3]  = Integer.toString(1);
			break;
			case 57636:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_pid_error, 1);
			break;
			case 57637:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_title_error, 1);
			break;
			case 57638:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_sub_contents_id_error, 1);
			break;
			case 57639:
			case 57730:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_version_error, 1);
			break;
			case 57640:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_channel_id_error, 1);
			break;
			case 57641:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_cid_error, 1);
			break;
			case 57648:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_quality_error, 1);
			break;
			case 57649:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_file_size_error, 1);
			break;
			case 57650:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_playtime_error, 1);
			break;
			case 57651:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_category_num_error, 1);
			break;
			case 57652:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_invalid_grade, 1);
			break;
			case 57653:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_purchase_time_error, 1);
			break;
			case 57654:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_provider_error, 1);
			break;
			case 57655:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_icon_path_error, 1);
			break;
			case 57656:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_tstore_price_error, 1);
			break;
			case 57657:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_vod_roaming, 1);
			break;
			case 57664:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_only_3g, 1);
			break;
			case 57665:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_only_wifi, 1);
			break;
			case 57666:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_storage_not_enough, 1);
			break;
			case 57667:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_download_storage_notsupport, 1);
			break;
			case 57668:
				// Sets slot 0 to "29" rather than "9", keeps the title, and takes the button text
				// from item 2.
				a_arrContent[0]  = Integer.toString(29);
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_down_memory_storage, 1);
				a_arrContent[4]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_down_memory_storage, 2);
				a_arrContent[3]  = Integer.toString(1);
			break;
			case 57669:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_fail_to_launch_tstore_by_category, 1);
			break;
			case 57670:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_invalid_request_data, 1);
			break;
			case 57671:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_download_fail_to_invalid_category_type, 1);
			break;
			case 57672:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_enough_remaining_point, 1);
				a_arrContent[0]  = Integer.toString(9);
				a_arrContent[4]  = getStringArrayItem(a_context, PopupResourceIds.popup_enough_remaining_point, 2);
				a_arrContent[3]  = Integer.toString(1);
			break;
			case 57674:
				a_arrContent[0]  = Integer.toString(9);
				a_arrContent[1]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_tstore_redownload_and_purchase, 0);
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_tstore_redownload_and_purchase, 1);
				a_arrContent[4]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_tstore_redownload_and_purchase, 2);
				a_arrContent[3]  = Integer.toString(1);
			break;
			case 57749:
				a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_null_episodeid_when_redownload, 1);
			break;
			}
		}
			break;
	
		
		case 552:	
		{
			// Uses a fixed notice title and the service-error message for the inner code.
			a_arrContent[1] = a_context.getString(ResourceIds.notify);
			a_arrContent[2] = ResultCodes.getServiceErrorMessage(a_nInnerError);
		}
			break;
			
		case 553:		
		{
			switch (a_nInnerError)
			{
			case 57345:
			case 57346:
			case 57347:
			case 57349:
			case 57351:
			case 57352:
			case 57360:
			case 57363:
			case 57364:
			case 57365:
			case 57366:
			case 57367:
			case 57368:
			case 57369:
			case 57384:
			case 57431:
			case 57432:
			case 57433:
			case 57440:
			case 57441:
			case 57442:
			case 57443:
			case 57444:
			case 57445:
			case 57446:
			case 57447:
			case 57448:
			case 57449:
			case 57456:
			case 57459:
			case 57460:
			case 57461:
			case 57462:
			case 57463:
			case 57464:
			case 57465:
			case 57472:
			case 57477:
			case 57478:
			case 57479:
			case 57480:
			case 57481:
			case 57488:
			case 57489:
			case 57490:
			case 57492:
				// Every listed connection-level inner code shares a single network message. Codes
				// not listed fall to the unknown-error message below.
				a_arrContent[2]  = a_context.getString(ResourceIds.error_toast_message_provisioning_network_error); 
			break;
			
			case 57858:
			case 57864:
			case 57865:
			case 57872:
			case 57873:
			case 57874:
			case 57875:
			case 57876:
			case 57877: 
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_parse_error);
			break;
			
			case 58113:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_vm_error);
			break;
			case 58114:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_sound_error);
			break;
			case 58115:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_color_error);
			break;
			case 58116:
			case 58117:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_lcd_error);
			break;
			case 58118:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_cpu_error);
			break;
			case 58119:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_drm_error);
			break;
			case 58120:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_giga_error);
			break;
			case 58121:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_3d_sound_error);
			break;
			case 58128:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_virtual_key_error);
			break;
			case 58129:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_os_type_error);
			break;
			case 58130:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_os_version_error);
			break;
			case 58131:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_touch_type_error);
			break;
			case 58132: 
			case 58134: 
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_flash_error);
			break;
			case 58133: 
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_mapping_error);
			break;
			default:
				a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_provisioning_unknwon_error);
			break;
		}
		
			// Runs after the inner switch, so every 553 case, including the default, gets the same
			// title.
			a_arrContent[1]  = a_context.getString(ResourceIds.error_title_download_server_error);
		}
		break;
		case 554:	
		{
			int nResourceId;
			switch (a_nInnerError)
			{
			case 57601:
				nResourceId = PopupResourceIds.popup_vodbox_error;
			break;
			case 57602:
			case 57603:
				nResourceId = PopupResourceIds.popup_viewer_error;
			break;
			case 57604:
				nResourceId = PopupResourceIds.popup_launcher_planet_error;
			break;
			case 57605:
				nResourceId = PopupResourceIds.popup_vodbox_install_fail_notify;
			break;
			case 57606:
			case 57685:
				nResourceId = PopupResourceIds.popup_viewer_install_fail_notify;
			break;
			case 57607:
				nResourceId = PopupResourceIds.popup_launcher_planet_install_fail_notify;
			break;
			default:
				// Zero marks no match, so the check below leaves slots 1 and 2 unchanged for
				// unlisted inner codes.
				nResourceId = 0;
			break;
			}
			if (0 != nResourceId)
			{
				a_arrContent[1]  = getStringArrayItem(a_context, nResourceId, 0);
				a_arrContent[2]  = getStringArrayItem(a_context, nResourceId, 1);
			}
		}
		break;

		// Inside this branch a_nError is always 555; the billing code without its 99 prefix comes
		// as the inner code, and the title and message show it.
		case 555:
		{
			String strArg = null;
			// Inner codes outside the hex range print as decimal, so 7101 yields "7101".
			String strErrorCode = formatErrorCode(a_nInnerError);

			switch(a_nInnerError)
			{
				case 7101:
					strArg = getResourceString(a_context , ResourceIds.error_title_not_support_product_notify);
				break;

				default:
					strArg	 = getResourceString(a_context , ResourceIds.error_title_server_error);
				break;
			}

			a_arrContent[1]	 = appendBracketed(a_context, strArg, strErrorCode);
			// The message always comes from the payment lookup, even when the title is the generic
			// server-error one.
			a_arrContent[2]	 = ResultCodes.getPaymentErrorMessage(a_nInnerError);
		}
		break;
		}
		
		// An outer code outside 550 to 555 returns the array exactly as it came in.
		return a_arrContent;
	}
	
	/**
	 * Chooses slot 2 by the inner error. The default is a waiting text, so slot 2 is never left
	 * null here.
	 */
	private static String[]  fillCommonErrorText(Context a_context , int a_nInnerError , int a_nError , String[] a_arrContent)
	{
		switch (a_nInnerError)
		{
		case 40961:
			a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_tfreemuim_remain_days_fail);
			break;

		case 40969:
		case 40976:						
		case 40977:
		case 40978:
		case 40979: 			
		case 40980:
		case 40981:
			a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_download_fail_to_inquiry_product_info);
			break;			

		case 40982:
		{
			a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_download_fail);
		}
			break;

		case 40997:
			a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_download_fail_to_inquiry_point);
			break;
				
		case 41001:
			a_arrContent[2]  = a_context.getString(ResourceIds.error_contents_popup_download_fail_to_inquiry_charge_system);
			break;

		// For these storage codes the message comes from item 1 of the memory-storage array, and
		// slots 0 and 3 are set to "29" and "1". The title and button label set by
		// buildPopupContent are kept.
		case 58384:
		case 58421:
		case 58422:
		case 58423:
		case 58424:
		case 58425:
		case 58432:
		case 58433:
			a_arrContent[2]  = getStringArrayItem(a_context, PopupResourceIds.popup_detail_down_memory_storage, 1);
			a_arrContent[3]  = Integer.toString(1);
			a_arrContent[0]  = Integer.toString(29);
			break;												
			
		default:
		{
			a_arrContent[2] = a_context.getString(ResourceIds.error_toast_string_waiting);
		}			
		break;
		}
		return a_arrContent;
	}
	
	
	/**
	 * True for exactly ten codes: 57347, 57433, and 57440 through 57447. Only toPopupId calls it,
	 * as the third test in its default chain.
	 */
	private static boolean isNetworkFailure(int a_nError)
	{
		boolean bNetworkFailure = false;

		switch (a_nError)
		{
		case 57347:
		case 57433:
		case 57440:
		case 57441:
		case 57442:
		case 57443:
		case 57444:
		case 57445:
		case 57446:
		case 57447:
			bNetworkFailure = true;
			break;
		}

		return bNetworkFailure;
	}
	
	/**
	 * Returns lowercase hex with no prefix, or "" if the conversion throws.
	 */
	private static String toHexString(int a_nValue)
	{
		String strHex = "";
		try
		{
			strHex = Integer.toHexString(a_nValue);
		}
		catch(Exception e)
		{
		}
		return strHex;
	}
	
}
