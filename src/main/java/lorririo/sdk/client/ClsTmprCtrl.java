package lorririo.sdk.client;

import android.os.RemoteException;

//温度控制
public class ClsTmprCtrl 
{
	private ClsLorririoSDK sdk;
	ClsTmprCtrl(ClsLorririoSDK sdk){this.sdk = sdk;}

	/**
	 * Only the low 8 bits of val are sent, as a one-byte parameter at addr. Returns -36 when the
	 * service is absent or the call throws.
	 */
	private int SetParam(int addr, int val)
	{
		if (sdk.GetService() != null) 
		{
			try 
			{
				byte[] buf = new byte[1];
				buf[0] = (byte) val;
				return sdk.GetService().GetTmprCtrlParams().WriteParams(addr, 1, buf);
			}catch (RemoteException e) {e.printStackTrace(); return -36;}
		} else
			return -36;
	}
	
	/**
	 * Returns buf[0] as an unsigned byte, or the negative code from the call.
	 */
	private int GetParam(int addr)
	{
		if (sdk.GetService() != null) 
		{
			try 
			{
				byte[] buf = new byte[1];
				int ret = sdk.GetService().GetTmprCtrlParams().ReadParams(addr, 1, buf);
				if(ret<0) return ret;
				else return buf[0] & 0xFF;
			}catch (RemoteException e) {e.printStackTrace(); return -36;}
		} else
			return -36;
	}

	//0:关, 1:开, 返回0:成功, 否则返回负数错误代码
	public int SetHot(int val)
	{
		if(val!=0) val = 1;
		// Writes 2 or 3, with on/off in bit 0, which GetHot reads back with & 1. Example:
		// SetHot(5) makes val 1 and writes 3.
		return SetParam(0x11, 2 + val);
	}
	
	//0:关, 1:开, 返回0:成功, 否则返回负数错误代码
	public int SetDehumid(int val)
	{
		if(val!=0) val = 1;
		return SetParam(0x10, 2 + val);
	}
	
	//0~100:百分比, 返回0:成功, 否则返回负数错误代码
	public int SetVentilate(int val)
	{
		if(val>100) val = 100;
		if(val<0) val = 0;
		// The percentage goes in the low 7 bits with bit 7 set. Example: 50 writes 0x80 + 50 =
		// 0xB2.
		return SetParam(0x12, 0x80 + val);
	}
	
	//返回0:关, 1:开, 否则为错误代码
	public int GetHot()
	{
		int ret = GetParam(0x11);
		if(ret<0) return ret;
		return ret & 1;
	}
	
	//返回0:关, 1:开, 否则为错误代码
	public int GetDehumid()
	{
		int ret = GetParam(0x10);
		if(ret<0) return ret;
		return ret & 1;
	}
	
	//返回0~100百分比, 否则为错误代码
	public int GetVentilate()
	{
		int ret = GetParam(0x12);
		if(ret<0) return ret;
		return ret & 0x7f;
	}
}
