package unnamed;

/** The attribution answer of the device activation. */
public class DeviceActivateBean {
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public String winningIdea;
}
