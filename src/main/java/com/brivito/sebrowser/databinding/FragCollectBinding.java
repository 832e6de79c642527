/*
 * Binds the frag_collect layout: a FrameLayout root around a single RecyclerView, recView, and
 * exposes both to callers. bind looks up recView and throws an exception naming it when the layout
 * lacks it.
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

public final class FragCollectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recView;

    private FragCollectBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recView) {
        this.rootView = rootView;
        this.recView = recView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout parameters during inflation; attaching happens
        // below, and a true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.frag_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragCollectBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup runs, so a break leaves id equal to R.id.recView.
        missingId: {
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            return new FragCollectBinding((FrameLayout) rootView, recView);
        }
        // The resource name turns the id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
