/*
 * Binds the dialog_xieyi layout under a FrameLayout root and exposes four text views: commit,
 * refuse, titleText and xieyiText. bind resolves them in that order and throws if any is missing,
 * so the constructor only receives non-null views.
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

public final class DialogXieyiBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView refuse;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView xieyiText;

    private DialogXieyiBinding(@NonNull FrameLayout rootView, @NonNull TextView commit,
            @NonNull TextView refuse, @NonNull TextView titleText, @NonNull TextView xieyiText) {
        this.rootView = rootView;
        this.commit = commit;
        this.refuse = refuse;
        this.titleText = titleText;
        this.xieyiText = xieyiText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogXieyiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogXieyiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; the explicit addView below does the attaching, and it
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_xieyi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogXieyiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            id = R.id.refuse;
            TextView refuse = ViewBindings.findChildViewById(rootView, id);
            if (refuse == null) {
                break missingId;
            }

            // The layout id title_text is bound to the field titleText, and xieyi_text below to
            // xieyiText.
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.xieyi_text;
            TextView xieyiText = ViewBindings.findChildViewById(rootView, id);
            if (xieyiText == null) {
                break missingId;
            }

            // Cast to FrameLayout; a root of any other type throws ClassCastException here, after
            // all four lookups succeed.
            return new DialogXieyiBinding((FrameLayout) rootView, commit, refuse, titleText,
                    xieyiText);
        }
        // Only reached through a break, with id holding the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
