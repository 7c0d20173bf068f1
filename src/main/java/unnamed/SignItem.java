/*
 * Public mutable fields with no logic; both money values are kept as unparsed strings.
 */
package unnamed;

/**
 * One sign-in day (AdConfigParser.parseSignItem).
 */
public class SignItem {

    public String desc;
    public int gear;
    public String realityMoney;
    public String shownMoney;
    public boolean isBigAmount;
    public boolean isReceive;
}
