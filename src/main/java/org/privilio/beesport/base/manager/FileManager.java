/*
 * Writes text files under a class-wide lock: writeFile writes or appends a string, and appendLine
 * rewrites a file with only the later half of its lines plus one new line. Failures are logged at
 * debug level rather than thrown.
 */
package org.privilio.beesport.base.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.e.FileException;
import org.privilio.beesport.base.manager.log.Logger;

public class FileManager {

    public synchronized static void writeFile(File aFile, String aStr, boolean isAppend) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(aFile, isAppend);
            // getBytes uses the platform default charset, unlike the explicit UTF-8 in appendLine.
            fos.write(aStr.getBytes());
        } catch (FileException e) {
            Logger.debugWithThrowable("BeeFileManager", e.getMessage(), e);
        } catch (IOException e) {
            Logger.debugWithThrowable("BeeFileManager", "文件创建异常", e);
        } finally {
            closeQuietly(fos);
        }
    }

    public synchronized static void appendLine(File aFile, String aStr) {
        try {

            List<String> lines = aFile.exists()
                    ? org.apache.commons.io.FileUtils.readLines(aFile, Charset.forName("UTF-8"))
                    : new ArrayList<String>();
            int size = lines.size();
            lines = lines.subList(size / 2, size);
            lines.add(aStr);
            org.apache.commons.io.FileUtils.writeLines(aFile, "UTF-8", lines, "\n", false);
        } catch (FileException e) {
            Logger.debugWithThrowable("BeeFileManager", e.getMessage(), e);
        } catch (IOException e) {
            Logger.debugWithThrowable("BeeFileManager", "文件创建异常", e);
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Logger.debugWithThrowable("BeeFileManager", "文件写入时关闭异常", e);
            }
        }
    }
}
