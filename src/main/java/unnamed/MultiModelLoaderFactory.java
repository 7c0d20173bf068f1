package unnamed;

/**
 * Handed to {@link ModelLoaderFactory#build}; the copies' factories build their loaders without
 * asking it for others.
 */
public class MultiModelLoaderFactory {
}
