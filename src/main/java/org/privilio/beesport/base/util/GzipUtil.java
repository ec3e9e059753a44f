package org.privilio.beesport.base.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩和解压 UTF-8 文本
 */
public class GzipUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] gzipCompress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(UTF_8));
            gzip.close();
        } catch (IOException e) {
            // writes into memory only, so this does not happen
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Reads the whole stream; the caller closes it.
     */
    public static String gzipDecompress(InputStream input) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = gzip.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return new String(out.toByteArray(), UTF_8);
    }
}
