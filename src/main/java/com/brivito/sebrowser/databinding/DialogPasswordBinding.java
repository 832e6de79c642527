/*
 * Binds the dialog_password tree to ten typed fields: an image, a nested FrameLayout, three
 * password text views with three matching hint views, a Switch and a title. inflate builds the
 * tree from the layout resource and passes the root to bind. bind looks the ten ids up in a fixed
 * order and stops at the first one that is absent. A binding with final fields is built only when
 * all ten are present.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * A view binding class for the layout file: dialog_password.xml.
 */
public final class DialogPasswordBinding implements ViewBinding {

    /**
     * Root of the tree. bind casts the given view to FrameLayout, so the layout's root element
     * must be of that type.
     */
    private final FrameLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final FrameLayout layPass1;

    @NonNull
    public final TextView password1;

    @NonNull
    public final TextView password2;

    @NonNull
    public final TextView password3;

    @NonNull
    public final TextView passwordHint1;

    @NonNull
    public final TextView passwordHint2;

    @NonNull
    public final TextView passwordHint3;

    @NonNull
    public final Switch switchPassword;

    @NonNull
    public final TextView title;

    private DialogPasswordBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView back,
            @NonNull FrameLayout layPass1,
            @NonNull TextView password1,
            @NonNull TextView password2,
            @NonNull TextView password3,
            @NonNull TextView passwordHint1,
            @NonNull TextView passwordHint2,
            @NonNull TextView passwordHint3,
            @NonNull Switch switchPassword,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.layPass1 = layPass1;
        this.password1 = password1;
        this.password2 = password2;
        this.password3 = password3;
        this.passwordHint1 = passwordHint1;
        this.passwordHint2 = passwordHint2;
        this.passwordHint3 = passwordHint3;
        this.switchPassword = switchPassword;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPasswordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false. When attachToParent is true, the root is added below,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPasswordBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            // Lookups stop at the first gap. With back and layPass1 present but password1 absent,
            // control breaks out here and the seven later ids are never searched.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.layPass1;
            FrameLayout layPass1 = ViewBindings.findChildViewById(rootView, id);
            if (layPass1 == null) {
                break missingId;
            }
            id = R.id.password1;
            TextView password1 = ViewBindings.findChildViewById(rootView, id);
            if (password1 == null) {
                break missingId;
            }
            id = R.id.password2;
            TextView password2 = ViewBindings.findChildViewById(rootView, id);
            if (password2 == null) {
                break missingId;
            }
            id = R.id.password3;
            TextView password3 = ViewBindings.findChildViewById(rootView, id);
            if (password3 == null) {
                break missingId;
            }
            id = R.id.passwordHint1;
            TextView passwordHint1 = ViewBindings.findChildViewById(rootView, id);
            if (passwordHint1 == null) {
                break missingId;
            }
            id = R.id.passwordHint2;
            TextView passwordHint2 = ViewBindings.findChildViewById(rootView, id);
            if (passwordHint2 == null) {
                break missingId;
            }
            id = R.id.passwordHint3;
            TextView passwordHint3 = ViewBindings.findChildViewById(rootView, id);
            if (passwordHint3 == null) {
                break missingId;
            }
            id = R.id.switchPassword;
            // The view under switchPassword must be a Switch. The lookup's generic result is cast
            // at this assignment, so a different class there throws a ClassCastException.
            Switch switchPassword = ViewBindings.findChildViewById(rootView, id);
            if (switchPassword == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All ten children were found, so every field of the new binding is non-null, matching
            // the @NonNull marks.
            return new DialogPasswordBinding((FrameLayout) rootView, back, layPass1, password1,
                    password2, password3, passwordHint1, passwordHint2, passwordHint3,
                    switchPassword, title);
        }
        // id keeps the value set just before the failed lookup, for example R.id.password1 in the
        // case above. getResourceName turns it into a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
