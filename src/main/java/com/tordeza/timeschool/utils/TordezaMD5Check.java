/*
 * Computes a file's MD5 by streaming it through a MessageDigest in 8 KB chunks, then renders the
 * 16-byte digest as lower-case hex through a lookup table.
 */
package com.tordeza.timeschool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件MD5校验
 */
public class TordezaMD5Check {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 of the file's bytes as 32 lower-case hex digits, e.g.
     * "080f650a71c52d284541443245c983a1". A file that cannot be read throws IOException.
     */
    public String getFileMD5String(File file) throws IOException {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform ships MD5.
            throw new IllegalStateException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases the file handle even when a read fails; that IOException
            // still reaches the caller.
            in.close();
        }
        byte[] digest = messageDigest.digest();
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // Each byte gives two digits, high nibble first; & 0x0f drops the sign bits >> copies
            // in from a negative byte, so 0xA1 (-95) gives 'a' then '1'.
            hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
        }
        return new String(hex);
    }
}
