package imageloader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

/**
 * Loads {@link InputStream}s for {@link GlideUrl} models through a {@link HttpUrlFetcher} fetcher.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Timeout option passed to the fetcher. Defaults to 2500.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);


    /**
     * Factory for {@link HttpUrlLoader}s sharing one model cache.
     */
    public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * There is one cache per factory, and it is handed to every loader the factory builds, so
         * they all share entries.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }

    }

    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height,
                              Options options) {
        // Obtain the url to cache.
        GlideUrl url = null;
        // With no cache, every model is used exactly as given.
        if (modelCache != null) {
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                // The first time a model is seen it is stored as its own value, and later equal
                // models are swapped for that stored instance. The size is fixed at 0, 0, so
                // requests of different sizes share one entry.
                modelCache.put(model, 0, 0, model);
            } else {
                // Use the returned url as the url to load.
                model = url;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<InputStream>(model, new HttpUrlFetcher(model, timeout));
    }

    /**
     * Accepts every model.
     */
    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }
}
