package unnamed

import kotlinx.coroutines.scheduling.TaskMode

abstract class SchedulerTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    /**
     * The no-arg form uses a submission time of 0 and NonBlockingContext.
     */
    constructor() : this(0, NonBlockingContext)

    /**
     * Read through taskContext on each access, so reassigning taskContext changes the mode.
     */
    val taskMode: TaskMode
        get() = taskContext.taskMode
}
