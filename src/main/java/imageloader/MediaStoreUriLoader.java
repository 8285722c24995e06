package imageloader;

import a2.n_2;
import a2.o_2;
import a2.r_2;

import android.content.Context;
import android.net.Uri;

import d2.w_2;

import java.io.InputStream;

import s1.h_2;

/**
 * Loads {@link InputStream}s from {@link Uri}s when no frame option other than -1 is set.
 */
public class MediaStoreUriLoader implements n_2<Uri, InputStream> {

    private final Context appContext;

    public MediaStoreUriLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private boolean hasNoFrameOption(h_2 options) {
        Long frame = options.c(w_2.d);
        // A null result gives false, so only an explicit -1 passes. The comparison unboxes the
        // Long.
        return frame != null && frame == -1L;
    }

    @Override
    public a_2<InputStream> a(Uri uri, int width, int height, h_2 options) {
        // Both the size check and the frame check must pass; otherwise the result is null.
        if (u1.b_2.d(width, height) && hasNoFrameOption(options)) {
            return new a_2<>(new p2.c_2(uri), u1.c_2.g(appContext, uri));
        }
        return null;
    }

    @Override
    public boolean b(Uri uri) {
        return u1.b_2.c(uri);
    }

    /**
     * Factory for constructing {@link MediaStoreUriLoader}s.
     */
    public static class MediaStoreUriLoaderFactory implements o_2<Uri, InputStream> {

        private final Context appContext;

        public MediaStoreUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new MediaStoreUriLoader(appContext);
        }
    }
}
