// Stand-in for the UHF reader SDK's Tools class (no device here): only the members this app calls.
package cn.pda.serialport;

public final class Tools {

    private Tools() {
    }

    /**
     * Upper-case hex of the first len bytes of b, two digits a byte (e.g. {0x0A, -1} gives "0AFF").
     * A null array or a len of 0 or less gives ""; len is cut to the array's length.
     */
    public static String Bytes2HexString(byte[] b, int len) {
        if (b == null || len <= 0) {
            return "";
        }
        int n = Math.min(len, b.length);
        StringBuilder hex = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            String digits = Integer.toHexString(b[i] & 0xFF).toUpperCase();
            if (digits.length() == 1) {
                hex.append('0');
            }
            hex.append(digits);
        }
        return hex.toString();
    }
}
