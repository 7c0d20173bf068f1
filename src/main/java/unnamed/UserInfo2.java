/*
 * A plain holder with public fields and no methods for the user's account, device and WeChat ids,
 * money amounts and eCPM gears; no field is checked or defaulted beyond Java's null, 0 and false.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's account as the reward config reads it (AdConfigParser.parseUserInfo).
 */
public class UserInfo2 {

    /**
     * Money amounts are held as strings here, not as numbers.
     */
    public String accountMoney;
    public String accumulateMoney;
    public long attributionUserId;
    public String ctime;
    public String deviceId;
    public String digitalUnionId;
    public String headPortrait;
    public long id;
    public String imei;
    public String ip;
    public boolean isNoviceGuide;
    public boolean isWithdraw;
    public String nickname;
    public String oaid;
    public String sourceChannelId;
    public String sourcePrdId;
    public String ua;
    public int userNum;
    public String utime;
    public String weixinOpenId;
    public String weixinUnionId;
    public List<EcpmGear> ecpmGearRespList;
    public String embeddedPrdId;
    public String embeddedProductName;
    /**
     * Kept as a raw JSONObject rather than a typed map.
     */
    public JSONObject userSceneMap;
}
