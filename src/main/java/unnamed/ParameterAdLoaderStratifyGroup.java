/*
 * Carries the settings for one stratified ad-loading group: the target worker, priority, product
 * and position ids, listener, context, strategy flags and configured fill count. Lombok @Data
 * generates getters, equals, hashCode and toString, plus setters wherever none is written by hand;
 * the hand-written setters only assign. copy() lets a caller vary one group's fields while the
 * nested CommonParams object stays shared across all copies. That shared object gathers the
 * group-wide fill count, success priority, request and time cost.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class ParameterAdLoaderStratifyGroup {
    private AdWorker targetWorker; /*目标请求对象*/
    private int priorityS; /*优先级*/
    private String adProductID; /*产品Id*/
    private String adPositionID; /*广告位Id*/
    @Nullable
    private AdLoadListener listener; /*广告填充回调*/
    private Context context; /*上下文*/
    private AdListener adWorkerParams; /*广告参数*/
    private String stgId;
    private int adPositionType;
    private String sessionId;
    private boolean autoStrategy;
    /**
     * 策略ID
     */
    private String autoStrategyId;

    /**
     * 策略类型
     */
    private int autoStrategyType;

    private boolean isBidStrategy;

    /**
     * 代码位配置的填充个数
     */
    private int configFillCount;

    /**
     * Not created here: it stays null until set, and copy() hands the same instance to each copy
     * rather than a new one.
     */
    private CommonParams commonParams;

    /**
     * Lombok makes the setter for wtfFillCount private, so outside code can only raise the count
     * through incrementWtfFillCount and never reset or lower it.
     */
    @Data
    public static class CommonParams {

        /**
         * 分层请求已经的填充个数
         */
        @Setter(AccessLevel.PRIVATE)
        private volatile int wtfFillCount = 0;

        /**
         * 分层请求成功时的优先级
         */
        @Setter
        private int wtfCallSuccessPriority;

        /**
         * 此次请求的请求参数
         */
        @Setter
        private SceneAdRequest sceneAdRequest;

        /**
         * 此次分层请求花费的时间
         */
        @Setter
        private long configTimeCost;

        /**
         * synchronized makes the read-add-write of ++ atomic for threads sharing one instance, and
         * the volatile field lets the unsynchronized getter see the latest value. Two copies
         * sharing one CommonParams that each call this once leave the count at 2.
         */
        public synchronized void incrementWtfFillCount() {
            ++wtfFillCount;
        }
    }

    /**
     * 配置分层填充数量
     * */
    public void setConfigFillCount(int configFillCount) {
        this.configFillCount = configFillCount;
    }

    /**
     * 配置请求处理流程
     * */
    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    /**
     * 设置子流程的优先级
     * */
    public void setPriorityS(int priorityS) {
        this.priorityS = priorityS;
    }

    /**
     * 配置广告位，产品id，类型等
     * */
    public void setAdPositionID(String adPositionID) {
        this.adPositionID = adPositionID;
    }
    /**
     * 配置广告位，产品id，类型等
     * */
    public void setAdProductID(String adProductID) {
        this.adProductID = adProductID;
    }

    /**
     * 配置广告位，产品id，类型等
     * */
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    /**
     * 配置广告参数
     * */
    public void setAdWorkerParams(AdListener adWorkerParams) {
        this.adWorkerParams = adWorkerParams;
    }

    /**
     * 配置stgId
     * */
    public void setStgId(String stgId) {
      this.stgId = stgId;
    }

    /**
     * 配置sessionId
     * */
    public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
    }

    /**
     * 配置是否为自动策略
     * */
    public void setAutoStrategy(boolean autoStrategy) {
    this.autoStrategy = autoStrategy;
    }

    /**
     * 配置策略ID
     * */
    public void setAutoStrategyId(String autoStrategyId) {
    this.autoStrategyId = autoStrategyId;
    }

    /**
     * 配置策略类型
     * */
    public void setAutoStrategyType(int autoStrategyType) {
    this.autoStrategyType = autoStrategyType;
    }

    /**
     * 配置是否为bid策略
     * */
    public void setBidStrategy(boolean bidStrategy) {
        isBidStrategy = bidStrategy;
    }

    /**
     * 复制当前参数
     * */
    public ParameterAdLoaderStratifyGroup copy() {
        // This is a shallow copy: targetWorker, listener, context, adWorkerParams and commonParams
        // point to the same objects as in the source. Only the primitive fields and the String
        // references can be changed per copy through setters.
        ParameterAdLoaderStratifyGroup group = new ParameterAdLoaderStratifyGroup();
        group.targetWorker = targetWorker;
        group.priorityS = priorityS;
        group.adProductID = adProductID;
        group.adPositionID = adPositionID;
        group.listener = listener;
        group.context = context;
        group.adWorkerParams = adWorkerParams;
        group.stgId = stgId;
        group.adPositionType = adPositionType;
        group.sessionId = sessionId;
        group.autoStrategy = autoStrategy;
        group.autoStrategyId = autoStrategyId;
        group.autoStrategyType = autoStrategyType;
        group.isBidStrategy = isBidStrategy;
        group.configFillCount = configFillCount;
        group.commonParams = commonParams;
        return group;
    }

}
