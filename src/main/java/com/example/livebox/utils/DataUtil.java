package com.example.livebox.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * KB sets the read buffer size used when copying streams.
 */
public class DataUtil {
    public static final int KB = 1024;

    /**
     * 把InputStream转化为String
     *
     * @param in      输入流
     * @param charset 编码
     * @return String
     */
    public static String inputStream2String(InputStream in, String charset) {
        // Returns null when the stream is null, the charset is empty, the charset is unsupported,
        // or a read fails.
        if (in == null || TextUtils.isEmpty(charset)) {
            return null;
        }
        try {
            byte[] bytes = inputStream2Bytes(in);
            return bytes == null ? null : new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole stream into memory. Returns null when a read fails.
     */
    public static byte[] inputStream2Bytes(InputStream in) {
        ByteArrayOutputStream out = input2OutputStream(in);
        return out == null ? null : out.toByteArray();
    }

    /**
     * Copies in chunks of up to KB bytes until read() returns -1. The input is closed on every
     * path. Returns null when in is null or a read fails, and any partial data is dropped.
     */
    public static ByteArrayOutputStream input2OutputStream(InputStream in) {
        if (in == null)
            return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[KB];
            for (int len; (len = in.read(buffer, 0, KB)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
