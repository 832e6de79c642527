/*
 * Wraps the activity_private_file layout in typed references. inflate creates the tree, and bind
 * searches beneath its root for the edit and num texts, the layEdit container, the RadioGroup and
 * the RecyclerView. The binding exists only when all five are found, and the root must be a
 * LinearLayout because bind casts it. The first missing id ends bind with a NullPointerException
 * naming that resource.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class ActivityPrivateFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView edit;

    /**
     * A LinearLayout found as a descendant of the root, distinct from rootView even though both
     * share the type.
     */
    @NonNull
    public final LinearLayout layEdit;

    @NonNull
    public final TextView num;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recView;

    private ActivityPrivateFileBinding(@NonNull LinearLayout rootView, @NonNull TextView edit,
            @NonNull LinearLayout layEdit, @NonNull TextView num, @NonNull RadioGroup radioGroup,
            @NonNull RecyclerView recView) {
        this.rootView = rootView;
        this.edit = edit;
        this.layEdit = layEdit;
        this.num = num;
        this.radioGroup = radioGroup;
        this.recView = recView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivateFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivateFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_private_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivateFileBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and id is reassigned before each one. Breaking out
        // skips the constructor call and leaves id on the failed lookup, so a layout with edit and
        // layEdit but no num reports num.
        missingId: {
            id = R.id.edit;
            TextView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }
            id = R.id.layEdit;
            LinearLayout layEdit = ViewBindings.findChildViewById(rootView, id);
            if (layEdit == null) {
                break missingId;
            }
            id = R.id.num;
            TextView num = ViewBindings.findChildViewById(rootView, id);
            if (num == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            // Only reached when every found view is non-null, which is what lets the fields carry
            // NonNull.
            return new ActivityPrivateFileBinding((LinearLayout) rootView, edit, layEdit, num,
                    radioGroup, recView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
