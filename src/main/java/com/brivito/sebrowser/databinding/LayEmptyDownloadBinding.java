/*
 * Holds a typed reference to the single info TextView of the lay_empty_download layout under a
 * FrameLayout root; bind finds it by id or throws naming the missing view.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class LayEmptyDownloadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView info;

    private LayEmptyDownloadBinding(@NonNull FrameLayout rootView, @NonNull TextView info) {
        this.rootView = rootView;
        this.info = info;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayEmptyDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so root layout_ attributes are ignored and the root stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayEmptyDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout parameters here; addView attaches when requested and then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.lay_empty_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayEmptyDownloadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            // The FrameLayout cast assumes that is the layout's root type; otherwise this throws
            // ClassCastException.
            return new LayEmptyDownloadBinding((FrameLayout) rootView, info);
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
