/*
 * Each get call makes a fresh handle on the same directory, so handles hold no state beyond the
 * directory. Every put writes or deletes the key's file and every get reads it back whole. Errors
 * are printed and swallowed, so a failed read returns null just as a missing entry does.
 */
package com.common.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache directory: one file per key, strings as UTF-8 text and
 * other values serialized. Putting null removes the entry.
 */
public class CacheUtils {
    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
        // Runs on every get, so the directory is recreated if the system cleared the app's cache.
        dir.mkdirs();
    }

    public static CacheUtils get(Context context) {
        return new CacheUtils(new File(context.getCacheDir(), "CacheUtils"));
    }

    private File file(String key) {
        // Files are named by the key's hashCode, so keys with equal hashes share a file; for
        // example, "Aa" and "BB" both hash to 2112. A null key throws NullPointerException here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * A String value calls this overload rather than the Serializable one, because String is the
     * more specific type.
     */
    public void put(String key, String value) {
        if (value == null) {
            file(key).delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            // Sizes the buffer from the file length, and readFully fills it completely or throws.
            byte[] bytes = new byte[(int) f.length()];
            new DataInputStream(in).readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            file(key).delete();
            return;
        }
        // A key stored this way and one stored as text use the same file, so the last put of
        // either kind wins.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // A file written as plain text has no serialization header, so reading it here throws
            // and the method returns null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
