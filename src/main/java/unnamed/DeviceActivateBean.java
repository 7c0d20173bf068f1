/*
 * Plain data holder with public fields, extending PrejudgeNatureBean with the activation reply's
 * location, account-cancel, notice and material fields.
 */
package unnamed;

import java.util.List;

/** The attribution answer of the device activation. */
public class DeviceActivateBean extends PrejudgeNatureBean {
    public String winningIdea;

    public boolean status;
    public String city;
    public String province;
    public String marketingPlatform;
    public boolean cancelAccount;
    public boolean canCancel;
    public long applyCancelTime;
    public boolean showNotice;
    public String noticeContent;
    public String noticeTitle;
    public List<String> customizeCodeList;
    public String materialId;
    public String materialAccountId;
}
