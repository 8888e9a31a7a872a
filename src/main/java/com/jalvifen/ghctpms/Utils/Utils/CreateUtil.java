/*
 * Creates an object from one type argument of a given object's direct generic superclass; index i
 * picks the argument, whose class is then instantiated through a public constructor. The caller's
 * class must extend the generic base with concrete arguments, or the cast to ParameterizedType
 * fails.
 */
package com.jalvifen.ghctpms.Utils.Utils;

import android.app.Activity;
import android.content.Context;

import com.jalvifen.ghctpms.Utils.Base.UIBase.BaseImpl;

import java.lang.reflect.ParameterizedType;

/**创建类同一工具类
 */

public class CreateUtil {
    @SuppressWarnings("unchecked")
    public static <T>T getDefault(Object obj, int i){
        // Uses the no-argument constructor; on any failure the stack trace is printed and null is
        // returned instead of thrown.
        try {
            return ((Class<T>)(((ParameterizedType) obj.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[i])).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @SuppressWarnings("unchecked")
    public static <T>T getImpl(Object obj, int i,Activity activity,Context context){
        try {
            return ((Class<T>)(((ParameterizedType) obj.getClass()
                            .getGenericSuperclass()).getActualTypeArguments()[i])).getConstructor(Activity.class,Context.class).newInstance(activity,context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /*同getImpl*/
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public static <T>T getPresenter(Object object, int i, BaseImpl pv) {
        try {
            // getConstructor matches parameter types exactly, so the presenter needs a public
            // constructor declared as taking BaseImpl itself.
            return (((Class<T>) ((ParameterizedType) object.getClass()
                            .getGenericSuperclass()).getActualTypeArguments()[i])).getConstructor(BaseImpl.class).newInstance(pv);
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
