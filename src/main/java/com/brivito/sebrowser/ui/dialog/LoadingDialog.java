/*
 * Wraps an Android Dialog that shows a rotating icon and a message while work runs. The
 * constructor builds the dialog once through init, so every later call reuses the same views. All
 * showProgress overloads end in the int overload, which sets the icon and text, starts an endless
 * rotation and shows the dialog. dismissProgress stops the rotation and hides the dialog.
 */
package com.brivito.sebrowser.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivito.sebrowser.R;

public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private ImageView loadingImage;
    private TextView loadingMsgText;

    /**
     * showProgress(String, int) acts only on LOADING; SUCCESS, ERR or any other value leaves the
     * dialog unchanged.
     */
    public static final int LOADING = 512;
    public static final int SUCCESS = 513;
    public static final int ERR = 514;

    public LoadingDialog(Context context) {
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        dialog = new Dialog(context, R.style.loading);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        loadingImage = contentView.findViewById(R.id.loading_image);
        loadingMsgText = contentView.findViewById(R.id.loading_msg_text);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // These are defaults only; each showProgress(String, boolean) call overwrites cancelable,
        // and showProgress(String) sets it to true, while outside touches stay ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void startAnimation() {
        // Pivot 0.5/0.5 relative to the image spins it around its own centre: one turn per 1500 ms
        // at constant speed, repeated until stopAnimation clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10L);

        this.loadingImage.setAnimation(rotateAnimation);
    }

    private  void stopAnimation() {
        loadingImage.clearAnimation();
    }

    public void showProgress(String message) {
        showProgress(message, true);
    }

    /**
     * cancel decides whether the back key may cancel the dialog for this showing and for later
     * ones, until the next call changes it.
     */
    public void showProgress(String message, boolean cancel) {
        dialog.setCancelable(cancel);
        // Both convenience overloads always show the spinning icon.
        showProgress(message, LOADING);
    }

    public void showProgress(String message, int iconType) {
        if (dialog == null)
            return;

        if(iconType == LOADING) {
            loadingImage.setImageResource(R.drawable.loading_progress_grey);
            loadingMsgText.setText(message);
            startAnimation();
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismissProgress() {
        // Dismisses only when showing, so repeated calls do nothing; any exception from stopping
        // or dismissing is swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                stopAnimation();
                dialog.dismiss();
            }
        } catch (Exception e) {}
    }
}
