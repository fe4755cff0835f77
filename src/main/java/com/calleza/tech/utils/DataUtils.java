/*
 * Converts primitives to and from fixed-size arrays through ByteBuffer, whose default order is
 * big-endian. For example, intToBytes(1) gives 00 00 00 01.
 */
package com.calleza.tech.utils;

import java.nio.ByteBuffer;

/** Primitive values as big-endian bytes and back (the white-box store keeps them so). */
public class DataUtils {

    public static byte[] shortToBytes(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int bytesToInt(byte[] bytes) {
        // Reads only the first four bytes. A shorter array throws BufferUnderflowException and
        // extra bytes are ignored; bytesToLong behaves the same with eight bytes.
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static long bytesToLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }

    public static byte[] floatToBytes(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    public static float bytesToFloat(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getFloat();
    }

    public static byte[] booleanTobytes(boolean value) {
        return new byte[]{(byte) (value ? 1 : 0)};
    }

    public static boolean bytesToBoolean(byte[] bytes) {
        // Null or empty is false; any non-zero first byte is true.
        return bytes != null && bytes.length > 0 && bytes[0] != 0;
    }
}
