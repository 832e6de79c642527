/*
 * Shows a first-launch bottom dialog asking the user to accept the user agreement and the privacy
 * policy. initView blocks the back key and outside touches, so only the two buttons can close it.
 * The text holds two tappable spans that open the agreement and privacy pages. The commit button
 * stores USER_IS_FIRST_LOGIN as false before dismissing, while the refuse button only dismisses.
 * Both paths reach onDismiss, which calls the registered callback with the same fixed argument, so
 * the stored preference is the only record of which button was pressed.
 */
package com.brivito.sebrowser.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.common.NavigationHelper;
import com.brivito.sebrowser.common.base.BaseBottomDialogFragment;
import com.brivito.sebrowser.common.base.OnClickLstenerInterface;
import com.brivito.sebrowser.common.util.HnPrefUtils;
import com.brivito.sebrowser.common.util.SpannableStringUtils;
import com.brivito.sebrowser.databinding.DialogXieyiBinding;

public class XieyiDialog extends BaseBottomDialogFragment<DialogXieyiBinding> {

    /**
     * Set by the caller before the dialog closes; it may stay null, and onDismiss then skips the
     * call.
     */
    private OnClickLstenerInterface.OnThingClickInterface onClickInterface;

    public void setOnClickInterface(OnClickLstenerInterface.OnThingClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    @Override
    protected DialogXieyiBinding getViewBinding() {
        return DialogXieyiBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true consumes every back-key event, down and up, so back never closes the
        // dialog; other keys return false and get their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            return true;
                        return false;
                    }
                });
        baseBind.titleText.setText("欢迎使用" + getString(R.string.app_name));

        // Both ClickableSpans open a page through NavigationHelper with this fragment's context;
        // updateDrawState colours each link #2B7DF6 and drops the default underline.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("已阅读并同意")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //启动用户协议页面
                        NavigationHelper.INSTANCE.toAgreement(context);
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B7DF6"));
                        ds.setUnderlineText(false);
                    }
                }).append("和").append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //启动隐私协议页面
                        NavigationHelper.INSTANCE.toPrivacy(context);
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#2B7DF6"));
                        ds.setUnderlineText(false);
                    }
                }).create();

        // Without LinkMovementMethod the spans would still be drawn, but taps on them would never
        // reach their onClick.
        baseBind.xieyiText.setMovementMethod(LinkMovementMethod.getInstance());//增加下一行开启点击响应
        baseBind.xieyiText.setText(builder);

        baseBind.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this path writes the flag, so refusing leaves the stored first-login state
                // unchanged.
                HnPrefUtils.setSysConfig(context, "USER_IS_FIRST_LOGIN", false);
                dismiss();
            }
        });
        // setFlags replaces the paint's whole flag set with the underline flag, which makes the
        // refuse label draw underlined.
        baseBind.refuse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        baseBind.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onClickInterface != null)
            onClickInterface.getThing("");
    }
}
