package com.lorveren.live.view;

import com.lorveren.live.beans.response.MyLevelBean;

/**
 *  我的等级
 */
public interface MyLevelView extends BaseView {

    /**
     *  返回我的等级信息
     */
    void showMyLevel(MyLevelBean myLevelBean);

}
