// Stand-in for the renamed commons-codec copy (org.apaches.commons.codec.binary), not served by any registry: hands on to Apache commons-codec 1.15.
package org.apaches.commons.codec.binary;

/** Base64 as the code calls it, done by org.apache.commons.codec.binary.Base64. */
public class Base64 {

    /** Standard alphabet, padded, on one line. */
    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }
}
