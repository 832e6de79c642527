/*
 * Binds the dialog_traceless tree, a LinearLayout root with two text views, to typed fields.
 * inflate builds the tree from the layout resource and passes its root to bind. bind finds both
 * ids and returns a binding with final fields, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * A view binding class for the layout file: dialog_traceless.xml.
 */
public final class DialogTracelessBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView commit;

    private DialogTracelessBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView cancel,
            @NonNull TextView commit) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.commit = commit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTracelessBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root is returned detached, without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTracelessBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false. When attachToParent is true, the root is added below, so parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.dialog_traceless, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTracelessBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root element is a LinearLayout.
            return new DialogTracelessBinding((LinearLayout) rootView, cancel, commit);
        }
        // With cancel present and commit absent, id is R.id.commit here, and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
