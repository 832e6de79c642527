/*
 * Wraps the dialog_video_hint layout, whose LinearLayout root is also exposed as layMain; no child
 * lookups run, so binding only checks and casts the root.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivito.sebrowser.R;

public final class DialogVideoHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layMain;

    private DialogVideoHintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layMain) {
        this.rootView = rootView;
        this.layMain = layMain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below; if attachToParent is true and parent is
        // null, that call throws.
        View root = inflater.inflate(R.layout.dialog_video_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoHintBinding bind(@NonNull View rootView) {
        // Without this check, casting null would succeed and a binding with null fields would be
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // layMain is the root itself, so layMain and getRoot return the same instance; a root of
        // another type fails this cast with ClassCastException.
        LinearLayout layMain = (LinearLayout) rootView;

        return new DialogVideoHintBinding((LinearLayout) rootView, layMain);
    }
}
