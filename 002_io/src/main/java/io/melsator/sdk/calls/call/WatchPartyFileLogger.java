/*
 * Appends raw text messages to "wp.txt" in the same "melsator_logs" folder, through a single
 * instance from getInstance. start opens the file, onLogMessage writes while it is open, and stop
 * closes it. Unlike the SDK logger, it registers with nothing, so callers must pass in messages
 * themselves. isLogsEnabled returns FALSE here, so getInstance returns null and every other method
 * returns at once.
 */
package io.melsator.sdk.calls.call;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WatchPartyFileLogger {
    private static final String FILE_NAME = "wp.txt";
    private static volatile WatchPartyFileLogger mInstance;
    private FileOutputStream mOutputStream;

    /**
     * Returns null while logging is disabled, so callers need a null check.
     */
    synchronized public static WatchPartyFileLogger getInstance() {
        if (!isLogsEnabled()) {
            return null;
        }
        if (mInstance == null) {
            synchronized (WatchPartyFileLogger.class) {
                if (mInstance == null) {
                    mInstance = new WatchPartyFileLogger();
                }
            }
        }
        return mInstance;
    }

    private WatchPartyFileLogger() {
    }

    // File logging is switched off.
    private static Boolean isLogsEnabled() {
        return Boolean.FALSE;
    }

    public void start(Context context) {
        if (!isLogsEnabled()) {
            return;
        }
        synchronized (this) {
            try {
                File dir = new File(context.getExternalFilesDir(null), "melsator_logs");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, FILE_NAME);
                // Deleting an old file and then opening it without append means each start begins
                // with an empty log.
                if (file.exists()) {
                    file.delete();
                } else {
                    file.createNewFile();
                }
                if (mOutputStream != null) mOutputStream.close();
                mOutputStream = new FileOutputStream(file);
            } catch (Throwable t) {
                String message = "FileLogger: failed to open file " + t;
            }
        }
    }

    public void stop() {
        if (!isLogsEnabled()) {
            return;
        }
        synchronized (this) {
            try {
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
            } catch (IOException e) {
            } finally {
                // Cleared in finally, so a failed close still leaves the logger stopped.
                mOutputStream = null;
            }
        }
    }

    public void onLogMessage(String message) {
        if (!isLogsEnabled()) {
            return;
        }
        // Reading the field once means the null check and the write use the same stream, even if
        // stop clears the field in between.
        FileOutputStream stream = mOutputStream;
        if (stream != null) {
            try {
                // Bytes are written as given, with no timestamp or line break added, so callers
                // must include their own separators.
                stream.write(message.getBytes());
            } catch (IOException e) {
            }
        }
    }
}
