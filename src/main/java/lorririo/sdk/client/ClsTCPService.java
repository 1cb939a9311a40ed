/*
 * Wraps a remote TCP service that the bound SDK service hands out under the name "TCPService".
 * Each public call looks that service up again, so nothing is cached; without a binding it falls
 * back to -36 or null. One listener at a time is registered through the shared iListener stub, and
 * its integer handle is kept for later removal. Binder callbacks are copied into Messages and
 * posted to a Handler, which calls the user's NetListener on the thread that built this object.
 */
package lorririo.sdk.client;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.ITCPEvent;
import lorririo.sdk.aidl.ITCPService;

public class ClsTCPService 
{
	private ClsLorririoSDK sdk;
	
	public class TCPClient
	{
		String ip;
		int port;
		String type;
		
		public String toString()
		{
			return ip + "," + port + "," + type;
		}
	}
	
	private ITCPService GetTcp()
	{
		ITCPService tcp;
		if(sdk.GetService()!=null)
		{
			try {
				// A RemoteException here is treated the same as having no binding: the caller gets
				// null.
				tcp = ITCPService.Stub.asInterface(sdk.GetService().GetService("TCPService"));
			} catch (RemoteException e) {
				e.printStackTrace();
				tcp = null;
			}
		}
		else tcp = null;
		
		return tcp;
	}
	
	ClsTCPService(ClsLorririoSDK sdk)
	{
		this.sdk = sdk;
	}
	
	//网络监听接口
	public interface NetListener
	{
		public int RecEvent(String ip, int port, byte[] buf);
		public int NetStaChange(String ip, int port, int flag);
	}
	
	int hListener = 0;
	NetListener listener;
	/**
	 * Removes any earlier listener by its stored handle before storing the new one; passing null
	 * only unregisters. Without a binding, nothing changes, not even the stored listener.
	 */
	public void SetNetListener(NetListener listener)
	{
		ITCPService tcp = GetTcp();
		if(tcp!=null)
		{
			try
			{
				if(this.listener!=null)
				{
					tcp.RemoveListener(hListener);
					this.listener = null;
				}
				this.listener = listener;
				if(listener!=null)
				{
					hListener = tcp.AddListener(iListener);
				}
			}catch(RemoteException e){e.printStackTrace();}
		}
	}
	
	//回调
	ITCPEvent iListener = new ITCPEvent.Stub()
	{
		// Bound to the Looper of the thread that creates this object, which is where NetListener
		// methods run; creating it on a thread without a Looper throws.
		private Handler handler = new Handler() 
		{  
           @Override  
           public void handleMessage(Message msg) 
           {  
           	  // The listener is read at delivery time, so messages still queued after an
           	  // unregister are dropped. Whatever the listener returns is ignored.
           	  if(listener!=null)
           	  {
	           	  if(msg.what==0)
	           	  {
	           	  	Event ev = (Event)msg.obj;
	           	  	listener.RecEvent(ev.ip, ev.port, ev.buf);
	           	  }
	           	  else if(msg.what==1)
	           	  {
	           		  	Sta sta = (Sta)msg.obj;
	           		  	listener.NetStaChange(sta.ip, sta.port, sta.flag);
	           	  }
           	  }
           	  super.handleMessage(msg);
           } 
       };
		
		@Override
		public int RecEvent(String ip, int port, byte[] buf)
				throws RemoteException 
		{
			// Runs on a binder thread, so the data is packed into a Message (what 0) and the
			// method returns 0 before the listener has seen it.
			Message msg = Message.obtain();
			
			Event ev = new Event();
			ev.ip = ip;
			ev.port = port;
			ev.buf = buf;
			msg.what = 0;
			msg.obj = ev;
			handler.sendMessage(msg);
			
			return 0;
		}
		
		class Event
		{
			String ip;
			int port;
			byte[] buf;
		}

		@Override
		public int NetStaChange(String ip, int port, int flag)
				throws RemoteException {
			// Status changes use what 1, which the handler above routes to NetStaChange.
			Message msg = Message.obtain();
			Sta sta = new Sta();
			sta.ip = ip;
			sta.port = port;
			sta.flag = flag;
			msg.what = 1;
			msg.obj = sta;
			handler.sendMessage(msg);
			
			return 0;
		}
		
		class Sta
		{
			String ip;
			int port;
			int flag;
		}
	};
	
	//向某客户端发送数据
	public int SendTo(String ip, int port, byte[] buf, int offset, int len)
	{
		ITCPService tcp = GetTcp();
		if(tcp!=null)
		{
			try {
				return tcp.SendTo(ip, port, buf, offset, len);
			} catch (RemoteException e) {
				e.printStackTrace();
				return -36;
			}
		}
		else return -36;
	}
	
	//获取客户端列表
	public TCPClient[] GetClientList()
	{
		ITCPService tcp = GetTcp();
		if(tcp!=null)
		{
			try {
				// Each entry is expected as "ip,port,type", the same form TCPClient.toString
				// gives. For example "host,502,x" gives port 502. An empty list yields an empty
				// array.
				String[] s = tcp.GetClientList();
				TCPClient[] c = new TCPClient[s.length];
				for(int i=0; i<s.length; i++)
				{
					String[] ss = s[i].split(",");
					c[i] = new TCPClient();
					c[i].ip = ss[0];
					c[i].port = Integer.valueOf(ss[1]);
					c[i].type = ss[2];
				}
				return c;
			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			}
		}
		else return null;
	}
}
