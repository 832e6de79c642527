/*
 * Gives typed access to the views of the home-fragment layout, whose LinearLayout root holds many
 * children, among them ImageViews, TextViews, an EditText, a RecyclerView and several FrameLayouts
 * and RelativeLayouts. An instance comes from either inflate overload, which builds the tree and
 * passes it to bind, or from calling bind on an existing tree. bind looks up each child in a fixed
 * order inside a labeled block and stops at the first one that is absent, so only that id is
 * reported. The constructor is private and fed only by bind, so every field of a returned binding
 * is non-null.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * ViewBinding for {@code layout_homefragment.xml}
 *
 */
public final class LayoutHomefragmentBinding implements ViewBinding {
    /**
     * This is returned by getRoot and is the same object as fragment.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is set once in the constructor and never reassigned. Each one except
     * fragment holds the descendant found under its id.
     */
    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView baidu;

    @NonNull
    public final ImageView collect;

    @NonNull
    public final EditText edSearch;

    @NonNull
    public final ImageView forward;

    /**
     * This is not a child lookup: bind stores the root view here, so fragment and getRoot() refer
     * to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout fragment;

    @NonNull
    public final ImageView iconLock;

    @NonNull
    public final ImageView img;

    @NonNull
    public final FrameLayout layContent;

    @NonNull
    public final RelativeLayout layLock;

    @NonNull
    public final LinearLayout layMain;

    @NonNull
    public final LinearLayout layMenu;

    @NonNull
    public final LinearLayout layUnlock;

    @NonNull
    public final LinearLayout layWeb;

    @NonNull
    public final TextView lockText;

    @NonNull
    public final ImageView menu;

    @NonNull
    public final RecyclerView recView;

    @NonNull
    public final ImageView reload;

    @NonNull
    public final ImageView scan;

    @NonNull
    public final ImageView scanWeb;

    @NonNull
    public final View statusBar;

    @NonNull
    public final View switchPassword;

    @NonNull
    public final ImageView toHome;

    @NonNull
    public final FrameLayout toSearch;

    @NonNull
    public final TextView toSearch1;

    @NonNull
    public final View topView;

    @NonNull
    public final FrameLayout webContent;

    @NonNull
    public final RelativeLayout window;

    @NonNull
    public final TextView windowNum;

    /**
     * The constructor is private, so bind is the only path to an instance and every argument has
     * already been null-checked there. It only stores references.
     */
    private LayoutHomefragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
                                      @NonNull TextView baidu, @NonNull ImageView collect,
                                      @NonNull EditText edSearch, @NonNull ImageView forward,
                                      @NonNull LinearLayout fragment, @NonNull ImageView iconLock,
                                      @NonNull ImageView img, @NonNull FrameLayout layContent,
                                      @NonNull RelativeLayout layLock, @NonNull LinearLayout layMain,
                                      @NonNull LinearLayout layMenu, @NonNull LinearLayout layUnlock,
                                      @NonNull LinearLayout layWeb, @NonNull TextView lockText,
                                      @NonNull ImageView menu, @NonNull RecyclerView recView,
                                      @NonNull ImageView reload, @NonNull ImageView scan,
                                      @NonNull ImageView scanWeb, @NonNull View statusBar,
                                      @NonNull View switchPassword, @NonNull ImageView toHome,
                                      @NonNull FrameLayout toSearch, @NonNull TextView toSearch1,
                                      @NonNull View topView, @NonNull FrameLayout webContent,
                                      @NonNull RelativeLayout window, @NonNull TextView windowNum) {
        this.rootView = rootView;
        this.back = back;
        this.baidu = baidu;
        this.collect = collect;
        this.edSearch = edSearch;
        this.forward = forward;
        this.fragment = fragment;
        this.iconLock = iconLock;
        this.img = img;
        this.layContent = layContent;
        this.layLock = layLock;
        this.layMain = layMain;
        this.layMenu = layMenu;
        this.layUnlock = layUnlock;
        this.layWeb = layWeb;
        this.lockText = lockText;
        this.menu = menu;
        this.recView = recView;
        this.reload = reload;
        this.scan = scan;
        this.scanWeb = scanWeb;
        this.statusBar = statusBar;
        this.switchPassword = switchPassword;
        this.toHome = toHome;
        this.toSearch = toSearch;
        this.toSearch1 = toSearch1;
        this.topView = topView;
        this.webContent = webContent;
        this.window = window;
        this.windowNum = windowNum;
    }

    /**
     * Satisfies ViewBinding by returning the same view that was passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomefragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root's own layout_ attributes get no
        // layout params generated from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomefragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the inflated root itself
        // rather than parent, which is the view bind must receive.
        View root = inflater.inflate(R.layout.layout_homefragment, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind works on any existing tree, for example one inflated elsewhere. rootView must be a
     * LinearLayout that has every required id among its descendants.
     */
    @NonNull
    public static LayoutHomefragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below. Normal
        // completion never leaves the block, because it ends in a return.
        missingId: {
            id = R.id.back;
            // findChildViewById infers its result type from the variable. A view with this id but
            // of another type therefore fails with ClassCastException instead of returning null.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.baidu;
            TextView baidu = ViewBindings.findChildViewById(rootView, id);
            if (baidu == null) {
                break missingId;
            }

            id = R.id.collect;
            ImageView collect = ViewBindings.findChildViewById(rootView, id);
            if (collect == null) {
                break missingId;
            }

            id = R.id.edSearch;
            EditText edSearch = ViewBindings.findChildViewById(rootView, id);
            if (edSearch == null) {
                break missingId;
            }

            id = R.id.forward;
            ImageView forward = ViewBindings.findChildViewById(rootView, id);
            if (forward == null) {
                break missingId;
            }

            // findChildViewById does not match the root itself, so the root is stored for
            // fragment, and the cast throws ClassCastException if the root is not a LinearLayout.
            // No id is set here, so a failure in the next lookup reports iconLock.
            LinearLayout fragment = (LinearLayout) rootView;

            id = R.id.iconLock;
            ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
            if (iconLock == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // Each lookup searches the descendants of the root's children, not only the direct
            // children, so nested views are found.
            id = R.id.layContent;
            FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.layLock;
            RelativeLayout layLock = ViewBindings.findChildViewById(rootView, id);
            if (layLock == null) {
                break missingId;
            }

            // Lookups run in this fixed order and stop at the first miss. If both layMain and
            // recView were absent, the exception would name only layMain.
            id = R.id.layMain;
            LinearLayout layMain = ViewBindings.findChildViewById(rootView, id);
            if (layMain == null) {
                break missingId;
            }

            id = R.id.layMenu;
            LinearLayout layMenu = ViewBindings.findChildViewById(rootView, id);
            if (layMenu == null) {
                break missingId;
            }

            id = R.id.layUnlock;
            LinearLayout layUnlock = ViewBindings.findChildViewById(rootView, id);
            if (layUnlock == null) {
                break missingId;
            }

            id = R.id.layWeb;
            LinearLayout layWeb = ViewBindings.findChildViewById(rootView, id);
            if (layWeb == null) {
                break missingId;
            }

            id = R.id.lockText;
            TextView lockText = ViewBindings.findChildViewById(rootView, id);
            if (lockText == null) {
                break missingId;
            }

            id = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            // The view under this id must be the androidx RecyclerView or a subclass of it, or the
            // assignment fails with ClassCastException.
            id = R.id.recView;
            RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
            if (recView == null) {
                break missingId;
            }

            id = R.id.reload;
            ImageView reload = ViewBindings.findChildViewById(rootView, id);
            if (reload == null) {
                break missingId;
            }

            id = R.id.scan;
            ImageView scan = ViewBindings.findChildViewById(rootView, id);
            if (scan == null) {
                break missingId;
            }

            id = R.id.scanWeb;
            ImageView scanWeb = ViewBindings.findChildViewById(rootView, id);
            if (scanWeb == null) {
                break missingId;
            }

            // statusBar is typed as View, so this lookup only checks that the view is present, and
            // any widget under this id is accepted.
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // Like statusBar, switchPassword is declared as View, so presence is the only check.
            id = R.id.switchPassword;
            View switchPassword = ViewBindings.findChildViewById(rootView, id);
            if (switchPassword == null) {
                break missingId;
            }

            id = R.id.toHome;
            ImageView toHome = ViewBindings.findChildViewById(rootView, id);
            if (toHome == null) {
                break missingId;
            }

            id = R.id.toSearch;
            FrameLayout toSearch = ViewBindings.findChildViewById(rootView, id);
            if (toSearch == null) {
                break missingId;
            }

            id = R.id.toSearch1;
            TextView toSearch1 = ViewBindings.findChildViewById(rootView, id);
            if (toSearch1 == null) {
                break missingId;
            }

            id = R.id.topView;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.webContent;
            FrameLayout webContent = ViewBindings.findChildViewById(rootView, id);
            if (webContent == null) {
                break missingId;
            }

            id = R.id.window;
            RelativeLayout window = ViewBindings.findChildViewById(rootView, id);
            if (window == null) {
                break missingId;
            }

            // This is the last lookup. Control reaches the return only when every lookup before it
            // has succeeded.
            id = R.id.windowNum;
            TextView windowNum = ViewBindings.findChildViewById(rootView, id);
            if (windowNum == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches the field
            // declaration order, and the root appears twice: as rootView and as fragment.
            return new LayoutHomefragmentBinding((LinearLayout) rootView, back, baidu, collect,
                    edSearch, forward, fragment, iconLock, img, layContent, layLock, layMain,
                    layMenu, layUnlock, layWeb, lockText, menu, recView, reload, scan, scanWeb,
                    statusBar, switchPassword, toHome, toSearch, toSearch1, topView, webContent,
                    window, windowNum);
        }
        // getResourceName gives the full form, e.g. "com.brivito.sebrowser:id/back" when the back
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported with NullPointerException. A view of the wrong type surfaces
        // earlier, as ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
