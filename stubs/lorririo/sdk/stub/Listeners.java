package lorririo.sdk.stub;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the terminal's service: the listeners of one device, each under the
 * handle that its AddListener call returned and that its RemoveListener call takes.
 */
class Listeners<T> {
    interface Call<T> {
        void To(T listener) throws RemoteException;
    }

    private final Map<Integer, T> map = new LinkedHashMap<Integer, T>();
    private int next = 1;

    synchronized int Add(T listener) {
        map.put(next, listener);
        return next++;
    }

    synchronized void Remove(int handle) {
        map.remove(handle);
    }

    /** Tells each listener, a copy of the list, so that one may remove itself while it is told. */
    void Tell(Call<T> call) {
        List<T> all;
        synchronized (this) {
            all = new ArrayList<T>(map.values());
        }
        for (T listener : all) {
            try {
                call.To(listener);
            } catch (RemoteException e) {
                // a listener whose app is gone misses the event
            }
        }
    }
}
