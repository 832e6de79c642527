/*
 * Binds the title_bar_layout layout, whose TitleBar root holds a RelativeLayout, two TextViews and
 * three ImageViews. The inflate overloads build that tree and pass it to bind. bind finds each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. titleBarLayout is the root itself rather than a looked-up child, so it and getRoot()
 * return the same TitleBar.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.widget.TitleBar;

/**
 * ViewBinding for {@code title_bar_layout.xml}
 *
 */
public final class TitleBarLayoutBinding implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to TitleBar, and exposed through getRoot.
     */
    @NonNull
    private final TitleBar rootView;

    @NonNull
    public final ImageView mainTitleBarBottomLine;

    @NonNull
    public final TextView mainTitleBarCenterText;

    @NonNull
    public final ImageView mainTitleBarLeftImage;

    @NonNull
    public final ImageView mainTitleBarRightImage;

    @NonNull
    public final TextView mainTitleBarRightText;

    @NonNull
    public final TitleBar titleBarLayout;

    @NonNull
    public final RelativeLayout titleBarRr;

    /**
     * The constructor is private and takes its parameters in field order. bind is its only caller
     * and passes only non-null views.
     */
    private TitleBarLayoutBinding(@NonNull TitleBar rootView,
                                  @NonNull ImageView mainTitleBarBottomLine,
                                  @NonNull TextView mainTitleBarCenterText,
                                  @NonNull ImageView mainTitleBarLeftImage,
                                  @NonNull ImageView mainTitleBarRightImage,
                                  @NonNull TextView mainTitleBarRightText,
                                  @NonNull TitleBar titleBarLayout,
                                  @NonNull RelativeLayout titleBarRr) {
        this.rootView = rootView;
        this.mainTitleBarBottomLine = mainTitleBarBottomLine;
        this.mainTitleBarCenterText = mainTitleBarCenterText;
        this.mainTitleBarLeftImage = mainTitleBarLeftImage;
        this.mainTitleBarRightImage = mainTitleBarRightImage;
        this.mainTitleBarRightText = mainTitleBarRightText;
        this.titleBarLayout = titleBarLayout;
        this.titleBarRr = titleBarRr;
    }

    @Override
    @NonNull
    public TitleBar getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the TitleBar itself instead of parent,
        // which bind needs for its cast.
        View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress so the error path can name it.
        int id;
        missingId: {
            id = R.id.main_title_bar_bottom_line;
            // The search covers the descendants of the root's children, so nested views count, but
            // the root itself is never matched.
            ImageView mainTitleBarBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleBarBottomLine == null) {
                break missingId;
            }

            id = R.id.main_title_bar_center_text;
            TextView mainTitleBarCenterText = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleBarCenterText == null) {
                break missingId;
            }

            id = R.id.main_title_bar_left_image;
            ImageView mainTitleBarLeftImage = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleBarLeftImage == null) {
                break missingId;
            }

            id = R.id.main_title_bar_right_image;
            ImageView mainTitleBarRightImage = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleBarRightImage == null) {
                break missingId;
            }

            id = R.id.main_title_bar_right_text;
            TextView mainTitleBarRightText = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleBarRightText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, since it is not among the searched views,
            // and a root of any other class throws ClassCastException here. id still holds
            // main_title_bar_right_text at this point.
            TitleBar titleBarLayout = (TitleBar) rootView;

            // This is the last lookup. If both it and an earlier child were missing, the earlier
            // one would be reported, because the block exits at the first failure.
            id = R.id.title_bar_rr;
            RelativeLayout titleBarRr = ViewBindings.findChildViewById(rootView, id);
            if (titleBarRr == null) {
                break missingId;
            }

            return new TitleBarLayoutBinding((TitleBar) rootView, mainTitleBarBottomLine,
                    mainTitleBarCenterText, mainTitleBarLeftImage, mainTitleBarRightImage,
                    mainTitleBarRightText, titleBarLayout, titleBarRr);
        }
        // The name has the full form, e.g. "com.brivito.sebrowser:id/title_bar_rr" when that
        // layout is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
