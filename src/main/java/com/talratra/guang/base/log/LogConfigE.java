/*
 * Each constant pairs a fixed log tag with an on/off default; only the tag has a getter.
 */
package com.talratra.guang.base.log;

/** A log channel of the SDK: its tag and whether it prints. */
public enum LogConfigE {
    AD("ygsdk_AD", true),
    USER("ygsdk_USER", true),
    NET("ygsdk_NET", true),
    /**
     * STAT is the one channel that is off by default.
     */
    STAT("ygsdk_STAT", false);

    private final String tag;
    private final boolean defaultOn;

    LogConfigE(String tag, boolean defaultOn) {
        this.tag = tag;
        this.defaultOn = defaultOn;
    }

    public String getTag() {
        return tag;
    }
}
