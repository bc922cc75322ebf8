/*
 * Compile-time constants, so callers inline the value; changing DEBUG means recompiling those
 * callers.
 */
package com.skt.common.config;

/**
 * The debug switch of the common layer; read under three names, which hold one value.
 */
public class DebugConfig {
	public static final boolean DEBUG = false;
	public static final boolean enabled = DEBUG;
	public static final boolean isDebugMode = DEBUG;
}
