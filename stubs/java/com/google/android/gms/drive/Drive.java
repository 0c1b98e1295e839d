package com.google.android.gms.drive;

/** Stands in for Google Drive in Play services: the two scopes ({@code c}, {@code d}) the sign-in set-up asks for. */
public class Drive {
    public static final String c = "https://www.googleapis.com/auth/drive.file";
    public static final String d = "https://www.googleapis.com/auth/drive.appdata";
}
