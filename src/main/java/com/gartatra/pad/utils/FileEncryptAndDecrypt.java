package com.gartatra.pad.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Encrypted dynamic scores at rest. An encrypted file is the scrambled media followed by the
 * sign "file&Encrypt" (12 bytes, ASCII). Each media byte is XOR-ed with the sign's bytes in turn:
 * byte i of the media with sign[i % 12]. Doing the same again gives back the clear bytes, so
 * decrypt writes the clear media into a temporary copy and leaves the original untouched.
 */
public class FileEncryptAndDecrypt {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /**
     * The last n bytes of the file as text, one char per byte; null if the file is missing,
     * shorter than n or unreadable. With n = 13 the sign of an encrypted file starts at index 1.
     */
    public static String readFileLastByte(File file, int n) {
        if (file == null || !file.isFile() || n <= 0 || file.length() < n) {
            return null;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            byte[] tail = new byte[n];
            raf.seek(raf.length() - n);
            raf.readFully(tail);
            return new String(tail, LATIN1);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(raf);
        }
    }

    /**
     * Writes the clear media of src (all but its last signLength bytes, unscrambled with those
     * bytes) to a new temporary file and returns it. The caller deletes the copy when done.
     */
    public File decrypt(File src, int signLength) throws IOException {
        long bodyLength = src.length() - signLength;
        if (signLength <= 0 || bodyLength < 0) {
            throw new IOException("not an encrypted file: " + src);
        }
        byte[] sign = new byte[signLength];
        RandomAccessFile raf = new RandomAccessFile(src, "r");
        try {
            raf.seek(bodyLength);
            raf.readFully(sign);
        } finally {
            closeQuietly(raf);
        }

        String name = src.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf(".")) : ".mp4";
        File out = File.createTempFile("dtp_play_", ext);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            os = new BufferedOutputStream(new FileOutputStream(out));
            byte[] buffer = new byte[8192];
            long pos = 0;
            while (pos < bodyLength) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, bodyLength - pos));
                if (read < 0) {
                    break;
                }
                for (int i = 0; i < read; i++) {
                    buffer[i] = (byte) (buffer[i] ^ sign[(int) ((pos + i) % signLength)]);
                }
                os.write(buffer, 0, read);
                pos += read;
            }
            os.flush();
        } catch (IOException e) {
            closeQuietly(os);
            os = null;
            out.delete();
            throw e;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
        return out;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
