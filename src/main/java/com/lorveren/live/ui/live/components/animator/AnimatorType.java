package com.lorveren.live.ui.live.components.animator;

/**
 * Now,there are four types of animator.
 */
public enum AnimatorType {
    /**
     * Declaration order fixes each value's ordinal(), so append rather than reorder.
     */
    BARRAGE, PRESENT, GIF, EFFECT
}
