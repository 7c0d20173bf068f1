/*
 * Abstract hook that maps any nullable object to a nullable result.
 */
package unnamed

/**
 * Description:对受影响对象执行的处理
 */
abstract class AffectedProcessor {
    abstract fun process(affected: Any?):Any?
}
