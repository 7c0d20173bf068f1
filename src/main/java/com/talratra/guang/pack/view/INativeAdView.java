package com.talratra.guang.pack.view;

/**
 * Marks a view contract that shows a native ad.
 */
public interface INativeAdView {
}
