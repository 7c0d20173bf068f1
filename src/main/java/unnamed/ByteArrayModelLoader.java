package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;

/**
 * A simple model loader that can produce multiple different types of data from a {@code byte[]}
 * depending on the {@link ModelLoaderFactory} used to create the
 * loader.
 *
 * @param <Data> The type of data that will be buffered from the {@code byte[]}.
 */
public class ByteArrayModelLoader<Data> implements ModelLoader<byte[], Data> {

  /**
   * Converts a byte array into a DataType.
   *
   * @param <DataType> The type of data that will be returned.
   */
  public interface ByteConverter<DataType> {

    /**
     * Returns the class of data type that will be produced.
     */
    Class<DataType> getDataClass();

    /**
     * Converts the given byte array into a data object of DataType.
     *
     * @param model The byte array to convert.
     */
    DataType convert(byte[] model);
  }

  /**
   * The converter alone decides the output type. This loader only hands it the bytes.
   */
  private final ByteConverter<Data> converter;

  public ByteArrayModelLoader(ByteConverter<Data> converter) {
    this.converter = converter;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height,
                                        @NonNull Options options) {
    return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
  }

  @Override
  public boolean handles(@NonNull byte[] model) {
    // Every byte array is accepted, including an empty one.
    return true;
  }

  /**
   * Fetches the byte array as the data type itself.
   *
   * @param <DataType> The type of data this fetcher will return.
   */
  public static class ByteArrayFetcher<DataType> implements DataFetcher2<DataType> {
    private final byte[] bytes;
    private final ByteConverter<DataType> converter;

    public ByteArrayFetcher(byte[] bytes, ByteConverter<DataType> converter) {
      this.bytes = bytes;
      this.converter = converter;
    }

    @NonNull
    @Override
    public Class<DataType> getDataClass() {
      return converter.getDataClass();
    }

    @Override
    public void loadData(@NonNull Priority priority,
        @NonNull DataFetcher2.DataCallback<? super DataType> callback) {
      // The conversion runs synchronously on the calling thread. An exception thrown by the
      // converter propagates to the caller instead of going to the callback.
      callback.onDataReady(converter.convert(bytes));
    }

    /**
     * Nothing needs releasing: the data is produced directly from an array already in memory.
     */
    @Override
    public void cleanup() {
      // We won't be doing anything here.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // The bytes are already in memory, so the source is reported as local.
      return DataSource.LOCAL;
    }

    /**
     * Loading finishes inside loadData, so there is nothing left to cancel.
     */
    @Override
    public void cancel() {
      // We won't be doing anything here.
    }
  }

  /**
   * Factory for loading {@link ByteBuffer}s from byte arrays.
   */
  public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<byte[], ByteBuffer> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      return new ByteArrayModelLoader<>(new ByteConverter<ByteBuffer>() {
        @Override
        public Class<ByteBuffer> getDataClass() {
          return ByteBuffer.class;
        }

        @Override
        public ByteBuffer convert(byte[] model) {
          // wrap does not copy. The buffer shares the array, so later changes to the array show
          // through the buffer.
          return ByteBuffer.wrap(model);
        }
      });
    }

    /**
     * The factory holds no resources.
     */
    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

    @NonNull
    @Override
    public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new ByteArrayModelLoader<>(new ByteConverter<InputStream>() {
        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }

        @Override
        public InputStream convert(byte[] model) {
          // The stream reads straight from the array without copying, and closing it has no
          // effect.
          return new ByteArrayInputStream(model);
        }
      });
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
