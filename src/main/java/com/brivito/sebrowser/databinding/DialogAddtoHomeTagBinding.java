/*
 * Holds typed references to the twelve child views of the dialog_addto_home_tag layout under its
 * LinearLayout root, mixing platform widgets with ShadowLayout containers and a ViewPager2.
 * inflate creates the tree and passes its root to bind, which resolves each child by id, stopping
 * at the first one missing, and only then calls the private constructor; the holder therefore
 * never carries a null view reference.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivito.sebrowser.R;
import com.lihang.ShadowLayout;

public final class DialogAddtoHomeTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton btn1;

    @NonNull
    public final RadioButton btn2;

    @NonNull
    public final RadioButton btn3;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView commit;

    /**
     * Typed as ShadowLayout rather than a plain View, so callers can use that container's own
     * methods without a cast.
     */
    @NonNull
    public final ShadowLayout inputUrl;

    @NonNull
    public final LinearLayout layInput;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final ShadowLayout topLine;

    @NonNull
    public final EditText urlLink;

    @NonNull
    public final EditText urlTitle;

    @NonNull
    public final ViewPager2 viewPage;

    /**
     * Each argument is stored as given; bind is the only caller and has already checked every one
     * for null.
     */
    private DialogAddtoHomeTagBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btn1,
            @NonNull RadioButton btn2, @NonNull RadioButton btn3, @NonNull TextView cancel,
            @NonNull TextView commit, @NonNull ShadowLayout inputUrl,
            @NonNull LinearLayout layInput, @NonNull RadioGroup radioGroup,
            @NonNull ShadowLayout topLine, @NonNull EditText urlLink, @NonNull EditText urlTitle,
            @NonNull ViewPager2 viewPage) {
        this.rootView = rootView;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.cancel = cancel;
        this.commit = commit;
        this.inputUrl = inputUrl;
        this.layInput = layInput;
        this.radioGroup = radioGroup;
        this.topLine = topLine;
        this.urlLink = urlLink;
        this.urlTitle = urlTitle;
        this.viewPage = viewPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddtoHomeTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's layout_ attributes are ignored and the
        // result stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddtoHomeTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters for the root but is not attached here; attaching
        // happens only through addView when asked, which requires parent to be non-null in that
        // case.
        View root = inflater.inflate(R.layout.dialog_addto_home_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddtoHomeTagBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the error path after a break can still read which
        // identifier failed.
        int id;
        missingId: {
            // Order matters for reporting: with btn3 and viewPage both absent, the lookups stop at
            // btn3 and the exception names it, never viewPage.
            id = R.id.btn1;
            // findChildViewById searches beneath the root rather than the root itself and returns
            // null when nothing matches; its result is cast to the declared type, so a view of
            // another class under this id raises ClassCastException here.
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
            id = R.id.inputUrl;
            ShadowLayout inputUrl = ViewBindings.findChildViewById(rootView, id);
            if (inputUrl == null) {
                break missingId;
            }
            id = R.id.layInput;
            LinearLayout layInput = ViewBindings.findChildViewById(rootView, id);
            if (layInput == null) {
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
            id = R.id.urlLink;
            EditText urlLink = ViewBindings.findChildViewById(rootView, id);
            if (urlLink == null) {
                break missingId;
            }
            id = R.id.urlTitle;
            EditText urlTitle = ViewBindings.findChildViewById(rootView, id);
            if (urlTitle == null) {
                break missingId;
            }
            id = R.id.viewPage;
            ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
            if (viewPage == null) {
                break missingId;
            }

            // The root cast is only reached after all twelve lookups succeed; a root that is not a
            // LinearLayout fails here with a ClassCastException.
            return new DialogAddtoHomeTagBinding((LinearLayout) rootView, btn1, btn2, btn3, cancel,
                    commit, inputUrl, layInput, radioGroup, topLine, urlLink, urlTitle, viewPage);
        }
        // getResourceName converts the stored id into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
