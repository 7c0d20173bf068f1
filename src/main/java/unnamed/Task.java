/*
 * The control surface of a download task: stopping it, setting its status and activity, and
 * assigning its byte range.
 */
package unnamed;

/**
 * A running download task kept by id in a {@link TaskSparseMap}.
 */
public interface Task {
    int getId();

    void stop();

    void setStatus(int status);

    void setActive(boolean active);

    /** The byte range this task covers. */
    void setRange(int start, int end);
}
