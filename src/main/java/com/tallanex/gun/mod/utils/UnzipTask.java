/*
 * Extracts a zip archive into a target directory on a background thread, drives an optional
 * circular progress bar, and then reports the outcome. doInBackground walks the entries, skips any
 * that would land outside the target, creates folders and copies file bytes. onPostExecute, for
 * type "addon", queues a move of a zip file through ZipUtils and calls the listener. Any
 * IOException stops extraction with a false result, which becomes onError.
 */
package com.tallanex.gun.mod.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.snatik.storage.Storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask extends AsyncTask<Void, Integer, Boolean> {

    private final Context mContext;
    private final Storage storage;
    OnProcessCompleteListener listener;
    private final CircleProgressBar numberProgressBar;
    private final String pathToMove;
    private final String moveFileName;
    private String pathToUnzip, resourcePath;
    private File zipFile;
    private String _zipFile;
    private String type;
    private int per = 0;


    /**
     * Entry names are appended directly to pathToUnzip, so it is expected to end with a separator;
     * the containment check compares each path with the directory's canonical path plus a
     * separator.
     */
    public UnzipTask(Context context, File zipFile, String pathToUnzip, String resourcePath, String pathToMove, String moveFileName, OnProcessCompleteListener mListener, CircleProgressBar numberProgressBar, String type) {
        this.mContext = context;
        this.pathToUnzip = pathToUnzip;
        this.resourcePath = resourcePath;
        this.listener = mListener;
        this.numberProgressBar = numberProgressBar;
        this.zipFile = zipFile;
        this.pathToMove = pathToMove;
        this.moveFileName = moveFileName;
        this.storage = new Storage(mContext);
        this.type = type;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            FileInputStream fis = new FileInputStream(zipFile);

            ZipInputStream zis;

            zis = new ZipInputStream(fis);
            try {
                ZipEntry ze;
                // Resolved once so that each entry's canonical path, with any .. segments and
                // symbolic links resolved, is compared against the same root.
                String targetRoot = new File(pathToUnzip).getCanonicalPath();

                while ((ze = zis.getNextEntry()) != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int count;
                    // Bytes still unread in the whole zip file, not this entry's size, so the
                    // percentage is only rough and is capped at 100.
                    long file_size = fis.available();
                    // Bytes written so far for the current entry. It restarts at zero for each
                    // entry, so the progress bar rises again for every file.
                    int x = 0;
                    // zapis do souboru
                    String filename = ze.getName();
                    // skip entries that would land outside the target directory
                    if (!new File(pathToUnzip + filename).getCanonicalPath().startsWith(targetRoot + File.separator)) {
                        zis.closeEntry();
                        continue;
                    }
                    if (!ze.isDirectory()) {
                        // pokud je zapis do souboru (nikoliv do adresare)
                        ZipUtils._dirChecker(new File(pathToUnzip + filename).getParent());
                        FileOutputStream fos = new FileOutputStream(pathToUnzip + filename);
                        try {
                            // cteni zipu a zapis
                            while ((count = zis.read(buffer)) != -1) {
                                baos.write(buffer, 0, count);
                                // Because baos is reset after each write, only the count bytes
                                // just read reach the file, never earlier chunks again.
                                fos.write(baos.toByteArray());
                                baos.reset();
                                x += count;
                                // Example: with 2048 bytes available and 512 written, per is 25.
                                // With nothing available, the division gives infinity, and min
                                // caps the result at 100.
                                per = (int) Math.min(100, (x / (double) file_size) * 100);
                                publishProgress(per);
                            }
                        } finally {
                            fos.close();
                        }
                    } else {
                        ZipUtils._dirChecker(pathToUnzip + filename);

                    }

                    zis.closeEntry();
                }
            } finally {
                zis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Sets the bar from the per field, the latest value computed in the background, rather
        // than from the published value.
        if (numberProgressBar != null)
            numberProgressBar.setProgress(per);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (numberProgressBar != null)
            numberProgressBar.setProgress(0);

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            if (type.equalsIgnoreCase("addon")) {
                // Posting defers the move until this method returns, so the listener's onComplete
                // runs before the move. The Handler binds to the main looper because onPostExecute
                // runs there.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ZipUtils.moveZipFile(moveFileName + ".zip", pathToMove, pathToUnzip);
                    }
                });
            }
            if (listener != null)
                listener.onComplete();
        } else {
            if (listener != null)
                listener.onError();
        }
    }
}
