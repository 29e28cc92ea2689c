// Stand-in for the Tencent IM SDK (old com.tencent API).
package com.tencent;

public enum TIMConversationType {
    C2C, Group
}
