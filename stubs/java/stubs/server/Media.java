package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server (stands in for the maker's file/CDN storage): makes the bytes of the
 * files it hands out at run time. An .mp4 is a small MP4 container (ftyp + moov/mvhd + mdat) with
 * some filler media data; a .png/.jpg is a plain coloured picture; anything else (an .apk) is filler.
 */
final class Media {

    private Media() {
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    /** The bytes of the named file; the same name always gives the same bytes. */
    static byte[] file(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp4")) {
            return mp4(name);
        }
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return png(name);
        }
        return filler(name, 64 * 1024);
    }

    private static byte[] mp4(String name) {
        byte[] media = filler(name, 32 * 1024);
        ByteBuffer b = ByteBuffer.allocate(32 + 116 + 8 + media.length);
        // ftyp
        b.putInt(32).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200)
                .put(ascii("isom")).put(ascii("iso2")).put(ascii("avc1")).put(ascii("mp41"));
        // moov { mvhd }
        b.putInt(116).put(ascii("moov"));
        b.putInt(108).put(ascii("mvhd")).putInt(0) // version 0, flags
                .putInt(0).putInt(0)              // creation, modification time
                .putInt(1000).putInt(5000)        // timescale, duration (5 s)
                .putInt(0x00010000).putShort((short) 0x0100) // rate 1.0, volume 1.0
                .put(new byte[10]);               // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            b.putInt(m);
        }
        b.put(new byte[24]).putInt(2);            // pre_defined, next_track_ID
        // mdat
        b.putInt(8 + media.length).put(ascii("mdat")).put(media);
        return b.array();
    }

    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] filler(String seed, int size) {
        byte[] b = new byte[size];
        int x = seed.hashCode() | 1;
        for (int i = 0; i < size; i++) {
            x ^= x << 13;
            x ^= x >>> 17;
            x ^= x << 5;
            b[i] = (byte) x;
        }
        return b;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
