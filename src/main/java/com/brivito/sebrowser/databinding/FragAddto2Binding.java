/*
 * Binds the frag_addto2 layout, a FrameLayout root with one RecyclerView, recView; bind throws an
 * exception naming recView if the layout lacks it.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class FragAddto2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recView;

    private FragAddto2Binding(@NonNull FrameLayout rootView, @NonNull RecyclerView recView) {
        this.rootView = rootView;
        this.recView = recView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragAddto2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragAddto2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that both cases go through the same bind call; addView below
        // attaches the root and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.frag_addto2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragAddto2Binding bind(@NonNull View rootView) {
        int id;
        // With a single child, the labelled block either returns a binding or breaks with id set
        // to recView.
        missingId: {
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after recView is found, so a missing child is
            // reported before a wrong root type.
            return new FragAddto2Binding((FrameLayout) rootView, recView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
