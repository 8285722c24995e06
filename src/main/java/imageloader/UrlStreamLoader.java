package imageloader;

import a2.g_2;
import a2.n_2;
import a2.o_2;
import a2.r_2;

import java.io.InputStream;
import java.net.URL;

import s1.h_2;

/**
 * A simple model loader for loading data for {@link java.net.URL java.net.URL}s.
 */
public class UrlStreamLoader implements n_2<URL, InputStream> {

    private final n_2<g_2, InputStream> delegate;

    public UrlStreamLoader(n_2<g_2, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public a_2<InputStream> a(URL url, int width, int height, h_2 options) {
        // The URL is wrapped in a g_2 and handed to the delegate, with width, height and options
        // passed through unchanged.
        return delegate.a(new g_2(url), width, height, options);
    }

    @Override
    public boolean b(URL url) {
        // Claims every URL and leaves the actual loading to the delegate.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from {@link java.net.URL java.net.URL}s.
     */
    public static class UrlStreamLoaderFactory implements o_2<java.net.URL, InputStream> {
        @Override
        public n_2<java.net.URL, InputStream> b(r_2 multiFactory) {
            return new UrlStreamLoader(multiFactory.d(g_2.class, InputStream.class));
        }
    }
}
