// Stand-in for the XDroidMvp library (not served by any registry): only the members this app calls.
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers: the app's version code, text files, dates.
 */
public class Kits {

    public static class Package {
        /**
         * The versionCode of this app, or -1 when the package manager does not know it.
         */
        public static int getVersionCode(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }

        public static String getVersionName(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static class File {

        /**
         * Writes content to the file (replacing it), making its folders first. Empty content writes
         * nothing and answers false; an IO error is thrown as a RuntimeException.
         */
        public static boolean writeFile(String filePath, String content) {
            return writeFile(filePath, content, false);
        }

        public static boolean writeFile(String filePath, String content, boolean append) {
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            makeDirs(filePath);
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(filePath, append);
                fileWriter.write(content);
                return true;
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }

        /**
         * The file's lines joined by "\r\n", or null when there is no such file.
         */
        public static StringBuilder readFile(String filePath, String charsetName) {
            java.io.File file = new java.io.File(filePath);
            if (!file.isFile()) {
                return null;
            }
            StringBuilder fileContent = new StringBuilder("");
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (fileContent.length() > 0) {
                        fileContent.append("\r\n");
                    }
                    fileContent.append(line);
                }
                return fileContent;
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }

        public static boolean makeDirs(String filePath) {
            java.io.File parent = new java.io.File(filePath).getAbsoluteFile().getParentFile();
            if (parent == null) {
                return false;
            }
            return parent.isDirectory() || parent.mkdirs();
        }
    }

    public static class Date {
        /**
         * "yyyy-MM-dd HH:mm:ss" of the given time.
         */
        public static String getYmdhms(long timeInMills) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new java.util.Date(timeInMills));
        }
    }
}
