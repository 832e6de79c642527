/*
 * Holds typed references to the dialog_download_set layout, whose LinearLayout root contains back,
 * path and switchHint views. bind resolves these three in that order and constructs the holder, or
 * throws naming the first one not found.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class DialogDownloadSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView path;

    /**
     * Platform Switch type; the layout element under this id must be that class or a subclass for
     * the cast in bind to succeed.
     */
    @NonNull
    public final Switch switchHint;

    private DialogDownloadSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView path, @NonNull Switch switchHint) {
        this.rootView = rootView;
        this.back = back;
        this.path = path;
        this.switchHint = switchHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's layout_ attributes are not applied and it is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed to resolve layout parameters only; addView attaches the root when asked
        // and needs a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_download_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadSetBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break carries the failing identifier to the
        // exception below, e.g. a missing path view yields a message ending in :id/path.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.path;
            TextView path = ViewBindings.findChildViewById(rootView, id);
            if (path == null) {
                break missingId;
            }
            id = R.id.switchHint;
            Switch switchHint = ViewBindings.findChildViewById(rootView, id);
            if (switchHint == null) {
                break missingId;
            }

            return new DialogDownloadSetBinding((LinearLayout) rootView, back, path, switchHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
