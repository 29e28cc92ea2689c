/*
 * Stores UserInfo rows in the LitePal database, keyed by hyipUserId. saveUserInfo inserts a record
 * or updates the existing one. The field update methods load the first matching row, change one or
 * two fields and save it back, and getUserInfo reads a row. updateUserInfo and deleteCurrentUser
 * key on the id of the user held by the app instance rather than on a passed id, and
 * deleteAllUsers removes every row.
 */
package com.lorveren.live.db;

import android.text.TextUtils;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.utils.ListUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户信息数据存储
 */
public class ImManager {

    private static ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    private ImManager() {
    }

    /**
     * 清除所有用户数据
     */
    public void deleteAllUsers() {

        List<UserInfo> allUsers = DataSupport.findAll(UserInfo.class, null);
        if (!ListUtils.isEmpty(allUsers)) {
            // Each row is removed through its own delete call, walking the list from the last
            // element to the first.
            for (int i = allUsers.size() - 1; i >= 0; i--) {
                allUsers.get(i).delete();
            }
        }
    }

    //更新单个user
    public void saveUserInfo(UserInfo item) {
        if (item != null) {
            // A missing or empty idiograph is replaced by fixed default text before saving, so
            // rows saved here never have an empty signature.
            if (TextUtils.isEmpty(item.idiograph)) {
                item.idiograph = "这个家伙很懒,什么都没有留下…";
            }
            // This is an upsert by hyipUserId: if a row with the id exists, the matching rows are
            // updated from this item through updateAll; otherwise the item is inserted as a new
            // row.
            if(DataSupport.isExist(UserInfo.class,"hyipUserId = ?", item.hyipUserId)){
                item.updateAll("hyipUserId = ?", item.hyipUserId);
            }else{
                item.save();
            }

        }
    }

    public void updateUserInfo(UserInfo item) {
        // Updates the rows that match the current app user's hyipUserId, whatever id the item
        // itself carries.
        item.updateAll("hyipUserId = ?", QBAppLike.getInstance().getUserInfo().hyipUserId);
    }

    /**
     * Loads the first row for the id, sets the avatar and saves it; the other update methods
     * follow the same load, change and save steps.
     */
    public void updateAvatar(String hyipUserId, String path) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setAvatar(path);
        item.save();
    }

    public void updateLevel(String hyipUserId, int level) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setLevel(level);
        item.save();
    }

    public void updateNoDisturb(String hyipUserId, boolean noDisturb) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setNoDisturb(noDisturb);
        item.save();
    }

    public void updateLocation(String hyipUserId, int province, int city) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setProvince(province);
        item.setCity(city);
        item.save();
    }

    public void updateSex(String hyipUserId, int sex) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setSex(sex);
        item.save();
    }

    public void updateIdiograph(String hyipUserId, String idiograph) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setIdiograph(idiograph);
        item.save();
    }

    public void updateCertification(String hyipUserId, int certification) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setCertification(certification);
        item.save();
    }

    public void updateNickName(String hyipUserId, String nickName) {
        UserInfo item = DataSupport.where("hyipUserId = ?", hyipUserId)
                .findFirst(UserInfo.class);
        item.setNickName(nickName);
        item.save();
    }

    public UserInfo getUserInfo(String hyipUserId) {
        return DataSupport.where("hyipUserId = ?", hyipUserId).findFirst(UserInfo.class);
    }

    public void deleteCurrentUser() {
        // Deletes only the rows whose hyipUserId matches the current app user.
        DataSupport.deleteAll(UserInfo.class, "hyipUserId = ?", QBAppLike.getInstance().getUserInfo().hyipUserId);
    }
}
