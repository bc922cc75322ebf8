/*
 * Static helpers that wrap common Android view calls behind null checks, so callers can pass views
 * that may be missing from a layout; a null target only logs and returns. Fonts are loaded lazily
 * into shared static Typeface fields, and toasts are posted through a ToastHandler on the caller's
 * thread. A shared timestamp throttles repeated clicks. parseDimension and parseDrawable turn
 * attribute-style strings into pixel sizes and drawables, returning 0 or null for anything they
 * cannot read.
 */
package com.skt.common.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skt.common.trace.LOG;

/**
 * <p>
 * UI 관련하여 기본적인 기능들을 모아 놓은것이다.
 */
public class UiUtils {
    /**
     * Cached typefaces shared by all callers; each is created on first use and then reused for the
     * life of the process, whatever context later calls pass.
     */
    private static Typeface fontMedium = null;
    private static Typeface fontBold = null;
    /**
     * Time in milliseconds of the last click isClickAllowed accepted; the initial 0 lets the first
     * click through.
     */
    protected static long lastClickTime = 0;

    /**
     * Returns -1 for a null view, the same value as View.NO_ID, which setClickListenerById rejects
     * as negative.
     */
    public static int getViewId(View oView) {
        if (oView == null) {
            LOG.info("-- return ( -1, oView is null )");
            return -1;
        }
        return oView.getId();
    }

    /**
     * Returns default bold font Typeface.
     */
    private static Typeface getBoldTypeface(Context context) {
        // Only the first call reads the asset, using that call's context; later calls return the
        // cached instance.
        if (fontBold == null) {
            AssetManager am = context.getAssets();
            fontBold = Typeface.createFromAsset(am, "fonts/SKPGoBM.ttf");
            return fontBold;
        }
        return fontBold;
    }

    public static void showToastById(Context oContext, int nResId) {
        if (oContext == null) {
            LOG.info("-- return ( oContext is null )");
            return;
        }
        // Resource-based toasts always use the long duration, unlike showToast.
        showToastWithDuration(oContext, oContext.getString(nResId), true);
    }

    public static void applyCustomBold(Context context, AttributeSet attrs,
                                       TextView tv) {

        if (attrs == null) {
            LOG.info("-- return ( attrs is null ) ");
            return;
        }
        // The attribute is looked up in the app's own resource namespace, built from its package
        // name, so layouts must declare customBold under that namespace.
        String strNamespace = "http://schemas.android.com/apk/res/"
                + context.getPackageName();
        String strCustomAttr = "customBold";
        // When the attribute is absent the default true applies, so text is bold unless the layout
        // sets customBold to false.
        boolean bIsBold = attrs.getAttributeBooleanValue(strNamespace,
                strCustomAttr, true);
        setBoldFont(context, tv, bIsBold);
    }

    public static void setKeyboardVisible(Context oContext, View oView,
                                          boolean bIsVisible) {
        if (oContext == null) {
            LOG.info("-- return ( oContext is null )");
            return;
        }
        if (oView == null) {
            LOG.info("-- return ( oView is null )");
            return;
        }
        InputMethodManager oInputMethodManager = (InputMethodManager) oContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (oInputMethodManager == null) {
            LOG.info("-- return ( oInputMethodManager is null )");
            return;
        }
        // Focus is requested first because the input method shows for the focused view; hiding
        // only needs the window token, so focus is left unchanged.
        if (bIsVisible) {
            oView.requestFocus();
            oInputMethodManager.showSoftInput(oView,
                    InputMethodManager.SHOW_IMPLICIT);
        } else {
            oInputMethodManager.hideSoftInputFromWindow(
                    oView.getApplicationWindowToken(), 0);
        }
    }

    public static void setBoldFont(final Context context, final TextView tv,
                                   boolean isBold) {
        if (context == null) {
            LOG.info("-- return ( context is null ) ");
            return;
        }
        if (tv == null) {
            LOG.info("-- return ( tv is null ) ");
            return;
        }

        // Picks between the two cached typefaces; each font is loaded only on its first use.
        if (isBold) {
            tv.setTypeface(getBoldTypeface(context));
        } else {
            tv.setTypeface(getMediumTypeface(context));
        }
    }

    /**
     * Shows a toast with the short duration.
     */
    public static void showToast(Context oContext, String strMessage) {
        LOG.verbose(">> showToast()");
        // Short duration; showToastById uses the long one.
        showToastWithDuration(oContext, strMessage, false);
    }

