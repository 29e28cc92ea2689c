package com.lorveren.live.beans.response;

/**
 * Image captcha: an http URL of the image, or else the captcha token itself.
 */
public class ImgVerifyBean {
    private String img;

    public String getImg() {
        return img;
    }
}
