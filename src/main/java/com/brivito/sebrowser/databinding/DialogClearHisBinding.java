/*
 * Holds typed references to the dialog_clear_his layout: under a LinearLayout root, four CheckBox
 * widgets plus cancel and commit labels. bind resolves all six by id, in the order cancel,
 * checkbox1 through checkbox4, commit, and constructs the holder only if none is missing; the
 * first miss ends the search with a NullPointerException.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class DialogClearHisBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final CheckBox checkbox1;

    @NonNull
    public final CheckBox checkbox2;

    @NonNull
    public final CheckBox checkbox3;

    @NonNull
    public final CheckBox checkbox4;

    @NonNull
    public final TextView commit;

    /**
     * Private; instances are created only by bind once every lookup has returned a view.
     */
    private DialogClearHisBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2, @NonNull CheckBox checkbox3,
            @NonNull CheckBox checkbox4, @NonNull TextView commit) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.checkbox1 = checkbox1;
        this.checkbox2 = checkbox2;
        this.checkbox3 = checkbox3;
        this.checkbox4 = checkbox4;
        this.commit = commit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogClearHisBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent: root layout_ attributes are ignored and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClearHisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters at this point; the root joins it through addView
        // below when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_clear_his, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClearHisBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so the identifier of the failing lookup survives the
        // break.
        int id;
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            // Each id assignment precedes its lookup so that a break always leaves id on the view
            // that was not found; e.g. if checkbox3 is absent, cancel through checkbox2 succeed
            // and id ends as R.id.checkbox3.
            id = R.id.checkbox1;
            CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
            if (checkbox1 == null) {
                break missingId;
            }
            id = R.id.checkbox2;
            CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
            if (checkbox2 == null) {
                break missingId;
            }
            id = R.id.checkbox3;
            CheckBox checkbox3 = ViewBindings.findChildViewById(rootView, id);
            if (checkbox3 == null) {
                break missingId;
            }
            id = R.id.checkbox4;
            CheckBox checkbox4 = ViewBindings.findChildViewById(rootView, id);
            if (checkbox4 == null) {
                break missingId;
            }
            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            // Casting the root to LinearLayout assumes that is the layout's top element; otherwise
            // this throws ClassCastException after all lookups succeeded.
            return new DialogClearHisBinding((LinearLayout) rootView, cancel, checkbox1, checkbox2,
                    checkbox3, checkbox4, commit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
