package com.tallanex.gun.mod.utils;

import java.io.File;

public class ZipUtils {

    /**
     * Makes the folder, with its parents, when it is missing.
     */
    public static void _dirChecker(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteTarget(String path) {
        File target = new File(path);
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = target.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTarget(child.getPath());
            }
        }
        // Children go first, since File.delete removes only an empty folder.
        target.delete();
    }

    /**
     * Moves pathFrom + fileName to pathToMove + fileName.
     */
    public static void moveZipFile(String fileName, String pathToMove, String pathFrom) {
        _dirChecker(pathToMove);
        // The paths are joined by plain concatenation, so pathFrom and pathToMove need their
        // trailing separator.
        new File(pathFrom + fileName).renameTo(new File(pathToMove + fileName));
    }
}
