/*
 * Builds a small zip in a temporary folder with a folder entry, a file inside it and a file whose
 * name already exists in the target, then checks where FileUnzipper puts each entry.
 */
package app.leitner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUnzipperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Entries land in their folders (a lesson zip's images/ and audios/), over older files of the same name. */
    @Test
    public void unzipsIntoFoldersOverOldFiles() throws Exception {
        File dir = folder.newFolder("cache");
        // An older file of the same name is written first; after unzipping it must hold the zip's
        // two bytes instead.
        Files.write(new File(dir, "words").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        File zip = new File(dir, "words.zip");
        // Closing the stream writes the zip's central directory, so this must finish before the
        // unzip reads the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("images/"));
            out.putNextEntry(new ZipEntry("images/101.png"));
            out.write(new byte[] {1, 2, 3});
            out.putNextEntry(new ZipEntry("words"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
        }

        // The target is given as a path with a trailing separator. The unzip must report true, and
        // the image must hold its three bytes.
        assertTrue(new FileUnzipper(zip.getPath(), dir.getPath() + "/").unzip());
        assertEquals(3, new File(dir, "images/101.png").length());
        assertEquals("[]", new String(Files.readAllBytes(new File(dir, "words").toPath()), StandardCharsets.UTF_8));
    }
}
