package com.cydalin.getkey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the absent "getkey" key and backup tool (its native decrypt library can't be had).
 * Backups use this stand-in's own layout, shared with the libwacrypt stand-in (stubs/native):
 * "WACRYPT", a version digit ('2', '4', '5' for crypt12/14/15), the last two digits of the owner's
 * phone number, an 8-byte key check, then the database XOR-ed with a keystream drawn from the
 * 32-byte key. Decoding answers "0", "-1" for a file that is not such a backup, "-2" for a wrong key.
 */
public class MainWhatsapp {
    static final byte[] MAGIC = "WACRYPT".getBytes(StandardCharsets.US_ASCII);
    static final int HEADER = 18;
    private static final MainWhatsapp INSTANCE = new MainWhatsapp();

    public static MainWhatsapp getMainWhatsapp() {
        return INSTANCE;
    }

    static long seed(byte[] key) {
        long h = 0xcbf29ce484222325L;
        for (byte b : key) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return h == 0 ? 1 : h;
    }

    /** Copies in to out, XOR-ed with the keystream drawn from the key's seed. */
    static void xorCopy(InputStream in, OutputStream out, long seed) throws IOException {
        long x = seed;
        byte[] buf = new byte[65536];
        int n;
        while ((n = in.read(buf)) > 0) {
            for (int i = 0; i < n; i++) {
                x ^= x >>> 12;
                x ^= x << 25;
                x ^= x >>> 27;
                buf[i] ^= (byte) ((x * 0x2545F4914F6CDD1DL) >>> 56);
            }
            out.write(buf, 0, n);
        }
    }

    static byte[] readKey(String keyPath) throws IOException {
        byte[] key = Files.readAllBytes(new File(keyPath).toPath());
        if (key.length != 32) throw new IOException("key is not 32 bytes");
        return key;
    }

    static byte[] header(String path) {
        byte[] h = new byte[HEADER];
        try (InputStream in = new FileInputStream(path)) {
            if (in.readNBytes(h, 0, HEADER) != HEADER) return null;
        } catch (IOException e) {
            return null;
        }
        for (int i = 0; i < MAGIC.length; i++) if (h[i] != MAGIC[i]) return null;
        return h;
    }

    /** Phone suffix of a crypt12 backup, "" when the file is no backup. */
    public String getphoneend2(String path) {
        byte[] h = header(path);
        return h == null ? "" : new String(h, 8, 2, StandardCharsets.US_ASCII);
    }

    /** Decodes a crypt12/14/15 backup with the key file into the database file outDb. */
    public String decrypt145(String file, String keyPath, String outDb) {
        byte[] h = header(file);
        if (h == null) return "-1";
        try {
            byte[] key = readKey(keyPath);
            long seed = seed(key);
            if (ByteBuffer.wrap(h, 10, 8).getLong() != (seed ^ 0x5741435259505421L)) return "-2";
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(outDb)) {
                in.skipNBytes(HEADER);
                xorCopy(in, out, seed);
            }
            return "0";
        } catch (IOException e) {
            return "-1";
        }
    }

    /** Encodes the database db into a crypt14 backup of the owner whose number ends in phoneEnd. */
    public String encrypt14(String db, String keyPath, String outFile, String phoneEnd) {
        try {
            byte[] key = readKey(keyPath);
            long seed = seed(key);
            ByteBuffer h = ByteBuffer.allocate(HEADER);
            h.put(MAGIC).put((byte) '4').put(phoneEnd.getBytes(StandardCharsets.US_ASCII), 0, 2)
                    .putLong(seed ^ 0x5741435259505421L);
            try (InputStream in = new FileInputStream(db); OutputStream out = new FileOutputStream(outFile)) {
                out.write(h.array());
                xorCopy(in, out, seed);
            }
            return "0";
        } catch (IOException | IndexOutOfBoundsException e) {
            return "-1";
        }
    }
}
