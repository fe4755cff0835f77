/*
 * Opens the given file, reads it to the end in 80-byte chunks and closes it. Exceptions from
 * opening, reading or closing are printed and never reach the caller.
 */
package com.evrilin.chargehomeclient.utils;

import java.io.File;
import java.io.FileInputStream;

public class FileUtils {

    public static void getFileByteList(File file){
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] b = new byte[80];
            // 读完整个文件，读到的内容不保留
            while (!(stream.read(b) == -1)){

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // stream is still null if the constructor threw, so there is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
