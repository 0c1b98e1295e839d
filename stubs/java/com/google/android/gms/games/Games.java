package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/** Stands in for Google Play games services' entry point: its API, its scope ({@code b}) and its leaderboards. */
public class Games {
    public static final String API = "Games.API";
    public static final String b = "https://www.googleapis.com/auth/games";
    public static final Leaderboards Leaderboards = new Leaderboards();
}
