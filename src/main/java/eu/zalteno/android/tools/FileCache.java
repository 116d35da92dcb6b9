/*
 * Keeps text files in a "local_cache" folder under the app's files directory and records them in a
 * JSON journal, ".journal", that lists each file name with its last-use time in milliseconds. The
 * single instance is built on the first getInstance. That call loads the journal, creating an
 * empty one if it is missing or unreadable, and then calls organize. Writes and reservations add a
 * journal entry, and reads refresh its time. Each of these saves the whole journal to disk at
 * once. hasCached counts an item only when both its file and its entry exist.
 */
package eu.zalteno.android.tools;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileCache {
    private static final String TAG = "u";
    private static FileCache instance;
    private Journal journal;


    public interface CacheItem {
        String getName();

        String getData();
    }

    /**
     * Journal record for one cached file. Equality and hash use only filename, so a lookup with a
     * freshly created entry finds the stored one whatever its date.
     */
    static class JournalEntry {
        @SerializedName("filename")
        private String filename;
        @SerializedName("date")
        private long date;

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || FileCache.JournalEntry.class != object.getClass()) {
                return false;
            }
            JournalEntry journalEntry = (JournalEntry) object;
            if (this.filename != null) {
                return this.filename.equals(journalEntry.filename);
            }
            if (journalEntry.filename != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.filename != null ? this.filename.hashCode() : 0;
        }
    }

    private FileCache() {
    }

    public static File getFile(Context context, CacheItem cacheItem) {
        // File drops the cache dir's trailing slash from its absolute path, so the separator is
        // added here. The item name is used as a relative path under the folder.
        return new File(getCacheDir(context).getAbsolutePath() + "/" + cacheItem.getName());
    }

    public static File getFileByName(Context context, String name) {
        return new File(getCacheDir(context).getAbsolutePath() + "/" + name);
    }

    /**
     * Deletes every file below dir, recursing into subdirectories but leaving the directories
     * themselves in place.
     */
    private void deleteContents(File dir) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteContents(child);
            } else {
                child.delete();
            }
        }
    }

    /**
     * Overwrites the file; a missing parent directory makes this silently write nothing, and a
     * failed write deletes the partly written file, so it doesn't count as cached.
     */
    private static void writeString(File file, String text) {
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // UTF-8 matches the charset readString decodes with.
                bufferedOutputStream.write(text.getBytes("UTF-8"));
                bufferedOutputStream.flush();
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
                file.delete();
            } catch (Throwable t) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ignored) {
                }
                // Other errors propagate once the stream is closed, and the file is kept in that
                // case.
                throw t;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir().getAbsolutePath() + "/local_cache/");
    }

    /**
     * Reads the whole file as UTF-8 in 1024-char chunks until read reports end of stream (-1).
     * Returns null if the file cannot be opened; on a read error it returns the text collected
     * before the error.
     */
    private static String readString(File file) {
        try {
            InputStreamReader reader = new InputStreamReader(new BufferedInputStream(new FileInputStream(file)), StandardCharsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                char[] buffer = new char[1024];
                while (true) {
                    int read = reader.read(buffer);
                    if (read > 0) {
                        stringBuilder.append(buffer, 0, read);
                    } else {
                        break;
                    }
                }
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
                return stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
                return stringBuilder.toString();
            } catch (Throwable t) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
                throw t;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Built on the first call with that call's context; later calls ignore their context and
     * return the same instance.
     */
    public static FileCache getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static FileCache create(Context context) {
        FileCache cache = new FileCache();
        cache.init(context);
        return cache;
    }

    /**
     * Deletes the journal file and writes an empty journal in its place, so no entries point at
     * deleted files.
     */
    private void resetJournal(Context context) {
        File file = new File(getCacheDir(context).getAbsolutePath() + "/.journal");
        if (file.exists()) {
            file.delete();
        }
        this.journal = new Journal();
        saveJournal(context);
    }

    /**
     * The journal must be loaded before organize runs.
     */
    private void init(Context context) {
        loadJournal(context);
        organize(context);
    }

    private void loadJournal(Context context) {
        File file = new File(getCacheDir(context).getAbsolutePath() + "/.journal");
        if (file.exists()) {
            try {
                // An empty or unparseable file leaves journal null, which the check below replaces
                // with an empty journal.
                this.journal = new Gson().fromJson(new FileReader(file), Journal.class);
            } catch (FileNotFoundException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        if (this.journal == null) {
            this.journal = new Journal();
            saveJournal(context);
        }
    }

    private void saveJournal(Context context) {
        File file = new File(getCacheDir(context).getAbsolutePath() + "/.journal");
        if (!file.exists()) {
            try {
                // Creating the parent directories here is what makes local_cache exist, because
                // writeString does not create them; loadJournal calls this on a first run.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The whole journal is serialised each time and overwrites the previous file.
            String json = new Gson().toJson(this.journal);
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(json);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all files in the folder, the journal included, then writes a fresh empty journal.
     */
    public void clear(Context context) {
        deleteContents(getCacheDir(context));
        resetJournal(context);
    }

    public String getCachedString(Context context, String name) {
        File file = getFileByName(context, name);
        if (!file.exists()) {
            // A missing file drops its entry in memory only; the next save writes the removal.
            this.journal.removeEntry(file);
            return null;
        }
        // Refreshes the entry's time and saves before reading. A file with no entry is still read,
        // but no entry is added.
        this.journal.touchEntry(file);
        saveJournal(context);
        return readString(file);
    }

    public boolean hasCached(Context context, CacheItem cacheItem) {
        File file = getFile(context, cacheItem);
        return file.exists() && this.journal.hasEntry(file);
    }

    /**
     * Records an entry for name and returns the path without writing anything; the caller writes
     * the contents.
     */
    public File reserveFile(Context context, String name) {
        File file = getFileByName(context, name);
        this.journal.addEntry(file);
        saveJournal(context);
        return file;
    }

    public String readCached(Context context, CacheItem cacheItem) {
        File file = getFile(context, cacheItem);
        if (!file.exists()) {
            this.journal.removeEntry(file);
            return null;
        }
        this.journal.touchEntry(file);
        saveJournal(context);
        return readString(file);
    }

    public File writeCached(Context context, CacheItem cacheItem) {
        File file = getFile(context, cacheItem);
        // The entry is added even if the write failed and deleted the file; hasCached still
        // reports false then, because the file is missing.
        writeString(file, cacheItem.getData());
        this.journal.addEntry(file);
        saveJournal(context);
        return file;
    }

    /**
     * Only logs; no entries or files are removed.
     */
    public void organize(Context context) {
        Log.i(TAG, "Organize cache");
    }

    private static class Journal {
        @SerializedName("entries")
        private List<JournalEntry> entries = new ArrayList();

        /**
         * Removing an equal entry first keeps one entry per file name and moves it to the end of
         * the list with the current time.
         */
        private void addEntry(File file) {
            JournalEntry entry = createEntry(file);
            if (this.entries.contains(entry)) {
                this.entries.remove(entry);
            }
            this.entries.add(entry);
        }

        /**
         * Uses only the file's name, not its path, and stamps the current time.
         */
        private static JournalEntry createEntry(File file) {
            JournalEntry journalEntry = new JournalEntry();
            journalEntry.filename = file.getName();
            journalEntry.date = new DateTime().getMillis();
            return journalEntry;
        }

        private boolean hasEntry(File file) {
            return this.entries.contains(createEntry(file));
        }

        private void removeEntry(File file) {
            this.entries.remove(createEntry(file));
        }

        /**
         * Updates the date in place without moving the entry; an unknown file is ignored.
         */
        public void touchEntry(File file) {
            int index = this.entries.indexOf(createEntry(file));
            if (index > -1) {
                this.entries.get(index).date = new DateTime().getMillis();
            }
        }
    }
}
