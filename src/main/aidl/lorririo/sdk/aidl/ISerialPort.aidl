package lorririo.sdk.aidl;

interface ISerialPort {
    int SetBaurate(int baurate);
    int SetParity(int data_bits, int stop_bits, int parity);
    int Write(in byte[] buff, int len);
    int Read(out byte[] buff, int offset, int len);
    String ReadLine();
}
