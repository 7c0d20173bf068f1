/*
 * Builds one line from the worker's position id and the loader's source, position id and eCPM,
 * then appends it to the worker's own log and writes it as a debug log under the worker's tag.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Notes each ad a worker loaded: its source and code position join the position's log, and the
 * debug pages' log.
 */
public final class AdLoadRecorder {
    private AdLoadRecorder() {
    }

    public static void record(AdWorker worker, AdLoader loader) {
        if (loader == null) {
            return;
        }
        String line = "物理位：" + worker.getPosIdValue() + "，填充广告源：" + loader.getSourceName()
                + "，代码位：" + loader.getPositionId() + "，ecpm：" + loader.getEcpm();
        worker.appendLog(line);
        Logger2.debug(worker.getLogTagValue(), line);
    }
}
