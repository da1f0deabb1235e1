/*
 * The file is named once at construction; saveObject is only another name for writeObject. Each
 * write replaces the file's whole content, so the file holds only the object written last. Read
 * and write failures are caught here: a write that fails is only printed, and the caller can't
 * tell that it failed.
 */
package com.account.book.quanzi.utils;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one Java-serialised object in a private file of the app.
 */
public class FileOperationUtils<T> {
    private Context mContext;
    private String mFileName;

    public FileOperationUtils(Context context, String fileName) {
        mContext = context;
        mFileName = fileName;
    }

    public void saveObject(T object) {
        writeObject(object);
    }

    public void writeObject(T object) {
        try {
            // MODE_PRIVATE truncates any earlier content rather than appending to it.
            ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(mFileName, Context.MODE_PRIVATE));
            out.writeObject(object);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    @SuppressWarnings("unchecked")
    public T readObject() {
        try {
            ObjectInputStream in = new ObjectInputStream(mContext.openFileInput(mFileName));
            // The cast is unchecked because of erasure, so a stored object of another type passes
            // here and fails only where the caller uses it as T.
            T object = (T) in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
