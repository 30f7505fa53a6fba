/*
 * Appends a captured string to a fixed log file on external storage when run as a NamedTask, and
 * creates the file if it does not exist.
 */
package com.renvozo.library.log;

import android.os.Environment;

import com.drarerix.came.util.task.NamedTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * @category 写日志文件
 */
final class LogFileWriter extends NamedTask {

    final String content;

    LogFileWriter(String name, String content) {
        super(name);
        this.content = content;
    }

    @Override
    public void execute() {
        // The switch is checked when the task runs, not when it is built, so its state at
        // execution time decides whether anything is written.
        if (!LogSwitch.isLoggable(0)) {
            return;
        }
        File logFile = null;
        FileWriter fw = null;
        logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "IpArLog.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Opens the file in append mode so each task adds to it, and finally closes the writer
            // even if write fails. A failed createNewFile does not stop this attempt.
            fw = new FileWriter(logFile, true);
            fw.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
