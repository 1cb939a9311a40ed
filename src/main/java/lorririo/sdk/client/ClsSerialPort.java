/*
 * Forwards settings, writes and reads for one serial port to the service; the port is identified
 * by the index ClsLorririoSDK assigned, 0 to 7. Each method first asks the service whether that
 * port exists. It returns -36, or null for ReadLine, when the port does not exist, when unbound,
 * or when a call throws.
 */
package lorririo.sdk.client;

import android.os.RemoteException;

public class ClsSerialPort {
    private ClsLorririoSDK sdk;
    /**
     * Index passed to the service's GetSerialPort on every call.
     */
    int port;
    ClsSerialPort(ClsLorririoSDK sdk, int port) {
        this.sdk = sdk;
        this.port = port;
    }

    /**
     * 设置串口波特率
     * @param baurate 波特率
     * @return 错误时返回错误码
     */
    public int SetBaurate(int baurate) {
        try {
            // GetSerialPort(port) is called twice, once to test for null and once to use, so each
            // operation makes two remote lookups before the real call.
            if (sdk.GetService() != null && sdk.GetService().GetSerialPort(port) != null)
                return sdk.GetService().GetSerialPort(port).SetBaurate(baurate);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 设置串口
     * @param data_bits 有效数据位
     * @param stop_bits 停止位
     * @param parity    校验方式
     * @return 错误时返回错误码
     */
    public int SetParity(int data_bits, int stop_bits, int parity) {
        try {
            if (sdk.GetService() != null && sdk.GetService().GetSerialPort(port) != null)
                return sdk.GetService().GetSerialPort(port).SetParity(data_bits, stop_bits, parity);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 串口写数据
     * @param buff 准备写的数据
     * @param len 准备写的数据长度
     * @return 写入的数据长度
     */
    public int Write(byte[] buff, int len) {
        try {
            if (sdk.GetService() != null && sdk.GetService().GetSerialPort(port) != null)
                return sdk.GetService().GetSerialPort(port).Write(buff, len);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 串口读数据
     * @param buff 准备接收数据的缓存
     * @param offset 准备接收数据在缓存中的偏移
     * @param len 准备接收数据的大小
     * @return 实际读到的字节数
     */
    public int Read(byte[] buff, int offset, int len) {
        try {
            // A result of -36 may come from this wrapper, meaning no service, no port or a failed
            // call; any other value comes from the service.
            if (sdk.GetService() != null && sdk.GetService().GetSerialPort(port) != null)
                return sdk.GetService().GetSerialPort(port).Read(buff, offset, len);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 串口读数据
     * @return 读到的字符串
     */
    public String ReadLine() {
        // null is the only failure signal here and covers a missing service, a missing port and a
        // failed call alike.
        try {
            if (sdk.GetService() != null && sdk.GetService().GetSerialPort(port) != null)
                return sdk.GetService().GetSerialPort(port).ReadLine();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
