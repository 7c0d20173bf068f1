/*
 * Describes a named option with an optional default and an Encoder that feeds its key and a value
 * into a MessageDigest. Identity depends on the key alone: equals and hashCode ignore the default
 * and the encoder, so options with the same key are interchangeable as map keys. The key's bytes
 * are computed on the first updateDigest and then reused. Options created without an encoder share
 * a no-op encoder that leaves the digest untouched.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import com.bumptech.glide.util.Preconditions;

/**
 * 以key标识、可带默认值和编码器的配置选项
 */
public final class Option<T> {
    /**
     * Shared by all options created without an encoder; it ignores its arguments, so a value of
     * any type passes through it.
     */
    private static final Encoder<Object> NO_OP_ENCODER =
            new Encoder<Object>() {
                @Override
                public void encode(
                        @NonNull byte[] keyBytes,
                        @NonNull Object value,

                        @NonNull MessageDigest messageDigest) {
                    // 不做任何事
                }
            };

    private final String key;
    private final T defaultValue;
    private final Encoder<T> encoder;
    /**
     * volatile, so a thread that reads the cached array also sees its contents. Two first calls
     * may both encode the key, and they produce equal bytes.
     */
    private volatile byte[] keyBytes;

    @NonNull
    public static <T> Option<T> ofKeyAndEncoder(@NonNull String key, @NonNull Encoder<T> encoder) {
        return new Option<>(key, /*defaultValue=*/ null, encoder);
    }

    @NonNull
    public static <T> Option<T> ofKeyValueAndEncoder(@NonNull String key, @Nullable T defaultValue, @NonNull Encoder<T> encoder) {
        return new Option<>(key, defaultValue, encoder);
    }

    @NonNull
    public static <T> Option<T> ofKey(@NonNull String key) {
        return new Option<>(key, /*defaultValue=*/ null, Option.<T>emptyEncoder());
    }

    @NonNull
    public static <T> Option<T> ofKeyAndValue(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, Option.<T>emptyEncoder());
    }

    private Option(@NonNull String key, @Nullable T defaultValue, @NonNull Encoder<T> encoder) {
        // Glide's Preconditions rejects a null or empty key and a null encoder when the option is
        // built.
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.encoder = Preconditions.checkNotNull(encoder);
    }

    @NonNull
    private static <T> Encoder<T> emptyEncoder() {
        // Cast is safe because the actual Encoder does not interact with the instance at all.
        return (Encoder<T>) NO_OP_ENCODER;
    }

    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        // Only the keys are compared. For example, ofKey("size") and ofKeyAndValue("size", 1) are
        // equal.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';

    }

    public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
        encoder.encode(getKeyBytes(), value, messageDigest);
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(CacheKey.CHARSET);
        }
        return keyBytes;
    }

    /**
     * 用Option的键和值更新摘要
     */
    public interface Encoder<T> {
        /**
         * @param keyBytes 当前Option的键（key）
         * @param value    当前Option的值
         * @param messageDigest 用于更新的 MessageDigest
         */
        void encode(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
