/*
 * Abstract CategoryListFragment subclass that declares nothing beyond its parent.
 */
package com.skt.tgiftui.fragment.category;

public abstract class ProductPageP extends CategoryListFragment {
}
