/*
 * Base for centered dialogs built from a subclass's view binding. onCreate picks the style from
 * styleId or the default dialog style, onCreateView takes the binding, and onViewCreated fills the
 * context and calls initView. onStart fixes the window width at 300 dp. show adds the fragment
 * through a transaction that tolerates state loss, falling back to the top activity's fragment
 * manager when none is given.
 */
package com.brivito.sebrowser.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.brivito.sebrowser.R;
import com.brivito.sebrowser.app.AppManager;
import com.brivito.sebrowser.common.util.ScreenUtils;

public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {


    protected Context context;
    protected View rootView;
    protected T baseBind;
    /**
     * Read in onCreate, so a subclass must set it before the fragment is created; 0 selects the
     * default base dialog style.
     */
    protected int styleId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (styleId != 0) {
            setStyle(DialogFragment.STYLE_NO_TITLE, styleId);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.baseDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseBind = getViewBinding();
        rootView = baseBind.getRoot();
        return baseBind.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(rootView);
    }

    private void init(View rootView) {
        // A context set by the subclass is kept.
        if (context == null) {
            context = getActivity();
        }
        initView(rootView);

    }




    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is fixed; the height keeps whatever the window attributes already hold.
        layoutParams.width = ScreenUtils.dp2px(context, 300);
        window.setAttributes(layoutParams);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction;
        // With no manager given, the dialog is added to the manager of the activity on top.
        if (null == fragmentManager) {
            // Requires the activity AppManager reports as current to be a FragmentActivity,
            // otherwise the cast throws.
            transaction = ((FragmentActivity) AppManager.getAppManager().currentActivity()).getSupportFragmentManager().beginTransaction();
        } else {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.add(this, "Base_dialog");
        // Allowing state loss lets show run after onSaveInstanceState without throwing; such a
        // dialog may not come back after recreation.
        transaction.commitAllowingStateLoss();
    }

    protected void dismissDialog() {
        // Dismisses with the same state-loss tolerance as show.
        dismissAllowingStateLoss();
    }

    public abstract void initView(View rootView);

    protected abstract T getViewBinding();
}
