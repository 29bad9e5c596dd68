package com.mivorix.cmd;

/**
 * Static helpers for parsing integers, inclusive range checks and case-insensitive array lookup.
 */
public class NumberUtils {
   public static boolean isInteger(String str) {
      try {
         // Any failure, including null or non-numeric text, is caught and reported as false.
         Integer.parseInt(str);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static int parseIntOrZero(String str) {
      try {
         // A parse failure also yields 0, so "abc" and "0" give the same result.
         return Integer.parseInt(str);
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * Both bounds are inclusive: isInRange(5, 1, 5) is true and isInRange(6, 1, 5) is false.
    */
   public static boolean isInRange(int value, int min, int max) {
      boolean minFailed = value < min;
      if (minFailed) {
         return false;
      } else {
         boolean maxFailed = value > max;
         return !maxFailed;
      }
   }

   public static boolean containsIgnoreCase(String[] arr, String arg) {
      int i = 0;

      while(i < arr.length) {
         String alias = arr[i];
         // Called on each element, so a null element throws, while a null arg only makes that
         // element compare false.
         boolean isEqual = alias.equalsIgnoreCase(arg);
         if (isEqual) {
            return true;
         }

         ++i;
      }

      return false;
   }
}
