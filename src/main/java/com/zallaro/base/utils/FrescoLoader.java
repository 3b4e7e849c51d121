/*
 * Loads images into SimpleDraweeView widgets through Fresco. An instance wraps one view's
 * hierarchy so that placeholder, failure image and scale type can be set in a chain, and each
 * setting is applied to the hierarchy at once. Each static load method builds an ImageRequest with
 * resize options, wraps it in a controller that reuses the view's current one, and sets that
 * controller on the view.
 */
package com.zallaro.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * description: FrescoLoader
 */

public class FrescoLoader {

    private SimpleDraweeView view;
    private GenericDraweeHierarchy hierarchy;

    private FrescoLoader(SimpleDraweeView view) {
        this.view = view;
        // The hierarchy is read once here; the setters below change it directly and need no
        // further call to take effect.
        this.hierarchy = view.getHierarchy();
    }

    /**
     * Fresco Loader
     *
     * @param view 展示图片的控件
     * @return FrescoLoader
     */
    public static FrescoLoader of(SimpleDraweeView view) {
        // Each call returns a new wrapper that holds no state beyond the view and its hierarchy.
        return new FrescoLoader(view);
    }

    /**
     * 设置PlaceHolder
     *
     * @param drawable  占位图
     * @param scaleType ScaleType占位图模式
     * @return FrescoLoader
     */
    public FrescoLoader setPlaceholder(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        hierarchy.setPlaceholderImage(drawable, scaleType);
        return this;
    }

    /**
     * 设置失败的图片
     *
     * @param drawable  占位图
     * @param scaleType ScaleType
     * @return FrescoLoader
     */
    public FrescoLoader setFailure(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        hierarchy.setFailureImage(drawable, scaleType);
        return this;
    }

    /**
     * 设置缩放类型
     *
     * @param scaleType ScaleType
     * @return FrescoLoader
     */
    public FrescoLoader setScaleType(ScalingUtils.ScaleType scaleType) {
        hierarchy.setActualImageScaleType(scaleType);
        return this;
    }


    /**
     * 重设图片大小（dp转换为px）；地址为空时显示错误图片
     *
     * @param simpleDraweeView 展示图片的空间
     * @param url              图片的地址
     * @param width            宽度
     * @param height           高度
     * @param errorRes         错误图片id
     */
    @SuppressWarnings("unchecked")
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, int width, int height, int errorRes) {
        if (url == null) {

            if (errorRes != 0)
                simpleDraweeView.setImageURI(Uri.parse("res://com.zallaro.student/" + errorRes));
        } else {
            Context context = simpleDraweeView.getContext();
            Uri uri = Uri.parse(url);
            // Width and height go through DensityUtils.toPx with the view's context, so callers
            // pass dp values. The resize options decode the image near that size rather than at
            // full resolution.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(
                            DensityUtils.toPx(context, width),
                            DensityUtils.toPx(context, height)))
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it instead of allocating a new one.
            // Animated images start playing as soon as they load.
            DraweeController controller = builder.setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .setImageRequest(request)
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * 重设图片大小（dp转换为px）
     *
     * @param simpleDraweeView 展示图片的空间
     * @param url              图片的地址
     * @param width            宽度
     * @param height           高度
     */
    @SuppressWarnings("unchecked")
    public static void loadImageResized(SimpleDraweeView simpleDraweeView, String url, int
            width, int height) {
        // Same as loadImage but without a fallback: a null url does nothing and leaves whatever
        // the view showed before.
        if (url != null) {
            Context context = simpleDraweeView.getContext();
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(
                            DensityUtils.toPx(context, width),
                            DensityUtils.toPx(context, height)))
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController controller = builder.setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .setImageRequest(request)
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * 重设图片大小
     *
     * @param simpleDraweeView 展示图片的空间
     * @param url              图片的地址
     * @param width            宽度
     * @param height           高度
     */
    @SuppressWarnings("unchecked")
    public static void loadImageFixedSize(SimpleDraweeView simpleDraweeView, String url, int
            width, int height) {
        // Width and height are used as pixels without conversion, unlike the dp-based loaders
        // above.
        if (url != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController controller = builder.setOldController(simpleDraweeView.getController())
                    .setAutoPlayAnimations(true)
                    .setImageRequest(request)
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * 加载本地图片
     *
     * @param simpleDraweeView 展示图片的空间
     * @param imgPath          图片本地路径
     * @param width            宽度
     * @param height           高度
     */
    @SuppressWarnings("unchecked")
    public static void loadLocalImage(SimpleDraweeView simpleDraweeView,
                                      String imgPath, int width, int height) {
        Uri uri = Uri.parse("file://" + imgPath);
        Context context = simpleDraweeView.getContext();
        // Local thumbnail previews may show a thumbnail before the full image. Unlike the network
        // loaders, animations are not set to auto-play.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(
                        new ResizeOptions(DensityUtils.toPx(context, width),
                                DensityUtils.toPx(context, height)))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        DraweeController controller = builder.setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build();
        simpleDraweeView.setController(controller);
    }


}
