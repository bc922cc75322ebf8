/*
 * Keeps a static list, shared by all instances, of the digits 0 to 9 that are still allowed, and
 * maps a digit to its position in that list; instances only carry a value and an active flag. It
 * also decides from SDK level, user age value and device model whether a workaround path applies.
 */
package com.skt.tgiftui.model;

import android.os.Build;

import com.skt.tgiftcore.util.AppHelper;

import java.util.ArrayList;

/**
 * Digit 키패드 (0 - 9)
 */
public class DigitKeypad {
    public static final Integer[] DIGITS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

    /**
     * 넥서스 (4, 5) 디바이스 구분 상수
     */
    private static final String[] UNSUPPORTED_MODELS = { "Nexus 5", "Nexus 4" };

    /**
     * Null until setAvailableDigits is first called.
     */
    private static ArrayList availableDigits;

    private int value = -1;
    private boolean flag = false;

    public DigitKeypad() {

    }

    public DigitKeypad(int value, boolean active) {
        this.value = value;
        this.flag = active;
    }

    /**
     * flags needs at least ten entries; digit i is kept only when flags[i] is false, e.g. flags
     * true only at 3 gives [0, 1, 2, 4, 5, 6, 7, 8, 9].
     */
    public static void setAvailableDigits(boolean[] flags) {
        ArrayList list = new ArrayList();

        for (int i = 0; i < DIGITS.length; i++) {
            if (flags[i] == false) {
                list.add(DIGITS[i]);
            }
        }

        availableDigits = list;
    }

    /**
     * Returns the digit's position in the available list, e.g. 4 gives 3 after the example above;
     * a digit not found, or a null list, also gives 0, the same result as for the first entry.
     */
    public static int indexOfDigit(int value) {
        if (availableDigits != null) {
            for (int i = 0, count = availableDigits.size(); i < count; i++) {
                if (value == (Integer) availableDigits.get(i)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * SDK 15 이상이고, 사용자 구분값이 1이 아니며, 넥서스 4/5가 아닌 기기인 경우 true
     */
    public static boolean shouldUseNexusWorkaround() {
        boolean ret = true;

        int age = AppHelper.getUserAge();
        boolean isChild = age == 1;

        boolean supported = true;

        for (String model : UNSUPPORTED_MODELS) {
            if (Build.MODEL.equalsIgnoreCase(model)) {
                supported = false;
                break;
            }
        }

        boolean sdkForJellyBeanMR3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

        ret = sdkForJellyBeanMR3 && !isChild && supported;

        return ret;
    }

    public static ArrayList getAvailableDigits() {
        return availableDigits;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isFlag() {
        return flag;
    }
}
