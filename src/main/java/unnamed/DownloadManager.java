/*
 * Streams a URL's body into a file on a cached thread pool and reports to a listener through a
 * handler on the main looper, in the order pending, then progress, then complete or error.
 * `create` returns a Task. Its path and listener are read only when `run` executes on the worker,
 * so they must be set before `start`. `start` queues `run` and returns a number from a counter
 * shared by all tasks. Progress is cut into `BLOCK_COUNT` steps and reported at most once per
 * step.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads a url to a file on a background thread, telling its listener on the main thread. */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final int BLOCK_COUNT = 100;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Shared by every task, so the first `start` in the process returns 1. The number is not kept
     * on the task or passed to any callback.
     */
    private final AtomicInteger ids = new AtomicInteger();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask create(String url) {
        return new Task(url);
    }

    private final class Task implements DownloadTask {
        private final String url;
        private String path;
        private DownloadListener listener;

        Task(String url) {
            this.url = url;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public DownloadTask setPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public DownloadTask setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public int start() {
            executor.execute(this::run);
            return ids.incrementAndGet();
        }

        private void run() {
            HttpURLConnection connection = null;
            notify(l -> l.onPending(this));
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when the server sends no length. `reached` then stays 0 and no
                // progress is reported, only pending and then complete or error.
                int total = connection.getContentLength();
                // A null path makes this constructor throw NullPointerException, which the catch
                // below reports as `onError`.
                File file = new File(path);
                File parent = file.getParentFile();
                if (parent != null) {
                    // The result of mkdirs is ignored. If the folder can't be made, the
                    // FileOutputStream below throws and the download ends in `onError`.
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int written = 0;
                    int block = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        // The long cast keeps `written * 100` from overflowing once more than
                        // about 21 MB are written. For example, with total 50000 and a first read
                        // of 8192 bytes, 819200 / 50000 gives 16.
                        int reached = total > 0 ? (int) ((long) written * BLOCK_COUNT / total) : 0;
                        // A read that jumps several steps gives one call. Step 100 is never sent
                        // as progress, because `onComplete` stands for it.
                        if (reached > block && reached < BLOCK_COUNT) {
                            block = reached;
                            // The lambda needs an effectively final copy, since `written` keeps
                            // changing.
                            int done = written;
                            notify(l -> l.onProgress(this, done, total));
                        }
                    }
                }
                // This runs only after try-with-resources has closed both streams, so the file is
                // complete when the listener hears of it.
                notify(l -> l.onComplete(this));
            } catch (Exception e) {
                // HttpURLConnection's getInputStream throws for error statuses, so a failed
                // request ends here as well as an I/O failure.
                notify(l -> l.onError(this, e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Calls are posted in order to the main looper. With no listener set, nothing is posted.
         */
        private void notify(java.util.function.Consumer<DownloadListener> call) {
            if (listener != null) {
                main.post(() -> call.accept(listener));
            }
        }
    }
}
