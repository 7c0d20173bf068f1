package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.android.volley.Cache;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Volley network copy and the image-loader memory cache copy, on the Android host. */
@RunWith(RobolectricTestRunner.class)
public class LibcopyAndroidTest {

    /** Answers each request with the next status; records the conditional headers it was sent. */
    private static final class ScriptedStack extends BaseHttpStack {
        final List<Integer> statuses = new LinkedList<>();
        final List<Map<String, String>> sentHeaders = new ArrayList<>();

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) {
            sentHeaders.add(additionalHeaders);
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            return new HttpResponse(statuses.remove(0), Collections.<Header>emptyList(), body.length, new ByteArrayInputStream(body));
        }
    }

    private static StringRequest request(int retries) {
        StringRequest request = new StringRequest("http://127.0.0.1/x", r -> { }, e -> { });
        request.setRetryPolicy(new DefaultRetryPolicy(1000, retries, 1f));
        return request;
    }

    @Test
    public void networkReturnsBodyAndRevalidatesCachedEntries() throws Exception {
        ScriptedStack stack = new ScriptedStack();
        stack.statuses.add(200);
        stack.statuses.add(304);
        BasicNetwork network = new BasicNetwork(stack);

        NetworkResponse ok = network.performRequest(request(0));
        assertEquals(200, ok.statusCode);
        assertEquals("hello", new String(ok.data, StandardCharsets.UTF_8));

        StringRequest cached = request(0);
        Cache.Entry entry = new Cache.Entry();
        entry.etag = "v1";
        entry.data = "cached".getBytes(StandardCharsets.UTF_8);
        cached.setCacheEntry(entry);
        NetworkResponse notModified = network.performRequest(cached);
        assertEquals(304, notModified.statusCode);
        assertEquals("cached", new String(notModified.data, StandardCharsets.UTF_8));
        assertEquals("v1", stack.sentHeaders.get(1).get("If-None-Match"));
    }

    private static int failingStatus(BasicNetwork network, StringRequest request) {
        try {
            network.performRequest(request);
            throw new AssertionError("no error");
        } catch (ServerError e) {
            return e.networkResponse.statusCode;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void serverErrorsFailAtOnceUnlessTheRequestRetriesThem() {
        ScriptedStack stack = new ScriptedStack();
        stack.statuses.addAll(java.util.Arrays.asList(500, 500, 503));
        BasicNetwork network = new BasicNetwork(stack);
        assertEquals(500, failingStatus(network, request(1)));
        assertEquals(1, stack.sentHeaders.size());

        StringRequest retrying = request(1);
        retrying.setShouldRetryServerErrors(true);
        assertEquals(503, failingStatus(network, retrying));
        assertEquals(3, stack.sentHeaders.size());
    }

    @Test
    public void limitedCacheEvictsOldestWhenFull() {
        LinkedList<Bitmap> order = new LinkedList<>();
        LimitedBitmapCache cache = new LimitedBitmapCache(2 * 400) {
            @Override
            public Bitmap pollOldest() {
                return order.removeFirst();
            }

            @Override
            public int sizeOf(Bitmap value) {
                return value.getByteCount();
            }

            @Override
            public boolean put(String key, Bitmap value) {
                order.add(value);
                return super.put(key, value);
            }

            @Override
            protected Reference<Bitmap> createReference(Bitmap value) {
                return new WeakReference<>(value);
            }
        };
        Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        cache.put("a", a);
        cache.put("b", b);
        cache.put("c", c);
        assertArrayEquals(new Object[] {b, c}, order.toArray());
        assertNull(cache.remove("zzz"));
        assertFalse(cache.put("big", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    }

    /** Records what a Glide fetcher hands back. */
    private static final class Captured<T> implements DataFetcher.DataCallback<T> {
        T data;
        Exception error;

        @Override
        public void onDataReady(T data) {
            this.data = data;
        }

        @Override
        public void onLoadFailed(Exception e) {
            error = e;
        }
    }

    @Test
    public void glideModelLoadersDeliverBytesAndFailMissingFiles() throws Exception {
        byte[] bytes = {1, 2, 3};
        ModelLoader.LoadData<InputStream> load = new ByteArrayModelLoader.ByteArrayStreamFactory()
                .build(new MultiModelLoaderFactory()).buildLoadData(bytes, 10, 10, new Options());
        Captured<InputStream> got = new Captured<>();
        load.fetcher.loadData(Priority.NORMAL, got);
        byte[] read = new byte[4];
        assertEquals(3, got.data.read(read));
        assertArrayEquals(bytes, java.util.Arrays.copyOf(read, 3));
        assertEquals(new ObjectKey(bytes), load.sourceKey);

        Captured<InputStream> missing = new Captured<>();
        new FileModelLoader.FileStreamFactory().build(new MultiModelLoaderFactory())
                .buildLoadData(new File("/no/such/file"), 1, 1, new Options()).fetcher.loadData(Priority.NORMAL, missing);
        assertNull(missing.data);
        assertTrue(missing.error instanceof FileNotFoundException);
    }

    @Test
    public void lockedResourceGoesBackToThePoolOnlyOnceUnlocked() {
        List<Bitmap> returned = new ArrayList<>();
        BitmapResource bitmap = new BitmapResource(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), new BitmapPoolAdapter() {
            @Override
            public void put(Bitmap b) {
                returned.add(b);
            }
        });
        LockedResource<Bitmap> locked = LockedResource.obtain(bitmap);
        locked.recycle();
        assertTrue(returned.isEmpty());
        locked.unlock();
        assertEquals(Collections.singletonList(bitmap.get()), returned);
        assertThrows(IllegalStateException.class, locked::unlock);
    }

    @Test
    public void crossFadeSkipsMemoryCacheHits() {
        CrossFadeTransitionFactory factory = new CrossFadeTransitionFactory.CrossFadeFactoryBuilder().build();
        assertFalse(factory.build(DataSource.MEMORY_CACHE, true) instanceof CrossFadeTransition);
        assertTrue(factory.build(DataSource.REMOTE, true) instanceof CrossFadeTransition);
    }

    /** A task that records what the map did to it. */
    private static final class RecordingTask implements Task {
        final int id;
        int status;
        boolean active = true;
        boolean stopped;

        RecordingTask(int id) {
            this.id = id;
        }

        @Override public int getId() { return id; }
        @Override public void stop() { stopped = true; }
        @Override public void setStatus(int status) { this.status = status; }
        @Override public void setActive(boolean active) { this.active = active; }
        @Override public void setRange(int start, int end) { }
    }

    @Test
    public void downloadTaskMapMarksStatusChangesInactiveAndStopsAll() {
        TaskSparseMap<RecordingTask> map = new TaskSparseMap<>();
        RecordingTask first = new RecordingTask(7);
        RecordingTask second = new RecordingTask(9);
        map.put(first);
        map.put(second);
        map.setStatus(7, 2);
        assertEquals(2, first.status);
        assertFalse(first.active);
        map.stopAll();
        assertTrue(first.stopped && second.stopped);
        assertFalse(map.contains(9));
    }

    /** A table entry is read at tableOffset + 8 * index, key then value, in the header's byte order. */
    @Test
    public void fileEntryReadsIndexedEntryInHeaderOrder() throws Exception {
        File file = File.createTempFile("elf", ".bin");
        file.deleteOnExit();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(ByteBuffer.allocate(20).putInt(4, 0xDEADBEEF).putInt(12, 7).putInt(16, 9).array());
            FileBase.Header header = new FileBase.Header();
            header.bigEndian = true;
            FileEntry entry = new FileEntry(new FileReader(raf.getChannel()), header, 4, 1);
            assertEquals(7L, entry.key);
            assertEquals(9L, entry.value);
            assertEquals(0xDEADBEEFL, new FileEntry(new FileReader(raf.getChannel()), header, 4, 0).key);
        }
    }

    /** A JSON array body parses; any other body becomes a ParseError response instead of a throw. */
    @Test
    public void jsonArrayRequestParsesArrayOrReportsParseError() throws Exception {
        JsonArrayRequest request = new JsonArrayRequest(0, "http://127.0.0.1/", null, null, null);
        com.android.volley.Response<JSONArray> ok = request.parseNetworkResponse(new NetworkResponse("[1,\"a\"]".getBytes(StandardCharsets.UTF_8)));
        assertEquals("a", ok.result.getString(1));
        com.android.volley.Response<JSONArray> bad = request.parseNetworkResponse(new NetworkResponse("{}".getBytes(StandardCharsets.UTF_8)));
        assertFalse(bad.isSuccess());
        assertTrue(bad.error instanceof ParseError);
    }
}
