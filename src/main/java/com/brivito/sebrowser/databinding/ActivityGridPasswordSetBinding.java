/*
 * Binds the activity_grid_password_set layout, whose LinearLayout root holds a PatternLockerView,
 * text views and a commit row. inflate turns the layout into views, and bind resolves six ids in
 * order into final fields, so any binding that exists has all six. A missing id ends bind with a
 * NullPointerException that names it.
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
import com.github.ihsg.patternlocker.PatternLockerView;

public final class ActivityGridPasswordSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView error;

    @NonNull
    public final LinearLayout layCommit;

    /**
     * Its class comes from the patternlocker library; a view of another class under this id fails
     * bind with ClassCastException.
     */
    @NonNull
    public final PatternLockerView patternLockerView;

    @NonNull
    public final TextView title;

    private ActivityGridPasswordSetBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView commit, @NonNull TextView error, @NonNull LinearLayout layCommit,
            @NonNull PatternLockerView patternLockerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.commit = commit;
        this.error = error;
        this.layCommit = layCommit;
        this.patternLockerView = patternLockerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGridPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params until
        // the root is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGridPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build suitable layout params, while false leaves
        // attaching to the addView below.
        View root = inflater.inflate(R.layout.activity_grid_password_set, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGridPasswordSetBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block and leaves id at the failing view's
        // id.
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
            id = R.id.layCommit;
            LinearLayout layCommit = ViewBindings.findChildViewById(rootView, id);
            if (layCommit == null) {
                break missingId;
            }
            id = R.id.patternLockerView;
            // The lookup's generic result is cast to PatternLockerView at this assignment.
            PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
            if (patternLockerView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All six views were found; the root must be a LinearLayout or this cast throws.
            return new ActivityGridPasswordSetBinding((LinearLayout) rootView, cancel, commit,
                    error, layCommit, patternLockerView, title);
        }
        // For example, if title is absent, the first five lookups pass and the message names the
        // resource of R.id.title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
