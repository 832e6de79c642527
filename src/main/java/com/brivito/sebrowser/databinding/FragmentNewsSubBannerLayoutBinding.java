/*
 * Binds the fragment_news_sub_banner_layout layout: a RelativeLayout root holding a LinearLayout,
 * banner_dot_ll, and a ViewPager, banner_view_pager. bind looks up the LinearLayout first, then
 * the pager, and throws an exception naming the first one missing.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brivito.sebrowser.R;

public final class FragmentNewsSubBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bannerDotLl;

    @NonNull
    public final ViewPager bannerViewPager;

    private FragmentNewsSubBannerLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bannerDotLl, @NonNull ViewPager bannerViewPager) {
        this.rootView = rootView;
        this.bannerDotLl = bannerDotLl;
        this.bannerViewPager = bannerViewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsSubBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsSubBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only shapes layout parameters, and the addView call
        // attaches the root when requested, which fails on a null parent.
        View root = inflater.inflate(R.layout.fragment_news_sub_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsSubBannerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id banner_dot_ll maps to the field bannerDotLl, and banner_view_pager below to
            // bannerViewPager.
            id = R.id.banner_dot_ll;
            LinearLayout bannerDotLl = ViewBindings.findChildViewById(rootView, id);
            if (bannerDotLl == null) {
                break missingId;
            }

            id = R.id.banner_view_pager;
            ViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }

            // Both children were found; the root is cast to RelativeLayout, which throws
            // ClassCastException if the layout root has another type.
            return new FragmentNewsSubBannerLayoutBinding((RelativeLayout) rootView, bannerDotLl,
                    bannerViewPager);
        }
        // For example, a layout without banner_view_pager reaches here with id set to that view,
        // and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
