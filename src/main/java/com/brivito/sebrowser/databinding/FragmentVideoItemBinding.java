/*
 * Holds typed references to the fragment_video_item layout, whose root is a VideoScaleParentView
 * containing a media3 PlayerView. bind casts the root, finds the player beneath it and builds the
 * holder, throwing if the player is absent.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.ui.video.VideoScaleParentView;

public final class FragmentVideoItemBinding implements ViewBinding {
    @NonNull
    private final VideoScaleParentView rootView;

    /**
     * Refers to the same object as rootView, exposed publicly with the root's concrete type.
     */
    @NonNull
    public final VideoScaleParentView parentView;

    @NonNull
    public final PlayerView videoPlayer;

    private FragmentVideoItemBinding(@NonNull VideoScaleParentView rootView,
            @NonNull VideoScaleParentView parentView, @NonNull PlayerView videoPlayer) {
        this.rootView = rootView;
        this.parentView = parentView;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public VideoScaleParentView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is the parent view, so it is cast rather than looked up;
            // findChildViewById searches only below the root. The cast runs first, so a wrong root
            // type fails before the player lookup.
            VideoScaleParentView parentView = (VideoScaleParentView) rootView;
            id = R.id.videoPlayer;
            // A missing player leaves id set to R.id.videoPlayer, which the code after the block
            // resolves to a name for the exception.
            PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            return new FragmentVideoItemBinding((VideoScaleParentView) rootView, parentView,
                    videoPlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
