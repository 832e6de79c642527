/*
 * Binds the dialog_setting tree to eleven typed fields: several text views, two nested
 * FrameLayouts, a Switch and a ShadowLayout from the com.lihang library. inflate builds the tree
 * from the layout resource and passes the root to bind. bind resolves each id in a fixed order and
 * stops at the first absent one with a NullPointerException that names it. The binding is created
 * only after all eleven lookups succeed, so none of its public fields is ever null.
 */
package com.brivito.sebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivito.sebrowser.R;
import com.lihang.ShadowLayout;

/**
 * A view binding class for the layout file: dialog_setting.xml.
 */
public final class DialogSettingBinding implements ViewBinding {

    /**
     * This root is a LinearLayout, so getRoot() and the cast in bind() use that type.
     */
    private final LinearLayout rootView;

    @NonNull
    public final TextView about;

    @NonNull
    public final TextView agreement;

    @NonNull
    public final FrameLayout layDefault;

    @NonNull
    public final FrameLayout layPrivacy;

    @NonNull
    public final TextView privacy;

    @NonNull
    public final TextView privacyState;

    @NonNull
    public final TextView setDownload;

    @NonNull
    public final TextView setSize;

    @NonNull
    public final TextView setUa;

    @NonNull
    public final Switch switchDefault;

    /**
     * bind only checks that a view of the ShadowLayout class sits under the topLine id. The
     * generic lookup result is cast at assignment, so another class throws a ClassCastException.
     */
    @NonNull
    public final ShadowLayout topLine;

    private DialogSettingBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView about,
            @NonNull TextView agreement,
            @NonNull FrameLayout layDefault,
            @NonNull FrameLayout layPrivacy,
            @NonNull TextView privacy,
            @NonNull TextView privacyState,
            @NonNull TextView setDownload,
            @NonNull TextView setSize,
            @NonNull TextView setUa,
            @NonNull Switch switchDefault,
            @NonNull ShadowLayout topLine) {
        this.rootView = rootView;
        this.about = about;
        this.agreement = agreement;
        this.layDefault = layDefault;
        this.layPrivacy = layPrivacy;
        this.privacy = privacy;
        this.privacyState = privacyState;
        this.setDownload = setDownload;
        this.setSize = setSize;
        this.setUa = setUa;
        this.switchDefault = switchDefault;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root comes back detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told never to attach, and parent only supplies layout params. The root
        // is added below, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSettingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            // The order here fixes which id gets reported. If both privacy and setUa are missing,
            // privacy is hit first and setUa is never checked.
            id = R.id.about;
            TextView about = ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }
            id = R.id.agreement;
            TextView agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }
            id = R.id.layDefault;
            FrameLayout layDefault = ViewBindings.findChildViewById(rootView, id);
            if (layDefault == null) {
                break missingId;
            }
            id = R.id.layPrivacy;
            FrameLayout layPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (layPrivacy == null) {
                break missingId;
            }
            id = R.id.privacy;
            TextView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }
            id = R.id.privacyState;
            TextView privacyState = ViewBindings.findChildViewById(rootView, id);
            if (privacyState == null) {
                break missingId;
            }
            id = R.id.setDownload;
            TextView setDownload = ViewBindings.findChildViewById(rootView, id);
            if (setDownload == null) {
                break missingId;
            }
            id = R.id.setSize;
            TextView setSize = ViewBindings.findChildViewById(rootView, id);
            if (setSize == null) {
                break missingId;
            }
            id = R.id.setUa;
            TextView setUa = ViewBindings.findChildViewById(rootView, id);
            if (setUa == null) {
                break missingId;
            }
            id = R.id.switchDefault;
            // switchDefault must be a Switch in the layout. The lookup's generic result is cast at
            // this assignment, so another class throws a ClassCastException.
            Switch switchDefault = ViewBindings.findChildViewById(rootView, id);
            if (switchDefault == null) {
                break missingId;
            }
            id = R.id.topLine;
            ShadowLayout topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            // All eleven lookups succeeded. The cast needs the layout's root element to be a
            // LinearLayout, or a ClassCastException is thrown.
            return new DialogSettingBinding((LinearLayout) rootView, about, agreement, layDefault,
                    layPrivacy, privacy, privacyState, setDownload, setSize, setUa, switchDefault,
                    topLine);
        }
        // Only a break reaches this line, with id set to the failed lookup, for example
        // R.id.privacy in the case above. getResourceName yields a package:id/entry name that is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
