/*
 * Glide model loader that serves thumbnails for MediaStore image URIs. handles accepts a URI only
 * when MediaStoreUtil reports it as a MediaStore image URI. buildLoadData returns a ThumbFetcher
 * image fetcher keyed by the URI only when the requested width and height count as thumbnail size,
 * and returns null for any other size. The nested factory keeps a context and builds a new loader
 * on each build call.
 */
package imageloader;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

/**
 * Loads {@link InputStream}s from {@link android.net.Uri}s.
 */
public class ContentUriLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public ContentUriLoader(Context context) {
        // Only the application context is kept, so a loader does not hold on to an activity passed
        // in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(appContext, uri));
        }
        return null;
    }

    @Override
    public boolean handles(Uri uri) {
        // MediaStoreUtil.isMediaStoreImageUri alone decides whether this loader handles a URI.
        return MediaStoreUtil.isMediaStoreImageUri(uri);
    }

    /**
     * Factory for {@link ContentUriLoader}s.
     */
    public static class ContentUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        private final Context appContext;

        public ContentUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(appContext);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
