package com.brivito.sebrowser.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within 500 ms of the last one it passed on.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_DELAY = 500;
    private long last = -MIN_DELAY;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - last >= MIN_DELAY) {
            last = now;
            onMultiClick(v);
        }
    }
}
