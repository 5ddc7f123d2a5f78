/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv). The served library loads native code that the JVM
 * cannot load, so this keeps the same key-value store in a properties file under the root
 * directory given to initialize(), which keeps its keys across starts.
 */
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public static String initialize(String dir) {
        rootDir = dir;
        defaultInstance = null;
        return dir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            // Before initialize() this stub falls back to the JVM temp directory, unlike MMKV,
            // which throws IllegalStateException when defaultMMKV() is called first.
            String dir = rootDir != null ? rootDir : System.getProperty("java.io.tmpdir");
            defaultInstance = new MMKV(new File(new File(dir, "mmkv"), "mmkv.default"));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save();
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public void remove(String key) {
        values.remove(key);
        save();
    }

    /**
     * Every write rewrites the whole properties file here, where MMKV appends to a memory-mapped
     * file.
     */
    private synchronized boolean save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
