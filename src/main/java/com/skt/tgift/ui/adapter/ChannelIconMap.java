/*
 * Maps channel id strings, plus the BTV_BANNER key, to drawable resource ids for channel icons.
 * The table is a static HashMap shared by every instance. The constructor calls loadIcons, which
 * fills the table only while it is empty, so later instances reuse the first load. getIconResId
 * reads the shared table and returns -1 both for an unknown key and when the table is empty.
 */
package com.skt.tgift.ui.adapter;

import com.skt.tgift.R;

import java.util.HashMap;

public class ChannelIconMap
{
	/**
	 * Static, so all instances share one table; it is written only by loadIcons and read by
	 * getIconResId.
	 */
	private static HashMap<String, Integer> iconMap = new HashMap<String, Integer>();

	public ChannelIconMap() {
		loadIcons();
	}
	
	/**
	 * Resolves a key to its drawable id, with -1 meaning not found. For example, "12" gives
	 * R.drawable.btv_12, while "13" or null gives -1. HashMap.containsKey accepts null, so a null
	 * key does not throw.
	 */
	protected int getIconResId(String channelId) {
		// An empty table means no icons have been loaded, so the lookup returns -1 straight away.
		if (iconMap == null || iconMap.isEmpty()) {
			return -1;
		}
		if (iconMap.containsKey(channelId)) {
			return ((Integer) iconMap.get(channelId)).intValue();
		}
		return -1;
	}
	
	protected void loadIcons() {
		
		// The empty check makes loading run once: the first ChannelIconMap fills the table and
		// every later constructor call skips it.
		if(iconMap.isEmpty()) {
			iconMap.clear();
		
			// The banner key is not a number, but getIconResId resolves it the same way as the
			// channel ids.
			iconMap.put("BTV_BANNER", R.drawable.btv_banner);
			
			iconMap.put("12", R.drawable.btv_12);
			iconMap.put("11", R.drawable.btv_11);
			iconMap.put("15", R.drawable.btv_15);
			iconMap.put("240", R.drawable.btv_240);
			iconMap.put("241", R.drawable.btv_241);
			iconMap.put("872", R.drawable.btv_872);
			iconMap.put("242", R.drawable.btv_242);
			iconMap.put("243", R.drawable.btv_243);
			iconMap.put("70", R.drawable.btv_70);
			iconMap.put("873", R.drawable.btv_873);
			iconMap.put("570", R.drawable.btv_570);
			iconMap.put("571", R.drawable.btv_571);
			iconMap.put("185", R.drawable.btv_185);
			iconMap.put("776", R.drawable.btv_776);
			iconMap.put("160", R.drawable.btv_160);
			iconMap.put("161", R.drawable.btv_161);
			iconMap.put("162", R.drawable.btv_162);
			iconMap.put("125", R.drawable.btv_125);
			iconMap.put("424", R.drawable.btv_424);
			iconMap.put("127", R.drawable.btv_127);
			iconMap.put("177", R.drawable.btv_177);
			iconMap.put("186", R.drawable.btv_186);
			iconMap.put("173", R.drawable.btv_173);
			iconMap.put("334", R.drawable.btv_334);
			iconMap.put("335", R.drawable.btv_335);
			iconMap.put("371", R.drawable.btv_371);
			iconMap.put("374", R.drawable.btv_374);
			iconMap.put("370", R.drawable.btv_370);
			iconMap.put("426", R.drawable.btv_426);
			iconMap.put("527", R.drawable.btv_527);
			iconMap.put("271", R.drawable.btv_271);
			iconMap.put("431", R.drawable.btv_431);
			iconMap.put("423", R.drawable.btv_423);
			iconMap.put("671", R.drawable.btv_671);
			iconMap.put("124", R.drawable.btv_124);
			iconMap.put("528", R.drawable.btv_528);
			iconMap.put("279", R.drawable.btv_279);
			iconMap.put("530", R.drawable.btv_530);
			iconMap.put("273", R.drawable.btv_273);
			iconMap.put("620", R.drawable.btv_620);
			iconMap.put("622", R.drawable.btv_622);
			iconMap.put("775", R.drawable.btv_775);
			iconMap.put("774", R.drawable.btv_774);
			iconMap.put("421", R.drawable.btv_421);
			iconMap.put("433", R.drawable.btv_433);
			iconMap.put("820", R.drawable.btv_820);
			iconMap.put("821", R.drawable.btv_821);
			iconMap.put("822", R.drawable.btv_822);
			iconMap.put("824", R.drawable.btv_824);

			// Keys are decimal strings without padding, so a lookup with "012" would not match
			// "12".
			iconMap.put("90", R.drawable.btv_90);
			iconMap.put("85", R.drawable.btv_85);
			iconMap.put("71", R.drawable.btv_71);
			iconMap.put("72", R.drawable.btv_72);
			iconMap.put("73", R.drawable.btv_73);
			iconMap.put("74", R.drawable.btv_74);
			iconMap.put("91", R.drawable.btv_91);
			iconMap.put("75", R.drawable.btv_75);
			iconMap.put("92", R.drawable.btv_92);
			iconMap.put("76", R.drawable.btv_76);
			iconMap.put("93", R.drawable.btv_93);
			iconMap.put("94", R.drawable.btv_94);
			iconMap.put("96", R.drawable.btv_96);
			iconMap.put("100", R.drawable.btv_100);
			iconMap.put("102", R.drawable.btv_102);
			iconMap.put("103", R.drawable.btv_103);
			iconMap.put("78", R.drawable.btv_78);
			iconMap.put("83", R.drawable.btv_83);
			iconMap.put("104", R.drawable.btv_104);
			iconMap.put("84", R.drawable.btv_84);
			iconMap.put("329", R.drawable.btv_329);
			iconMap.put("163", R.drawable.btv_163);
			iconMap.put("164", R.drawable.btv_164);
			
		}
	}
}
