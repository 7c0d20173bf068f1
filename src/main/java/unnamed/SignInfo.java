/*
 * Public mutable fields with no logic; signList stays null until a parser sets it.
 */
package unnamed;

import java.util.List;

/**
 * Sign-in state and its days (AdConfigParser.parseSignInfo).
 */
public class SignInfo {

    public boolean isShowSign;
    public boolean isTodaySign;
    public boolean isWithdrawal;
    public List<SignItem> signList;
}
