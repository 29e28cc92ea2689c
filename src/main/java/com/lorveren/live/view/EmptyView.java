/*
 * Adds no methods; an implementer supplies only the BaseView members.
 */
package com.lorveren.live.view;

public interface EmptyView extends BaseView {
}
