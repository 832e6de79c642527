package com.brivito.sebrowser.ui.browser.contract;

import android.graphics.Bitmap;

import com.brivito.sebrowser.common.bean.TabInfo;

import java.util.List;

/**
 * The browser screen: hands out its parts by name ("tab_component" gives the tab controller).
 */
public interface IBrowser {
    IComponent provideBrowserComponent(String componentName);

    /**
     * A part of the browser.
     */
    interface IComponent {
    }

    /**
     * Opens, shows, closes and lists the browser's tabs.
     */
    interface ITabController extends IComponent {
        /**
         * Adds the tab (and saves it); unless in background it becomes the shown one.
         */
        void onTabCreate(TabInfo tab, boolean background);

        void onTabSelected(TabInfo tab);

        /**
         * Closes the tab for good; closing the shown one shows a neighbour.
         */
        void onTabClose(TabInfo tab);

        /**
         * The host goes away: drops the live tabs but keeps the saved ones for the next start.
         */
        void onCloseAllTabs();

        /**
         * The shown tab loads the url.
         */
        void onTabLoadUrl(String url);

        List<TabInfo> provideInfoList();

        /**
         * The tab's picture for the tab grid, or null when its page is not alive.
         */
        Bitmap getPreviewForTab(TabInfo tab);
    }
}
