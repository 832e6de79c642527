/*
 * Binds the layout_minefragment layout, which has no child views with bound ids, so the binding
 * holds only its ConstraintLayout root. inflate builds the tree and passes it to bind, which only
 * checks for null and casts.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivito.sebrowser.R;

/**
 * ViewBinding for {@code layout_minefragment.xml}
 *
 */
public final class LayoutMinefragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutMinefragmentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMinefragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMinefragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned root, not parent, reaches bind. Attaching
        // is the separate addView step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_minefragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMinefragmentBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation. A root that is not a
        // ConstraintLayout fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutMinefragmentBinding((ConstraintLayout) rootView);
    }
}
