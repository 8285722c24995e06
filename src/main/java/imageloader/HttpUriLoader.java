package imageloader;

import a2.g_2;
import a2.n_2;
import a2.o_2;
import a2.r_2;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import s1.h_2;

/**
 * Accepts only http and https URIs and hands them on as string-based models to the delegate.
 */
public class HttpUriLoader implements n_2<Uri, InputStream> {

    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "http",
                    "https")));

    private final n_2<g_2, InputStream> delegate;

    public HttpUriLoader(n_2<g_2, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public a_2<InputStream> a(Uri uri, int width, int height, h_2 options) {
        return delegate.a(new g_2(uri.toString()), width, height, options);
    }

    @Override
    public boolean b(Uri uri) {
        // The comparison is case-sensitive, so "HTTP" is rejected. A null scheme is not in the
        // set, so it gives false.
        return SCHEMES.contains(uri.getScheme());
    }

    public static class HttpUriLoaderFactory implements o_2<Uri, InputStream> {

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            // The delegate is whichever loader multiFactory supplies for g_2 to InputStream.
            return new HttpUriLoader(multiFactory.d(g_2.class, InputStream.class));
        }
    }
}
