/*
 * Connects the activity_password layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up the error and title texts, the PasswordView and the
 * PatternLockerView beneath that root. Both inflate overloads finish in bind, so a constructed
 * binding always holds all four views from a single tree. If any lookup fails, bind throws with
 * the missing resource name instead of returning a partly filled object.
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
import com.brivito.sebrowser.widget.PasswordView;
import com.github.ihsg.patternlocker.PatternLockerView;

public final class ActivityPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose root is
     * another type fails with ClassCastException once all four lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView error;

    @NonNull
    public final PasswordView password;

    @NonNull
    public final PatternLockerView patternLockerView;

    @NonNull
    public final TextView title;

    private ActivityPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView error,
            @NonNull PasswordView password, @NonNull PatternLockerView patternLockerView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.error = error;
        this.password = password;
        this.patternLockerView = patternLockerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params shape the root. Attaching is done by hand
        // below, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPasswordBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out of this block leaves it holding the first
        // id not found. Lookups run error, password, patternLockerView, title, so if both error
        // and title are missing, only error is reported.
        missingId: {
            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }
            id = R.id.password;
            PasswordView password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }
            id = R.id.patternLockerView;
            PatternLockerView patternLockerView = ViewBindings.findChildViewById(rootView, id);
            if (patternLockerView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActivityPasswordBinding((LinearLayout) rootView, error, password,
                    patternLockerView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
