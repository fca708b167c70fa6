// Stand-in for the base ad SDK's file helper: unzips an archive into a folder (java.util.zip).
package com.fineboost.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts each zip entry under the target folder, creating its folders and copying file bytes in
 * 8 KB chunks.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void unzipFiles(File zip, String targetDir) throws IOException {
        byte[] buf = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
