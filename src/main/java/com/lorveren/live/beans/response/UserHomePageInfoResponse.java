package com.lorveren.live.beans.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * userId, concernNum, fansNum, isSelf, ifConcern, ifShield and ifReport all cross a Parcel.
 */
public class UserHomePageInfoResponse implements Parcelable {
//    def AppUserBo  user;                //个人中心用户
//    def User concernedUser          //个人中心被关注人
//    def       boolean    ifReport //是否举报 true false
//    def       boolean    ifShield      //是否屏蔽  true false
//    def       double       amount       //个人中心余额
//    def       long             peasNum    //个人中心豆子数
//    def       boolean    isSelf           //是否是自己  true false
//    def       long             gloldNum   //金豆数
//    def       boolean    ifReg       //是否注册   true false
//    def       boolean    ifConcerned  //是否关注个人中心用户 true false
//    def       boolean    isBinding //是否绑定三方登陆应用   true false
//    bindingType  //绑定第三方登陆种类，WX = 微信,QQ = QQ,WB = 微博   def  String     bindIndentify // id

    public String userId;
    public int concernNum;
    public int fansNum;
    public boolean isSelf;
    public boolean ifConcern;
    public boolean ifShield;
    public boolean ifReport;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly, and a new field
        // goes at the same position in both.
        dest.writeString(this.userId);
        dest.writeInt(this.concernNum);
        dest.writeInt(this.fansNum);
        // Each boolean travels as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isSelf ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ifConcern ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ifShield ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ifReport ? (byte) 1 : (byte) 0);
    }

    public UserHomePageInfoResponse() {
    }

    protected UserHomePageInfoResponse(Parcel in) {
        this.userId = in.readString();
        this.concernNum = in.readInt();
        this.fansNum = in.readInt();
        // Any nonzero byte reads as true.
        this.isSelf = in.readByte() != 0;
        this.ifConcern = in.readByte() != 0;
        this.ifShield = in.readByte() != 0;
        this.ifReport = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserHomePageInfoResponse> CREATOR = new Parcelable.Creator<UserHomePageInfoResponse>() {
        @Override
        public UserHomePageInfoResponse createFromParcel(Parcel source) {
            return new UserHomePageInfoResponse(source);
        }

        @Override
        public UserHomePageInfoResponse[] newArray(int size) {
            return new UserHomePageInfoResponse[size];
        }
    };
}
