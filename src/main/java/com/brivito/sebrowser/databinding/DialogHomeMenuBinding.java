/*
 * Binds the dialog_home_menu layout to typed fields: a RecyclerView, an ImageView and a
 * ShadowLayout under a FrameLayout root. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks the three children up by id and stores them in a binding with
 * final fields. Whether the tree is inflated fresh or bound as it already exists, a missing child
 * ends in a NullPointerException that names its id.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.lihang.ShadowLayout;

/**
 * A view binding class for the layout file: dialog_home_menu.xml.
 */
public final class DialogHomeMenuBinding implements ViewBinding {

    /**
     * Root of the bound tree. bind casts the given view to FrameLayout, so a root of any other
     * type fails there with a ClassCastException.
     */
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recView;

    @NonNull
    public final ImageView set;

    @NonNull
    public final ShadowLayout topLine;

    private DialogHomeMenuBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView recView,
            @NonNull ImageView set,
            @NonNull ShadowLayout topLine) {
        this.rootView = rootView;
        this.recView = recView;
        this.set = set;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHomeMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the root by hand keeps the parent's
        // layout params on it. When attachToParent is true, parent must be non-null, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.dialog_home_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHomeMenuBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }
            id = R.id.set;
            ImageView set = ViewBindings.findChildViewById(rootView, id);
            if (set == null) {
                break missingId;
            }
            id = R.id.topLine;
            ShadowLayout topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            return new DialogHomeMenuBinding((FrameLayout) rootView, recView, set, topLine);
        }
        // Only a break reaches this line, so id holds the first lookup that failed. For example,
        // if recView exists but set does not, id is R.id.set. getResourceName turns it into the
        // package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
