/*
 * Declares string key constants as interface fields, which are implicitly public static final, for
 * values such as the token, user id, login name and version numbers.
 */
package com.lorveren.live.constants2;

public interface PreferenceKeys {

    String KEY_NO_DISTURB = "no_disturb";

    String KEY_TOKEN = "token";

    String KEY_USER_PASSWORD = "user_password";

    String KEY_USER_ID = "userId";

    String KEY_PATCH_CURRENT_VERSION = "patch_current_version";

    String KEY_PATCH_DOWNLOAD_VERSION = "patch_download_version";

    String KEY_FIRST_INSTALL = "first_install";

    String KEY_LOGIN_NAME = "login_name";

    String KEY_NEWEST_VERSION_NAME = "newest_versionname";
    String KEY_NEWEST_VERSION_CODE = "newest_versioncode";
}
