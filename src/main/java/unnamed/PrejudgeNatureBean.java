/*
 * Plain data holder filled field by field. Unset fields keep Java's defaults: null, false or 0.
 */
package unnamed;

import java.util.List;

/** The attribution service's verdict of whether the device came through a natural channel. */
public class PrejudgeNatureBean {
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public int attributionCount;
    public ReCallBean secondaryAttribution;
    public boolean isAttributionSuccess;
    public String currentCity;
    public boolean currentCityIsBlack;
    public List<String> packageNameList;
    public long tongdunTimeout;
}
