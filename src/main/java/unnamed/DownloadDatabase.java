/*
 * Declares storage for download records: FileDownloadModel entries keyed by an int id, plus
 * per-connection progress entries for downloads split over several connections. Callers write
 * progress, totals, errors and state by id, read models and connections back, and iterate over all
 * models through ModelList.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadDatabase {
    void insertConnection(Connection connection);

    void deleteConnections(int id);

    void insertModel(FileDownloadModel model);

    void updateModel(FileDownloadModel model);

    void updateDownloadingState(int id, String tag, long current, long total, int count);

    void updateError(int id, Throwable throwable);

    void updateErrorWithSoFar(int id, Throwable throwable, long soFar);

    void markPaused(int id);

    void updateSoFar(int id, long soFar);

    void updateFileInfo(int id, long total, String first, String second);

    void updateTotal(int id, long total);

    void updateConnectionCount(int id, int count);

    void updateCompleted(int id);

    List<Connection> getConnections(int id);

    void updateConnectionSoFar(int id, long soFar);

    void updateConnectionProgress(int id, int index, long soFar);

    boolean remove(int id);

    void clear();

    FileDownloadModel getModel(int id);

    DownloadDatabase.ModelList getDownloadList();

    /**
     * The iterable collection returned by getDownloadList; addAt takes an int id alongside the
     * model.
     */
    public interface ModelList extends Iterable<FileDownloadModel> {
        void add(FileDownloadModel model);

        void addAt(int id, FileDownloadModel model);

        void remove(FileDownloadModel model);

        void clear();
    }
}
