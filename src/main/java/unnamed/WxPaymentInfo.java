/*
 * A single flag, filled by the ad config parser, that says whether WeChat payment is on.
 */
package unnamed;

/**
 * WeChat payment switch (AdConfigParser.parseWxPaymentInfo).
 */
public class WxPaymentInfo {

    public boolean isWxPayment;
}
