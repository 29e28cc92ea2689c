// Stand-in for the Tencent IM SDK (old com.tencent API): a custom (binary) element.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** The description is only for offline push texts, which this hub does not send. */
    public void setDesc(String desc) {
    }
}
