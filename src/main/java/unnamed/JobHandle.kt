/*
 * Reports whether no completion handlers are registered on the pending job.
 */
package unnamed

/** The completion handlers registered on a job that is not complete yet. */
interface JobHandle {
    val isEmpty: Boolean
}
