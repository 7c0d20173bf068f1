package unnamed;

public class EventBusUtils {

    public static void post(Object event) {
        EventBusHelper.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBusHelper.getDefault().postSticky(event);
    }

    /**
     * The code is wrapped in an IntEvent and sent through postEvent.
     */
    public static void postCode(int code) {
        EventBusHelper.getDefault().postEvent(new IntEvent(code));
    }
}
