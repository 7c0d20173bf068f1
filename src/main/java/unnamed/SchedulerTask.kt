/*
 * Abstract Runnable holding a mutable submission time and TaskContext. The no-argument constructor
 * uses time 0 and NonBlockingContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlin.Int as TaskMode
import kotlinx.coroutines.scheduling.NonBlockingContext
import kotlinx.coroutines.scheduling.TaskContext

abstract class SchedulerTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, NonBlockingContext)

    /**
     * Read from taskContext on every access, so replacing taskContext changes it.
     */
    val taskMode: TaskMode
        get() = taskContext.taskMode
}
