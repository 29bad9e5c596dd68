package me.torvalix.crss.util;

import java.io.File;

public class FileUtil {
  /**
   * Deletes the folder with everything in it; true when it is gone.
   */
  public static boolean deleteDirectory(File directory) {
    File[] children = directory.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteDirectory(child);
      }
    }
    return directory.delete();
  }
}
