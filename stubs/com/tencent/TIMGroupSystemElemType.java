// Stand-in for the Tencent IM SDK (old com.tencent API).
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
