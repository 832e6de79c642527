/*
 * Runs lazyData at most once per instance, on the first chance after the view exists: either from
 * initData right after view creation or when a hidden fragment is shown again. isInit, set by
 * BaseFragment, blocks loading before the view is created, and isLoaded records that loading
 * already happened.
 */
package com.brivito.sebrowser.common.base;

import androidx.viewbinding.ViewBinding;

public abstract class BaseLazyFragment<T extends ViewBinding> extends BaseFragment<T>{

    /**
     * Set after the first lazyData call; nothing here resets it.
     */
    protected boolean isLoaded;



    @Override
    protected void initData() {
        shouldLoadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            shouldLoadData();
        }
    }

    public void shouldLoadData(){
        // onHiddenChanged can fire before the view is created; this check skips loading in that
        // case.
        if (!isInit) return;
        // If a subclass's isLazy returns false, lazyData never runs from here.
        if (isLazy() && !isLoaded){
            lazyData();
            isLoaded = true;
        }
    }

    public void lazyData() {
    }

    public boolean isLazy() {
        return true;
    }
}
