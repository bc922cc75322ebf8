/*
 * Holds one entry of a list menu: numeric code, type, level, sort order, group and count plus an
 * opaque payload, with icon, title, subtitle and checked state set afterward.
 */
package com.skt.tgiftui.model;

import android.graphics.drawable.Drawable;

/**
 * 목록형 메뉴 엔트리
 */
public class MenuItem {
    private int code = -1;
    private int type = -1;
    private int level = -1;
    private String title = "";
    private String subtitle = "";
    private Drawable icon = null;
    private int count = 0;
    private int sortOrder = 0;
    private int group = 0;
    private String label = "";
    private boolean checked = false;
    /**
     * Stored as Object, so callers must cast it back to whatever type they passed in.
     */
    private Object payload = null;

    /**
     * The title argument goes into label; the title field read by getTitle is set only through
     * setTitle.
     */
    public MenuItem(int code, int type, int level, String title, int sortOrder, int group, int count, Object payload) {
        this.code = code;
        this.type = type;
        this.level = level;
        this.sortOrder = sortOrder;
        this.group = group;
        this.label = title;
        this.count = count;
        this.payload = payload;
    }

    /**
     * Same as the other constructor, except that subtitle is also stored through setSubtitle.
     */
    public MenuItem(int code, int type, int level, String title, String subtitle, int sortOrder, int group, int count,
            Object payload) {
        this.code = code;
        this.type = type;
        this.level = level;
        this.sortOrder = sortOrder;
        this.group = group;
        this.label = title;
        this.count = count;
        this.payload = payload;

        setSubtitle(subtitle);
    }

    public int getCode() {
        return this.code;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return this.type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public Drawable getIcon() {
        // Returns the icon as stored, null if setIcon was never called.
        return icon == null ? null : icon;
    }

    public Object getPayload() {
        return this.payload;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

}
