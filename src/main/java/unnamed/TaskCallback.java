/*
 * One callback serves many task types, and taskType tells which kind of task finished.
 */
package unnamed;

/** Told the result of an SDK task of one type. */
public interface TaskCallback {
    void onResult(int taskType, boolean success);
}
