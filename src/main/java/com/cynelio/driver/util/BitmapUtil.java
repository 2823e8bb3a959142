package com.cynelio.driver.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BitmapUtil {

    /** The file's bytes as Base64 on one line; null when it can't be read. */
    public static String imageToBase64(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
