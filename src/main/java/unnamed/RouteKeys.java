package unnamed;

/**
 * 跳转协议的 Key
 */
public interface RouteKeys {

    /**
     * 回退协议
     */
    String BACK_ROUTE = "back_route";
}
