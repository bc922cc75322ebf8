/*
 * Holds 80 int constants whose names mostly spell a hex or RGB color, each mapping one name to an
 * identifier number, with no logic or state. The values fill 2131296256 to 2131296335 with no gap
 * and no repeat, but declaration order does not follow value order. Every field is a static final
 * int with a literal initializer, so it is a compile-time constant that Java inlines into callers,
 * and changing a value only takes effect in callers after they are recompiled.
 */
package com.skt.tgiftcore;

public final class ColorRes {

	/**
	 * The value is an identifier, not the color the name spells: color_000000 holds 2131296256
	 * rather than 0.
	 */
	public static final int color_000000 = 2131296256;
	public static final int color_111111 = 2131296257;
	public static final int color_66000000 = 2131296258;
	public static final int color_20per_black = 2131296259;
	public static final int color_50per_black = 2131296260;
	public static final int color_010101 = 2131296261;
	public static final int color_292F34 = 2131296262;
	public static final int color_2CCFD5 = 2131296263;
	public static final int color_333333 = 2131296264;
	public static final int color_393E42 = 2131296265;
	public static final int color_4C4C4C = 2131296266;
	public static final int color_444444 = 2131296267;
	public static final int color_49dede = 2131296268;
	public static final int color_525252 = 2131296269;
	public static final int color_616161 = 2131296270;
	public static final int color_666666 = 2131296271;
	/**
	 * Not every name spells a color, yet the tab bar pair sits in the same run at 2131296272 and
	 * 2131296273, between the 666666 and 738cae entries.
	 */
	public static final int color_tabbar = 2131296272;
	public static final int color_tabbar_select = 2131296273;
	public static final int color_738cae = 2131296274;
	public static final int color_757575 = 2131296275;
	public static final int color_777777 = 2131296276;
	public static final int color_787D83 = 2131296277;
	public static final int color_7c7c7c = 2131296278;
	public static final int color_767a7e = 2131296279;
	public static final int color_809fdb = 2131296280;
	public static final int color_809FBD = 2131296281;
	public static final int color_828282 = 2131296282;
	public static final int color_999999 = 2131296283;
	public static final int color_b9bcbf = 2131296284;
	public static final int color_c2c1c1 = 2131296285;
	public static final int color_C3C6C9 = 2131296286;
	public static final int color_CCCCCC = 2131296287;
	public static final int color_e2e2e2 = 2131296288;
	public static final int color_e5e5e5 = 2131296289;
	public static final int color_e6e6e6 = 2131296290;
	public static final int color_f2f2f2 = 2131296291;
	public static final int color_ff4823 = 2131296292;
	public static final int color_FF5A5A = 2131296293;
	/**
	 * Listing order and value order differ here: fff06d takes 2131296294 and ffffff takes
	 * 2131296295 even though ffffff is declared first.
	 */
	public static final int color_ffffff = 2131296295;
	public static final int color_fff06d = 2131296294;
	/**
	 * color_ffffffff, color_ffffff and rgb_255_255_255 are three separate constants with distinct
	 * values, so swapping one for another passes a different identifier even though the names look
	 * alike.
	 */
	public static final int color_ffffffff = 2131296296;
	/**
	 * The rgb_ run starts at 2131296299, right after the two translucent entries at 2131296297 and
	 * 2131296298, which are declared at the end of the class.
	 */
	public static final int rgb_0_0_0 = 2131296299;
	public static final int rgb_0_146_230 = 2131296300;
	public static final int rgb_0_162_252 = 2131296302;
	public static final int rgb_0_168_255 = 2131296301;
	public static final int rgb_102_102_102 = 2131296314;
	public static final int rgb_114_114_114 = 2131296315;
	public static final int rgb_119_119_119 = 2131296316;
	public static final int rgb_143_143_143 = 2131296317;
	/**
	 * This entry holds the highest value in the class, 2131296335, although it is declared in the
	 * middle of the rgb_ list.
	 */
	public static final int rgb_153_153_153 = 2131296335;
	public static final int rgb_16_218_252 = 2131296303;
	public static final int rgb_204_204_204 = 2131296318;
	public static final int rgb_206_0_8 = 2131296319;
	public static final int rgb_207_207_207 = 2131296320;
	public static final int rgb_212_212_212 = 2131296321;
	public static final int rgb_21_21_21 = 2131296304;
	public static final int rgb_242_61_138 = 2131296322;
	public static final int rgb_253_230_19 = 2131296323;
	public static final int rgb_255_235_255 = 2131296324;
	public static final int rgb_255_240_0 = 2131296325;
	public static final int rgb_255_255_255 = 2131296326;
	public static final int rgb_255_252_0 = 2131296327;
	public static final int rgb_229_2_50 = 2131296328;
	public static final int rgb_67_85_131 = 2131296329;
	public static final int rgb_0_154_235 = 2131296330;
	public static final int rgb_2_2_2 = 2131296331;
	public static final int rgb_179_26_48 = 2131296333;
	public static final int rgb_252_217_18 = 2131296332;
	public static final int rgb_233_14_76 = 2131296334;
	
	/**
	 * These grey triples fill 2131296305 to 2131296313, the gap between rgb_21_21_21 at 2131296304
	 * and rgb_102_102_102 at 2131296314.
	 */
	public static final int rgb_33_33_33 = 2131296305;
	public static final int rgb_34_34_34 = 2131296306;
	public static final int rgb_46_46_46 = 2131296307;
	public static final int rgb_51_51_51 = 2131296308;
	public static final int rgb_55_55_55 = 2131296309;
	public static final int rgb_57_57_57 = 2131296310;
	public static final int rgb_66_66_66 = 2131296311;
	public static final int rgb_77_77_77 = 2131296312;
	public static final int rgb_85_85_85 = 2131296313;
	/**
	 * translucent_white at 2131296297 is numbered before translucent_black at 2131296298, though
	 * it is declared after it.
	 */
	public static final int translucent_black = 2131296298;
	public static final int translucent_white = 2131296297;
        
        
}
