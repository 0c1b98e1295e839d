package com.google.example.games.basegameutils;

/** Stands in for the sign-in helper's failure reason: the Play services error code and the activity's result code. */
public class SignInFailureReason {
    public final int serviceErrorCode;
    public final int activityResultCode;

    public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
        this.serviceErrorCode = serviceErrorCode;
        this.activityResultCode = activityResultCode;
    }
}
