/*
 * Maps the int ad-kind codes of position configs to enum values and back, with OTHER as both code
 * 0 and the catch-all.
 */
package com.talratra.guang.adcore.global;

/**
 * The kind of ad an ad source serves. Each position config names its kind by an int code
 * (adPositionType), see {@link #fromCode(int)}.
 */
public enum AdSourceType {
    OTHER(0),
    SPLASH(1),
    FEED(2),
    INTERACTION(3),
    REWARD_VIDEO(4),
    FULL_VIDEO(5),
    BANNER(6);

    private final int code;

    AdSourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Searches values() in order; an unknown code, e.g. 9 or -1, yields OTHER, so this never
     * returns null.
     */
    public static AdSourceType fromCode(int code) {
        for (AdSourceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return OTHER;
    }
}
