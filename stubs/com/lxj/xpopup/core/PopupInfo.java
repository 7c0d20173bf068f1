// Stand-in for XPopup (com.lxj.xpopup, not served): the options a popup is shown with.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public int shadowBgColor = 0x7F000000;
}
