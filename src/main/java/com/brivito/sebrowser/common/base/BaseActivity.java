/*
 * Hosts every screen inside a shared shell layout. onCreate registers the activity with AppManager
 * through initBefore, sets the base layout holding a TitleBar and a content frame, then adds the
 * subclass's view binding root into that frame and calls initView last. The title bar is filled in
 * and made visible only when a subclass calls one of the initTitleBar overloads. Skin support
 * comes from the skin delegate returned by getDelegate; on each skin change applySkin re-picks the
 * status bar text color from the night-theme flag. Touches hide the keyboard, permission results
 * go to PermissionUtil, and one loading dialog is reused for progress.
 */
package com.brivito.sebrowser.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.snackbar.Snackbar;
import com.brivito.sebrowser.R;
import com.brivito.sebrowser.app.AppManager;
import com.brivito.sebrowser.common.util.FileUtils;
import com.brivito.sebrowser.common.util.HnPrefUtils;
import com.brivito.sebrowser.common.util.HnToastUtils;
import com.brivito.sebrowser.common.util.KeyBoardUtil;
import com.brivito.sebrowser.common.util.PermissionUtil;
import com.brivito.sebrowser.common.util.StatusBarUtil;
import com.brivito.sebrowser.global.NetConstant;
import com.brivito.sebrowser.ui.activity.DownloadActivity;
import com.brivito.sebrowser.ui.dialog.LoadingDialog;
import com.brivito.sebrowser.widget.TitleBar;

import java.io.File;

import skin.support.widget.SkinCompatSupportable;

/**
 * Layout is the subclass's generated view binding; the activity itself receives the title bar's
 * item clicks and skin-change calls.
 */
public abstract class BaseActivity<Layout extends ViewBinding> extends AppCompatActivity implements TitleBar.TitleBarItemClickListener, SkinCompatSupportable {
    protected TitleBar titleBar;
    protected FrameLayout contentFrameLayout;

    protected Layout baseBind;

    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; a subclass that overrides initBefore without calling super
        // skips AppManager registration, while onDestroy still calls finishActivity.
        initBefore();
        setContentView(R.layout.activity_base_layout);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        context = this;
        contentFrameLayout = findViewById(R.id.base_content_frame_layout);
        titleBar = findViewById(R.id.title_bar_layout);
        titleBar.setOnTitleBarItemClickListener(this);

        // getViewBinding runs after the base layout is set, so a subclass can build its binding
        // here; the binding root becomes the only child added to the content frame.
        baseBind = getViewBinding();
        contentFrameLayout.addView(baseBind.getRoot());
        // Adding a view to the frame does not itself call onContentChanged, so it is called here
        // to notify hooks that the real content is now in place.
        onContentChanged();
        if (hideStatusBar()) {
            StatusBarUtil.setStatusTranslucent(this);
        }
        // initView comes last, so context, titleBar, contentFrameLayout and baseBind are all set
        // when subclasses use them.
        initView(savedInstanceState);
    }

    protected void initBefore() {
        AppManager.getAppManager().addActivity(this);
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Uses the main background color, dark status bar text unless the night theme is on, and no
     * divider line.
     */
    protected void initTitleBar(String title) {
        initTitleBar(title, R.color.colorMainBg, !NetConstant.INSTANCE.isNightTheme(), false);
    }

    protected void initTitleBar(String title, boolean statusLine) {
        initTitleBar(title, R.color.colorMainBg, !NetConstant.INSTANCE.isNightTheme(), statusLine);
    }

    protected void initTitleBar(String title, int colorId, boolean isDarkFont, boolean statusLine) {
        titleBar.getCenterTextView().setText(title);
        titleBar.setBackgroundResource(colorId);
        // Pads the inner title view so it clears the translucent status bar.
        initTram(titleBar.getTitleBarRR());
        // A false value leaves the current status bar text color unchanged rather than switching
        // it to light.
        if (isDarkFont) {
            StatusBarUtil.changeStatusBarTextColorBlack(this, true);
        }
        titleBar.setLineStatue(statusLine);
        titleBar.setVisibility(View.VISIBLE);

    }

    protected void initTram(View rlTitleBar) {
        //状态栏适配取控件的高度间距
        StatusBarUtil.setStatusTranslucentAndMargins(this, rlTitleBar);
    }


    protected abstract Layout getViewBinding();

    public boolean hideStatusBar() {
        return false;
    }


    /**
     * Reads the stored login flag; when it was never written, the user counts as logged out.
     */
    protected boolean isLogin() {
        return HnPrefUtils.getBoolean("USER_IS_LOGIN", false);
    }

    /**
     * Returns the login state and shows a login prompt toast only when the user is not logged in.
     */
    protected boolean isLoginAndIntent() {
        if(isLogin()){
            return true;
        }else{
            toast("请登陆后在操作");
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; KeyBoardUtil uses the event and the focused view to decide,
        // and the event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            KeyBoardUtil.hideKeyboard(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void checkPermission(String[] permission, PermissionUtil.PermissionCallBack callBack) {
        PermissionUtil.requestPermission(this, permission, callBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionUtil can run the callback that checkPermission registered for
        // this request.
        PermissionUtil.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from AppManager before the framework teardown in
        // super.onDestroy.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Uses the context field, so it only works after onCreate has run init; later calls only
     * change the text on the same dialog.
     */
    public void showProgress(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showProgress(text);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissProgress() {
        if (loadingDialog != null)
            if (loadingDialog.isShowing()) {
                loadingDialog.dismissProgress();
            }
    }

    protected void toast(String s) {
        HnToastUtils.showToastShort(s);
    }

    @Override
    public void onLeftTextClickListener(View view) {
        finish();
    }

    @Override
    public void onRightTextClickListener(View view) {

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
    }

    public void openActivity(Class<?> pClass, int requestCode) {
        Intent intent = new Intent(this, pClass);
        startActivityForResult(intent, requestCode);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Builds a skin-aware delegate on each call so views inflated through AppCompat can be
        // re-styled by the skin library.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public void applySkin() {

        // Only the status bar needs refreshing here; the skin library restyles the views.
        updateStatusBar();

    }

    public void updateStatusBar() {
        StatusBarUtil.changeStatusBarTextColorBlack(this, !NetConstant.INSTANCE.isNightTheme());

    }

    /**
     * The Snackbar is anchored to the binding root. The file's existence is checked when the open
     * action is tapped, not when the bar is shown, so a file deleted in between gets the not-found
     * toast.
     */
    public void showDownloadSnack(final String path, String fileName) {
        Snackbar.make(baseBind.getRoot(), fileName + "下载完成", Snackbar.LENGTH_LONG).setAction("打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                if(FileUtils.isFileExists(file)){
                    DownloadActivity.Companion.openFile(context, file);
                }else{
                    HnToastUtils.showToastShort("文件不存在");
                }
            }
        }).show();
    }

}
