/*
 * Lets a leaderboard row travel in an Intent or Bundle as a Parcelable. writeToParcel and the
 * Parcel constructor handle the eight fields in one fixed order, and the two must stay in step.
 */
package com.lorveren.live.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a leaderboard: num is the value given or received in the period, follow whether the
 * viewer follows this user.
 */
public class RankUser implements Parcelable {
    private String userid;
    private int rank;
    private long num;
    private String nickName;
    private int level;
    private String headImg;
    private int gender;
    private boolean follow;

    public String getUserid() {
        return userid;
    }

    public int getRank() {
        return rank;
    }

    public long getNum() {
        return num;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLevel() {
        return level;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * follow is the only field with a setter, so a row's follow state can change locally while the
     * rest stays as received.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeInt(rank);
        dest.writeLong(num);
        dest.writeString(nickName);
        dest.writeInt(level);
        dest.writeString(headImg);
        dest.writeInt(gender);
        // The boolean goes out as the byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(follow ? (byte) 1 : (byte) 0);
    }

    public RankUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field needs the same
     * change in both.
     */
    protected RankUser(Parcel in) {
        userid = in.readString();
        rank = in.readInt();
        num = in.readLong();
        nickName = in.readString();
        level = in.readInt();
        headImg = in.readString();
        gender = in.readInt();
        follow = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name to rebuild RankUser objects, and arrays of them,
     * from a parcel.
     */
    public static final Parcelable.Creator<RankUser> CREATOR = new Parcelable.Creator<RankUser>() {
        @Override
        public RankUser createFromParcel(Parcel source) {
            return new RankUser(source);
        }

        @Override
        public RankUser[] newArray(int size) {
            return new RankUser[size];
        }
    };
}
