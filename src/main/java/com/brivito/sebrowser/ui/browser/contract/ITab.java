/*
 * Contract a browser tab implements: go home, load a keyword, go forward, handle back, supply a
 * preview bitmap and its TabInfo.
 */
package com.brivito.sebrowser.ui.browser.contract;

import android.graphics.Bitmap;

import com.brivito.sebrowser.common.bean.TabInfo;

public interface ITab {
    void gotoHomePage();

    void loadUrl(String keyword);

    void goForward();

    Bitmap getTabPreview();

    boolean onBackPressed();

    TabInfo provideTabInfo();
}
