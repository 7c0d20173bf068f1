package com.talratra.guang.debugtools.model;

/**
 * The setting behind one item of the debug tool's list (what the item shows and changes).
 */
public interface IDebugModelItemSetting {
}
