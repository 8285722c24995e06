/*
 * Exercises Glide model loaders. It checks which URIs each loader claims, and when it declines to
 * build load data because of target size or options. It checks that the HTTP loader reuses equal
 * models and passes a timeout into its fetcher. It also checks how factories registered in a Glide
 * Registry route a Uri or URL to a single loader, which may convert the model to a GlideUrl.
 */
package imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Options options = new Options();
    /**
     * These two MediaStore content URIs differ only in their collection segment, which is what the
     * image and video loaders tell apart.
     */
    private final Uri image = Uri.parse("content://media/external/images/media/1");
    private final Uri video = Uri.parse("content://media/external/video/media/1");

    @Test
    public void contentUriLoaderTakesMediaStoreImagesAtThumbnailSize() {
        ContentUriLoader loader = new ContentUriLoader(context);
        assertTrue(loader.handles(image));
        assertFalse(loader.handles(video));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/a.png")));
        // A 100x100 target gets thumbnail-backed data, while 1000x1000 yields null, which in Glide
        // means this loader does not apply to that request.
        assertTrue(loader.buildLoadData(image, 100, 100, options).fetcher instanceof ThumbFetcher);
        assertNull(loader.buildLoadData(image, 1000, 1000, options));
    }

    @Test
    public void mediaStoreUriLoaderTakesVideosWithoutAFrame() {
        MediaStoreUriLoader loader = new MediaStoreUriLoader(context);
        assertTrue(loader.handles(video));
        assertFalse(loader.handles(image));
        assertNotNull(loader.buildLoadData(video, 100, 100, options));
        assertNull(loader.buildLoadData(video, 1000, 1000, options));
        // Asking for a specific video frame through TARGET_FRAME makes the loader decline, even at
        // a size it otherwise accepts.
        assertNull(loader.buildLoadData(video, 100, 100, new Options().set(VideoDecoder.TARGET_FRAME, 5L)));
    }

    @Test
    public void httpUrlLoaderCachesModelsAndPassesTheTimeout() throws Exception {
        // The factory is built with null instead of a multi-model factory, and the test then uses
        // the returned loader without it.
        ModelLoader<GlideUrl, InputStream> loader = new HttpUrlLoader.HttpUrlLoaderFactory().build(null);
        GlideUrl first = new GlideUrl("http://example.com/a.png");
        assertTrue(loader.handles(first));
        // The first call stores this model, so the later equal but distinct GlideUrl comes back as
        // this same instance.
        loader.buildLoadData(first, 10, 10, options);
        ModelLoader.LoadData<InputStream> data = loader.buildLoadData(new GlideUrl("http://example.com/a.png"), 20, 20,
                new Options().set(HttpUrlLoader.TIMEOUT, 1234));
        // The size and options differ between the two calls (10x10 default against 20x20 with a
        // timeout), yet the cached model is still reused.
        assertSame(first, data.sourceKey);
        // The fetcher keeps the timeout in a private field, so reflection is used to confirm that
        // the option value 1234 reached it.
        Field timeout = HttpUrlFetcher.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        assertEquals(1234, timeout.getInt(data.fetcher));
    }

    @Test
    public void factoriesDelegateThroughGlide() throws Exception {
        // Three of the five factories take a Uri, so the Uri lookups below show which single
        // loader each kind of URI reaches.
        Registry registry = new Registry()
                .append(GlideUrl.class, InputStream.class, new HttpUrlLoader.HttpUrlLoaderFactory())
                .append(Uri.class, InputStream.class, new HttpUriLoader.HttpUriLoaderFactory())
                .append(URL.class, InputStream.class, new UrlStreamLoader.UrlStreamLoaderFactory())
                .append(Uri.class, InputStream.class, new ContentUriLoader.ContentUriLoaderFactory(context))
                .append(Uri.class, InputStream.class, new MediaStoreUriLoader.MediaStoreUriLoaderFactory(context));
        Uri https = Uri.parse("https://example.com/a.png");
        List<ModelLoader<Uri, ?>> loaders = registry.getModelLoaders(https);
        // Of the three Uri loaders, only one claims an https URI.
        assertEquals(1, loaders.size());
        ModelLoader.LoadData<?> data = loaders.get(0).buildLoadData(https, 10, 10, options);
        // That loader turns the Uri into a GlideUrl and fetches with HttpUrlFetcher, so it
        // delegates to the GlideUrl loader registered in the same Registry.
        assertEquals(new GlideUrl("https://example.com/a.png"), data.sourceKey);
        assertTrue(data.fetcher instanceof HttpUrlFetcher);
        // Scheme matching is case-sensitive: "HTTP" in capitals is not claimed.
        assertFalse(loaders.get(0).handles(Uri.parse("HTTP://example.com/a.png")));
        // The image and video URIs are each claimed by exactly one Uri loader, the content or the
        // media-store one respectively.
        assertEquals(1, registry.getModelLoaders(image).size());
        assertEquals(1, registry.getModelLoaders(video).size());

        URL url = new URL("http://example.com/b.png");
        ModelLoader.LoadData<?> urlData = registry.getModelLoaders(url).get(0).buildLoadData(url, 10, 10, options);
        // A java.net.URL is likewise wrapped into an equal GlideUrl source key.
        assertEquals(new GlideUrl(url), urlData.sourceKey);
    }
}
