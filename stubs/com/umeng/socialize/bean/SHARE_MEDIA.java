// Stand-in for Umeng's share platforms (com.umeng, not served). Called members only.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
