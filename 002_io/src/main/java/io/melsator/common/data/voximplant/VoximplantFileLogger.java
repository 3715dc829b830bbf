/*
 * Writes Voximplant SDK log messages to "vox.txt" in a "melsator_logs" folder under the app's
 * external files directory, one timestamped and level-tagged line per message. getInstance creates
 * a single instance and registers it as the SDK's log listener. start opens the file, onLogMessage
 * appends while the stream is open, and stop closes it. Each public method first checks
 * isLogsEnabled, which returns FALSE here. As shown, getInstance therefore returns null and the
 * other methods return at once.
 */
package io.melsator.common.data.voximplant;

import android.content.Context;

import com.voximplant.sdk.Voximplant;
import com.voximplant.sdk.client.ILogListener;
import com.voximplant.sdk.client.LogLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoximplantFileLogger implements ILogListener {
    private static final String FILE_NAME = "vox.txt";
    /**
     * Volatile so that the unsynchronized first null check sees a fully constructed instance.
     */
    private static volatile VoximplantFileLogger mInstance;
    /**
     * Null until start opens the file and again after stop, and onLogMessage drops messages while
     * it is null.
     */
    private FileOutputStream mOutputStream;
    private final DateFormat mDateFormat;

    /**
     * Returns null while logging is disabled, so callers must check the result before calling
     * start or stop.
     */
    synchronized public static VoximplantFileLogger getInstance() {
        if (!isLogsEnabled()) {
            return null;
        }
        if (mInstance == null) {
            synchronized (VoximplantFileLogger.class) {
                if (mInstance == null) {
                    mInstance = new VoximplantFileLogger();
                    // Registration sits inside the creation check, so the SDK gets the listener
                    // once, for the one instance.
                    Voximplant.setLogListener(mInstance);
                }
            }
        }
        return mInstance;
    }

    private VoximplantFileLogger() {
        // Timestamps use a 24-hour clock with the fields ordered year/month/day
        // hour:minute:second.
        mDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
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
                // Either branch leaves an empty file, because FileOutputStream without append
                // truncates or creates it, so each start begins a fresh log.
                if (file.exists()) {
                    file.delete();
                } else {
                    file.createNewFile();
                }
                // Closes a stream left by an earlier start, so calling start twice does not leak
                // the first handle.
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
                // Cleared even if close throws, so later messages are dropped instead of being
                // written to a closed stream.
                mOutputStream = null;
            }
        }
    }

    @Override
    public void onLogMessage(LogLevel logLevel, String message) {
        if (!isLogsEnabled()) {
            return;
        }
        if (mOutputStream != null) {
            try {
                String msg;
                // Every tag plus its padding is 9 characters, so message text lines up. For
                // example, "WARNING: " and "INFO:    " are both 9 characters long.
                switch (logLevel) {
                    case ERROR:
                        msg = mDateFormat.format(new Date()) + " ERROR:   " + message + "\n";
                        break;
                    case WARNING:
                        msg = mDateFormat.format(new Date()) + " WARNING: " + message + "\n";
                        break;
                    case INFO:
                        msg = mDateFormat.format(new Date()) + " INFO:    " + message + "\n";
                        break;
                    case DEBUG:
                        msg = mDateFormat.format(new Date()) + " DEBUG:   " + message + "\n";
                        break;
                    // Any level not listed above, including VERBOSE, is tagged VERBOSE.
                    default:
                        msg = mDateFormat.format(new Date()) + " VERBOSE: " + message + "\n";
                        break;
                }

                // The line is encoded with the platform default charset, and write failures are
                // ignored so logging never throws into the SDK.
                mOutputStream.write(msg.getBytes());

            } catch (IOException e) {
            }
        }
    }
}
