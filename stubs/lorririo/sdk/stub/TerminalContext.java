package lorririo.sdk.stub;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the terminal platform's part of binding: it resolves the implicit action
 * "lorririo.sdk.LorririoSDKService" to the stand-in TerminalService, as the terminal resolves it to
 * its installed service, and posts onServiceConnected to the main looper as the platform does.
 * Every other intent goes to the wrapped context.
 */
public class TerminalContext extends ContextWrapper {
    public static final String ACTION = "lorririo.sdk.LorririoSDKService";

    private final TerminalService service;
    private final Set<ServiceConnection> bound = new HashSet<ServiceConnection>();

    public TerminalContext(Context base, TerminalService service) {
        super(base);
        this.service = service;
    }

    @Override
    public boolean bindService(Intent intent, final ServiceConnection conn, int flags) {
        if (!ACTION.equals(intent.getAction()))
            return super.bindService(intent, conn, flags);
        bound.add(conn);
        final ComponentName name = new ComponentName(getPackageName(), TerminalService.class.getName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (bound.contains(conn))
                    conn.onServiceConnected(name, service);
            }
        });
        return true;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        if (!bound.remove(conn))
            super.unbindService(conn);
    }

    /** Whether an app holds a binding to the service. */
    public boolean IsBound() {
        return !bound.isEmpty();
    }
}
