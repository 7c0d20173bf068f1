// Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e (not served here): only the members the app
// calls. Nothing is paid.
package com.qq.e.comm.managers;

public final class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    private GDTAdSdk() {
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** The SDK info a server-to-server bid request carries for a placement. */
    public String getSDKInfo(String posId) {
        return "gdt-sdk-info-" + posId;
    }
}
