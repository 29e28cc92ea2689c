package com.lorveren.live.imagepicker.bean;

/**
 * A picked image: the local file it was copied to and that file's name.
 */
public class ImageItem {
    public String path;
    public String name;
}
