/*
 * Routes numbered messages to actions on the PushService it holds weakly, so the handler does not
 * keep the service alive. A message is acted on only while the service is still reachable and its
 * workerThread is alive; otherwise it is dropped with a warning. Codes 1001–1022 are internal
 * commands, and several of them post follow-up messages to this same handler. Codes 7301–7307 come
 * from PushConnectionThread, which sends them through ConnectingHelper.sendConnectionToHandler;
 * here they read a connection id back with getLong on the message data, while 7306 also carries a
 * server code in arg2 and 7302 a packet in obj.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.im.packet.Packet;

import java.lang.ref.WeakReference;

/*
 * Push-Service handler
 */
final class ServiceHandler2 extends Handler {

	private static final String[] strings = {
			decode(""), decode(""), decode("")
	};

	/**
	 * The weak reference lets the service be collected while messages are still queued;
	 * handleMessage checks for null before any use.
	 */
	private final WeakReference<PushService> serviceRef;
	
	public ServiceHandler2(PushService service) {
		serviceRef = new WeakReference<PushService>(service);
	}
	
	// Decodes an entry of the string table.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 55;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
  @Override
  public void handleMessage(final Message msg) {
    super.handleMessage(msg);
    
    String log = strings[0] + msg.toString();
    Logger.verbose();
    
    PushService s = serviceRef.get();
  	// Every action below needs a live worker thread, so nothing is run between a stop and the next
  	// start.
  	if (null != s && null != s.workerThread && 
  			s.workerThread.isAlive()) {	
	    Context ctx = s.getApplicationContext();
	    
	      switch (msg.what) {	       
		    case 1001:
		    	Logger.debug();
		    	// 1001 also broadcasts DISCONNECTED, while 1003 only stops the service.
		    	s.stopSelf();
		    	ConnectingHelper.sendConnectionChanged(ctx, ConnectionState.DISCONNECTED);
		    	
		    	break;
		    case 1002:
		    	EventReporter.report(
		    			ctx,
		    			true,
		    			PushService.appKey,
		    			PushService.deviceId,
		    			PushService.channel);
		    	
		    	break;
		    case 1003:
		    	s.stopSelf();
		    	
		    	break;
		    case 1004:
		    	s.startConnection(true);
		    	
		    	break;
		    case 1005:
		    	s.startConnection(false);
		    	
		    	break;
	      case 1006:{
	    	  // Removing pending 1011 and 1010 first means a burst of 1006 messages produces one
	    	  // restart, 3 s after the last one, and cancels any reconnect queued by 1007.
	    	  removeMessages(1011);
	    	  removeMessages(1010);
	    	  
	    	  //Post delay a message to handler
	    	  sendEmptyMessageDelayed(1011, 3000L);
	    	  
	    	  break;
	      }	     
	      case 1007:{	    	
	    	  // Nothing pending is removed here, so several 1007 messages within 200 ms each queue
	    	  // their own 1010.
	    	  this.sendEmptyMessageDelayed(1010, 200L);
	    	  
	    	  break;
	      }
	      case 1009:
	    	  // Uses the current static connection id, while 7302 uses the id carried in the
	    	  // message.
	    	  s.workerThread.sendConnectionMessage(
	    			  PushConnectionThread.connectionId.get(),
	    			  msg.obj);
	    	  
	    	  break;
	      case 1010:
	    	  s.reconnect(s.reconnectMode);
	    	  
	    	  break;
	      case 1011:
	    	  s.restartConnection();
	    	  
	    	  break;
	      case 1022:
	    	  s.checkConnection();
	    	  
	    	  break;
	      case 7301:
	    	  s.onConnectionShutdown(msg.getData().getLong(strings[2]));
	    	  
	    	  break;
	      case 7302:
	    	  s.workerThread.sendConnectionMessage(
	    			  msg.getData().getLong(strings[2]),
	    			  msg.obj);
	    	  
	    	  break;
	      case 7303:
	    	  s.onHeartbeatAck(msg.getData().getLong(strings[2]));
	    	  
	    	  break;
	      case 7304:
	    	  s.onLoginSuccess(msg.getData().getLong(strings[2]));
	    	  
	    	  break;
	      case 7306:
	    	  // arg2 holds the positive server code from the login attempt.
	    	  s.onLoginFailed(msg.getData().getLong(strings[2]), msg.arg2);
	    	  
	    	  break;
	      case 7307:
	    	  PushConnectionThread.closing.set(false);
	    	  
	    	  break;
	      case 7501:
	    	  // 7501 and 7502 are handled the same way.
	    	  s.workerThread.sendPacket((Packet) msg.obj, 0);
	    	  
	    	  break;
	      case 7502:
	    	  s.workerThread.sendPacket((Packet) msg.obj, 0);
	    	  
	    	  break;
	      
	      default:
	    	  String message = strings[1];
	    	  message += msg.what;
	    	  Logger.verbose();
	    	  
	    	  break;
	      }
  	} else {	
  		Logger.warn();
  	}
  }
}
