/*
 * Runtime-retained annotation placed on a type to record a BasePresenter subclass, which
 * reflection can then read from that type.
 */
package com.lorveren.live.annotation;

import com.lorveren.live.presenter.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定presenter
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindPresenter {
    Class<? extends BasePresenter> presenterClass();
}
