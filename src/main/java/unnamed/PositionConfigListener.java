/*
 * onConfig takes the PositionConfigBean, while onFail takes a numeric code and message text
 * instead.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Hears the result of a position config request: the config, or the failure code and message.
 */
public interface PositionConfigListener {
    void onConfig(PositionConfigBean config);

    void onFail(int code, String msg);
}
