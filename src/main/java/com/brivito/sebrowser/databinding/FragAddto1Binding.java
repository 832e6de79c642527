/*
 * Binds the frag_addto1 layout, a NestedScrollView holding four arrow images and four
 * RecyclerViews, numbered 1 to 4. bind checks the arrows first and then the lists, each by id. The
 * first one absent stops binding with an exception that names it. Callers reach the scroll root
 * through getRoot and the eight children through the public final fields.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class FragAddto1Binding implements ViewBinding {
    /**
     * Root of the layout; bind requires it to be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView arrow1;

    @NonNull
    public final ImageView arrow2;

    @NonNull
    public final ImageView arrow3;

    @NonNull
    public final ImageView arrow4;

    @NonNull
    public final RecyclerView recView1;

    @NonNull
    public final RecyclerView recView2;

    @NonNull
    public final RecyclerView recView3;

    @NonNull
    public final RecyclerView recView4;

    private FragAddto1Binding(@NonNull NestedScrollView rootView, @NonNull ImageView arrow1,
            @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull ImageView arrow4,
            @NonNull RecyclerView recView1, @NonNull RecyclerView recView2,
            @NonNull RecyclerView recView3, @NonNull RecyclerView recView4) {
        this.rootView = rootView;
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.arrow4 = arrow4;
        this.recView1 = recView1;
        this.recView2 = recView2;
        this.recView3 = recView3;
        this.recView4 = recView4;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragAddto1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragAddto1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent provides only layout parameters at inflation; addView attaches the root
        // afterwards if asked, and throws on a null parent.
        View root = inflater.inflate(R.layout.frag_addto1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragAddto1Binding bind(@NonNull View rootView) {
        int id;
        // Every lookup follows the same pattern: record the id, look it up, and break out of the
        // block on null. Because id is overwritten before each lookup, it holds the id that just
        // failed whenever the block is left early.
        missingId: {
            id = R.id.arrow1;
            ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
            if (arrow1 == null) {
                break missingId;
            }

            id = R.id.arrow2;
            ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
            if (arrow2 == null) {
                break missingId;
            }

            id = R.id.arrow3;
            ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
            if (arrow3 == null) {
                break missingId;
            }

            id = R.id.arrow4;
            ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
            if (arrow4 == null) {
                break missingId;
            }

            id = R.id.recView1;
            // The RecyclerViews are looked up only after all four arrows are found, so a layout
            // missing both arrow2 and recView1 reports arrow2.
            RecyclerView recView1 = ViewBindings.findChildViewById(rootView, id);
            if (recView1 == null) {
                break missingId;
            }

            id = R.id.recView2;
            RecyclerView recView2 = ViewBindings.findChildViewById(rootView, id);
            if (recView2 == null) {
                break missingId;
            }

            id = R.id.recView3;
            RecyclerView recView3 = ViewBindings.findChildViewById(rootView, id);
            if (recView3 == null) {
                break missingId;
            }

            id = R.id.recView4;
            RecyclerView recView4 = ViewBindings.findChildViewById(rootView, id);
            if (recView4 == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views; the cast to NestedScrollView
            // throws ClassCastException if the layout root has another type.
            return new FragAddto1Binding((NestedScrollView) rootView, arrow1, arrow2, arrow3,
                    arrow4, recView1, recView2, recView3, recView4);
        }
        // The message names the missing view by its resource name rather than its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
