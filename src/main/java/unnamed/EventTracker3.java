/*
 * Sends analytics events by name with a JSONObject of string properties, logging each one before
 * handing it to AnalyticsManager.track2. Callers either call track directly or build up properties
 * through newEvent, putProperty and send. The constants supply shared action and property names.
 */
package unnamed;

import org.json.JSONObject;

public class EventTracker3 {

    public static final String showAction = "show";
    public static final String clickAction = "click";
    public static final String viewAction = "view";
    public static final String enterAction = "enter";
    public static final String installAction = "install";
    public static final String downloadAction = "download";
    public static final String installFinishAction = "install_finish";

    public static final String showIconEntranceKey = "show_icon_entrance";

    public static final String appNameKey = "app_name";
    public static final String appPackageNameKey = "app_package_name";
    public static final String buttonType = "button";
    public static final String buttonIconEntranceKey = "button_icon_entrance";
    public static final String h5FromGameIdKey = "h5_from_game_id";
    public static final String h5FromGameNameKey = "h5_from_game_name";

    public static void track(String eventName, JSONObject properties) {
        dispatchEvent(eventName, properties);
    }

    public static EventBuilder newEvent(String event) {
        return new EventBuilder(event);
    }

    /**
     * properties must be non-null, because its toString is called for the log line before
     * dispatch.
     */
    private static void dispatchEvent(String eventName, JSONObject properties) {
        Logger2.info("ygsdk_DEBUGGING_CPL", "eventName: " + eventName + " properties: " + properties.toString());
        AnalyticsManager.getInstance().track2(eventName, properties);
    }

    public static final class EventBuilder {

        /**
         * Created empty for each builder and passed by reference to track on send, so calling send
         * twice sends the same accumulated properties.
         */
        private final JSONObject properties;
        private final String eventName;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            this.properties = new JSONObject();
        }

        /**
         * Any exception from put is swallowed, leaving that property out without notice; returns
         * this for chaining.
         */
        public EventBuilder putProperty(String name, String value) {
            try {
                properties.put(name, value);
            } catch (Exception ignored) {

            }
            return this;
        }

        public void send() {
            track(eventName, properties);
        }
    }
}
