/*
 * Binds the activity_web_photo layout. inflate builds the tree, and bind searches beneath its
 * LinearLayout root for four menu texts, a RecyclerView, a Switch and a ViewPager2, storing them
 * with the root in one binding. Both inflate overloads reach bind, and bind only constructs the
 * object once every view is found. The first id that cannot be located is resolved to its resource
 * name and reported in a NullPointerException.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivito.sebrowser.R;

public final class ActivityWebPhotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView menu1;

    @NonNull
    public final TextView menu2;

    @NonNull
    public final TextView menu3;

    @NonNull
    public final TextView menu4;

    @NonNull
    public final RecyclerView recView;

    /**
     * An android.widget.Switch, so its checked state and listener are read and set through that
     * widget type.
     */
    @NonNull
    public final Switch switch1;

    /**
     * A ViewPager2 located under the root. This binding sets no adapter or page on it.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityWebPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView menu1,
            @NonNull TextView menu2, @NonNull TextView menu3, @NonNull TextView menu4,
            @NonNull RecyclerView recView, @NonNull Switch switch1, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.menu1 = menu1;
        this.menu2 = menu2;
        this.menu3 = menu3;
        this.menu4 = menu4;
        this.recView = recView;
        this.switch1 = switch1;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent params and no attach, so the caller must add the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate. The root is added by hand afterwards, which
        // throws if the flag is true and parent is null.
        View root = inflater.inflate(R.layout.activity_web_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebPhotoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so on a break id names the failed one. menu1 through menu4
        // come before recView, switch1 and viewPager, so a layout missing menu3 and switch1
        // reports menu3.
        missingId: {
            id = R.id.menu1;
            TextView menu1 = ViewBindings.findChildViewById(rootView, id);
            if (menu1 == null) {
                break missingId;
            }
            id = R.id.menu2;
            TextView menu2 = ViewBindings.findChildViewById(rootView, id);
            if (menu2 == null) {
                break missingId;
            }
            id = R.id.menu3;
            TextView menu3 = ViewBindings.findChildViewById(rootView, id);
            if (menu3 == null) {
                break missingId;
            }
            id = R.id.menu4;
            TextView menu4 = ViewBindings.findChildViewById(rootView, id);
            if (menu4 == null) {
                break missingId;
            }
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }
            id = R.id.switch1;
            Switch switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The LinearLayout cast is the last step that can fail. It comes after all seven
            // lookups and throws ClassCastException if the root is another type.
            return new ActivityWebPhotoBinding((LinearLayout) rootView, menu1, menu2, menu3, menu4,
                    recView, switch1, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
