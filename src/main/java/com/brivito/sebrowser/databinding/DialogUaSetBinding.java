/*
 * Holds typed references to the views of the dialog_ua_set layout: a back image, a title, and a
 * RadioGroup with three radio buttons. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. bind looks up every required child by id and
 * fails on the first one that is absent. All fields are final, so a binding keeps the views found
 * at bind time.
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

public final class DialogUaSetBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the given root to FrameLayout, so a root
     * of another type throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RadioButton btn1;

    @NonNull
    public final RadioButton btn2;

    @NonNull
    public final RadioButton btn3;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView title;

    private DialogUaSetBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
            @NonNull RadioButton btn1, @NonNull RadioButton btn2, @NonNull RadioButton btn3,
            @NonNull RadioGroup radioGroup, @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.radioGroup = radioGroup;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUaSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUaSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so a given parent only supplies layout parameters; the
        // explicit addView below does the attaching, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_ua_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUaSetBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that failed;
        // lookups run in field order, back first and title last.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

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

            id = R.id.btn3;
            RadioButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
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

            return new DialogUaSetBinding((FrameLayout) rootView, back, btn1, btn2, btn3,
                    radioGroup, title);
        }
        // Reached only through a break. For example, a layout lacking btn2 fails here with btn2 in
        // the message, even if btn3 and later ids are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
