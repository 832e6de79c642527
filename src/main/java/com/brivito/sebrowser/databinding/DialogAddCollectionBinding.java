/*
 * Holds typed references to the views of the dialog_add_collection layout, rooted at a
 * LinearLayout. The inflate overloads build the view tree and hand its root to bind, which
 * resolves six child views in a fixed order and either builds the holder or throws, so callers
 * never receive a partly filled instance.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class DialogAddCollectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView commit;

    @NonNull
    public final CheckBox isToHome;

    @NonNull
    public final TextView title;

    @NonNull
    public final EditText urlLink;

    @NonNull
    public final EditText urlTitle;

    /**
     * Private, so the only way in is through bind, after every argument has been checked non-null.
     */
    private DialogAddCollectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull TextView commit, @NonNull CheckBox isToHome, @NonNull TextView title,
            @NonNull EditText urlLink, @NonNull EditText urlTitle) {
        this.rootView = rootView;
        this.close = close;
        this.commit = commit;
        this.isToHome = isToHome;
        this.title = title;
        this.urlLink = urlLink;
        this.urlTitle = urlTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater drops the root's layout_ attributes and the returned root is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddCollectionBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the identifier
        // whose lookup failed.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first miss, so with both commit and
            // urlLink absent the exception names only commit.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }
            id = R.id.isToHome;
            CheckBox isToHome = ViewBindings.findChildViewById(rootView, id);
            if (isToHome == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.urlLink;
            EditText urlLink = ViewBindings.findChildViewById(rootView, id);
            if (urlLink == null) {
                break missingId;
            }
            id = R.id.urlTitle;
            EditText urlTitle = ViewBindings.findChildViewById(rootView, id);
            if (urlTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails here
            // with a ClassCastException instead of the missing-view message.
            return new DialogAddCollectionBinding((LinearLayout) rootView, close, commit, isToHome,
                    title, urlLink, urlTitle);
        }
        // getResourceName yields the full package:type/entry form of the id, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
