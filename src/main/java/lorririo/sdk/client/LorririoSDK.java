/*
 * Base classes for SDK callbacks. Each extends an AIDL stub, turns the incoming binder call into a
 * Message and posts it to its own Handler. That Handler calls an abstract method that subclasses
 * implement, on the thread whose Looper was current when the listener was created. Printer holds
 * the paper-state codes.
 */
package lorririo.sdk.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.IGpioListener;
import lorririo.sdk.aidl.IHidListener;
import lorririo.sdk.aidl.IKeyListener;
import lorririo.sdk.aidl.ITmprListener;
import lorririo.sdk.aidl.IWiegandListener;

public class LorririoSDK {
	public static class Printer
	{
		public final static int PAPER_NONE = 0;
		public final static int PAPER_LESS = 1;
		public final static int PAPER_NORMAL = 2;
	}
	
	public static abstract class KeyListener extends IKeyListener.Stub
	{
		@Override
		public void OnKey(int val) throws RemoteException 
		{
			// The key value travels as the message's what field.
			handler.sendEmptyMessage(val);
		}
		
		public abstract void handleKey(int val);
		
		private Handler handler = new Handler() 
		{  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
	       		handleKey(msg.what);
	       }
	    };
	}
	
	public static abstract class GpioListener extends IGpioListener.Stub
	{
		@Override
		public void OnGpioChanged(int idx, int val) throws RemoteException {
			// The GPIO index and value ride in arg1 and arg2, so no object is allocated.
			Message msg = new Message();
			msg.arg1 = idx;
			msg.arg2 = val;
			handler.sendMessage(msg);
		}
		
		public abstract void handleGpioChanged(int idx, int val);
		
		private Handler handler = new Handler() 
		{  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
           	  int idx = msg.arg1;
           	  int val = msg.arg2;
           	  handleGpioChanged(idx, val);
	       }
	    };
	}
	
	public static abstract class WiegandListener extends IWiegandListener.Stub
	{
		@Override
		public void OnReceive(int id, int bitCount, int value)
				throws RemoteException {
			Message msg = new Message();
			// The reader id goes in what, the bit count in arg1 and the value in arg2. The value
			// reaches the subclass as a signed int, so a value with the top bit set comes out
			// negative.
			msg.what = id;
			msg.arg1 = bitCount;
			msg.arg2 = value;
			
			handler.sendMessage(msg);
		}
		
		public abstract void handleMessage(int id, int bitCount, int val);
		  
		private Handler handler = new Handler()
		{  
	       @Override  
	       public void handleMessage(Message msg)
	       {  
	    	   	int id = msg.what;
	    	   	int bitCount = msg.arg1;
	    	   	int val = msg.arg2;
	    	   	// The outer class must be named here. Inside the Handler, an unqualified
	    	   	// handleMessage refers only to the Handler's own overload.
	    	   	WiegandListener.this.handleMessage(id, bitCount, val);
	       } 
	    };
	}
	
	public static abstract class TmprListener extends ITmprListener.Stub
	{
		class Val
		{
			int id;
			float tmpr;
			float humid;
		}
		
		@Override
		public void OnChanged(int id, float tmpr, float humid) throws RemoteException 
		{
			// The three readings are bundled into one object because a Message carries a single
			// obj.
			Val v = new Val();
			v.id = id;
			v.tmpr = tmpr;
			v.humid = humid;
			
			Message msg = new Message();
			msg.obj = v;
			
			handler.sendMessage(msg);
		}
		
		public abstract void handleMessage(int id, float tmpr, float humid);
		
		private Handler handler = new Handler() 
		{  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
	    	   	Val v = (Val)msg.obj;
	    	   	// This is qualified with the outer class for the same reason as in
	    	   	// WiegandListener.
	    	   	TmprListener.this.handleMessage(v.id, v.tmpr, v.humid);
	       }
	   };
	}
	
	public static abstract class HidListener extends IHidListener.Stub
	{
		@Override
		public void OnReceive(String devName, String message)
				throws RemoteException 
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			// The keys "name" and "msg" must match those read back in the handler below.
			data.putString("name", devName);
			data.putString("msg", message);
			msg.setData(data);
			
			handler.sendMessage(msg);
		}
		
		public abstract void handleMessage(String devName, String message);
		
		private Handler handler = new Handler() 
		{  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
           	  	// The strings are read back from the Bundle and handed to the subclass on the
           	  	// Handler's thread.
           	  	Bundle data = msg.getData();
           	  	String devName = data.getString("name");
           	  	String message = data.getString("msg");
           	  	HidListener.this.handleMessage(devName, message);
	       }
	    };
	}
}
