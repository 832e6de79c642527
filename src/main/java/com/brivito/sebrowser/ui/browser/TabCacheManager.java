package com.brivito.sebrowser.ui.browser;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.common.bean.TabInfo;
import com.brivito.sebrowser.common.util.HnPrefUtils;
import com.brivito.sebrowser.ui.browser.contract.IBrowser;
import com.brivito.sebrowser.ui.browser.contract.ITab;
import com.brivito.sebrowser.ui.fragment.Homefragment;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tabs as TabInfo rows (LitePal) and the shown one's index in TAB_NOW_INDEX. Each tab is
 * a Homefragment in the container, tagged with the TabInfo's tag; at most cacheSize of them stay
 * alive, and a dropped one is made anew from its TabInfo when it is shown again.
 */
public class TabCacheManager implements IBrowser.ITabController {
    private final Activity activity;
    private FragmentManager fm;
    private final int cacheSize;
    private final int containerId;
    private final List<TabInfo> tabs = new ArrayList<>();
    /**
     * Tabs whose fragment is alive, least recently shown first.
     */
    private final List<TabInfo> lru = new ArrayList<>();
    private TabInfo nowTab;

    public TabCacheManager(Activity activity, FragmentManager fm, int cacheSize, int containerId) {
        this.activity = activity;
        this.fm = fm;
        this.cacheSize = cacheSize;
        this.containerId = containerId;
    }

    /**
     * The activity hands in its fragment manager when it builds its tabs.
     */
    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    /**
     * Takes the saved tabs without showing one; the caller then picks it.
     */
    public void restoreTab(List<TabInfo> list) {
        tabs.clear();
        tabs.addAll(list);
    }

    @Override
    public void onTabCreate(TabInfo tab, boolean background) {
        if (!tabs.contains(tab)) {
            tabs.add(tab);
            if (LitePal.where("tag = ?", tab.getTag()).findFirst(TabInfo.class) == null) tab.save();
        }
        if (!background) show(tab);
    }

    @Override
    public void onTabSelected(TabInfo tab) {
        if (tabs.contains(tab)) show(tab);
    }

    @Override
    public void onTabClose(TabInfo tab) {
        int i = tabs.indexOf(tab);
        if (i < 0) return;
        tabs.remove(i);
        lru.remove(tab);
        Fragment f = findFragment(tab);
        if (f != null) fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
        TabInfo row = LitePal.where("tag = ?", tab.getTag()).findFirst(TabInfo.class);
        if (row != null) row.delete();
        // Closing the shown tab shows the one after it, or the one before when it was the last.
        if (tab.equals(nowTab)) {
            nowTab = null;
            if (!tabs.isEmpty()) {
                show(tabs.get(Math.min(i, tabs.size() - 1)));
                return;
            }
        }
        HnPrefUtils.setInt(TabConst.TAB_NOW_INDEX, getCurrentTabIndex());
    }

    /**
     * Called when the activity is destroyed, its fragments with it: forgets the live tabs only. The
     * rows and the index stay, so the next start restores them; closing tabs for good is
     * onTabClose.
     */
    @Override
    public void onCloseAllTabs() {
        tabs.clear();
        lru.clear();
        nowTab = null;
    }

    /**
     * With no tab left, the url opens in a new one.
     */
    @Override
    public void onTabLoadUrl(String url) {
        Fragment f = findFragment(nowTab);
        if (f instanceof ITab) {
            ((ITab) f).loadUrl(url);
        } else {
            onTabCreate(new TabInfo(String.valueOf(System.currentTimeMillis()),
                    activity.getString(R.string.new_tab_welcome), url), false);
        }
    }

    @Override
    public List<TabInfo> provideInfoList() {
        for (int i = 0; i < tabs.size(); i++) sync(i);
        return tabs;
    }

    @Override
    public Bitmap getPreviewForTab(TabInfo tab) {
        Fragment f = findFragment(tab);
        return f instanceof ITab ? ((ITab) f).getTabPreview() : null;
    }

    public Fragment findFragment(TabInfo tab) {
        return tab == null ? null : fm.findFragmentByTag(tab.getTag());
    }

    public TabInfo getNowTab() {
        return nowTab;
    }

    /**
     * -1 when no tab is shown.
     */
    public int getCurrentTabIndex() {
        return tabs.indexOf(nowTab);
    }

    /**
     * A live tab's own TabInfo holds its latest title and url.
     */
    private void sync(int i) {
        Fragment f = findFragment(tabs.get(i));
        if (f instanceof ITab) tabs.set(i, ((ITab) f).provideTabInfo());
    }

    private void show(TabInfo tab) {
        nowTab = tab;
        HnPrefUtils.setInt(TabConst.TAB_NOW_INDEX, tabs.indexOf(tab));
        FragmentTransaction ft = fm.beginTransaction();
        for (TabInfo t : tabs) {
            Fragment f = findFragment(t);
            if (f == null || t.equals(tab)) continue;
            ft.hide(f);
            // Fragments the manager restored after a recreation count as the oldest.
            if (!lru.contains(t)) lru.add(0, t);
        }
        Fragment f = findFragment(tab);
        if (f == null) {
            ft.add(containerId, Homefragment.newInstance(tab), tab.getTag());
        } else {
            ft.show(f);
        }
        lru.remove(tab);
        lru.add(tab);
        while (lru.size() > cacheSize) {
            TabInfo old = lru.remove(0);
            sync(tabs.indexOf(old));
            ft.remove(findFragment(old));
        }
        // Now, so findFragment sees the change at once; allowing state loss because tabs are
        // switched from BrowserTabActivity while this activity is stopped.
        ft.commitNowAllowingStateLoss();
    }
}
