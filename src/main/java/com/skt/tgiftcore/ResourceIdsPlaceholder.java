/*
 * Declares an empty final class with no members beyond Java's implicit public no-argument
 * constructor.
 */
package com.skt.tgiftcore;

public final class ResourceIdsPlaceholder {
    
}
