/*
 * Gives typed access to the dialog_web_size layout: a back image, a title, a DiarySeekBar named
 * sizeProgress and four text views, text1 to text4, under a LinearLayout root. Instances come only
 * from inflate or bind, because the constructor is private. bind checks that all seven children
 * exist before the constructor runs, so every field is set. If a layout edit drops or renames one
 * of these ids, binding throws as soon as the layout is inflated.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.widget.DiarySeekBar;

public final class DialogWebSizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final DiarySeekBar sizeProgress;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView title;

    private DialogWebSizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull DiarySeekBar sizeProgress, @NonNull TextView text1, @NonNull TextView text2,
            @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.sizeProgress = sizeProgress;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWebSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWebSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when a parent is given, so the parent only provides layout
        // parameters; addView below then attaches the root when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_web_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWebSizeBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: any null lookup breaks out past the return, leaving id at the view that
        // was missing, and control falls through to the exception.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.sizeProgress;
            // The generic lookup result is assigned to a DiarySeekBar, so a view of another type
            // with this id throws ClassCastException here rather than breaking out.
            DiarySeekBar sizeProgress = ViewBindings.findChildViewById(rootView, id);
            if (sizeProgress == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogWebSizeBinding((LinearLayout) rootView, back, sizeProgress, text1,
                    text2, text3, text4, title);
        }
        // Turns the numeric id into its resource name for the message; a layout without text3, for
        // example, yields an exception naming text3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
