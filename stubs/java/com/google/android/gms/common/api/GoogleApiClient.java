package com.google.android.gms.common.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Google Play services' GoogleApiClient: connects at once, with no network, and calls back. */
public class GoogleApiClient {
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    GoogleApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Account a;
        public final List<String> apis = new ArrayList<>();
        public final List<String> scopes = new ArrayList<>();
        private final ConnectionCallbacks callbacks;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            // The failure listener is dropped, so no connection failure is ever reported to it,
            // unlike Play services, which calls it when connecting fails.
            this.callbacks = callbacks;
        }

        public Builder addApi(String api, Object options) {
            apis.add(api);
            return this;
        }

        /** Adds a scope. */
        public Builder a(String scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }
}
