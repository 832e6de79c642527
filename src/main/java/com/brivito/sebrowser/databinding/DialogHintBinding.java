/*
 * Holds typed references to the dialog_hint layout's four TextView children under a LinearLayout
 * root. The inflate overloads create the tree and pass it to bind, which resolves cancel, commit,
 * infoV and titleV in that order and throws at the first one missing, so a returned holder has
 * every field set.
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

public final class DialogHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView infoV;

    @NonNull
    public final TextView titleV;

    /**
     * Private; bind is the sole caller and has checked every view for null.
     */
    private DialogHintBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView commit, @NonNull TextView infoV, @NonNull TextView titleV) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.commit = commit;
        this.infoV = infoV;
        this.titleV = titleV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are discarded and the view returned is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters without attaching; the optional addView then
        // attaches and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHintBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set, e.g. if only titleV is missing, the first
        // three succeed and the exception names titleV.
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
            id = R.id.infoV;
            TextView infoV = ViewBindings.findChildViewById(rootView, id);
            if (infoV == null) {
                break missingId;
            }
            id = R.id.titleV;
            TextView titleV = ViewBindings.findChildViewById(rootView, id);
            if (titleV == null) {
                break missingId;
            }

            // The LinearLayout cast holds only if the layout's root is that type; otherwise it
            // throws ClassCastException.
            return new DialogHintBinding((LinearLayout) rootView, cancel, commit, infoV, titleV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
