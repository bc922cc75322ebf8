/*
 * Names the switches that FeatureFlags stores and reads through setFeature and isFeature.
 */
package com.skt.tgiftcore.config2;

public enum FeatureType {
    DOWNLOAD_INTERRUPT,
    RUNNING_APP,
}
