/*
 * Inflates the activity_browser_tab layout and holds typed references to its views, found once by
 * id in bind so callers need no repeated lookups. inflate builds the view tree and hands it to
 * bind. bind checks the ids in a fixed order and either returns the binding or throws, naming the
 * first view it cannot find. The root serves both as the binding root and as layMain.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class ActivityBrowserTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView add;

    @NonNull
    public final TextView allDel;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView del;

    /**
     * Same object as rootView: bind takes it from a cast of the root rather than a lookup, so it
     * needs no id check.
     */
    @NonNull
    public final LinearLayout layMain;

    @NonNull
    public final LinearLayout laySel;

    @NonNull
    public final RecyclerView recView;

    @NonNull
    public final TextView selTraceless;

    @NonNull
    public final TextView selWindow;

    /**
     * Typed as a plain View, so a view of any class under this id is accepted.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView windowNum;

    private ActivityBrowserTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
            @NonNull TextView allDel, @NonNull ImageView back, @NonNull ImageView del,
            @NonNull LinearLayout layMain, @NonNull LinearLayout laySel,
            @NonNull RecyclerView recView, @NonNull TextView selTraceless,
            @NonNull TextView selWindow, @NonNull View statusBar, @NonNull TextView windowNum) {
        this.rootView = rootView;
        this.add = add;
        this.allDel = allDel;
        this.back = back;
        this.del = del;
        this.layMain = layMain;
        this.laySel = laySel;
        this.recView = recView;
        this.selTraceless = selTraceless;
        this.selWindow = selWindow;
        this.statusBar = statusBar;
        this.windowNum = windowNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowserTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from XML are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowserTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater build layout params for the root
        // from parent. The view is added separately below, so it is attached at most once.
        View root = inflater.inflate(R.layout.activity_browser_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrowserTabBinding bind(@NonNull View rootView) {
        // Holds the id tried last, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.add;
            // findChildViewById returns null when no view with this id sits under rootView, and
            // the break turns that into the error below.
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }
            id = R.id.allDel;
            TextView allDel = ViewBindings.findChildViewById(rootView, id);
            if (allDel == null) {
                break missingId;
            }
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.del;
            ImageView del = ViewBindings.findChildViewById(rootView, id);
            if (del == null) {
                break missingId;
            }
            // layMain is the root itself, so a root that is not a LinearLayout fails here with
            // ClassCastException before any later lookup runs.
            LinearLayout layMain = (LinearLayout) rootView;
            id = R.id.laySel;
            LinearLayout laySel = ViewBindings.findChildViewById(rootView, id);
            if (laySel == null) {
                break missingId;
            }
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }
            id = R.id.selTraceless;
            TextView selTraceless = ViewBindings.findChildViewById(rootView, id);
            if (selTraceless == null) {
                break missingId;
            }
            id = R.id.selWindow;
            TextView selWindow = ViewBindings.findChildViewById(rootView, id);
            if (selWindow == null) {
                break missingId;
            }
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }
            id = R.id.windowNum;
            TextView windowNum = ViewBindings.findChildViewById(rootView, id);
            if (windowNum == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed.
            return new ActivityBrowserTabBinding((LinearLayout) rootView, add, allDel, back, del,
                    layMain, laySel, recView, selTraceless, selWindow, statusBar, windowNum);
        }
        // getResourceName gives the full package:type/name form of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
