/*
 * Gives the app one device ID per install, cached in a static field and kept in a file on external
 * storage. The first getDeviceId call reads the file and parseStoredId checks it. If that check
 * fails, generateDeviceId builds a new ID from telephony data and the Android ID, and saveDeviceId
 * writes it back. The file holds the encrypted text "id:checksum", where the checksum is a digest
 * of the ID joined with the device model. Later calls in the same process return the cached value
 * without touching the file.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorveren.live.utils.cipher.StringCipher;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

public class DeviceIdentifier {
    private static DeviceIdentifier instance;
    private static String deviceId;
    /**
     * Part of the checksum, so a file copied to a device whose Build.MODEL differs fails the check
     * and gets a new ID.
     */
    private static final String deviceModel = Build.MODEL;

    private static final String EMPTY = "";
    /**
     * Computed once when the class loads; the ID file ends up at dataDir plus "/device".
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String appDir = externalStorageDir + "/qblive";
    public static final String dataDir = appDir + "/data";
    private static final String deviceFile = dataDir + "/device";

    /**
     * Lazily creates the single instance, locking on the class only while it is still null.
     */
    public static DeviceIdentifier getInstance() {
        if(instance == null) {
            synchronized (DeviceIdentifier.class) {
                if(instance == null) {
                    instance = new DeviceIdentifier();
                }
            }
        }
        return instance;
    }

    private DeviceIdentifier() {
    }
    /**
     * deviceId is static, so every caller shares one value after the first successful call.
     */
    public String getDeviceId(Context context) {
        if (deviceId == null) {
            synchronized (DeviceIdentifier.class) {
                if (deviceId == null) {
                    // try to read and parse id file
                    byte[] bytes = readFileBytes(deviceFile);
                    // Returns null when the file is missing, empty, can't be decrypted or fails
                    // the checksum; null leads to a new ID below.
                    deviceId = parseStoredId(bytes);

                    // get device unique id
                    if (deviceId == null) {
                        generateDeviceId(context);
                        // Any failure while saving is only printed. The new ID is still returned
                        // for this process, but the next process may generate a different one.
                        saveDeviceId();
                    }
                }
            }
        }
        return deviceId;
    }

    private void saveDeviceId() {
        try {
            // the id is stored encrypted together with a digest of the id and the device model
            MessageDigest digest = MessageDigest.getInstance(EMPTY);
            String checksum = new String(digest.digest(deviceId.concat(deviceModel).getBytes("UTF-8")), "UTF-8");
            // The stored text is the ID, a colon, then the checksum, all encrypted together.
            byte[] idSum = StringCipher.encrypt(deviceId.concat(":").concat(checksum), EMPTY).getBytes("UTF-8");

            File file = new File(deviceFile);
            File dir = new File(dataDir);
            // The directory must exist before createNewFile, or it fails with an IOException.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream truncates the file, so the old contents are replaced, not appended
            // to.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                out.write(idSum);
            } finally {
                out.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * device unique id is built from the android id, imei and sim serial number,
     * if neither the telephony data nor the android id is available, a random uuid is used instead.
     */
    private void generateDeviceId(Context context) {
        String imei = null, simSerialNumber = null;
        boolean simFail = false, androidIDFail = false;

        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            simSerialNumber = tm.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
            // simFail is set only by a SecurityException, such as a missing phone permission.
            simFail = true;
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || EMPTY.equals(androidId)) {
            androidIDFail = true;
        }
        // A random UUID is used only when both sources fail. It differs each time it is generated,
        // so only the saved file keeps it stable.
        if (simFail && androidIDFail) {
            deviceId = UUID.randomUUID().toString();
        } else {
            imei = imei == null ? EMPTY : imei;
            simSerialNumber = simSerialNumber == null ? EMPTY : simSerialNumber;
            // The high 64 bits of the UUID come from the Android ID's hash, or 0 if it is null.
            long left = androidId == null ? 0 : androidId.hashCode();
            // The low 64 bits pack the IMEI hash into the upper half and OR in the SIM serial
            // hash. For example, hashes 1 and 2 give (1 << 32) | 2 = 4294967298.
            long right = (((long) imei.hashCode()) << 32) | simSerialNumber.hashCode();
            deviceId = new UUID(left, right).toString();
        }
    }

    private String parseStoredId(byte[] bytes) {
        String decryptedId;
        try {
            decryptedId = StringCipher.decrypt(new String(bytes, "UTF-8"), EMPTY);

            //divide the device id and its checksum
            int pos = decryptedId != null ? decryptedId.indexOf(':') : 0;
            if (pos > 0) {
                String id = decryptedId.substring(0, pos);
                // The split is at the first colon, so the checksum may itself contain colons but
                // the ID may not.
                String sum = decryptedId.substring(pos + 1);

                try {
                    MessageDigest digest = MessageDigest.getInstance(EMPTY);
                    String checksum = new String(digest.digest(id.concat(deviceModel).getBytes("UTF-8")), "UTF-8");
                    // Both parts must be non-empty, and the checksum is recomputed with this
                    // device's model and must match exactly.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(sum) && sum.equals(checksum)) {
                        return id;
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty array when the file doesn't exist. On an IOException, the bytes read up to
     * that point are returned.
     */
    public byte[] readFileBytes(String file) {

        File f = new File(file);
        ArrayList<Byte> byteList = new ArrayList<Byte>();

        try {
            if (f.exists()) {
                DataInputStream in = new DataInputStream(new FileInputStream(f));
                byte[] buffer = new byte[4096];

                int readSize;
                try {
                    while ((readSize = in.read(buffer)) != -1) {

                        // Only readSize bytes are copied, because the last chunk usually fills the
                        // 4096-byte buffer only in part.
                        for (int i = 0; i < readSize; i++) {
                            byteList.add(buffer[i]);
                        }
                    }
                } finally {
                    in.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return toPrimitiveBytes(byteList.toArray(new Byte[0]));
    }

    /**
     * Unboxes each Byte into a new array of the same length.
     */
    private byte[] toPrimitiveBytes(Byte[] array) {
        byte[] bs = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            bs[i] = array[i];
        }
        return bs;
    }
}
