/*
 * Receives Wiegand reads for one index through the bound SDK service. Registering works as in the
 * sensor classes, with a stored handle used for removal. Each read is packed into a Message's two
 * int arguments and unpacked on the Handler's thread before Listener.OnReceive is called.
 */
package lorririo.sdk.client;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.IWiegand;
import lorririo.sdk.aidl.IWiegandListener;

public class ClsWiegand
{
	private ClsLorririoSDK sdk;
	int hListener = 0;
	Listener listener;
	int id;
	
	ClsWiegand(ClsLorririoSDK sdk, int id)
	{
		this.sdk = sdk;
		this.id = id;
	}
	
	//韦根监听接口
	public interface Listener
	{
		//idx: 韦根索引, bitCount: 位数, value:发送的数值
		public void OnReceive(int idx, int bitCount, long value);
	}
	
	//设置事件监听
	public void SetListener(Listener listener)
	{
		// Without a bound service nothing changes. Any earlier listener is removed by its handle
		// first, and null just unregisters.
		if(sdk.GetService()!=null)
		try
		{
			IWiegand wg = sdk.GetService().GetWiegand(id);
			if(this.listener!=null)
			{
				wg.RemoveListener(hListener);
				this.listener = null;
			}
			
			this.listener = listener;
			if(listener!=null)
			{
				hListener = wg.AddListener(iListener);
			}
		}catch(RemoteException e){e.printStackTrace();}
	}
	
	IWiegandListener iListener = new IWiegandListener.Stub() {

		@Override
		public void OnReceive(int idx, int bitCount, int value)
				throws RemoteException {
			Message msg = Message.obtain();
			// Packs the index into the high 16 bits and the bit count into the low 16, so both fit
			// in arg1. For example idx 1 and 26 bits give 0x1001A.
			msg.arg1 = (idx<<16) | bitCount;
			msg.arg2 = value;
			handler.sendMessage(msg);
		}
		private Handler handler = new Handler() 
		{  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
	    	   	// This reverses the packing above, so each part is read back as 0..65535.
	    	   	int idx = (msg.arg1>>16) & 0xFFFF;
	    	   	int bitCount = msg.arg1 & 0xFFFF;
	    	   	// Widens the 32-bit value as unsigned, so -1 from the binder becomes 4294967295.
	    	   	long val = msg.arg2 & 0xFFFFFFFFL;
	       	  // The listener is checked on delivery, so reads still queued after an unregister are
	       	  // dropped.
	       	  if(listener!=null)
	       	  {
	       		  	listener.OnReceive(idx, bitCount, val);
	       	  }
	       	  super.handleMessage(msg);
	       } 
	    };
	};
}
