package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.a.d;

/** Stands in for Mobile Ads' settings manager (obfuscated name): is initialised, then keeps the app id and its wrapped settings. */
public class all {
    public boolean initialized;
    public String appId;
    public d settings;

    public void a() throws RemoteException {
        initialized = true;
    }

    public void a(String appId, d settings) throws RemoteException {
        this.appId = appId;
        this.settings = settings;
    }
}
