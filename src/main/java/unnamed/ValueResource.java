/*
 * Wraps a value as a Glide resource so a decoder can hand it to Glide with no recycling step.
 */
package unnamed;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * A resource that holds one value and has nothing to recycle (Glide's {@link SimpleResource}).
 */
public class ValueResource<T> extends SimpleResource<T> {
    public ValueResource(T data) {
        super(data);
    }
}
