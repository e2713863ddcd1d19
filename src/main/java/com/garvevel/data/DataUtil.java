package com.garvevel.data;

import java.text.DecimalFormat;

/**
 * Byte and number helpers shared by the protocol and the screens.
 */
public class DataUtil {

    /**
     * Splits the low 16 bits of data into {low, high}.
     */
    public static byte[] chaiFenDataIntTo2Byte(int data) {
        return new byte[]{(byte) (data & 0xff), (byte) ((data >> 8) & 0xff)};
    }

    /**
     * Joins two bytes into a signed 16-bit value, so 0xFD, 0xA8 gives -600.
     */
    public static int pinJie2ByteToInt(byte high, byte low) {
        return (short) (((high & 0xff) << 8) | (low & 0xff));
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Formats with a DecimalFormat pattern such as "0.0", "0.00" or "0.000".
     */
    public static String formatFloat(float value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
