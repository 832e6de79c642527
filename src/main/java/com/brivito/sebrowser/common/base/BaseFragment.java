/*
 * Base for screens built from a subclass's view binding. onCreateView stores the activity as
 * context, builds the binding and sets isInit; onViewCreated then calls initView followed by
 * initData, the hook BaseLazyFragment uses. The hidden flag is saved with instance state and
 * re-applied with a hide or show transaction in onCreate after recreation, so fragments restored
 * together keep their visible/hidden split.
 */
package com.brivito.sebrowser.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.brivito.sebrowser.common.util.HnToastUtils;
import com.brivito.sebrowser.common.util.PermissionUtil;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected Context context;
    /**
     * Bundle key under which the hidden flag is saved and restored.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    protected T baseBind;
    /**
     * Set once the view is created; BaseLazyFragment will not load data before then.
     */
    protected boolean isInit;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        baseBind = getViewBinding();
        isInit = true;
        return baseBind.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so nothing is re-applied.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());

    }

    protected void toast(String s) {
        HnToastUtils.showToastShort(s);
    }

    /**
     * Always true here, so isLoginAndIntent never shows the login toast unless a subclass
     * overrides isLogin.
     */
    protected boolean isLogin() {
        return true;
    }

    protected boolean isLoginAndIntent() {
        if(isLogin()){
            return true;
        }else{
            toast("请登陆后在操作");
            return false;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    protected void initData() {

    }

    protected void checkPermission(String[] permission, PermissionUtil.PermissionCallBack callBack) {
        // Uses the context stored in onCreateView, so calls made before the view exists pass null.
        PermissionUtil.requestPermission(context, permission, callBack);
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(context, pClass);
        getActivity().startActivity(intent);
    }

    public void openActivity(Class<?> pClass, int requestCode) {
        Intent intent = new Intent(context, pClass);
        // Started from the hosting activity, so the result is delivered to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract T getViewBinding();
}
