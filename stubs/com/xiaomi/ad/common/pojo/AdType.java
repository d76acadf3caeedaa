package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the Xiaomi ad SDKs' ad kinds.
 */
public enum AdType {
    AD_BANNER
}
