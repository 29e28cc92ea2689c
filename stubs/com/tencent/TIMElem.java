// Stand-in for the Tencent IM SDK (old com.tencent API): one element of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
