/*
 * An empty class with only a no-argument constructor and no fields.
 */
package com.skt.tgiftcore.util;

public class PlaceholderHolder {

    public PlaceholderHolder() {
        
    }
}
