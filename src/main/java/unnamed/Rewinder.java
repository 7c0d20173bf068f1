/*
 * Narrows Glide's rewinder types so that a factory of this kind is declared to return a Rewinder
 * rather than a plain DataRewinder.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * The Glide copies' rewinder: a {@link DataRewinder} whose factory builds rewinders of the same kind.
 */
public interface Rewinder<T> extends DataRewinder<T> {

    interface Factory<T> extends DataRewinder.Factory<T> {
        @Override
        Rewinder<T> build(T data);
    }
}
