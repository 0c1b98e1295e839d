package com.google.android.gms.plus;

/** Stands in for Google+ in Play services: the two scopes ({@code b}, {@code c}) the sign-in set-up asks for. */
public class Plus {
    public static final String b = "https://www.googleapis.com/auth/plus.login";
    public static final String c = "https://www.googleapis.com/auth/plus.me";
}
