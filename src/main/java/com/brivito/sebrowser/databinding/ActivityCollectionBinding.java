/*
 * Holds typed references to the views of the activity_collection layout, a LinearLayout root with
 * eleven required children found by id. inflate creates the tree from the layout and passes it to
 * bind. bind looks each id up in declaration order; the first one not found stops the search and
 * is reported in a NullPointerException, so a returned binding never has a null field.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;

public final class ActivityCollectionBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, not the result of a lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView add;

    @NonNull
    public final TextView all;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView del;

    /**
     * Looked up as an EditText; a view of another class under this id fails the assignment with
     * ClassCastException rather than the missing-id error.
     */
    @NonNull
    public final EditText edSearch;

    @NonNull
    public final TextView edit;

    @NonNull
    public final LinearLayout layMenu;

    @NonNull
    public final LinearLayout laySel;

    @NonNull
    public final RecyclerView recView;

    @NonNull
    public final TextView selNum;

    private ActivityCollectionBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
            @NonNull TextView all, @NonNull ImageView back, @NonNull TextView cancel,
            @NonNull TextView del, @NonNull EditText edSearch, @NonNull TextView edit,
            @NonNull LinearLayout layMenu, @NonNull LinearLayout laySel,
            @NonNull RecyclerView recView, @NonNull TextView selNum) {
        this.rootView = rootView;
        this.add = add;
        this.all = all;
        this.back = back;
        this.cancel = cancel;
        this.del = del;
        this.edSearch = edSearch;
        this.edit = edit;
        this.layMenu = layMenu;
        this.laySel = laySel;
        this.recView = recView;
        this.selNum = selNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here; attaching is done by addView, so
        // bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollectionBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the error path after it can read the last id
        // tried.
        int id;
        // Breaking out of this block skips the constructor call and falls through to the
        // exception.
        missingId: {
            id = R.id.add;
            // Each lookup returns null when the id is absent under rootView. For example, a layout
            // without del passes add, all, back and cancel, then breaks with id set to R.id.del.
            TextView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }
            id = R.id.all;
            TextView all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.del;
            TextView del = ViewBindings.findChildViewById(rootView, id);
            if (del == null) {
                break missingId;
            }
            id = R.id.edSearch;
            EditText edSearch = ViewBindings.findChildViewById(rootView, id);
            if (edSearch == null) {
                break missingId;
            }
            id = R.id.edit;
            TextView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }
            id = R.id.layMenu;
            LinearLayout layMenu = ViewBindings.findChildViewById(rootView, id);
            if (layMenu == null) {
                break missingId;
            }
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
            id = R.id.selNum;
            TextView selNum = ViewBindings.findChildViewById(rootView, id);
            if (selNum == null) {
                break missingId;
            }

            // All eleven lookups succeeded; the root cast requires a LinearLayout and throws
            // ClassCastException otherwise.
            return new ActivityCollectionBinding((LinearLayout) rootView, add, all, back, cancel,
                    del, edSearch, edit, layMenu, laySel, recView, selNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException with the id's full resource name
        // appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
