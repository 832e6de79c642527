/*
 * Binds the layout_pop_web_img layout, a LinearLayout root with two TextViews, look and save. Both
 * inflate overloads end in bind. bind resolves look first and save second and throws a
 * NullPointerException naming whichever is missing first, so a successful result has both fields
 * set.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * ViewBinding for {@code layout_pop_web_img.xml}
 *
 */
public final class LayoutPopWebImgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView look;

    @NonNull
    public final TextView save;

    private LayoutPopWebImgBinding(@NonNull LinearLayout rootView, @NonNull TextView look,
                                   @NonNull TextView save) {
        this.rootView = rootView;
        this.look = look;
        this.save = save;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopWebImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopWebImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the root itself. Attaching is done by addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_pop_web_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopWebImgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.look;
            TextView look = ViewBindings.findChildViewById(rootView, id);
            if (look == null) {
                break missingId;
            }

            // If both views are absent, the break for look fires first while id still holds look's
            // id, so the message names only look.
            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new LayoutPopWebImgBinding((LinearLayout) rootView, look, save);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
