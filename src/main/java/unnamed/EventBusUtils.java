package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * The code is wrapped in an IntEvent and posted.
     */
    public static void postCode(int code) {
        EventBus.getDefault().post(new IntEvent(code));
    }
}
