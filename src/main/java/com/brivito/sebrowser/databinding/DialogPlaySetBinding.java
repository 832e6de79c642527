/*
 * Binds the dialog_play_set tree to typed fields: a FrameLayout root with a close image, a
 * RadioGroup, three speed RadioButtons and a Switch. inflate builds the tree from the layout
 * resource and hands the root to bind, which looks up six ids in a fixed order. If all six exist,
 * bind returns a binding with final fields. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * A view binding class for the layout file: dialog_play_set.xml.
 */
public final class DialogPlaySetBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RadioGroup rGroup;

    @NonNull
    public final RadioButton speed1;

    @NonNull
    public final RadioButton speed2;

    @NonNull
    public final RadioButton speed3;

    /**
     * Must be a Switch in the layout, because the lookup's generic result is cast at assignment in
     * bind.
     */
    @NonNull
    public final Switch switchView;

    private DialogPlaySetBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView close,
            @NonNull RadioGroup rGroup,
            @NonNull RadioButton speed1,
            @NonNull RadioButton speed2,
            @NonNull RadioButton speed3,
            @NonNull Switch switchView) {
        this.rootView = rootView;
        this.close = close;
        this.rGroup = rGroup;
        this.speed1 = speed1;
        this.speed2 = speed2;
        this.speed3 = speed3;
        this.switchView = switchView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlaySetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params for the root, and the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlaySetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. Adding the root by hand when attachToParent is true
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_play_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlaySetBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.rGroup;
            RadioGroup rGroup = ViewBindings.findChildViewById(rootView, id);
            if (rGroup == null) {
                break missingId;
            }
            // The buttons are looked up from rootView, not from rGroup, so they are found wherever
            // they sit under the root.
            id = R.id.speed1;
            RadioButton speed1 = ViewBindings.findChildViewById(rootView, id);
            if (speed1 == null) {
                break missingId;
            }
            id = R.id.speed2;
            RadioButton speed2 = ViewBindings.findChildViewById(rootView, id);
            if (speed2 == null) {
                break missingId;
            }
            id = R.id.speed3;
            RadioButton speed3 = ViewBindings.findChildViewById(rootView, id);
            if (speed3 == null) {
                break missingId;
            }
            id = R.id.switchView;
            Switch switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root element is not a FrameLayout.
            return new DialogPlaySetBinding((FrameLayout) rootView, close, rGroup, speed1, speed2,
                    speed3, switchView);
        }
        // With close, rGroup and speed1 present but speed2 absent, id is R.id.speed2 here, and
        // speed3 and switchView were never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
