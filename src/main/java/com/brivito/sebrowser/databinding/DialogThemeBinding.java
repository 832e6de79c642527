/*
 * Binds the dialog_theme tree, a FrameLayout root with a back image, a RadioGroup, two
 * RadioButtons and a title, to typed fields. inflate builds the tree from the layout resource and
 * hands its root to bind, which looks up five ids in a fixed order. bind returns a binding with
 * final fields only when all five are present. Otherwise it throws a NullPointerException naming
 * the first one missing.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * A view binding class for the layout file: dialog_theme.xml.
 */
public final class DialogThemeBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RadioButton btn1;

    @NonNull
    public final RadioButton btn2;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView title;

    private DialogThemeBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView back,
            @NonNull RadioButton btn1,
            @NonNull RadioButton btn2,
            @NonNull RadioGroup radioGroup,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.radioGroup = radioGroup;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and its layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogThemeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false. The root is added to parent only when attachToParent is true,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.dialog_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogThemeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            // btn1 and btn2 are searched from rootView rather than from radioGroup, so the lookup
            // does not depend on where the buttons sit under the root.
            id = R.id.btn1;
            RadioButton btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }
            id = R.id.btn2;
            RadioButton btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root element is not a
            // FrameLayout.
            return new DialogThemeBinding((FrameLayout) rootView, back, btn1, btn2, radioGroup,
                    title);
        }
        // If back, btn1 and btn2 exist but radioGroup does not, id is R.id.radioGroup, and title
        // is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
