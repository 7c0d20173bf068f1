/*
 * The handle of one download: setPath and setListener return the task so calls chain, and then
 * start queues the download and returns an id.
 */
package unnamed;

/**
 * A file download: where it saves, who hears of its progress, and its start.
 */
public interface DownloadTask {

    String getPath();

    DownloadTask setPath(String path);

    DownloadTask setListener(DownloadListener listener);

    /** Starts the download; returns the task's id. */
    int start();
}
