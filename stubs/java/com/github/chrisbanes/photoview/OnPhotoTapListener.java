// Stand-in for PhotoView's OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are relative to the displayed photo, 0..1. */
    void onPhotoTap(ImageView view, float x, float y);
}
