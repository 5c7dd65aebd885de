/*
 * Builds MP4 score files for the player tests, each with raw 16-bit PCM audio tracks, and writes
 * them into the library folder under the base path. write fills one sine tone per track and lays
 * out an ftyp box, a moov box, then one mdat box holding all tracks' samples back to back. moov is
 * built twice: once with zero offsets to learn its length, then with the real chunk offsets.
 * encrypt turns a written file into the marked, XOR-ed form, and open and intent start the detail
 * player on a file as the library would.
 */
package com.gartatra.pad.ui.dynamic_music;

import android.app.Activity;
import android.content.Intent;

import com.gartatra.pad.utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Test scores: MP4 files with raw PCM audio tracks (one tone each), in the local library folder. */
final class Scores {
    /**
     * Serves both as the repeating XOR key and as the trailer appended after the XOR-ed bytes.
     */
    static final byte[] MARKER = "file&Encrypt".getBytes();
    /**
     * Mono sample rate in Hz; it is also each track's media timescale, so one tick is one sample.
     */
    private static final int RATE = 8000;

    /**
     * Only static helpers; never instantiated.
     */
    private Scores() {
    }

    static File folder() {
        File dir = new File(FileUtils.getBasePath() + "/指北者动态谱/练习曲");
        // Creates the folder on each call if it is absent; the mkdirs result is ignored.
        dir.mkdirs();
        return dir;
    }

    /** Writes an MP4 of the given length with the given number of raw PCM audio tracks. */
    static File write(String name, int tracks, int secs) throws Exception {
        // Samples per track, e.g. 3 seconds gives 24000 samples, or 48000 bytes at two bytes each.
        int n = RATE * secs;
        byte[][] pcm = new byte[tracks][];
        for (int k = 0; k < tracks; k++) {
            ByteBuffer b = ByteBuffer.allocate(n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < n; i++) {
                // Track k plays 440 + 220k Hz, so track 0 is 440 Hz and track 1 is 660 Hz, at an
                // amplitude of 8000. The samples are little-endian to match the sowt sample entry.
                b.putShort((short) (8000 * Math.sin(2 * Math.PI * (440 + 220 * k) * i / RATE)));
            }
            pcm[k] = b.array();
        }
        byte[] ftyp = box("ftyp", "isom".getBytes(), i32(512), "isommp41".getBytes());
        // moov has the same length whatever the offsets hold, because each stco entry is a fixed
        // four bytes, so zeros measure it; the 8 skips the mdat header. With 2 tracks of 1 second,
        // offsets[1] is start + 16000.
        int start = ftyp.length + moov(new int[tracks], secs, n).length + 8;
        int[] offsets = new int[tracks];
        for (int k = 0, o = start; k < tracks; o += pcm[k].length, k++) {
            offsets[k] = o;
        }
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov(offsets, secs, n));
            out.write(box("mdat", pcm));
        }
        return file;
    }

    /** The file's bytes XOR-ed with the marker, then the marker: an encrypted score. */
    static File encrypt(File clear, String name) throws Exception {
        // XOR with the repeating 12-byte marker, so byte 13 uses marker byte 1; applying it again
        // restores the data.
        byte[] data = Files.readAllBytes(clear.toPath());
        for (int i = 0; i < data.length; i++) {
            data[i] ^= MARKER[i % MARKER.length];
        }
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.write(MARKER);
        }
        return file;
    }

    /** Opens the score the way the library does (its folder, its list, its place) and starts the player. */
    static ActivityController<DynamicMusicDetailActivity> open(File score) {
        return Robolectric.buildActivity(DynamicMusicDetailActivity.class, intent(score)).setup();
    }

    /** The intent with which the library starts the player on the score. */
    static Intent intent(File score) {
        // A bare activity acts as the launcher, and the intent is taken from its shadow rather
        // than started, with the score as item 0 of a one-item list.
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<File> list = new ArrayList<>();
        list.add(score);
        DynamicMusicDetailActivity.launch(library, score.getParentFile(), list, 0);
        return shadowOf(library).getNextStartedActivity();
    }

    private static byte[] moov(int[] offsets, int secs, int n) throws Exception {
        // Movie timescale 1000, so the duration is in milliseconds; the last field is the next
        // free track ID, one past the tracks.
        byte[] mvhd = full("mvhd", 0, i32(0), i32(0), i32(1000), i32(secs * 1000), i32(0x10000), i16(0x100), new byte[10],
                matrix(), new byte[24], i32(offsets.length + 1));
        byte[][] parts = new byte[offsets.length + 1][];
        parts[0] = mvhd;
        for (int k = 0; k < offsets.length; k++) {
            // Track IDs start at 1, and the duration uses the movie timescale.
            byte[] tkhd = full("tkhd", 7, i32(0), i32(0), i32(k + 1), i32(0), i32(secs * 1000), new byte[8],
                    i16(0), i16(0), i16(0x100), i16(0), matrix(), i32(0), i32(0));
            byte[] mdhd = full("mdhd", 0, i32(0), i32(0), i32(RATE), i32(n), i16(0x55c4), i16(0));
            byte[] hdlr = full("hdlr", 0, i32(0), "soun".getBytes(), new byte[12], ("track" + k + "\0").getBytes());
            byte[] smhd = full("smhd", 0, i32(0));
            byte[] dinf = box("dinf", full("dref", 0, i32(1), full("url ", 1)));
            byte[] sowt = box("sowt", new byte[6], i16(1), new byte[8], i16(1), i16(16), i16(0), i16(0), i32(RATE << 16));
            // Each track is one chunk of n two-byte samples, each one tick long, starting at its
            // offset in mdat.
            byte[] stbl = box("stbl", full("stsd", 0, i32(1), sowt), full("stts", 0, i32(1), i32(n), i32(1)),
                    full("stsc", 0, i32(1), i32(1), i32(n), i32(1)), full("stsz", 0, i32(2), i32(n)),
                    full("stco", 0, i32(1), i32(offsets[k])));
            parts[k + 1] = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", smhd, dinf, stbl)));
        }
        return box("moov", parts);
    }

    private static byte[] matrix() {
        // Identity transform in the fixed-point form the ISO base media format uses.
        return cat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        // The size field counts the 8-byte header, so an empty body gives 8.
        return cat(i32(8 + body.length), type.getBytes(), body);
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        // Version byte is always 0; flags fill the low 24 bits of the first word.
        return box(type, cat(i32(flags)), cat(parts));
    }

    private static byte[] i32(int v) {
        // Big-endian, as box fields require, unlike the PCM samples.
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] i16(int v) {
        // Keeps only the low 16 bits of v.
        return ByteBuffer.allocate(2).putShort((short) v).array();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
