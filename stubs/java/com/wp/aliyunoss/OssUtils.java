// Stand-in for aliyunoss (com.wp.aliyunoss, cloud storage), not served by any registry: turns an object key into its CDN url, with no cloud behind it.
package com.wp.aliyunoss;

/** Address of files kept in the cloud store. */
public class OssUtils {
    /** Base address the store's objects are served from. */
    public static final String CDN_BASE = "http://media.example/";

    /**
     * The CDN url of an object: a full http(s) url is returned as it is (so converting twice
     * changes nothing), an object key gets CDN_BASE in front, null and "" stay as they are.
     */
    public static String getCdnPath(String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        String lower = path.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return CDN_BASE + path;
    }
}
