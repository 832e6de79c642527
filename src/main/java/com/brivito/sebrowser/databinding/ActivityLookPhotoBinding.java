/*
 * Binds the activity_look_photo layout, a FrameLayout root holding a ViewPager2. inflate builds
 * the tree, and bind requires the viewPager id, throwing a NullPointerException with its resource
 * name when it is absent.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivito.sebrowser.R;

public final class ActivityLookPhotoBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so callers of getRoot get it without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityLookPhotoBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLookPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLookPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params; attaching is left to the next lines.
        View root = inflater.inflate(R.layout.activity_look_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLookPhotoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The single lookup; the id stays set for the error message if it fails.
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // bind requires a FrameLayout root; a view of another class throws ClassCastException
            // here.
            return new ActivityLookPhotoBinding((FrameLayout) rootView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
