/*
 * Holds typed references to the views of the lay_video_volume layout, which has an ImageView and a
 * ProgressBar under a LinearLayout root. Both inflate overloads funnel into bind. bind looks up
 * each child by id and either builds the binding or throws, naming the first id it did not find,
 * so a returned instance has every field set.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * ViewBinding for {@code lay_video_volume.xml}
 *
 */
public final class LayVideoVolumeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView img;

    /**
     * This is the same object as rootView, because bind assigns the root here instead of searching
     * for it.
     */
    @NonNull
    public final LinearLayout layVolume;

    @NonNull
    public final ProgressBar proRing;

    private LayVideoVolumeBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
                                  @NonNull LinearLayout layVolume, @NonNull ProgressBar proRing) {
        this.rootView = rootView;
        this.img = img;
        this.layVolume = layVolume;
        this.proRing = proRing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayVideoVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayVideoVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding the root to it. Adding happens only below, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.lay_video_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayVideoVolumeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // findChildViewById looks only below the root, so the root itself serves as layVolume.
            // The cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout layVolume = (LinearLayout) rootView;

            id = R.id.pro_ring;
            ProgressBar proRing = ViewBindings.findChildViewById(rootView, id);
            if (proRing == null) {
                break missingId;
            }

            return new LayVideoVolumeBinding((LinearLayout) rootView, img, layVolume, proRing);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
