/*
 * Binds the activity_video_play_new layout, whose root is a MyVideoParentView, to typed fields for
 * its controls: images, text buttons, layout containers, a SeekBar and a ViewPager2. inflate
 * builds the tree and passes the root to bind, which looks up each child by id in a fixed sequence
 * and fills layMain with the root itself. All twenty fields are set only if every lookup succeeds.
 * Otherwise bind throws NullPointerException naming the first id it could not find.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.ui.video.MyVideoParentView;

public final class ActivityVideoPlayNewBinding implements ViewBinding {
    /**
     * Same object as layMain. getRoot returns it with the MyVideoParentView type, so callers need
     * no cast.
     */
    @NonNull
    private final MyVideoParentView rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView full;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final LinearLayout layControl;

    @NonNull
    public final LinearLayout layInfo;

    /**
     * Not a separate child: bind stores the root here, so changes made through layMain and through
     * getRoot() affect one view.
     */
    @NonNull
    public final MyVideoParentView layMain;

    @NonNull
    public final LinearLayout layMore;

    @NonNull
    public final LinearLayout layTop;

    @NonNull
    public final ImageView lock;

    @NonNull
    public final TextView menu;

    @NonNull
    public final TextView more;

    @NonNull
    public final TextView playAll;

    @NonNull
    public final TextView playNow;

    @NonNull
    public final ImageView playPause;

    @NonNull
    public final TextView playSet;

    /**
     * Typed as SeekBar, so progress and listeners go through the SeekBar API.
     */
    @NonNull
    public final SeekBar ringProgress;

    @NonNull
    public final TextView speedHint;

    @NonNull
    public final TextView title;

    @NonNull
    public final ViewPager2 viewPage;

    /**
     * Private: instances come only from bind, which guarantees every argument is a non-null view
     * from the same tree.
     */
    private ActivityVideoPlayNewBinding(@NonNull MyVideoParentView rootView,
            @NonNull ImageView back, @NonNull TextView cancel, @NonNull TextView full,
            @NonNull ImageView imgPlay, @NonNull LinearLayout layControl,
            @NonNull LinearLayout layInfo, @NonNull MyVideoParentView layMain,
            @NonNull LinearLayout layMore, @NonNull LinearLayout layTop, @NonNull ImageView lock,
            @NonNull TextView menu, @NonNull TextView more, @NonNull TextView playAll,
            @NonNull TextView playNow, @NonNull ImageView playPause, @NonNull TextView playSet,
            @NonNull SeekBar ringProgress, @NonNull TextView speedHint, @NonNull TextView title,
            @NonNull ViewPager2 viewPage) {
        this.rootView = rootView;
        this.back = back;
        this.cancel = cancel;
        this.full = full;
        this.imgPlay = imgPlay;
        this.layControl = layControl;
        this.layInfo = layInfo;
        this.layMain = layMain;
        this.layMore = layMore;
        this.layTop = layTop;
        this.lock = lock;
        this.menu = menu;
        this.more = more;
        this.playAll = playAll;
        this.playNow = playNow;
        this.playPause = playPause;
        this.playSet = playSet;
        this.ringProgress = ringProgress;
        this.speedHint = speedHint;
        this.title = title;
        this.viewPage = viewPage;
    }

    @Override
    @NonNull
    public MyVideoParentView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPlayNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching happens below, and a true flag
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_video_play_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayNewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that a break leaves it naming the failure. With
        // nineteen lookups in this order, a layout lacking both layMore and viewPage reports
        // layMore, since it is checked first.
        missingId: {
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
            id = R.id.full;
            TextView full = ViewBindings.findChildViewById(rootView, id);
            if (full == null) {
                break missingId;
            }
            id = R.id.imgPlay;
            ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
            if (imgPlay == null) {
                break missingId;
            }
            id = R.id.layControl;
            LinearLayout layControl = ViewBindings.findChildViewById(rootView, id);
            if (layControl == null) {
                break missingId;
            }
            id = R.id.layInfo;
            LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
            if (layInfo == null) {
                break missingId;
            }
            // No lookup for layMain: it is the root cast to MyVideoParentView. This cast sits
            // after the layInfo check, so if the first six views exist but the root has another
            // type, ClassCastException is thrown before layMore is searched.
            MyVideoParentView layMain = (MyVideoParentView) rootView;
            id = R.id.layMore;
            LinearLayout layMore = ViewBindings.findChildViewById(rootView, id);
            if (layMore == null) {
                break missingId;
            }
            id = R.id.layTop;
            LinearLayout layTop = ViewBindings.findChildViewById(rootView, id);
            if (layTop == null) {
                break missingId;
            }
            id = R.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }
            id = R.id.menu;
            TextView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }
            id = R.id.more;
            TextView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }
            id = R.id.playAll;
            TextView playAll = ViewBindings.findChildViewById(rootView, id);
            if (playAll == null) {
                break missingId;
            }
            id = R.id.playNow;
            TextView playNow = ViewBindings.findChildViewById(rootView, id);
            if (playNow == null) {
                break missingId;
            }
            id = R.id.playPause;
            ImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }
            id = R.id.playSet;
            TextView playSet = ViewBindings.findChildViewById(rootView, id);
            if (playSet == null) {
                break missingId;
            }
            id = R.id.ringProgress;
            // findChildViewById is generic, so the SeekBar type here is only an expectation. A
            // view of another type under this id would fail with ClassCastException at this
            // assignment.
            SeekBar ringProgress = ViewBindings.findChildViewById(rootView, id);
            if (ringProgress == null) {
                break missingId;
            }
            id = R.id.speedHint;
            TextView speedHint = ViewBindings.findChildViewById(rootView, id);
            if (speedHint == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.viewPage;
            ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
            if (viewPage == null) {
                break missingId;
            }

            // rootView is cast a second time here. Since the earlier cast already passed, this one
            // cannot fail and yields the same object as layMain.
            return new ActivityVideoPlayNewBinding((MyVideoParentView) rootView, back, cancel, full,
                    imgPlay, layControl, layInfo, layMain, layMore, layTop, lock, menu, more,
                    playAll, playNow, playPause, playSet, ringProgress, speedHint, title, viewPage);
        }
        // Resolves the failed id to its resource name so the exception message identifies the
        // missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
