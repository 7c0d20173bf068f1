/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these account fields; the
 * class has no logic of its own.
 */
package com.talratra.guang.base.beans;

import lombok.Data;

/** The app account as the backend returns it. */
@Data
public class UserInfo {
    private String userId;
    private String deviceId;
    private String aliUserId;
    private boolean bindAliFlag;
    private boolean bindWeixinFlag;
    private long ctime;
    private long currentTimeStamp;
    private int mustangUserNum;
}