    public static void showToastWithDuration(Context oContext,
                                             String strMessage, boolean isShowLong) {
        LOG.verbose(">> showToast()");
        if (oContext == null) {
            LOG.debug("-- return ()");
            return;
        }
        // The handler binds to the calling thread's Looper, so on a thread without one the
        // constructor throws, the exception is logged, and no toast appears.
        try {
            ToastHandler oHandler = new ToastHandler(oContext, strMessage,
                    isShowLong);
            // The message is delayed 10 ms and carries the what value ToastHandler checks; the
            // toast appears when the caller's message queue reaches it, not during this call.
            oHandler.sendEmptyMessageDelayed(80000, 10);
        } catch (Exception e) {
            LOG.error(e);
        }

    }

    public static void setVisibilityIfChanged(View oTarget,
                                              final int nVisibilityValue) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }

        // Calls the setter only when the value differs, e.g. passing View.GONE for a view that is
        // already gone does nothing.
        if (oTarget.getVisibility() != nVisibilityValue)
            oTarget.setVisibility(nVisibilityValue);
    }

    public static void setClickListenerById(View oTarget, int nViewId,
                                            View.OnClickListener oListener) {
        if (oTarget == null) {
            LOG.info("-- return ( vParent is null )");
            return;
        }
        // Negative ids, including the -1 from getViewId, are skipped; a non-negative id that is
        // not found under the target gives a null view, which setClickListener then ignores.
        if (nViewId < 0) {
            LOG.info("-- return ( nViewId is %d )", nViewId);
            return;
        }
        setClickListener(oTarget.findViewById(nViewId), oListener);
    }

    public static void setBackgroundBitmap(View oTarget, Bitmap oBitmap) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }
        oTarget.setBackgroundDrawable(new BitmapDrawable(oBitmap));
    }

    public static void setBackgroundDrawable(View oTarget, Drawable oDrawable) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }
        oTarget.setBackgroundDrawable(oDrawable);
    }

    public static void setClickListener(View oTarget, View.OnClickListener oListener) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }
        oTarget.setOnClickListener(oListener);
    }

    public static void setTouchListener(View oTarget, View.OnTouchListener oListener) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }
        oTarget.setOnTouchListener(oListener);
    }

    public static void setClickableIfChanged(View oTarget, boolean bIsClickable) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }

        // Same compare-before-set rule as setVisibilityIfChanged.
        if (oTarget.isClickable() != bIsClickable) {
            oTarget.setClickable(bIsClickable);
        }
    }

    public static void setItemClickListener(AdapterView avTarget,
                                            AdapterView.OnItemClickListener oListener) {
        if (avTarget == null) {
            LOG.info("-- return ( avTarget is null )");
            return;
        }
        avTarget.setOnItemClickListener(oListener);
    }

    public static void setListAdapter(AdapterView avTarget,
                                      ListAdapter oAdapter) {
        if (avTarget == null) {
            LOG.info("-- return ( avTarget is null )");
            return;
        }
        avTarget.setAdapter(oAdapter);
    }

    /**
     * For a HorizontalListView this reaches ListDataObserver.onChanged, which rebuilds the
     * children on the next layout.
     */
    public static void refreshAdapter(BaseAdapter baTarget) {
        if (baTarget == null) {
            LOG.info("-- return ( baTarget is null )");
            return;
        }
        baTarget.notifyDataSetChanged();
    }

    public static void setCheckedState(CompoundButton cbTarget,
                                       boolean bIsChecked) {
        if (cbTarget == null) {
            LOG.info("-- return ( cbTarget is null )");
            return;
        }
        cbTarget.setChecked(bIsChecked);
    }

    public static void setRatingValue(RatingBar tvTarget, float strRatingValue) {
        if (tvTarget == null) {
            LOG.info("-- return ( tvTarget is null )");
            return;
        }
        tvTarget.setRating(strRatingValue);
    }

    public static void setTextColorRes(TextView tvTarget, int nColorResId) {
        if (tvTarget == null) {
            LOG.info("-- return ( tvTarget is null )");
            return;
        }
        tvTarget.setTextColor(nColorResId);
    }

    public static void setSpannableText(TextView tvTarget, SpannableString spannableText) {
        if (tvTarget == null) {
            LOG.info("-- return ( tvTarget is null )");
            return;
        }
        tvTarget.setText(spannableText);
        // For an EditText the cursor is moved to the end of the new text, e.g. to 5 for "hello",
        // so typing continues after it.
        if (tvTarget instanceof EditText)
            ((EditText) tvTarget).setSelection(spannableText.length());
    }

    public static void setTextWithSelection(TextView tvTarget, String strText) {
        if (tvTarget == null) {
            LOG.info("-- return ( tvTarget is null )");
            return;
        }
        tvTarget.setText(strText);
        // Same cursor-to-end rule as setSpannableText.
        if (tvTarget instanceof EditText)
            ((EditText) tvTarget).setSelection(strText.length());
    }

    /**
     * Lets at most one click through per second across the whole app: a click is allowed only if
     * more than 1000 ms have passed since the last allowed one. For example, a click at time T is
     * allowed, one at T+600 is refused, and one at T+1001 is allowed. Refused clicks do not move
     * the timestamp.
     */
    public static boolean isClickAllowed() {
        LOG.verbose(">> isEnableClickEvent");
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    // Parse dimension in dp or pixels or @dimen/ .
    /**
     * <pre>
     * case 1 : width("10dp") 일 경우 10dp 의 pixel 크기를 리턴한다.
     * 			pixel 로 변환은 applyDimension 를 활용한다.
     * case 2 : width( "@2131427465" ) 일 경우 리소스 아이디(ex. @dimen/height_start 의 id 를 얻는다.
     * 			만약 width( "@dimen/height_start") 일 경우 id 를 리턴하는것이 아니기 때문에 오류.
     * 			-> oContext.getResources().getDimension(Integer.valueOf( strWidth )); 로 구함
     * case 3 : width("10px") 일 경우 숫자만 파라미터값으로 가져간다.
     * </pre>
     */
    public static float parseDimension(Context oContext, String strWidth) {
        float fValue = 0;
        if (null != strWidth) {
            try {
                // Branches are tried in order: the "@" reference marker first, then px, then dp,
                // dip and sp; the first match wins.
                if (strWidth.contains("@")) {
                    String strFormat = strWidth.replace("@", "");
                    fValue = oContext.getResources().getDimension(
                            Integer.valueOf(strFormat));
                } else if (strWidth.contains("px")) {
                    String strFormat = strWidth.replace("px", "");
                    fValue = Float.valueOf(strFormat);
                } else {
                    // SP is the default unit, but it is used only when an sp suffix is found,
                    // since otherwise strFormat stays empty.
                    int nUnitType = TypedValue.COMPLEX_UNIT_SP;
                    String strFormat = "";
                    // "10dp" becomes 10 density-independent pixels, e.g. 20 px on a display with
                    // density 2.0.
                    if (strWidth.contains("dp")) {
                        nUnitType = TypedValue.COMPLEX_UNIT_DIP;
                        strFormat = strWidth.replace("dp", "");
                    } else if (strWidth.contains("dip")) {
                        nUnitType = TypedValue.COMPLEX_UNIT_DIP;
                        strFormat = strWidth.replace("dip", "");
                    } else if (strWidth.contains("sp")) {
                        strFormat = strWidth.replace("sp", "");
                    }
                    // A string with none of the handled suffixes, such as "10", leaves strFormat
                    // empty, so the method returns 0.
                    if (!TextUtils.isEmpty(strFormat)) {
                        fValue = TypedValue.applyDimension(
                                nUnitType,
                                Float.valueOf(strFormat),
                                oContext.getResources().getDisplayMetrics());
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure, such as a non-numeric id after "@", is printed and
                // the value stays 0.
                e.printStackTrace();
            }
        }
        // The result is in pixels; it is 0 for null input or anything unreadable.
        return fValue;
    }

    /**
     * Same lazy, process-wide cache as getBoldTypeface.
     */
    private static Typeface getMediumTypeface(Context context) {
        if (fontMedium == null) {
            AssetManager am = context.getAssets();
            fontMedium = Typeface.createFromAsset(am, "fonts/SKPGoMM.ttf");
            return fontMedium;
        }
        return fontMedium;
    }

    public static void setBackgroundResource(View oTarget, int nResId) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }
        oTarget.setBackgroundResource(nResId);
    }

    public static void setSelectedState(View oTarget, boolean bIsSelected) {
        if (oTarget == null) {
            LOG.info("-- return ( vTarget is null )");
            return;
        }
        oTarget.setSelected(bIsSelected);
    }

    public static void setMaxLinesValue(TextView tvTarget, int nMaxLines) {
        if (tvTarget == null) {
            LOG.info("-- return ( tvTarget is null )");
            return;
        }
        tvTarget.setMaxLines(nMaxLines);
    }

    /**
     * Returns the button's checked state, or the given fallback value when the button is null.
     */
    public static boolean getCheckedState(CompoundButton cbTarget,
                                          boolean bIsChecked) {
        if (cbTarget == null) {
            LOG.info("-- return ( %d, cbTarget is null )", bIsChecked);
            return bIsChecked;
        }
        return cbTarget.isChecked();
    }

    public static Drawable parseDrawable(Context oContext, String strId) {
        Drawable oDrawable = null;
        if (null != strId) {
            try {
                if (strId.contains("@")) {
                    String strFormat = strId.replace("@", "");
                    int nResId = Integer.valueOf(strFormat);
                    // A resource id of 0 is never valid, so it is skipped.
                    if (0 < nResId)
                        oDrawable = oContext.getResources().getDrawable(nResId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oDrawable;
    }

}
