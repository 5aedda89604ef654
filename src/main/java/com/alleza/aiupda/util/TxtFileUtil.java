package com.alleza.aiupda.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Exports text files to a folder on the external storage. Writing needs the storage permission.
 */
public class TxtFileUtil {

    /**
     * The export folder, ending with a separator.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pda/";

    private TxtFileUtil() {
    }

    /**
     * Writes content (UTF-8) to rootPath + fileName + ".txt", creating the folder when needed and
     * replacing an existing file of that name. Returns false if the file could not be written.
     */
    public static boolean writeToTxt(String fileName, String content) {
        File dir = new File(rootPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName + ".txt");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), Charset.forName("UTF-8"));
            writer.write(content == null ? "" : content);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
