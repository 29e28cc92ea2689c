/*
 * Gathers device and app identity into one lazily created singleton. Build fields are copied when
 * the instance is created. Most getters cache a value in an instance field on first use and return
 * it afterwards. getDeviceInfoJson combines several of those getters, using the application object
 * from QBAppLike as context, into a JSON object that it stores Base64-encoded. The Wi-Fi MAC
 * address takes a different route by API level, with fallbacks that read kernel address files
 * through a shell command and then directly.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.packer.PackerNg;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private boolean isSet(int v) {
        return NumberUtils.isValid(v);
    }
    /**
     * These copies are taken once, when InstanceHolder first creates the singleton.
     */
    private String board = Build.BOARD;
    private String brand = Build.BRAND;
    private String cpuAbi = Build.CPU_ABI;
    private String device = Build.DEVICE;
    private String display = Build.DISPLAY;
    private String fingerprint = Build.FINGERPRINT;
    private String host = Build.HOST;
    private String buildId = Build.ID;
    private String manufacturer = Build.MANUFACTURER;
    private String model = Build.MODEL;
    private String product = Build.PRODUCT;
    private String tags = Build.TAGS;
    private long buildTime = Build.TIME;
    private String buildType = Build.TYPE;
    private String user = Build.USER;
    private String codename = Build.VERSION.CODENAME;
    private String incremental = Build.VERSION.INCREMENTAL;
    private String release = Build.VERSION.RELEASE;
    /**
     * The API level as a string; getSdkVersion returns it and getDeviceInfoJson sends it as
     * "osversion".
     */
    private String sdkVersion = Build.VERSION.SDK;

    public String getSdkVersion() {
        return sdkVersion;
    }

    private int sdkInt = Build.VERSION.SDK_INT;

    private String uuid;

    /**
     * The UUID is built through DeviceUuidFactory with the caller's context and reused while the
     * cached string is non-empty.
     */
    public String getUuid(Context context) {
        if (isEmpty(uuid)) {
            uuid = new DeviceUuidFactory(context).getDeviceUuid().toString();
        }
        return uuid;
    }

    /**
     * The holder class loads only when getInstance first touches it, so the singleton is created
     * lazily, and class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    private DeviceInfo() {}

    public static DeviceInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads Build directly rather than the copied fields, and joins brand, model, board, product,
     * release, display and host with bare commas, so a comma inside any value shifts the fields
     * for a reader that splits on commas.
     */
    public String getBuildInfo() {
        StringBuilder stringBuilder = new StringBuilder(Build.BRAND);
        stringBuilder.append(",")
                .append(Build.MODEL).append(",")
                .append(Build.BOARD).append(",")
                .append(Build.PRODUCT).append(",")
                .append(Build.VERSION.RELEASE).append(",")
                .append(Build.DISPLAY).append(",")
                .append(Build.HOST);
        return stringBuilder.toString();
    }

    private int screenWidth;
    private int screenHeight;

    public int getScreenWidth(Context context) {
        if (!isSet(screenWidth)) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Width and height come from one metrics read of the default display and are cached
            // together.
            screenWidth = metrics.widthPixels;screenHeight = metrics.heightPixels;
        }
        return screenWidth;
    }

    public int getScreenHeight(Context context) {
        // Tests screenWidth rather than screenHeight because one read fills both, so a call to
        // either getter caches both.
        if (!isSet(screenWidth)) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }

    private String installId;
    private boolean isEmpty(String s) {
        return CommonUtils.isEmpty(s);
    }
    public String getInstallId(Context context) {
        if (isEmpty(installId)) {
            // Delegates to InstallIdProvider and keeps the result once it is non-empty.
            installId = InstallIdProvider.getInstallId(context);
        }
        return installId;
    }

    private String brandName;

    public String getBrand() {
        if (isEmpty(brandName)) {
            brandName = Build.BRAND;
        }
        return brandName;
    }

    private String modelName;

    public String getModel() {
        if (isEmpty(modelName)) {
            modelName = Build.MODEL;
        }
        return modelName;
    }

    private String versionName;

    public String getVersionName(Context context) {
        if (isEmpty(versionName)) {
            versionName = AppUtils.getInstance().getVersionName(context);
        }
        return  versionName;
    }

    private String versionCode;
    public String getVersionCode(Context context) {
        if (isEmpty(versionCode)) {
            // The numeric code is stored as text so that the same isEmpty cache check applies.
            versionCode = String.valueOf(AppUtils.getInstance().getVersionCode(context));
        }
        return  versionCode;
    }

    private String marketChannel;
    public String getMarketChannel(Context context) {
        if (isEmpty(marketChannel)) {
            // Logged on every call that finds no cached channel.
            LogUtils.error("getMarket", "v1");
            // Passes the application context rather than the caller's, with "test-chanel" as the
            // literal second argument.
            marketChannel = PackerNg.getMarket(context.getApplicationContext(), "test-chanel");
        }
        return marketChannel;
    }

    private String macAddress;
    public String getMacAddress(Context context) {
        // Below API 23 the address comes from the current Wi-Fi connection info and is cached once
        // non-empty.
        if (Build.VERSION.SDK_INT < 23) {//系统版本小于23
            if (isEmpty(macAddress)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            }
        } else {//系统版本大于等于23
            if (isEmpty(macAddress)) {
                try {
                    // Any exception from interface enumeration is printed and leaves macAddress
                    // unchanged.
                    macAddress = getMacFromNetworkInterfaces();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The value 02:00:00:00:00:00 is handled like an empty result, and the shell read
            // replaces it; because this test runs on every call, an empty or placeholder value is
            // retried each time.
            if (isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
                macAddress = readWifiMacFromShell();
            }
        }
        return macAddress;
    }

    public String readWifiMacFromShell() {
        String mac = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            String macSerial = "";
            String str = "";
            // Runs cat as a child process and reads its standard output, while the eth0 fallback
            // below opens its file directly.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // Takes only the first line, trimmed; if the process prints nothing, readLine returns
            // null, the loop ends, and mac stays "".
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }

            mac = macSerial;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ends the child process whether or not a line was read.
            if (pp != null) {
                pp.destroy();
            }
        }

        if (TextUtils.isEmpty(mac)) { // path 2
            try {
                // The eth0 value is upper-cased and cut to 17 characters, the length of six hex
                // pairs joined by colons, which also drops a trailing newline. A shorter text
                // makes substring throw, which is caught and leaves mac as "". The wlan0 value
                // above keeps its case.
                mac = readFile("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mac;
    }

    private static String readFile(String path) throws Exception {
        FileReader reader = new FileReader(path);
        try {
            return readAll(reader);
        } finally {
            reader.close();
        }
    }

    private static String readAll(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // Appends chunks of up to 4096 chars until read returns -1 at the end of the stream.
        for (int i = reader.read(buffer); i >= 0; i = reader
                .read(buffer))
            builder.append(buffer, 0, i);
        return builder.toString();
    }

    private String getMacFromNetworkInterfaces() throws Exception {
        String strMac = null;
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface ni = interfaces.nextElement();
            byte[] by = ni.getHardwareAddress();
            if (by == null || by.length == 0) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : by) {
                // %02X prints a negative byte as its unsigned value, so -1 becomes "FF"; the
                // trailing colon is removed afterwards. Example: bytes 0x0A, -1 give "0A:FF".
                builder.append(String.format("%02X:", b));
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            String mac = builder.toString();
            // Only the interface named wlan0 is kept, and the result is null when there is none.
            if (ni.getName().equals("wlan0")) {
                strMac = mac;
            }
        }
        return strMac;
    }

    private String deviceInfoJson;

    public String getDeviceInfoJson() {
        // Built once; if put throws JSONException, the field stays null and the whole object is
        // rebuilt on the next call.
        if (isEmpty(deviceInfoJson)) {
            String brand = getBrand();
            String model = getModel();
            String installId = getInstallId(QBAppLike.getInstance().getApplication());
            String market = getMarketChannel(QBAppLike.getInstance().getApplication());
            String deviceUuid = getUuid(QBAppLike.getInstance().getApplication());
            String sdkVers = getSdkVersion();
            int w = getScreenWidth(QBAppLike.getInstance().getApplication());
            int h = getScreenHeight(QBAppLike.getInstance().getApplication());
            JSONObject json = new JSONObject();
            try {
                json.put("brand", brand);
                json.put("model", model);
                json.put("installId", installId);
                // The key is "makert" as written, and readers of this JSON must use that spelling.
                json.put("makert", market);
                json.put("deviceId", deviceUuid);
                json.put("width", w);
                json.put("height", h);
                json.put("os", "Android");
                json.put("osversion", sdkVers);
                // Cached as URL-safe Base64 text without line breaks via AndroidBase64Utils, so
                // callers receive the encoded form, not the JSON itself.
                deviceInfoJson = AndroidBase64Utils.encodeUtf8(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceInfoJson;
    }

}
