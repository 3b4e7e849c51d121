/*
 * Builds the image pipeline configuration once and caches it. The pipeline gets an OkHttp client
 * without interceptors, a size-limited disk cache under the external storage root, and a bitmap
 * memory cache sized from the device's memory class. createConfig is the entry point;
 * configurePipeline fills in the caches, and computeMemoryCacheSize chooses the memory cache size.
 */
package com.zallaro.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

/**
 * description:  配置图片加载的初始化
 */
public class FrescoConfigFactory {

    /**
     * Disk cache limits in bytes: 52428800 is 50 MiB (50 × 1048576), followed by 30 MiB when disk
     * space is low and 10 MiB when it is very low.
     */
    private static final int max = 52428800;
    private static final int low = 31457280;
    private static final int verylow = 10485760;
    private static ImagePipelineConfig config;

    /**
     * 图片加载框架初始化
     *
     * @param context
     * @param cacheDirPath
     * @param okHttpClient
     * @return
     */
    public static ImagePipelineConfig createConfig(Context context, String cacheDirPath, OkHttpClient okHttpClient) {
        // Only the first call builds the config; later calls return it and ignore their context,
        // path and client arguments.
        if (config == null) {
            // Image requests go through a client built from this builder after both of its
            // interceptor lists are emptied.
            OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
            //清空okhttp的拦截器
            clientBuilder.interceptors().clear();
            clientBuilder.networkInterceptors().clear();
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, clientBuilder.build());
            configurePipeline(builder, context, cacheDirPath);
            config = builder.build();
        }
        return config;
    }

    /**
     * 配虚拟管道
     *
     * @param builder
     * @param context
     * @param cacheDirPath
     */
    private static void configurePipeline(ImagePipelineConfig.Builder builder, Context context,
                                          String cacheDirPath) {
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(cacheDirPath)
                .setMaxCacheSize(max)
                .setMaxCacheSizeOnLowDiskSpace(low)
                .setMaxCacheSizeOnVeryLowDiskSpace(verylow)
                .build();

        builder.setMainDiskCacheConfig(mainDiskCacheConfig);
        // get() calls createMemoryCacheParams each time the pipeline asks, so the size is
        // recomputed on every call. On Lollipop and later the cache holds at most 50 entries. On
        // older versions the entry count, eviction queue and per-entry size are unbounded, so only
        // the byte size from computeMemoryCacheSize limits the cache.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @SuppressWarnings("deprecation")
            public MemoryCacheParams createMemoryCacheParams() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return new MemoryCacheParams(
                            computeMemoryCacheSize(
                                    (ActivityManager) context
                                            .getSystemService(Context.ACTIVITY_SERVICE)),
                            50,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                } else {
                    return new MemoryCacheParams(
                            computeMemoryCacheSize(
                                    (ActivityManager) context
                                            .getSystemService(Context.ACTIVITY_SERVICE)),
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                }
            }

            @Override
            public MemoryCacheParams get() {
                return createMemoryCacheParams();
            }
        })
                .setDownsampleEnabled(true);

    }

    /**
     * 获取内存缓存大小
     *
     * @param activityManager
     * @return
     */
    private static int computeMemoryCacheSize(ActivityManager activityManager) {
        int memoryCacheSize;
        final int oneMb = 1024 * 1024;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The memory class is in megabytes, and multiplying by oneMb turns it into bytes.
            // Lollipop and later use the large memory class.
            memoryCacheSize = Math.min(activityManager.getLargeMemoryClass() * oneMb, Integer.MAX_VALUE);
        } else {
            memoryCacheSize = Math.min(activityManager.getMemoryClass() * oneMb, Integer.MAX_VALUE);
        }
        // Tiers: below 32 MiB gives 4 MiB, below 64 MiB gives 6 MiB, and Gingerbread or older
        // gives 8 MiB. Otherwise Lollipop and later take one eighth and older versions one
        // quarter; a 256 MB large memory class on Lollipop yields 32 MiB.
        if (memoryCacheSize < 32 * oneMb) {
            return 4 * oneMb;
        }
        if (memoryCacheSize < 64 * oneMb) {
            return 6 * oneMb;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            return 8 * oneMb;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return memoryCacheSize / 8;
        } else {
            return memoryCacheSize / 4;
        }
    }

}
