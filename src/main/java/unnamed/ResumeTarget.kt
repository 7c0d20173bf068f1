package unnamed

/**
 * 协程恢复目标接口
 *
 * - acquireToken() 获取恢复令牌
 * - tryResume(value, idempotent) 尝试恢复
 * - completeResume(token) 完成恢复
 */
interface ResumeTarget<E> {
    /** 获取恢复令牌 */
    fun acquireToken(): Any
    
    /**
     * 尝试恢复协程
     * @param value 要传递的值
     * @return 返回一个 token（用于 completeResume）或 null（表示恢复失败）
     */
    fun tryResume(value: E, idempotent: Any?): Any?
    
    /** 完成恢复，传入 tryResume 返回的 token */
    fun completeResume(token: Any)
}
