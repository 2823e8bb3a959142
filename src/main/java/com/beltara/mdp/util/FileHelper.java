/*
 * Helpers for files on local storage and for bitmaps. A recursive walker gathers every
 * non-directory file under a path into a caller-supplied list, and two methods sort that list by
 * last-modified time in opposite orders; a recursive size sum, a UTF-8 line reader and a delete
 * wrapper sit alongside. The bitmap part writes a JPEG with a timestamped name under DCIM/Camera
 * on external storage, and fetches and decodes an image over HTTP. Errors that are caught are
 * logged and reported as null, false or a partial string rather than thrown.
 */
package com.beltara.mdp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileHelper {

    /**
     * List all the files under the path recursively, newest first
     *
     * @param path
     * @return File list
     */
    public static List<File> listFilesNewestFirst(String path) {
        List<File> fileList = new ArrayList<File> ();
        listFiles(path, fileList);
        // The comparator returns 1 when the first file is older, so a larger lastModified sorts
        // earlier; e.g. times 100 and 200 give the order 200, 100, and equal times keep their walk
        // order because Collections.sort is stable.
        Collections.sort(fileList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFiles((File) o1, (File) o2);
            }

            public int compareFiles(File s1, File s2) {
                if (s1.lastModified() < s2.lastModified()) {
                    return 1;
                } else if (s1.lastModified() == s2.lastModified()){
                    return 0;
                } else {
                    return -1;
                }
            }

        });
        return fileList;
    }
    /**
     * Same walk as listFilesNewestFirst with the comparison reversed, so the file with the
     * smallest lastModified comes first.
     */
    public static List<File> listFilesOldestFirst(String path) {
        List<File> fileList = new ArrayList<File> ();
        listFiles(path, fileList);
        Collections.sort(fileList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFiles((File) o1, (File) o2);
            }

            public int compareFiles(File s1, File s2) {
                if (s1.lastModified() > s2.lastModified()) {
                    return 1;
                } else if (s1.lastModified() == s2.lastModified()){
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return fileList;
    }

    /**
     * Appends rather than replaces: files are added depth-first and directories are descended into
     * but never added themselves. A path that is not a directory, or whose listing is null or
     * empty, leaves the list as it was, and the same list object is returned.
     */
    public static List<File> listFiles (String path, List<File> fileList) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            File files[] = dir.listFiles();
            if (files!=null && files.length>0) {
                for(File file : files) {
                    if(file.isDirectory()) {
                        listFiles(file.getAbsolutePath(), fileList);//如果是文件夹，递归获取文件
                    } else {
                        fileList.add(file);
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * A missing path gives 0 and a plain file gives its own length. A directory sums its children
     * recursively, and an unreadable directory (null listing) counts as 0.
     */
    public static long getFileSize(File f){
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File flist[] = f.listFiles();
                if (flist != null) {
                    for (File file : flist) {
                        size = size + getFileSize(file);
                    }
                }
            } else {
                size = f.length();
            }
        }
        return size;
    }

    /**
     * Reads line by line and appends a newline after each line, so a last line without one gains
     * one and CRLF endings become LF. After any caught error, the text read so far is returned,
     * which may be empty.
     */
    public static String readFile (File file) {
        StringBuilder content = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(file)) {
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String str = "";
            while((str = br.readLine()) != null) {
                content.append(str);
                content.append("\n");
            }
        } catch (final OutOfMemoryError outOfMemoryError) {
            LogUtil.e("ALCT", "The File is too large, not read it.");
        } catch (final FileNotFoundException noFileException) {
            LogUtil.e("ALCT", "The File doesn't not exist.");
        } catch (Exception e) {
            LogUtil.e("ALCT", "getFileContent failed, error message: " + e.getMessage());
        }
        return content.toString();
    }

    /**
     * Delete the file
     *
     * @param file
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        if( file != null){
            try {
                boolean deleted = file.delete();
                result = deleted;
            } catch (Exception e) {
                LogUtil.e("ALCT", "Delete file " + file.getName() + " failed, error message: " + e.getMessage());
            }
        }
        return result;
    }

/*************************************************************************************************************************************/
/***********************************************Camera & Bitmap**********************************************************************/

    /**
     * save the image as a JPEG to the DCIM/Camera dir of external storage
     *
     * @param bitmap  Image bitmap
     * @return image path
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Log.i("ALCT", "saveBitmap but bitmap is null");
            return null;
        }
        // The path is the external storage root followed by /DCIM/Camera/<timestamp>.jpg.
        String IMG_PATH = Environment.getExternalStorageDirectory().getPath() + newPhotoPath();
        Log.i("ALCT", "saveBitmap path=" + IMG_PATH);
        File file = new File(IMG_PATH);
        // Parent folders must exist before the stream opens, since FileOutputStream does not
        // create directories; opening the stream creates the file itself.
        file.getParentFile().mkdirs();
        try(FileOutputStream fos = new FileOutputStream(file)) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                boolean newFile = file.createNewFile();
                if (!newFile) Log.e("ALCT", "createNewFile failed.");
            }
            // Quality 100 is the top JPEG setting. The stream closes when the try block ends,
            // before the path is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            Log.e("ALCT", "saveBitmap failed. The error message is " + e.getMessage());
            return null;
        }
        return IMG_PATH;
    }

    //获取照片的路径
    private static String newPhotoPath () {
        String path = "/DCIM/Camera/" + timestamp() + ".jpg";
        return path;
    }

    private static String timestamp() {
        // Gives a digits-only name that sorts by time, with the milliseconds padded to four digits
        // by the four S letters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        return sdf.format(new Date());
    }

    /**
     * A null or empty URL returns null without connecting. A connect or read failure is logged and
     * also gives null, as does data that BitmapFactory cannot decode. The connection is
     * disconnected in finally whenever it was opened.
     */
    public static Bitmap getBitmapFromUrl(String urlString) {
        Bitmap bitmap = null;
        if ((urlString == null) || (urlString.length() == 0)) {
            return null;
        }
        HttpURLConnection con = null;
        InputStream is = null;
        try {

            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.connect();
            is = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e("ALCT", "FileUtil --- getBitmapByUrl failed. The error Message is " + e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return bitmap;
    }

}
