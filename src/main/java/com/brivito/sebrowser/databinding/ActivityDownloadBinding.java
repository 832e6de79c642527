/*
 * Gives typed access to the activity_download layout: two TextViews and two RecyclerViews under a
 * LinearLayout root. inflate creates the views, and bind finds the four ids in order, returning a
 * binding only when all of them exist.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class ActivityDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView num1;

    @NonNull
    public final TextView num2;

    @NonNull
    public final RecyclerView recView;

    @NonNull
    public final RecyclerView recView1;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView num1,
            @NonNull TextView num2, @NonNull RecyclerView recView, @NonNull RecyclerView recView1) {
        this.rootView = rootView;
        this.num1 = num1;
        this.num2 = num2;
        this.recView = recView;
        this.recView1 = recView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_download, parent, false);
        // When attachToParent is true, the root is added to parent after inflating, and bind then
        // works on that same root view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so that the failure message can name it.
        int id;
        missingId: {
            id = R.id.num1;
            // Null here means no view with this id exists under rootView; the break skips the
            // remaining lookups.
            TextView num1 = ViewBindings.findChildViewById(rootView, id);
            if (num1 == null) {
                break missingId;
            }
            id = R.id.num2;
            TextView num2 = ViewBindings.findChildViewById(rootView, id);
            if (num2 == null) {
                break missingId;
            }
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }
            id = R.id.recView1;
            // The last check; passing it leads straight to the constructor.
            RecyclerView recView1 = ViewBindings.findChildViewById(rootView, id);
            if (recView1 == null) {
                break missingId;
            }

            return new ActivityDownloadBinding((LinearLayout) rootView, num1, num2, recView,
                    recView1);
        }
        // For example, a tree that lacks recView1 yields a message ending in that id's resource
        // name, since all three earlier lookups passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
