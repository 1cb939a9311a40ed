/*
 * Subscribes to one temperature/humidity sensor, picked by the index given at construction,
 * through the bound SDK service. Readings arrive on a binder thread and are posted through a
 * Handler, so Listener.OnChanged runs on the thread that created this object.
 */
package lorririo.sdk.client;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.ITmprListener;
import lorririo.sdk.aidl.ITmprSensor;

//温度传感器
public class ClsTmprSensor 
{
	private ClsLorririoSDK sdk;
	int hListener = 0;
	Listener listener;
	int id;
	
	ClsTmprSensor(ClsLorririoSDK sdk, int id)
	{
		this.sdk = sdk;
		this.id = id;
	}
	
	//事件监听回调
	public interface Listener
	{
		//参数为:温度传感器索引, 当前温度值, 湿度值
		public void OnChanged(int id, float tmpr, float humid);
	}
	
	//设置事件监听
	public void SetListener(Listener listener)
	{
		// Without a bound service nothing changes. Any earlier listener is removed first, and null
		// just unregisters.
		if(sdk.GetService()!=null)
		try
		{
			// The sensor interface is fetched again on each call instead of being stored.
			ITmprSensor s = sdk.GetService().GetTmprSensor(id);
			if(this.listener!=null)
			{
				s.RemoveListener(hListener);
				this.listener = null;
			}
			
			this.listener = listener;
			if(listener!=null)
			{
				hListener = s.AddListener(iListener);
			}
		}catch(RemoteException e){e.printStackTrace();}
	}
	
	/**
	 * One stub instance serves every registration this object makes.
	 */
	ITmprListener iListener = new ITmprListener.Stub() {

		@Override
		public void OnChanged(int id, float tmpr, float humid) throws RemoteException 
		{
			// Copies the three values into one object, because a Message carries only one obj.
			Message msg = Message.obtain();
			Val val = new Val();
			val.id = id;
			val.tmpr = tmpr;
			val.humid = humid;
			msg.obj = val;
			handler.sendMessage(msg);
		}
		
		private Handler handler = new Handler() 
		{  
	       @Override  
	       public void handleMessage(Message msg) 
	       {  
	       	  // The listener is checked on delivery, so readings queued before an unregister are
	       	  // dropped.
	       	  if(listener!=null)
	       	  {
	       		  	Val val = (Val)msg.obj;
	       		  	listener.OnChanged(val.id, val.tmpr, val.humid);
	       	  }
	       	  super.handleMessage(msg);
	       } 
	   };
	   
	   class Val
	   {
		   int id;
		   float tmpr, humid;
	   }
	};
}
