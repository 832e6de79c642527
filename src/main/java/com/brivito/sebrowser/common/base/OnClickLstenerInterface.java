/*
 * Groups click and result callbacks as nested interfaces; the outer class has no members of its
 * own. Callers implement whichever interface matches what their view passes back: a position, a
 * list, a single object, a JSON string or just the clicked view.
 */
package com.brivito.sebrowser.common.base;

import android.view.View;

import java.util.List;

public class OnClickLstenerInterface {

    /**
     * Back and right-item clicks of a toolbar.
     */
    public interface OnToolBarClickInterface {
        void back();
        void rightClick(View v);
    }

    public interface OnCommitInterface<T>{
        void commit(List<T> tList);
    }

    /**
     * Like OnCommitInterface, but also passes the view that triggered the commit.
     */
    public interface OnCommitInterfaces<T>{
        void commit(List<T> tList,View v);
    }

    public interface OnCommitBeanInterface<T>{
        void commit(T t);
    }

    //列表子项点击回调
    public interface OnRecyClicksInterface {
        //item被点击了
        void getPosition(View v, int position);
    }
    //列表子项点击回调
    public interface OnRecyClicksOtherInterface {
        //item被点击了
        void getPosition(View v, int position,String status);
    }

    //列表子项点击回调
    public interface OnRecyClicksTInterface {
        //item被点击了
        void getT(View v, String json);
    }

    /**
     * Passes back an untyped object; the receiver must cast it.
     */
    public interface OnThingClickInterface {
        void getThing(Object object);
    }


    public interface OnClickObjectInterface {
        void click(View v,Object object);
    }


    public interface OnClickInterface {
        void click(View v);
    }

    //列表子项点击回调
    public interface OnRecyClickInterface {
        //item被点击了
        void getPosition(int position);
    }
}
