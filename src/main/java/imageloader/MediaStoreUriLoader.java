/*
 * Glide model loader that serves thumbnails for MediaStore video URIs. handles accepts only URIs
 * that MediaStoreUtil reports as MediaStore video URIs. buildLoadData returns a ThumbFetcher video
 * fetcher keyed by the URI only for thumbnail-sized requests whose options set the target frame to
 * -1, and returns null otherwise. The nested factory keeps a context and builds a new loader on
 * each build call, and the loader keeps only the application context.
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

/**
 * Loads {@link InputStream}s from {@link Uri}s when no frame option other than -1 is set.
 */
public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {

    private final Context appContext;

    public MediaStoreUriLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * True only when the target-frame option is present and equals -1; an unset option (null) or a
     * frame such as 1000 gives false.
     */
    private boolean hasNoFrameOption(Options options) {
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        return frame != null && frame == -1L;
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height) && hasNoFrameOption(options)) {
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(appContext, uri));
        }
        return null;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    /**
     * Factory for constructing {@link MediaStoreUriLoader}s.
     */
    public static class MediaStoreUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        private final Context appContext;

        public MediaStoreUriLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreUriLoader(appContext);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
