package lorririo.sdk.stub;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import lorririo.sdk.aidl.ITCPEvent;
import lorririo.sdk.aidl.ITCPService;

/**
 * Part of the stand-in for the terminal's service: its TCP service. The device side connects
 * clients, lets them send bytes, reads what was sent to them, and disconnects them.
 */
public class Tcp extends ITCPService.Stub {
    private final TerminalService service;
    private final Map<String, Client> clients = new LinkedHashMap<String, Client>();
    private final Listeners<ITCPEvent> listeners = new Listeners<ITCPEvent>();

    private static class Client {
        String type;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
    }

    /** A client's key, which is also the start of its "ip,port,type" entry in the client list. */
    private static String Key(String ip, int port) {
        return ip + "," + port;
    }

    Tcp(TerminalService service) {
        this.service = service;
    }

    public int AddListener(ITCPEvent listener) {
        return listeners.Add(listener);
    }

    public void RemoveListener(int hListener) {
        listeners.Remove(hListener);
    }

    public synchronized int SendTo(String ip, int port, byte[] buf, int offset, int len) {
        Client c = clients.get(Key(ip, port));
        if (c == null)
            return service.Fail(TerminalService.ENOTCONN, "No client " + ip + ":" + port);
        c.received.write(buf, offset, len);
        return len;
    }

    public synchronized String[] GetClientList() {
        String[] list = new String[clients.size()];
        int i = 0;
        for (Map.Entry<String, Client> e : clients.entrySet())
            list[i++] = e.getKey() + "," + e.getValue().type;
        return list;
    }

    /** The device side: a client connects. */
    public void Connect(String ip, int port, String type) {
        Client c = new Client();
        c.type = type;
        synchronized (this) {
            clients.put(Key(ip, port), c);
        }
        listeners.Tell(l -> l.NetStaChange(ip, port, 1));
    }

    /** The device side: a client sends bytes. */
    public void Send(String ip, int port, byte[] buf) {
        listeners.Tell(l -> l.RecEvent(ip, port, buf));
    }

    /** The device side: what was sent to a connected client. */
    public synchronized byte[] Received(String ip, int port) {
        return clients.get(Key(ip, port)).received.toByteArray();
    }

    /** The device side: a client goes. */
    public void Disconnect(String ip, int port) {
        synchronized (this) {
            clients.remove(Key(ip, port));
        }
        listeners.Tell(l -> l.NetStaChange(ip, port, 0));
    }
}
