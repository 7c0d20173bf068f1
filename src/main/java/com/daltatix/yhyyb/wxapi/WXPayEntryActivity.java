package com.daltatix.yhyyb.wxapi;

/**
 * 微信App支付回调
 */
public class WXPayEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity {

}
