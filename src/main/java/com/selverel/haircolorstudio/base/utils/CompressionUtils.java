/*
 * Compresses and decompresses byte arrays in memory with java.util.zip. Each method feeds the
 * whole input at once, drains the output in bufferSize chunks into a ByteArrayOutputStream, and
 * then calls end() to release the native zlib state.
 */
package com.selverel.haircolorstudio.base.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.io.IOUtils;

public class CompressionUtils {
    private static final String TAG       = CompressionUtils.class.getSimpleName();
    private static final int    BUFFER_SIZE = 1024;

    public static byte[] deflate(byte[] raw) {
        return CompressionUtils.deflate(raw, BUFFER_SIZE);
    }

    /**
     * bufferSize limits only the size of each chunk, not the size of the result. For example, 3000
     * bytes of compressed output with a 1024 buffer take three passes of 1024, 1024 and 952 bytes.
     */
    public static byte[] deflate(byte[] data, int bufferSize) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish() marks the input as complete, so the loop below ends once all compressed output
        // has been produced.
        deflater.finish();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // alternatively, you can use Deflater.getTotalOut()
        byte[] buffer = new byte[bufferSize];

        while(!deflater.finished()){
            int count = deflater.deflate(buffer);
            baos.write(buffer, 0, count);
        }
        deflater. end();

        byte[] compressed = null;
        // close has no effect on a ByteArrayOutputStream, so in practice the collected bytes are
        // returned; null comes back only if an IOException is thrown.
        try {
            baos.close();
            compressed = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(baos);
        }
        return compressed;
    }

    public static byte[] inflate(byte[] compressed) {
        return CompressionUtils.inflate(compressed, BUFFER_SIZE);
    }

    public static byte[] inflate(byte[] compressed, int bufferSize) {
        Inflater inflater = new Inflater();
        inflater.setInput(compressed);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer;
        try {
            // alternatively, you can use Inflater.getTotalOut()
            buffer = new byte[bufferSize];

            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Without this check, truncated input would keep inflate returning 0 and the loop
                // would never end; instead, whatever was decoded so far is returned.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    // truncated or incomplete input, nothing more can be produced
                    break;
                }
                baos.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            Log.e(TAG, "Data was not compressed using Deflater.");
            e.printStackTrace();
        }
        inflater.end();

        byte[] raw = null;
        try {
            baos.close();
            raw = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(baos);
        }
        return raw;
    }
}
