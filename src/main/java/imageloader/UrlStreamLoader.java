package imageloader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;

/**
 * A simple model loader for loading data for {@link java.net.URL java.net.URL}s.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {

    private final ModelLoader<GlideUrl, InputStream> delegate;

    public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options) {
        // The URL is wrapped in a GlideUrl for the delegate, with width, height and options
        // passed through unchanged.
        return delegate.buildLoadData(new GlideUrl(url), width, height, options);
    }

    @Override
    public boolean handles(URL url) {
        // Claims every URL and leaves the actual loading to the delegate.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from {@link java.net.URL java.net.URL}s.
     */
    public static class UrlStreamLoaderFactory implements ModelLoaderFactory<java.net.URL, InputStream> {
        @Override
        public ModelLoader<java.net.URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlStreamLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
