package app.leitner.data;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts the zip at zipPath into destDir (a directory path ending in "/"), keeping the entries'
 * folders, e.g. images/ and audios/. Existing files with the same names are overwritten.
 */
public class FileUnzipper {
    public final String zipPath;
    public final String destDir;

    public FileUnzipper(String zipPath, String destDir) {
        this.zipPath = zipPath;
        this.destDir = destDir;
    }

    /**
     * Returns false when reading or writing fails; the entries written before the failure stay.
     */
    public boolean unzip() {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            File root = new File(destDir);
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int read;
                    while ((read = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
