// Stand-in for the Tencent IM SDK (old com.tencent API).
package com.tencent;

public enum TIMElemType {
    Text, Custom, GroupSystem
}
