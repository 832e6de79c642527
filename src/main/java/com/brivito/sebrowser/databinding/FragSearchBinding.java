/*
 * Binds the frag_search layout under a LinearLayout root. It exposes an EditText edSearch, the
 * del, scan and cancel views, the lay_his and lay_his_content containers with hisClear, hisHint
 * and a TagFlowLayout named flowlayout, a RecyclerView, a statusBar view and text1. bind looks up
 * all twelve children in a fixed order and throws on the first one missing, so every public field
 * of a built binding is non-null.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final ImageView del;

    @NonNull
    public final EditText edSearch;

    @NonNull
    public final TagFlowLayout flowlayout;

    @NonNull
    public final ImageView hisClear;

    @NonNull
    public final TextView hisHint;

    @NonNull
    public final RelativeLayout layHis;

    @NonNull
    public final RelativeLayout layHisContent;

    @NonNull
    public final RecyclerView recView;

    @NonNull
    public final ImageView scan;

    /**
     * Declared as a plain View, so the lookup accepts any view type with this id.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView text1;

    private FragSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull ImageView del, @NonNull EditText edSearch,
            @NonNull TagFlowLayout flowlayout, @NonNull ImageView hisClear,
            @NonNull TextView hisHint, @NonNull RelativeLayout layHis,
            @NonNull RelativeLayout layHisContent, @NonNull RecyclerView recView,
            @NonNull ImageView scan, @NonNull View statusBar, @NonNull TextView text1) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.del = del;
        this.edSearch = edSearch;
        this.flowlayout = flowlayout;
        this.hisClear = hisClear;
        this.hisHint = hisHint;
        this.layHis = layHis;
        this.layHisContent = layHisContent;
        this.recView = recView;
        this.scan = scan;
        this.statusBar = statusBar;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached even when a parent is given; the parent only supplies
        // layout parameters, and addView below attaches the root on request, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.frag_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order of the constructor arguments; each sets id first, so a break
        // reports the view that failed and not the last one found.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.del;
            ImageView del = ViewBindings.findChildViewById(rootView, id);
            if (del == null) {
                break missingId;
            }

            id = R.id.edSearch;
            EditText edSearch = ViewBindings.findChildViewById(rootView, id);
            if (edSearch == null) {
                break missingId;
            }

            id = R.id.flowlayout;
            // The generic lookup result is assigned to a TagFlowLayout from the
            // com.zhy.view.flowlayout package, so a view of another type with this id throws
            // ClassCastException here instead of breaking out.
            TagFlowLayout flowlayout = ViewBindings.findChildViewById(rootView, id);
            if (flowlayout == null) {
                break missingId;
            }

            id = R.id.hisClear;
            ImageView hisClear = ViewBindings.findChildViewById(rootView, id);
            if (hisClear == null) {
                break missingId;
            }

            id = R.id.hisHint;
            TextView hisHint = ViewBindings.findChildViewById(rootView, id);
            if (hisHint == null) {
                break missingId;
            }

            // The layout id lay_his binds to layHis, and lay_his_content below to layHisContent.
            id = R.id.lay_his;
            RelativeLayout layHis = ViewBindings.findChildViewById(rootView, id);
            if (layHis == null) {
                break missingId;
            }

            id = R.id.lay_his_content;
            RelativeLayout layHisContent = ViewBindings.findChildViewById(rootView, id);
            if (layHisContent == null) {
                break missingId;
            }

            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            id = R.id.scan;
            ImageView scan = ViewBindings.findChildViewById(rootView, id);
            if (scan == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // All twelve lookups succeeded; the root must be a LinearLayout for this cast to pass.
            return new FragSearchBinding((LinearLayout) rootView, cancel, del, edSearch,
                    flowlayout, hisClear, hisHint, layHis, layHisContent, recView, scan,
                    statusBar, text1);
        }
        // For example, if the layout lacks both hisHint and scan, the exception names hisHint,
        // since hisHint is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
