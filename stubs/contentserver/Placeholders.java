// Stand-in for the news service's image and media hosts: plain placeholder images and silent audio, generated in code.
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Generates the bytes the content stand-in serves for images and media files. */
final class Placeholders {
    private static final int MAX_SIDE = 1280;

    private Placeholders() {
    }

    /** A single-colour RGB PNG of the given size (clamped to 1..1280); the colour follows the name. */
    static byte[] png(String name, int width, int height) {
        int w = Math.max(1, Math.min(MAX_SIDE, width));
        int h = Math.max(1, Math.min(MAX_SIDE, height));
        // The colour comes only from the name's hash, and each channel lands between 0x40 and
        // 0xBF, so every name always gives the same flat image at any size, where the news
        // service's image host would return the stored picture.
        int hash = name.hashCode();
        byte r = (byte) (0x40 + ((hash >> 16) & 0x7f));
        byte g = (byte) (0x40 + ((hash >> 8) & 0x7f));
        byte b = (byte) (0x40 + (hash & 0x7f));
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = r;
                    row[2 + x * 3] = g;
                    row[3 + x * 3] = b;
                }
                for (int y = 0; y < h; y++) {
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream headerData = new DataOutputStream(header);
            headerData.writeInt(w);
            headerData.writeInt(h);
            headerData.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }

    /** Bytes of one second of the silent WAV (8 kHz, 8-bit mono). */
    static final int WAV_BYTES_PER_SECOND = 8000;

    /** The given number of seconds of silence as an 8 kHz, 8-bit mono WAV file. */
    static byte[] silentWav(int seconds) {
        int sampleRate = WAV_BYTES_PER_SECOND;
        int samples = sampleRate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeLittleInt(out, 36 + samples);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeLittleInt(out, 16);
        writeLittleShort(out, 1);
        writeLittleShort(out, 1);
        writeLittleInt(out, sampleRate);
        writeLittleInt(out, sampleRate);
        writeLittleShort(out, 1);
        writeLittleShort(out, 8);
        writeAscii(out, "data");
        writeLittleInt(out, samples);
        // Every sample is 0x80, the midpoint of unsigned 8-bit audio, so any media request gives
        // silence of the asked length rather than the file's recorded sound.
        for (int i = 0; i < samples; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeLittleInt(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 24) & 0xff);
    }

    private static void writeLittleShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
