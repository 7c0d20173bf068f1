package unnamed;

import com.liulishuo.filedownloader.model.ConnectionModel;

/**
 * One connection of a multi-connection download: task id, index and byte offsets (FileDownloader's
 * {@link ConnectionModel}).
 */
public class Connection extends ConnectionModel {
}
