/*
 * Holds one ad source's app id, key and secret as plain public fields.
 */
package com.talratra.guang.adcore.ad.loader.config;

/** One ad source's ids as the backend serves them. */
public class AdSourceIDConfig {
    public String appId;
    public String appKey;
    public String appSecret;
}
