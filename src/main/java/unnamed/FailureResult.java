/*
 * Carries a failure's Throwable, whether the failure can be recovered from, and a value slot from
 * ValueHolder that can be set freely.
 */
package unnamed;

public class FailureResult implements ValueHolder {

    /**
     * 执行失败的原因
     */
    public final Throwable throwable;

    /**
     * 执行失败的异常是否可恢复
     */
    public final boolean recoverable;

    private Object value;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The one-argument form marks the failure as not recoverable.
     */
    public FailureResult(Throwable throwable) {
        this.throwable = throwable;
        this.recoverable = false;
    }

    public FailureResult(Throwable throwable, boolean recoverable) {
        this.throwable = throwable;
        this.recoverable = recoverable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

}
