package com.cynelio.driver.util.file;

import java.io.File;

public class FileUtil {

    /** Extension without the dot ("" when there is none). */
    public static String lastName(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String fileName(File f) {
        return f.getName();
    }
}
