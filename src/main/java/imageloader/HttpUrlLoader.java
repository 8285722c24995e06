package imageloader;

import a2.g_2;
import a2.m_2;
import a2.n_2;
import a2.o_2;
import a2.r_2;

import java.io.InputStream;

import s1.h_2;

import t1.j_2;

/**
 * Loads {@link InputStream}s for {@link g_2} models through a {@link j_2} fetcher.
 */
public class HttpUrlLoader implements n_2<g_2, InputStream> {
    /**
     * Timeout option passed to the fetcher. Defaults to 2500.
     */
    public static final s1.g_2<Integer> TIMEOUT =
            s1.g_2.f(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
                    2500);


    /**
     * Factory for {@link HttpUrlLoader}s sharing one model cache.
     */
    public static class HttpUrlLoaderFactory implements o_2<g_2, InputStream> {
        /**
         * There is one cache per factory, and it is handed to every loader the factory builds, so
         * they all share entries.
         */
        private final m_2<g_2, g_2> modelCache = new m_2<>(500L);

        @Override
        public n_2<g_2, InputStream> b(r_2 multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

    }

    private final m_2<g_2, g_2> modelCache;

    public HttpUrlLoader(m_2<g_2, g_2> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public a_2<InputStream> a(g_2 model, int width, int height,
                              h_2 options) {
        // Obtain the url to cache.
        g_2 url = null;
        // With no cache, every model is used exactly as given.
        if (modelCache != null) {
            url = modelCache.a(model, 0, 0);
            if (url == null) {
                // The first time a model is seen it is stored as its own value, and later equal
                // models are swapped for that stored instance. The size is fixed at 0, 0, so
                // requests of different sizes share one entry.
                modelCache.b(model, 0, 0, model);
            } else {
                // Use the returned url as the url to load.
                model = url;
            }
        }
        int timeout = options.c(TIMEOUT);
        return new a_2<InputStream>(model, new j_2(model, timeout));
    }

    /**
     * Accepts every model.
     */
    @Override
    public boolean b(g_2 model) {
        return true;
    }
}
