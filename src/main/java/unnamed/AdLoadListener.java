package unnamed;

/**
 * The listener the app hands to an AdWorker (see AdWorker.initListener).
 */
public interface AdLoadListener extends AdListener2 {
}
