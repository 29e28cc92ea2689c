package com.lorveren.live.utils;

public class RegexConstants {
    /** 8 to 16 letters or digits (pwd_error_reason1). */
    public static final String PASSWORD_PATTERN = "^[A-Za-z0-9]{8,16}$";
    public static final String EMAIL_PATTERN = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    /** A resident id card: 15 digits, or 17 digits and a check digit or X. */
    public static final String ID_CARD = "^(\\d{15}|\\d{17}[0-9Xx])$";
}
