package com.daltatix.yhyyb.wxapi;

/**
 * 微信App授权回调
 */
public class WXEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity {

}
