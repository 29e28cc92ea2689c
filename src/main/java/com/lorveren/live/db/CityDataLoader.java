/*
 * Fills a LitePal table of CityInfo rows from a JSON stream, then answers lookups by city id, by
 * province level and by parent province. The queries see rows only once the table has been filled.
 * loadCityData parses the stream only when the table is empty, so later calls leave existing rows
 * as they are.
 */
package com.lorveren.live.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorveren.live.beans.response.CityInfo;
import com.lorveren.live.utils.ListUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CityDataLoader {
    private static CityDataLoader instance = new CityDataLoader();

    public static CityDataLoader getInstance() {
        return instance;
    }

    private CityDataLoader() {
    }

    public void loadCityData(InputStream inputStream) {
        List<CityInfo> cities = DataSupport.findAll(CityInfo.class);
        if (ListUtils.isEmpty(cities)) {
            cities = new Gson().fromJson(
                    new InputStreamReader(inputStream),
                    new TypeToken<List<CityInfo>>() {
                    }.getType());
            DataSupport.saveAll(cities);
        }
    }

    public CityInfo getCityById(long cityId) {
        return DataSupport.where("cityId=?", String.valueOf(cityId)).findFirst(CityInfo.class);
    }

    public List<CityInfo> getProvinces() {
        return DataSupport.where("level=?", "1").find(CityInfo.class);
    }

    /**
     * Cities are rows at level 2 whose parent equals the given province id; for example, province
     * 11 queries parent='11' and level='2'.
     */
    public List<CityInfo> getCities(long province) {
        return DataSupport.where("parent=? and level=?",
                String.valueOf(province), "2").find(CityInfo.class);
    }

}
