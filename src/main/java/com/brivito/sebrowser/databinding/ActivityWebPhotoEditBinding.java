/*
 * Binds the activity_web_photo_edit layout to typed fields. inflate creates the tree, and bind
 * finds the all, cancel, menu1 and menu2 texts, a RecyclerView and the statusBar view beneath the
 * LinearLayout root. Construction happens only after every lookup returns a view, so the fields
 * are never null. When a lookup fails, bind throws NullPointerException carrying the missing id's
 * resource name.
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

public final class ActivityWebPhotoEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView all;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView menu1;

    @NonNull
    public final TextView menu2;

    @NonNull
    public final RecyclerView recView;

    /**
     * Held as plain View. bind accepts any widget with the statusBar id, and callers cast if they
     * need more.
     */
    @NonNull
    public final View statusBar;

    private ActivityWebPhotoEditBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
            @NonNull TextView cancel, @NonNull TextView menu1, @NonNull TextView menu2,
            @NonNull RecyclerView recView, @NonNull View statusBar) {
        this.rootView = rootView;
        this.all = all;
        this.cancel = cancel;
        this.menu1 = menu1;
        this.menu2 = menu2;
        this.recView = recView;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent or attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes only layout params. The explicit attach below needs a non-null
        // parent when the flag is true.
        View root = inflater.inflate(R.layout.activity_web_photo_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebPhotoEditBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block bypasses the return and leaves id on the lookup that failed.
        // The checks run all, cancel, menu1, menu2, recView, statusBar, so a layout lacking only
        // statusBar passes five checks and then reports statusBar.
        missingId: {
            id = R.id.all;
            TextView all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.menu1;
            TextView menu1 = ViewBindings.findChildViewById(rootView, id);
            if (menu1 == null) {
                break missingId;
            }
            id = R.id.menu2;
            TextView menu2 = ViewBindings.findChildViewById(rootView, id);
            if (menu2 == null) {
                break missingId;
            }
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            return new ActivityWebPhotoEditBinding((LinearLayout) rootView, all, cancel, menu1,
                    menu2, recView, statusBar);
        }
        // getResourceName converts the int id to its qualified name for the message. It raises
        // Resources.NotFoundException if the id is absent from these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
