/*
 * Ad channel contract: reports its name, ad count and load state, and loads ads with a Boolean
 * callback.
 */
package unnamed;

import android.content.Context;

/**
 * 一个广告渠道提供者。
 */
public interface AdProvider extends BaseConfig {

    String getName();

    int getAdCount(Context context);

    void loadAd(Context context, ResponseCallback2<Boolean> callback);

    int getLoadState(Context context);


}
