/*
 * Result bean filled after a WeChat sign-in, with Lombok generating its accessors; only isSuccess
 * adds logic.
 */
package com.talratra.guang.base.beans.wx;

import lombok.Data;

/**
 * Outcome of a WeChat sign-in: the result code (0 is success), the WeChat ids and profile, and
 * whether this WeChat account was bound to the app account before.
 */
@Data
public class WxLoginResult {
    private int resultCode;
    private String errMsg;
    private String openId;
    private String unionId;
    private boolean hasBindBefore;
    /**
     * This is the nested WxLoginResult.UserInfo holding the WeChat profile, not the app's base
     * UserInfo bean.
     */
    private UserInfo userInfo;

    /**
     * Any non-zero resultCode, positive or negative, counts as failure.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    /** The WeChat profile of the signed-in user. */
    @Data
    public static class UserInfo {
        private String nickName;
        private String iconUrl;
        private int sex;
        private String country;
        private String province;
        private String city;
        private String language;
        private String[] privilege;
    }
}
