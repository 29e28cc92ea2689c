package com.lorveren.live.beans.response;

import org.litepal.crud.DataSupport;

/**
 * Row of assets/citys.json: level 1 is a province, level 2 a city under the province parent.
 */
public class CityInfo extends DataSupport {
    public int cityId;
    public String name;
    public int level;
    public long parent;
}
