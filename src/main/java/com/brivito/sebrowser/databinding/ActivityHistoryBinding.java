/*
 * Binds the activity_history layout, exposing its EditText and RecyclerView under a LinearLayout
 * root. inflate creates the views and passes them to bind, which requires both ids and throws,
 * naming the first one it cannot find.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText edSearch;

    @NonNull
    public final RecyclerView recView;

    private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull EditText edSearch,
            @NonNull RecyclerView recView) {
        this.rootView = rootView;
        this.edSearch = edSearch;
        this.recView = recView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller adds getRoot to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        // The root is added here, after inflating with attach set to false, so it is attached at
        // most once.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        // There are only two lookups, and edSearch comes first, so when both are missing the
        // message names edSearch.
        int id;
        missingId: {
            id = R.id.edSearch;
            EditText edSearch = ViewBindings.findChildViewById(rootView, id);
            if (edSearch == null) {
                break missingId;
            }
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            // Reaching here means both views exist; a root of any class other than LinearLayout
            // throws ClassCastException on this cast.
            return new ActivityHistoryBinding((LinearLayout) rootView, edSearch, recView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries the missing view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
