/*
 * Holds the API and WAP host URLs, which loadServers reads from the server.properties asset and
 * the two getters return. The singleton is created eagerly, so getInstance never returns null. The
 * host fields stay null until loadServers has completed without an IOException.
 */
package com.lorveren.live.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ServerConfig {
    private static ServerConfig instance = new ServerConfig();

    private String apiHost;
    private String wapHost;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    public void loadServers(Context context) {

        try (InputStream inputStream = context.getAssets().open("server.properties");
             InputStreamReader reader = new InputStreamReader(inputStream)) {

            Properties properties = new Properties();
            properties.load(reader);
            String apiLiveHost = properties.getProperty("api_live_host").trim();
            String wapHost = properties.getProperty("wap_host").trim();
            wapHost = "https://" + wapHost;
            this.apiHost = "https://" + apiLiveHost;
            this.wapHost = wapHost + "/wap/";
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getWapHost() {
        return wapHost;
    }

}
