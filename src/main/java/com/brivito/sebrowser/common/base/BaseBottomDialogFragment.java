/*
 * Base for bottom-sheet dialogs built from a subclass's view binding. onCreate applies the sheet
 * theme, onCreateView sets the window animation and takes the binding, and onViewCreated runs
 * initView and then installs a show listener. That listener sets the sheet's peek height to its
 * full measured height, so the sheet opens fully expanded instead of half-collapsed. toFixHeight
 * repeats that sizing on demand, and onStart makes outside taps cancel the dialog.
 */
package com.brivito.sebrowser.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivito.sebrowser.R;

public abstract class BaseBottomDialogFragment<T extends ViewBinding> extends BottomSheetDialogFragment {
    protected View rootView;
    protected T baseBind;
    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept when a subclass has already set a context.
        if (context == null) {
            context = getActivity();
        }
        // Relies on the dialog already existing at this point, as DialogFragment creates it before
        // onCreateView when it shows as a dialog.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomdialogAnim);
        baseBind = getViewBinding();
        rootView = baseBind.getRoot();
        return baseBind.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(rootView);
        // The sheet's height is only known once the dialog is on screen, which is why the peek
        // height is set in onShow.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                // The coordinator is the sheet's parent inside the BottomSheetDialog layout;
                // relayout from its parent applies the new peek height.
                coordinatorLayout.getParent().requestLayout();
            }
        });

    }

    /**
     * Repeats the onShow sizing, for content whose height changes after showing; any exception,
     * such as a missing dialog or sheet, is printed and ignored.
     */
    public void toFixHeight() {
        try {
            FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
            coordinatorLayout.getParent().requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // 设置点击外部取消dialog
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Every instance is shown under the same fixed tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "BaseBottomDialog");

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);


    }

    public abstract void initView(View rootView);

    protected abstract T getViewBinding();
}
