package com.google.example.games.basegameutils;

/** Stands in for the sign-in helper's utilities: names an activity's result code for the log. */
public class GameHelperUtils {
    public static String activityResponseCodeToString(int response) {
        switch (response) {
            case -1:
                return "RESULT_OK";
            case 0:
                return "RESULT_CANCELED";
            case 10001:
                return "RESULT_RECONNECT_REQUIRED";
            default:
                return String.valueOf(response);
        }
    }
}
