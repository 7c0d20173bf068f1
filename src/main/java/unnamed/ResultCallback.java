package unnamed;

/**
 * 结果回调接口
 */
public interface ResultCallback {
  /**
   * 操作完成回调
   *
   * @param success 是否成功
   * @param message 结果消息
   */
  void onResult(boolean success, String message);
}
