package unnamed;

/**
 * What a LoadCallback is handed once loading is done.
 *
 * @param <C> 回调类型
 */
public interface LoadCallback2<C> {
}
