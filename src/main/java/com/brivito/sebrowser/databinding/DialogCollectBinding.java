/*
 * Holds typed references to the six child views of the dialog_collect layout beneath its
 * LinearLayout root, among them radio buttons, a radio group, a ShadowLayout and a ViewPager2.
 * bind resolves them by id in a fixed order and creates the holder only when every one is found,
 * otherwise it throws with the first missing id.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivito.sebrowser.R;
import com.lihang.ShadowLayout;

public final class DialogCollectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton btn2;

    @NonNull
    public final RadioButton btn3;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Typed as ShadowLayout, so callers reach that container's own methods directly.
     */
    @NonNull
    public final ShadowLayout topLine;

    @NonNull
    public final ViewPager2 viewPage;

    /**
     * Private; bind supplies every argument after confirming it is non-null.
     */
    private DialogCollectBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btn2,
            @NonNull RadioButton btn3, @NonNull ImageView close, @NonNull RadioGroup radioGroup,
            @NonNull ShadowLayout topLine, @NonNull ViewPager2 viewPage) {
        this.rootView = rootView;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.close = close;
        this.radioGroup = radioGroup;
        this.topLine = topLine;
        this.viewPage = viewPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no container: root layout_ attributes are dropped and the
        // root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with false only resolves the root's layout parameters; attaching is the
        // separate addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCollectBinding bind(@NonNull View rootView) {
        // Outside the labeled block, so after a break it still identifies the view whose lookup
        // failed.
        int id;
        missingId: {
            // Order decides what is reported: with close and viewPage both absent, btn2 and btn3
            // succeed, the search stops at close and the message names close.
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
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.topLine;
            ShadowLayout topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }
            id = R.id.viewPage;
            // As with the other lookups, the ViewPager2 is matched among the root's descendants; a
            // view of another class with this id triggers a ClassCastException.
            ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
            if (viewPage == null) {
                break missingId;
            }

            return new DialogCollectBinding((LinearLayout) rootView, btn2, btn3, close, radioGroup,
                    topLine, viewPage);
        }
        // getResourceName renders the failing id as package:type/entry for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
