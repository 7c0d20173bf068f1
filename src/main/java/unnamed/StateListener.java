package unnamed;

/**
 * Single callback carrying both the outcome and a description of it.
 */
public interface StateListener {
    /**
     * 状态监听
     *
     * @param isSuccess 是否成功
     * @param message   状态说明
     */
    void onStateChanged(boolean isSuccess, String message);
}
