/*
 * Push message payload that Android passes between components through a Parcel. writeToParcel and
 * the Parcel constructor must handle the seven fields in the same order and with the same types,
 * because a Parcel is read back by position. CREATOR is the static hook the platform uses to
 * rebuild single instances and arrays.
 */
package com.lorveren.live.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送
 */

public class PushBean implements Parcelable {
    public int msgId;
    public String title;    //标题
    public String message;  //描述
    public int ot;    //打开类型
    public String ov;    //打开类型的值
    public String data;
    public int msgType; //消息类型

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgId);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeInt(this.ot);
        dest.writeString(this.ov);
        dest.writeString(this.data);
        dest.writeInt(this.msgType);
    }

    public PushBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both places.
     */
    protected PushBean(Parcel in) {
        this.msgId = in.readInt();
        this.title = in.readString();
        this.message = in.readString();
        this.ot = in.readInt();
        this.ov = in.readString();
        this.data = in.readString();
        this.msgType = in.readInt();
    }

    public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
