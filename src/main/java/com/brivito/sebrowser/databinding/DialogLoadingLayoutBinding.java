/*
 * Binds the dialog_loading_layout tree, a RelativeLayout root holding an image and a text view, to
 * typed fields. inflate creates the tree from the layout resource and passes its root to bind,
 * which finds both children by id. The result has final fields, and a missing child stops binding
 * with a NullPointerException.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

/**
 * A view binding class for the layout file: dialog_loading_layout.xml.
 */
public final class DialogLoadingLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final TextView loadingMsgText;

    private DialogLoadingLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView loadingImage,
            @NonNull TextView loadingMsgText) {
        this.rootView = rootView;
        this.loadingImage = loadingImage;
        this.loadingMsgText = loadingMsgText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. parent only supplies layout params, and the view is
        // added by hand afterwards, so a true flag with a null parent fails in addView.
        View root = inflater.inflate(R.layout.dialog_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.loading_image;
            ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }
            id = R.id.loading_msg_text;
            TextView loadingMsgText = ViewBindings.findChildViewById(rootView, id);
            if (loadingMsgText == null) {
                break missingId;
            }

            // Both children were found. The cast fails with ClassCastException if the root is not
            // a RelativeLayout.
            return new DialogLoadingLayoutBinding((RelativeLayout) rootView, loadingImage,
                    loadingMsgText);
        }
        // If loading_image is found but loading_msg_text is not, id still holds
        // R.id.loading_msg_text, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
