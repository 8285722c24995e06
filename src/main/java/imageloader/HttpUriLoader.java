/*
 * Lets Glide load http and https Uri models by turning each into a GlideUrl and handing it to a
 * delegate GlideUrl loader, which the factory obtains from the MultiModelLoaderFactory.
 */
package imageloader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;

public class HttpUriLoader implements ModelLoader<Uri, InputStream> {

    /**
     * Scheme matching is exact and case-sensitive: a Uri with scheme "http" is handled, but one
     * with "HTTP" or with no scheme (null) is not.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "http",
                    "https")));

    private final ModelLoader<GlideUrl, InputStream> delegate;

    public HttpUriLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Width, height and options pass through unchanged; only the model type is converted, via
        // the Uri's string form.
        return delegate.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whichever loader multiFactory supplies for GlideUrl to InputStream.
            return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
