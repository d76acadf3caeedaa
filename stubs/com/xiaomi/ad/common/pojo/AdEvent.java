package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the older Xiaomi ad SDK's event: 0 an ad shows, 1 a click, 2 a close, 3 no ad.
 */
public class AdEvent {
    public static final int TYPE_NO_AD = 3;

    public int mType;

    public AdEvent(int type) {
        mType = type;
    }
}
