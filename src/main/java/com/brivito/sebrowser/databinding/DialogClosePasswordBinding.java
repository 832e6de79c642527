/*
 * Holds typed references to the dialog_close_password layout's cancel and commit labels under a
 * LinearLayout root. bind looks up both by id and builds the holder, or throws naming the missing
 * one.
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

public final class DialogClosePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView commit;

    private DialogClosePasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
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
    public static DialogClosePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the root keeps no layout parameters and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClosePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false attaches nothing yet; addView does that on request and then
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_close_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClosePasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups search the root's descendants, cancel first, so if both labels are missing
            // the exception names cancel.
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

            return new DialogClosePasswordBinding((LinearLayout) rootView, cancel, commit);
        }
        // getResourceName turns the failing id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
