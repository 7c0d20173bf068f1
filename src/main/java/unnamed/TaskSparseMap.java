/*
 * Holds tasks in a SparseArray keyed by each task's id, and stops them when stopTask or stopAll
 * removes them. Other methods look tasks up by id and change status, active flag or range. Any
 * call with an unknown id does nothing.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 任务映射表
 */
public class TaskSparseMap<T extends Task> {

    private final SparseArray<T> tasks = new SparseArray<>();

    /** 添加或更新任务 */
    public void put(T task) {
        tasks.remove(task.getId());
        tasks.put(task.getId(), task);
    }

    /** 移除并停止指定任务 */
    public void stopTask(int id) {
        T task = removeTask(id);
        if (task != null) task.stop();
    }

    /** 清空并停止所有任务 */
    public void stopAll() {
        // The array is cleared before any task is stopped, so the map is already empty while each
        // stop runs.
        SparseArray<T> snapshot = tasks.clone();
        tasks.clear();
        for (int i = 0; i < snapshot.size(); i++) {
            int key = snapshot.keyAt(i);
            snapshot.get(key).stop();
        }
    }

    /** 检查任务是否存在 */
    public boolean contains(int id) {
        return get(id) != null;
    }

    /** 获取任务 */
    public T get(int id) {
        return tasks.get(id);
    }

    /** 删除任务 */
    public T removeTask(int id) {
        T task = get(id);
        if (task != null) tasks.remove(id);
        return task;
    }

    /** 设置任务状态 */
    public void setStatus(int id, int status) {
        T task = get(id);
        if (task == null) return;

        task.setStatus(status);
        // Setting a status also marks the task inactive; setStatusWithRange leaves the active flag
        // alone.
        task.setActive(false);
    }

    /** 将任务状态设为 3 并设置范围 */
    public void setStatusWithRange(int id, int start, int end) {
        T task = get(id);
        if (task == null) return;

        task.setStatus(3);
        task.setRange(start, end);
    }
}
