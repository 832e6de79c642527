// Stand-in for ViewfinderView (com.king.view.viewfinderview), the scan frame overlay that
// zxing-lite's own layout names; not served here. A plain view that draws nothing.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
