/*
 * Tracks one bind request shared by several client ServiceConnections. It is itself the connection
 * handed to the bind call, and it passes connect and disconnect callbacks on to every registered
 * client. The ConnectionManager supplies the lock, handler, tracker, context and timeout. bind
 * posts a delayed message 1 keyed by the request, and either callback or unbind removes it.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashSet;
import java.util.Set;

final class ServiceConnectionState implements ServiceConnection {
    private final ServiceBinding.Request request;
    private final Set<ServiceConnection> connections;
    /**
     * 3 while a bind is pending, 1 after onServiceConnected, and 2 initially and after a
     * disconnect, a failed bind or an unbind.
     */
    private int state;
    /**
     * Holds the result of the last bindService call, not whether the service is up now; only
     * unbind clears it.
     */
    private boolean connected;
    private final ConnectionManager manager;
    private IBinder binder;
    private ComponentName componentName;

    public ServiceConnectionState(ConnectionManager connectionManager, ServiceBinding.Request request) {
        this.manager = connectionManager;
        this.request = request;
        this.connections = new HashSet<>();
        this.state = 2;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        Object object = this.manager.lock;
        synchronized (object) {
            // Cancels the pending timeout for this request, under the manager's lock so it cannot
            // interleave with other code holding that lock.
            this.manager.handler.removeMessages(1, this.request);
            this.binder = binder;
            this.componentName = componentName;
            // Only clients registered at this moment get the callback; the binder and component
            // name stay stored for getters afterwards.
            for (ServiceConnection serviceConnection : this.connections) {
                serviceConnection.onServiceConnected(componentName, binder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Object object = this.manager.lock;
        synchronized (object) {
            this.manager.handler.removeMessages(1, this.request);
            this.binder = null;
            // The binder is cleared but the component name is kept, so after a disconnect
            // getBinder returns null while getComponentName still answers.
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : this.connections) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final int getState() {
        return this.state;
    }

    // Only records the connection; the intent is built but no separate bind is made.
    public final void addConnection(ServiceConnection serviceConnection, String callerName) {
        ConnectionTracker tracker = this.manager.connectionTracker;
        Context context = this.manager.context;
        this.request.getBindIntent(this.manager.context);
        // connections is a HashSet, so adding the same connection twice has no effect.
        this.connections.add(serviceConnection);
    }

    public final void removeConnection(ServiceConnection serviceConnection, String callerName) {
        ConnectionTracker tracker = this.manager.connectionTracker;
        Context context = this.manager.context;
        // Removing a connection that is not present leaves the set unchanged.
        this.connections.remove(serviceConnection);
    }

    public final boolean containsConnection(ServiceConnection serviceConnection) {
        return this.connections.contains(serviceConnection);
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isEmpty() {
        return this.connections.isEmpty();
    }

    public final void bind(String callerName) {
        this.state = 3;
        // Passing this object as the callback routes bind results to onServiceConnected and
        // onServiceDisconnected above.
        this.connected = this.manager.connectionTracker.bindService(this.manager.context, callerName, this.request.getBindIntent(this.manager.context), this, this.request.getFlags());
        if (this.connected) {
            // On success, message 1 for this request is sent after manager.timeout unless a
            // callback or unbind removes it first.
            Message message = this.manager.handler.obtainMessage(1, this.request);
            this.manager.handler.sendMessageDelayed(message, this.manager.timeout);
        } else {
            // On failure the state goes back to 2 and an unbind is tried anyway; the
            // IllegalArgumentException Android raises for an unregistered connection is ignored.
            this.state = 2;
            try {
                this.manager.connectionTracker.unbindService(this.manager.context, this);
            } catch (IllegalArgumentException illegalArgumentException) {
            }
        }
    }

    public final void unbind(String callerName) {
        // The timeout is removed first so no message for this request stays queued after
        // unbinding.
        this.manager.handler.removeMessages(1, this.request);
        this.manager.connectionTracker.unbindService(this.manager.context, this);
        this.connected = false;
        this.state = 2;
    }
}
