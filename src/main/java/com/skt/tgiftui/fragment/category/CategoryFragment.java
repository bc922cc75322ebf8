/*
 * Declares an abstract subclass of CategoryListFragment with no members, so it keeps all of that
 * class's list loading unchanged.
 */
package com.skt.tgiftui.fragment.category;

public abstract class CategoryFragment extends CategoryListFragment{
}
