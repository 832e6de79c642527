/*
 * Binds the dialog_rename tree, a FrameLayout root with two text views, an image and an EditText,
 * to typed fields. inflate creates the tree from the layout resource and passes its root to bind.
 * bind resolves the four ids in order and either returns a binding with final fields or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * A view binding class for the layout file: dialog_rename.xml.
 */
public final class DialogRenameBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView commit;

    @NonNull
    public final EditText edName;

    private DialogRenameBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView cancel,
            @NonNull ImageView close,
            @NonNull TextView commit,
            @NonNull EditText edName) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.close = close;
        this.commit = commit;
        this.edName = edName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, so the root's layout_ attributes are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflater only borrows parent for layout params. The manual
        // addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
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
            id = R.id.edName;
            // edName must be an EditText in the layout. Any other view class under that id fails
            // at this assignment with a ClassCastException.
            EditText edName = ViewBindings.findChildViewById(rootView, id);
            if (edName == null) {
                break missingId;
            }

            return new DialogRenameBinding((FrameLayout) rootView, cancel, close, commit, edName);
        }
        // If cancel and close exist but commit does not, id is R.id.commit, and edName is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
