/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * The picture of an invitation link for CrmCustomer.GetQrcodePage: a QR code (ISO/IEC 18004) of
 * the text in byte mode, error correction level L, versions 1 to 5 (one block each, up to 106
 * bytes), mask pattern 0, written as a grey-scale PNG with a quiet zone of 4 modules.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

final class QrCode {
    /** Data and error-correction codewords of versions 1 to 5 at level L. */
    private static final int[] DATA_CODEWORDS = {19, 34, 55, 80, 108};
    private static final int[] EC_CODEWORDS = {7, 10, 15, 20, 26};
    private static final int SCALE = 6;
    private static final int QUIET = 4;

    private QrCode() {
    }

    /** The PNG of the QR code of this text. */
    static byte[] png(String text) throws IOException {
        boolean[][] m = encode(text);
        int n = m.length;
        int side = (n + 2 * QUIET) * SCALE;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < side; y++) {
                z.write(0);
                for (int x = 0; x < side; x++) {
                    int r = y / SCALE - QUIET, c = x / SCALE - QUIET;
                    boolean dark = r >= 0 && r < n && c >= 0 && c < n && m[r][c];
                    z.write(dark ? 0 : 255);
                }
            }
        }
        return Pages.png(side, 0, raw.toByteArray());
    }

    /** The modules (true = dark), row by row. */
    static boolean[][] encode(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int v = 0;
        while (v < DATA_CODEWORDS.length && data.length > DATA_CODEWORDS[v] - 2) {
            v++;
        }
        if (v == DATA_CODEWORDS.length) {
            throw new IllegalArgumentException("too long for a QR code here: " + text);
        }
        int n = 21 + 4 * v;
        boolean[][] m = new boolean[n][n];
        boolean[][] fixed = new boolean[n][n];
        finder(m, fixed, 0, 0);
        finder(m, fixed, 0, n - 7);
        finder(m, fixed, n - 7, 0);
        for (int i = 8; i < n - 8; i++) {
            set(m, fixed, 6, i, i % 2 == 0);
            set(m, fixed, i, 6, i % 2 == 0);
        }
        if (v > 0) {
            for (int r = -2; r <= 2; r++) {
                for (int c = -2; c <= 2; c++) {
                    set(m, fixed, n - 7 + r, n - 7 + c, Math.max(Math.abs(r), Math.abs(c)) != 1);
                }
            }
        }
        format(m, fixed, 0); // reserves the format modules; written again after the mask
        place(m, fixed, codewords(data, DATA_CODEWORDS[v], EC_CODEWORDS[v]));
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                if (!fixed[r][c] && (r + c) % 2 == 0) {
                    m[r][c] = !m[r][c];
                }
            }
        }
        // Level L (01), mask 0: BCH(15,5) remainder, then the fixed XOR pattern.
        int bits = 1 << 3;
        int rem = bits;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        format(m, fixed, ((bits << 10) | rem) ^ 0x5412);
        return m;
    }

    /** A finder pattern with its separator, top-left corner at (row, col). */
    private static void finder(boolean[][] m, boolean[][] fixed, int row, int col) {
        for (int r = -1; r <= 7; r++) {
            for (int c = -1; c <= 7; c++) {
                int d = Math.max(Math.abs(r - 3), Math.abs(c - 3));
                if (row + r >= 0 && row + r < m.length && col + c >= 0 && col + c < m.length) {
                    set(m, fixed, row + r, col + c, d != 2 && d != 4);
                }
            }
        }
    }

    /** Both copies of the 15 format bits (bit 0 first), and the dark module. */
    private static void format(boolean[][] m, boolean[][] fixed, int bits) {
        int n = m.length;
        for (int i = 0; i < 15; i++) {
            boolean b = ((bits >>> i) & 1) != 0;
            if (i < 6) {
                set(m, fixed, i, 8, b);
            } else if (i < 8) {
                set(m, fixed, i + 1, 8, b);
            } else {
                set(m, fixed, 8, i == 8 ? 7 : 14 - i, b);
            }
            if (i < 8) {
                set(m, fixed, 8, n - 1 - i, b);
            } else {
                set(m, fixed, n - 15 + i, 8, b);
            }
        }
        set(m, fixed, n - 8, 8, true);
    }

    /** Mode, length, data, terminator and padding, then the Reed-Solomon codewords. */
    private static int[] codewords(byte[] data, int dataCount, int ecCount) {
        int[] out = new int[dataCount + ecCount];
        long acc = 0;
        int accBits = 0, k = 0;
        int[] fields = new int[data.length + 2];
        int[] widths = new int[data.length + 2];
        fields[0] = 4;
        widths[0] = 4;
        fields[1] = data.length;
        widths[1] = 8;
        for (int i = 0; i < data.length; i++) {
            fields[i + 2] = data[i] & 0xff;
            widths[i + 2] = 8;
        }
        for (int i = 0; i < fields.length; i++) {
            acc = (acc << widths[i]) | fields[i];
            accBits += widths[i];
            while (accBits >= 8) {
                out[k++] = (int) (acc >>> (accBits - 8)) & 0xff;
                accBits -= 8;
            }
        }
        if (accBits > 0) {
            out[k++] = (int) (acc << (8 - accBits)) & 0xff; // terminator zeros fill the byte
        }
        for (int pad = 0xEC; k < dataCount; pad ^= 0xEC ^ 0x11) {
            out[k++] = pad;
        }
        int[] gen = {1};
        for (int i = 0, a = 1; i < ecCount; i++, a = mul(a, 2)) {
            int[] next = new int[gen.length + 1];
            for (int j = 0; j < gen.length; j++) {
                next[j] ^= gen[j];
                next[j + 1] ^= mul(gen[j], a);
            }
            gen = next;
        }
        int[] rem = new int[ecCount];
        for (int i = 0; i < dataCount; i++) {
            int f = out[i] ^ rem[0];
            System.arraycopy(rem, 1, rem, 0, ecCount - 1);
            rem[ecCount - 1] = 0;
            for (int j = 0; j < ecCount; j++) {
                rem[j] ^= mul(gen[j + 1], f);
            }
        }
        System.arraycopy(rem, 0, out, dataCount, ecCount);
        return out;
    }

    /** Product in GF(256) with the QR polynomial x^8+x^4+x^3+x^2+1. */
    private static int mul(int a, int b) {
        int p = 0;
        for (; b != 0; b >>>= 1) {
            if ((b & 1) != 0) {
                p ^= a;
            }
            a <<= 1;
            if ((a & 0x100) != 0) {
                a ^= 0x11D;
            }
        }
        return p;
    }

    /** The codeword bits, most significant first, in the two-column zigzag from bottom right. */
    private static void place(boolean[][] m, boolean[][] fixed, int[] words) {
        int n = m.length, i = 0;
        for (int right = n - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            boolean up = ((right + 1) & 2) == 0;
            for (int step = 0; step < n; step++) {
                int r = up ? n - 1 - step : step;
                for (int c = right; c > right - 2; c--) {
                    if (!fixed[r][c] && i < words.length * 8) {
                        m[r][c] = ((words[i / 8] >>> (7 - i % 8)) & 1) != 0;
                        i++;
                    }
                }
            }
        }
    }

    private static void set(boolean[][] m, boolean[][] fixed, int r, int c, boolean dark) {
        m[r][c] = dark;
        fixed[r][c] = true;
    }
}
