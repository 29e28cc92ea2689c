package com.lorveren.live.beans;

import java.io.Serializable;

/**
 * Live category tab. type is "comprehensive" (all rooms), "follow" (followed anchors) or a
 * category.
 */
public class LiveTopic implements Serializable {
    private long id;
    private String name;
    private String type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
