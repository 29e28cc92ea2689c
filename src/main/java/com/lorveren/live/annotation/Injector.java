/*
 * Fills annotated fields by reflection, with three separate entry points. injectView builds
 * @InjectModel fields for a view holder, finding the model constructor through the model's generic
 * type argument, and climbs activity and fragment superclasses. injectInstances fills
 * @InjectInstance fields with new objects, or with InstanceCache's shared object for @Singleton
 * types. injectPresenters obtains each @InjectPresenter field's value from ServiceFactory. Caught
 * reflection exceptions are printed and skipped, not rethrown.
 */
package com.lorveren.live.annotation;

import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.presenter.BasePresenter;
import com.lorveren.live.ui.base.activity.BaseActivity;
import com.lorveren.live.ui.base.activity.BaseFragment;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.NumberUtils;
import com.lorveren.live.view.BaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

/**
 * 自动注入Model，实例
 */
public class Injector {

    public static <V extends BaseView> void injectView(Object target, V view) {
        Class<?> targetClass = target.getClass();
        injectViewFields(target, view, targetClass);
    }

    /**
     * Only fields declared on targetClass itself are scanned; inherited ones are reached through
     * the recursion at the end.
     */
    public static <V extends BaseView> void injectViewFields(Object target, V view, Class<?> targetClass) {
        Field[] fields = targetClass.getDeclaredFields();
        if (!ListUtils.isEmpty(fields)) {
            for (Field field : fields) {
                InjectModel inject = field.getAnnotation(InjectModel.class);
                if (inject != null) {
                    field.setAccessible(true);
                    Class<?> clazz = field.getType();

                    try {
                        // The field type must extend a parameterized class, and its first type
                        // argument names the public constructor's parameter type: a field of type
                        // M, where M extends P<V>, needs a public M(V), which is called with view.
                        // A non-parameterized superclass throws an uncaught ClassCastException.
                        Constructor constructor = clazz.getConstructor((Class) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0]);
                        Object model = constructor.newInstance(view);
                        field.set(target, NumberUtils.checkNotNull(model));
                        // Returning here ends the whole call after the first field is set, so
                        // later annotated fields and superclasses are not visited.
                        return;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Recursion stops when the superclass is BaseActivity or BaseFragment itself, so those
        // base classes' own fields are never scanned; classes are compared by name.
        String superName = targetClass.getSuperclass().getName();
        if (target instanceof BaseActivity && !superName.equals(BaseActivity.class.getName())) {
            injectViewFields(target, view, targetClass.getSuperclass());
        }
        if (target instanceof BaseFragment && !superName.equals(BaseFragment.class.getName())) {
            injectViewFields(target, view, targetClass.getSuperclass());
        }
    }

    /**
     * Sees only the target's own declared fields; a type without an accessible no-arg constructor
     * makes the printed exception path leave that field unset.
     */
    public static void injectInstances(Object target) {
        Field[] fields = target.getClass().getDeclaredFields();
        if (!ListUtils.isEmpty(fields)) {
            for (Field field : fields) {
                InjectInstance inject = field.getAnnotation(InjectInstance.class);
                if (inject != null) {
                    field.setAccessible(true);
                    Class<?> clazz = field.getType();

                    try {
                        Object instance;
                        // @Singleton types share one object per class across all targets through
                        // InstanceCache; other types get a new object for each field.
                        if (clazz.getAnnotation(Singleton.class) != null) {
                            instance = InstanceCache.getInstance(clazz);
                        } else {
                            instance = clazz.newInstance();
                        }
                        field.set(target, NumberUtils.checkNotNull(instance));
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static <T extends BasePresenter> void injectPresenters(T t) {
        Field[] fields = t.getClass().getDeclaredFields();
        if (!ListUtils.isEmpty(fields)) {
            for (Field field : fields) {
                InjectPresenter inject = field.getAnnotation(InjectPresenter.class);
                if (inject != null) {
                    field.setAccessible(true);
                    Class<?> clazz = field.getType();
                    // The presenter's view must already be set, because getView() is dereferenced
                    // for its context on every annotated field.
                    Object instance = NumberUtils.checkNotNull(ServiceFactory.createService(t.getView().getContext(), clazz));

                    try {
                        field.set(t, instance);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
