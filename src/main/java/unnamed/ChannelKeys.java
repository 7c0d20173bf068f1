/*
 * Holds string key names for product id, channel, version and SDK level fields, all in snake case.
 */
package unnamed;

public interface ChannelKeys {

    String PRD_ID = "prd_id";

    String B_CHANNEL = "b_channel";

    String B_CHANNEL_NAME = "b_channel_name";

    String S_CHANNEL = "s_channel";

    String CUR_CHANNEL = "cur_channel";

    String APP_CVERSION = "app_cversion";

    String SDK_CVERSION = "sdk_cversion";

    String SDK_INT = "sdk_int";
}
