/*
 * Binds the layout_recview_pop layout, whose root is a ShadowLayout holding a RecyclerView.
 * inflate hands the new tree to bind. bind stores the root as bk, finds the RecyclerView by id,
 * and throws a NullPointerException naming that id when it is absent.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.lihang.ShadowLayout;

/**
 * ViewBinding for {@code layout_recview_pop.xml}
 *
 */
public final class LayoutRecviewPopBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    /**
     * This is the same object as rootView and getRoot(), because bind takes it from the root and
     * does not look it up by id.
     */
    @NonNull
    public final ShadowLayout bk;

    @NonNull
    public final RecyclerView recView;

    private LayoutRecviewPopBinding(@NonNull ShadowLayout rootView, @NonNull ShadowLayout bk,
                                    @NonNull RecyclerView recView) {
        this.rootView = rootView;
        this.bk = bk;
        this.recView = recView;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecviewPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecviewPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_recview_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecviewPopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This step assigns no id. The compiler allows that only because the single break
            // below follows the id assignment; a break placed before it would leave id unassigned
            // and fail to compile.
            ShadowLayout bk = (ShadowLayout) rootView;

            id = R.id.rec_view;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            // Casts rootView again for the root field. Both casts throw ClassCastException if the
            // root is not a ShadowLayout.
            return new LayoutRecviewPopBinding((ShadowLayout) rootView, bk, recView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
