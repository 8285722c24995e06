package imageloader;

import a2.n_2;
import a2.o_2;
import a2.r_2;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import s1.h_2;

/**
 * Loads {@link InputStream}s from {@link android.net.Uri}s.
 */
public class ContentUriLoader implements n_2<Uri, InputStream> {

    private final Context appContext;

    public ContentUriLoader(Context context) {
        // Keeps the application context, so the loader holds no reference to an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public a_2<InputStream> a(Uri uri, int width, int height, h_2 options) {
        // Returns null when the size check fails, so callers must handle a null result.
        if (u1.b_2.d(width, height)) {
            return new a_2<>(new p2.c_2(uri), u1.c_2.f(appContext, uri));
        }
        return null;
    }

    @Override
    public boolean b(Uri uri) {
        // Whether this loader handles a URI is decided entirely by u1.b_2.a.
        return u1.b_2.a(uri);
    }

    /**
     * Factory for {@link ContentUriLoader}s.
     */
    public static class ContentUriLoaderFactory implements o_2<Uri, InputStream> {

        private final Context appContext;

        public ContentUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new ContentUriLoader(appContext);
        }
    }
}
