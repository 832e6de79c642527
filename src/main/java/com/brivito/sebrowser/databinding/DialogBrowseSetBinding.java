/*
 * Holds typed references to the dialog_browse_set layout's views under a LinearLayout root,
 * including two Switch widgets and a layUa container beside the ua label. bind resolves the five
 * children in declaration order and builds the holder only when all are present; otherwise it
 * throws, naming the first absent id.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class DialogBrowseSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout layUa;

    /**
     * Typed as the platform android.widget.Switch, so the layout entry must be that class or a
     * subclass, otherwise the cast in bind fails.
     */
    @NonNull
    public final Switch switch1;

    @NonNull
    public final Switch switch2;

    @NonNull
    public final TextView ua;

    /**
     * Private; bind is the only caller and hands it references already checked for null.
     */
    private DialogBrowseSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout layUa, @NonNull Switch switch1, @NonNull Switch switch2,
            @NonNull TextView ua) {
        this.rootView = rootView;
        this.back = back;
        this.layUa = layUa;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.ua = ua;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBrowseSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBrowseSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the root's layout_ attributes; the
        // separate addView below runs only when attachToParent is true and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_browse_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBrowseSetBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block carrying its identifier in id, which the code
        // after the block turns into the exception.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.layUa;
            LinearLayout layUa = ViewBindings.findChildViewById(rootView, id);
            if (layUa == null) {
                break missingId;
            }
            id = R.id.switch1;
            Switch switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }
            id = R.id.switch2;
            Switch switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }
            id = R.id.ua;
            TextView ua = ViewBindings.findChildViewById(rootView, id);
            if (ua == null) {
                break missingId;
            }

            return new DialogBrowseSetBinding((LinearLayout) rootView, back, layUa, switch1,
                    switch2, ua);
        }
        // Example: if switch2 is absent, id holds R.id.switch2 and the message ends with its
        // resource name, the package followed by :id/switch2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
