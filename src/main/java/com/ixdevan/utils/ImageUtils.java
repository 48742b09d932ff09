/*
 * Bitmap helpers that scale to exact pixel sizes, center-crop to a square, read the screen's pixel
 * width and height, and fit an image to the screen width keeping its aspect ratio. The fit methods
 * measure the screen and pass the derived height to the exact-size scaler.
 */
package com.ixdevan.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 图片大小转换
 */
public class ImageUtils {
    /**
     * 修改图片大小
     *
     * @param b
     * @param x 修改后的宽度
     * @param y 修改后的高度
     * @return
     */
    public static Bitmap getBitMap(Bitmap b, float x, float y) {
        int w = b.getWidth();
        int h = b.getHeight();
        // Independent factors per axis, so the aspect ratio changes unless x and y are
        // proportional: 200x100 to 400x50 gives sx 2 and sy 0.5.
        float sx = (float) x / w;
        float sy = (float) y / h;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        // The last argument enables filtering while scaling.
        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, w, h, matrix,
                true);
        return resizeBmp;
    }

    /**
     * 把图片变成正方形
     */
    /**
     * @param b
     * @return Bitmap 成正方形的图片
     */
    public static Bitmap getBitMap(Bitmap b) {
        int oldwidth = b.getWidth();
        int olddheight = b.getHeight();
        int newx = 0;
        int newwidth = 0;
        int newy = 0;
        int newheight = 0;
        // The crop keeps the shorter side and centers along the longer one: 300x200 starts at x 50
        // and yields 200x200; an odd difference rounds the offset down.
        if (oldwidth == olddheight) {
            newwidth = olddheight;
            newx = 0;
            newy = 0;
            newheight = olddheight;
            // 横图
        } else if (oldwidth > olddheight) {
            newwidth = olddheight;
            newx = (oldwidth - olddheight) / 2;
            newy = 0;
            newheight = olddheight;
            // 竖图
        } else if (oldwidth < olddheight) {
            newwidth = oldwidth;
            newx = 0;
            newy = (olddheight - oldwidth) / 2;
            newheight = oldwidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(b, newx, newy, newwidth,
                newheight);
        return bitmap;
    }

    /**
     * 得到手机屏幕的宽度
     *
     * @param wm
     * @return int 手机屏幕的宽度
     */
    public static int getWidthForPhone(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel sizes come from the default display's metrics.
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * 得到手机屏幕的高度
     *
     * @param wm
     * @return int 手机屏幕的高度
     */
    public static int getHeightForPhone(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;
    }

    /**
     * 设置图片的位置
     *
     * @param wm
     * @param res
     * @param imgId
     * @return
     */
    public static Bitmap setImagePostion(WindowManager wm, Resources res, int imgId) {
        int windowWidth = getWidthForPhone(wm);
        Bitmap bitmap = BitmapFactory.decodeResource(res, imgId);
        int img_width = bitmap.getWidth();
        // The new height below is computed in int arithmetic before becoming a float, so it
        // truncates: a 1080-wide screen and a 720x333 image give 1080*333/720 = 499.
        int img_height = bitmap.getHeight();
        // 设定图片新的高度
        float img_new_height = windowWidth * img_height / img_width;
        // 设置新的图片
        Bitmap bm = ImageUtils.getBitMap(bitmap, windowWidth,
                img_new_height);
        return bm;
    }

    /**
     * @param wm
     * @param bitmap
     * @return 设置图片的位置
     */
    public static Bitmap setImagePostion(WindowManager wm, Bitmap bitmap) {
        int windowWidth = getWidthForPhone(wm);
        int img_width = bitmap.getWidth();
        // Same truncating int height as the resource version; a zero-width bitmap would divide by
        // zero.
        int img_height = bitmap.getHeight();
        // 设定图片新的高度
        float img_new_height = windowWidth * img_height / img_width;
        // 设置新的图片
        Bitmap bm = ImageUtils.getBitMap(bitmap, windowWidth,
                img_new_height);
        return bm;
    }
}
