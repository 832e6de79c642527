// Stand-in for ShadowLayout (com.lihang): a FrameLayout without the shadow drawing.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the layout's background colour. */
    public void setLayoutBackground(int color) {
        setBackgroundColor(color);
    }
}
