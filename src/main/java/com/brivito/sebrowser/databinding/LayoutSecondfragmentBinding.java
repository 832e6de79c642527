/*
 * Binds the layout_secondfragment layout, which exposes no child views, so the binding wraps only
 * its ConstraintLayout root. inflate creates the tree and passes it to bind, which null-checks and
 * casts the root.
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
 * ViewBinding for {@code layout_secondfragment.xml}
 *
 */
public final class LayoutSecondfragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutSecondfragmentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSecondfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSecondfragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is non-null the inflater takes layout params from it, but the view is
        // attached only by the addView step, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_secondfragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSecondfragmentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is another layout type.
        return new LayoutSecondfragmentBinding((ConstraintLayout) rootView);
    }
}
