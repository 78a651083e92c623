/*
 * Static helpers that configure Universal Image Loader display options and start loads into
 * ImageView widgets. Most display methods start from defaultOptions and add a ShapeDisplayer or
 * RoundedBitmapDisplayer, plus an optional placeholder resource. They then build the options and
 * pass the uri, view and optional listener to the shared ImageLoader instance. The two URL helpers
 * only append a sizing query suffix. The static dimension fields read resources through SnowManApp
 * when the class is initialized, so the application instance must exist before this class is first
 * used.
 */
package com.obvolin.xuerenmusic.image.drawable;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.LogHelper;

public class ImageLoaderHelper {
    /**
     * Dimension resources converted to pixels and truncated to int by the cast.
     */
    public static final int ROUND_RADIUS = (int) SnowManApp.getInstance().getResources().getDimension(R.dimen.pic_round_radian);
    public static final int DEFAULT_LOAD_WIDTH = (int) SnowManApp.getInstance().getResources().getDimension(R.dimen.default_load_image_width);

    private static DisplayImageOptions.Builder defaultOptions() {
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        // Each load built from this caches in memory and on disk, honors EXIF orientation, scales
        // to the exact target size and decodes as ARGB_8888.
        displayOptionsBuilder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888);
        return displayOptionsBuilder;
    }

    private static DisplayImageOptions.Builder applyShapeOptions(DisplayImageOptions.Builder option, int shapeType, int defaultIcon) {
        if (null != option) {
            option.displayer(new ShapeDisplayer(shapeType));
            // A negative defaultIcon skips the three placeholder calls.
            if (defaultIcon >= 0) {
                option.showImageOnLoading(defaultIcon).showImageForEmptyUri(defaultIcon).showImageOnFail(defaultIcon);
            }
        }
        return option;
    }

    private static DisplayImageOptions.Builder applyShapeWithBorderOptions(DisplayImageOptions.Builder option, int shapeType, int defaultIcon, int borderWidth) {
        if (null != option) {
            // borderWidth lands in ShapeDisplayer's extra slot. For ROUNDEDCORNER, that value
            // becomes RoundedCornerDrawable's side: 0 to 3 square one half, and any other value
            // keeps all four corners rounded.
            option.displayer(new ShapeDisplayer(shapeType, borderWidth));
            if (defaultIcon >= 0) {
                option.showImageOnLoading(defaultIcon).showImageForEmptyUri(defaultIcon).showImageOnFail(defaultIcon);
            }
        }
        return option;
    }


    /**
     * 七牛图片加载尺寸
     */
    public static String toThumbnailUrl(String url) {
        // Input that AppHelper.isEmpty rejects is returned unchanged. Otherwise, with
        // DEFAULT_LOAD_WIDTH 300 the result is url + "?imageView2/1/w/300".
        if (!AppHelper.isEmpty(url)) {
            return url + "?imageView2/1/w/" + DEFAULT_LOAD_WIDTH;
        }
        return url;
    }

    /**
     * 七牛图片按指定宽高加载
     */
    public static String toSizedUrl(String url, int width) {
        if (!AppHelper.isEmpty(url)) {
            // The one width fills both the width and height slots; width 120 yields
            // "?imageView2/1/w/120/h/120".
            return url + "?imageView2/1/w/" + width + "/h/" + width;
        }
        return url;
    }

    public static void displayResource(int resId, ImageView imageView) {
        LogHelper.logMessage("image", "resid" + (resId == 0));
        DisplayImageOptions.Builder formatter = defaultOptions();
        // The uri passed below is null, so the view shows resId as the empty-uri image. A negative
        // resId would set no placeholder at all.
        formatter = applyShapeOptions(formatter, ShapeDisplayer.DEFAULT, resId);
        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(null, imageView, options);
    }

    public static void displayModelImage(UserInfo2 info2, ImageView avatarView) {
        // A null model is ignored. Otherwise the avatar is drawn as a circle, with the resource
        // from getSexIconRes as placeholder.
        if (info2 != null)
            displayIcon(info2.getAvatarUrl(), avatarView, info2.getSexIconRes());
    }

    public static void displayImage(String uri, ImageView head) {
        // -1 disables placeholders, so a null uri makes displayIcon return without loading.
        displayIcon(uri, head, -1);
    }

    public static void displayIcon(String uri, ImageView avatarView, int defaultIcon) {
        LogHelper.logMessage("icon", "url= " + uri);
        // A null view, or a null uri without a default icon, returns early without touching the view.
        if (avatarView == null || (uri == null && defaultIcon < 0)) {
            return;
        }
        DisplayImageOptions.Builder formatter = defaultOptions();
        // Icons are drawn as circles. A non-negative defaultIcon also serves as the loading,
        // empty-uri and failure image.
        formatter = applyShapeOptions(formatter, ShapeDisplayer.CIRCLE, defaultIcon);

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();

        loader.displayImage(uri, avatarView, options);
    }

    public static void displayImageWithListener(String uri, ImageView avatarView, ImageLoadingListener listener) {
        if (uri == null || avatarView == null) {
            return;
        }
        DisplayImageOptions.Builder formatter = defaultOptions();
        formatter = applyShapeOptions(formatter, ShapeDisplayer.CIRCLE, -1);

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();

        loader.displayImage(uri, avatarView, options, listener);
    }

    public static void displayDrawable(int res, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("drawable://" + res, imageView);
    }

    public static void displayManIcon(String uri, ImageView avatarView) {
        // Shows R.drawable.icon_man while loading, for an empty uri and on failure.
        displayIcon(uri, avatarView, R.drawable.icon_man);
    }

    public static void displayRounded(String uri, ImageView imageView, int borderWidth) {
        if (uri == null || imageView == null) {
            return;
        }
        DisplayImageOptions.Builder formatter = defaultOptions();
        formatter = applyShapeWithBorderOptions(formatter, ShapeDisplayer.ROUNDEDCORNER, -1, borderWidth);

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(uri, imageView, options);
    }

    public static void displayRoundedWithListener(String uri, ImageView imageView, ImageLoadingListener listener) {
        if (uri == null || imageView == null) {
            return;
        }
        DisplayImageOptions.Builder formatter = defaultOptions();
        // The fixed extra value 4 matches no side branch in RoundedCornerDrawable, so all four
        // corners stay rounded.
        formatter = applyShapeWithBorderOptions(formatter, ShapeDisplayer.ROUNDEDCORNER, -1, 4);

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(uri, imageView, options, listener);
    }

    public static void displayRoundCorners(String url, ImageView imageView) {
        DisplayImageOptions.Builder formatter = defaultOptions();
        // Uses the library's RoundedBitmapDisplayer with ROUND_RADIUS instead of ShapeDisplayer,
        // and checks neither argument for null.
        formatter = formatter.displayer(new RoundedBitmapDisplayer(ROUND_RADIUS));

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(url, imageView, options);
    }

    public static void displayWithListener(String uri, ImageView imageView, ImageLoadingListener listener) {
        if (uri == null || imageView == null) {
            return;
        }
        DisplayImageOptions.Builder formatter = defaultOptions();
        formatter = applyShapeOptions(formatter, ShapeDisplayer.DEFAULT, -1);

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();

        loader.displayImage(uri, imageView, options, listener);
    }

    public static void displayRoundedDefault(String uri, ImageView imageView) {
        // Extra 0 makes RoundedCornerDrawable square the bottom half, so only the top corners are
        // rounded.
        displayRounded(uri, imageView, 0);
    }

    public static void displayThumbnail(String uri, ImageView imageView) {
        if (uri == null || imageView == null) {
            return;
        }
        DisplayImageOptions.Builder formatter = defaultOptions();
        // The uri is used as given, without toThumbnailUrl, and the DEFAULT shape yields a plain
        // BitmapDrawable.
        formatter = applyShapeOptions(formatter, ShapeDisplayer.DEFAULT, -1);

        DisplayImageOptions options = formatter.build();
        ImageLoader loader = ImageLoader.getInstance();

        loader.displayImage(uri, imageView, options);
    }

}
