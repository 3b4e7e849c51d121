/*
 * Turns image paths into downscaled JPEG files for upload. compressAndUpload feeds the paths
 * through Observable.from, compresses each one with a fresh Request from the shared instance,
 * wraps the output path in an UploadTokenModel and reports through CompressCallback. The first
 * failure ends the batch. A Request first reads only the image bounds, then decodes with a
 * power-of-two sample size. If the longer side is still larger than maxSize, it scales that side
 * down to exactly maxSize. Finally it writes a JPEG into the cache directory picked by outputDir.
 */
package com.zallaro.group.imageupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.imgcompress.common.CompressResult;
import com.zallaro.base.BaseApplication;
import com.zallaro.group.been.personal.UploadTokenModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Shrinks images before upload: scaled so the longer side is at most maxSize pixels, saved as JPEG
 * of the given quality into outputDir (under the storage cache, see CacheDirUtils).
 */
public class ImageCompressor {

    /**
     * These defaults apply whenever a caller passes null options. maxSize is in pixels, and
     * quality goes to Bitmap.compress, which accepts 0 to 100.
     */
    public static class CompressOptions {
        public String outputDir = "/group/cache/img/";
        public int maxSize = 1280;
        public int quality = 80;
    }

    /**
     * Callbacks of compressAndUpload, on the main thread: one onSuccess per compressed image.
     */
    public interface CompressCallback {
        void onStart();

        void onSuccess(UploadTokenModel model);

        void onFailure();

        void onFinish();
    }

    /**
     * Holds no state, so every source call returns an independent Request with its own options.
     */
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public Request source(String path) {
        return new Request(path);
    }

    /**
     * Compresses each path in the background; each result is an UploadTokenModel holding the
     * compressed file, ready for ImageUploader.uploadModels.
     */
    public static void compressAndUpload(BasePresenter presenter, ArrayList<String> paths, CompressOptions options,
                                         final CompressCallback callback) {
        // With null options each image uses the defaults of 1280 pixels and quality 80.
        final CompressOptions opts = options == null ? new CompressOptions() : options;
        // An empty paths list produces onStart and then onFinish, with no onSuccess.
        presenter.addSubscription(Observable.from(paths)
                .map(new Func1<String, UploadTokenModel>() {
                    @Override
                    public UploadTokenModel call(String path) {
                        CompressResult result = getInstance().source(path).asFile().withOptions(opts).compressSync();
                        // A null result is turned into an exception so that onError runs. Paths
                        // after the failing one are not compressed, although onSuccess has already
                        // fired for the ones before it.
                        if (result == null) {
                            throw new IllegalStateException("压缩图片失败");
                        }
                        UploadTokenModel model = new UploadTokenModel();
                        // Only the compressed file path is filled in; every other field of the
                        // model keeps its default.
                        model.setCompressFilePath(result.filePath);
                        return model;
                    }
                })
                .compose(ApiTransformers.<UploadTokenModel>defaultTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new Subscriber<UploadTokenModel>() {
                    @Override
                    public void onNext(UploadTokenModel model) {
                        callback.onSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted never follows onError, so onFinish is called here as well to
                        // close every run.
                        callback.onFailure();
                        callback.onFinish();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onFinish();
                    }
                }));
    }

    public static class Request {
        private final String path;
        /**
         * Each Request starts with its own default options until withOptions replaces them.
         */
        private CompressOptions options = new CompressOptions();

        Request(String path) {
            this.path = path;
        }

        /**
         * Returns the same request unchanged; compressSync always produces a file.
         */
        public Request asFile() {
            return this;
        }

        public Request withOptions(CompressOptions options) {
            // A null argument keeps the current options. A non-null one is stored by reference, so
            // later changes to that object affect this request.
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /**
         * The compressed file, or null when the source can't be read or written.
         */
        public CompressResult compressSync() {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the width and height are read and no pixel memory
            // is allocated.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            // Non-positive dimensions mean the file could not be decoded as an image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            // Doubles the sample size while the halved longer side is still at least maxSize. For
            // a 4000x3000 image and maxSize 1280: 4000/2=2000 is at least 1280, so the size
            // becomes 2. Then 4000/4=1000 is below 1280, so the loop stops. The decoded bitmap is
            // about 2000x1500 and never smaller than maxSize.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= options.maxSize) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            // Uses the sampled bitmap's real size. Continuing the example, 1280/2000 gives 0.64
            // and a 1280x960 result. A 1000x800 image gives min(1, 1.28) = 1.
            float scale = Math.min(1f, (float) options.maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // A scale of 1 skips resizing, so images that are already small are never enlarged.
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            File dir = CacheDirUtils.getDiskDir(BaseApplication.getInstance(), options.outputDir);
            // The name joins the current milliseconds and the hash of the source file's name, for
            // example img_<millis>_<hash>.jpg.
            File out = new File(dir, "img_" + System.currentTimeMillis() + "_" + new File(path).getName().hashCode() + ".jpg");
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
                // The result is decided before finally closes the stream, so an ignored close
                // error still returns this path.
                return new CompressResult(out.getAbsolutePath());
            } catch (IOException e) {
                // Reached when the output file cannot be opened, for example when the cache
                // directory is missing.
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
