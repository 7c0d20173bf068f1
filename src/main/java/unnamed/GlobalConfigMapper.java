/*
 * Maps only the closed position ids. They are copied into a new ArrayList because the protobuf
 * getter returns an unmodifiable list.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;

/** Turns the protobuf global config answer into the SDK's AdConfig. */
public final class GlobalConfigMapper {
    private GlobalConfigMapper() {
    }

    public static AdConfig toAdConfig(GlobalConfigBeanPb.Resp resp) {
        AdConfig config = new AdConfig();
        config.closedPosIds = new ArrayList<>(resp.getClosedPosIdsList());
        return config;
    }
}
