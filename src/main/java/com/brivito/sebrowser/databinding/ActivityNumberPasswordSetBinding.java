/*
 * Binds the activity_number_password_set layout: a LinearLayout root with five TextViews and the
 * app's own PasswordView. inflate builds the views, and bind resolves the six ids in order. A
 * binding either holds all six views or is never created, since a missing id ends bind with a
 * NullPointerException.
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
import com.brivito.sebrowser.widget.PasswordView;

public final class ActivityNumberPasswordSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView error;

    @NonNull
    public final TextView info;

    /**
     * Declared with the app's PasswordView class; bind casts the found view to it, so a view of
     * another class under this id throws ClassCastException.
     */
    @NonNull
    public final PasswordView password;

    @NonNull
    public final TextView title;

    /**
     * Private: bind is the only way in, after all lookups have passed.
     */
    private ActivityNumberPasswordSetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancel, @NonNull TextView commit, @NonNull TextView error,
            @NonNull TextView info, @NonNull PasswordView password, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.commit = commit;
        this.error = error;
        this.info = info;
        this.password = password;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNumberPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left unattached for the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNumberPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.activity_number_password_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNumberPasswordSetBinding bind(@NonNull View rootView) {
        // Carries the id currently being searched for into the error path after the block.
        int id;
        missingId: {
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
            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }
            id = R.id.info;
            // info is the fourth lookup; if it alone is absent, cancel, commit and error pass and
            // the exception names info.
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            id = R.id.password;
            PasswordView password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout.
            return new ActivityNumberPasswordSetBinding((LinearLayout) rootView, cancel, commit,
                    error, info, password, title);
        }
        // getResourceName turns the numeric id into its package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
