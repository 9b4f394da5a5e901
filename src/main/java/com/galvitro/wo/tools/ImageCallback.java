/*
 * Receives a drawable that finished loading, delivered through ImageLoader's handler.
 */
package com.galvitro.wo.tools;

import android.graphics.drawable.Drawable;

/**
 * 图像读取后回调接口
 */
public interface ImageCallback {
    public void onImageLoaded(Drawable drawable);
}
