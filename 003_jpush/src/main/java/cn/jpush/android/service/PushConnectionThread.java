/*
 * Drives one push connection from start to finish on its own thread: it gets a connection id from
 * PushProtocol.InitConn, applies SisInfo settings when available, opens the connection, registers
 * if PushConfig is not yet registered, logs in, and then reads packets in a loop until stopped or
 * until reading fails. Each packet is parsed, checked by service id, forwarded to the handler as
 * 7302 when it fails the check, and processed by service id when its error code is 0. Progress
 * reaches the service through handler messages: 7304 after login, 7306 for a rejected login, 7303
 * for an ack with code 2, and 7301 after a close. The static connectionId and closing flags are
 * shared with ServiceHandler2, and stop() may be called from another thread.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushSdk;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.PayloadValidator;
import cn.jpush.android.helpers.ResponseHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.protocol.command.Packet;
import cn.jpush.protocol.command.ResponseDispatcher;
import cn.jpush.protocol.core.packet.AckMessage;
import cn.jpush.protocol.core.packet.MessageParser;
import cn.jpush.protocol.core.packet.NotificationMessage;
import cn.jpush.protocol.core.packet.ProtocolPacket;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PushConnectionThread implements Runnable {
	
	/**
	 * Log messages use these entries by index; entry 4 serves as the tag for most of the calls
	 * with arguments.
	 */
	private static final String[] strings = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	/**
	 * Static, so every instance and the handler see the current id; 0 means there is no open
	 * connection, and both the receive loop and closeConnection test for it.
	 */
	public static AtomicLong connectionId = new AtomicLong(0);
	/**
	 * Raised while PushProtocol.Close runs and lowered afterwards; ServiceHandler2 also clears it
	 * when it gets message 7301.
	 */
	public static AtomicBoolean closing = new AtomicBoolean(false);
	
	/**
	 * Written by stop() on the caller's thread and read by the receive loop, so volatile makes the
	 * change visible there.
	 */
	private volatile boolean stopped;
	
	private Context context;
	private Handler handler;
	/**
	 * Passed unchanged to ConnectingHelper.register.
	 */
	private boolean register;
	
	public PushConnectionThread(
			Context context,
			Handler handler,
			boolean register) {
		this.stopped = false;
		
		this.context = context;
		this.handler = handler;
		this.register = register;
	}
	
	// Decodes an entry of the string table.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			int key;
			// The key depends only on the character's index modulo 5, so it repeats every five
			// characters.
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 25;
				break;
			case 3:
				key = 47;
				break;
			default:
				key = 70;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	/**
	 * The flag is set before the close, so when the loop next reaches its condition it exits
	 * instead of calling RecvPush again.
	 */
	public final void stop() {
		String v = "";
		v = String.valueOf(connectionId.get());
		
		Logger.debug(
				strings[4],
				strings[19] + v);
		stopped = true;
		
		closeConnection();
	}
	
	@SuppressWarnings("unused")
	@Override
	public void run() {
		String v = "";
		v = String.valueOf(Thread.currentThread().getId());
		
		Logger.info(
				strings[4],
				strings[3] + v);
		
		//Getting connection id and record it.
		connectionId.set(PushProtocol.InitConn());
		v = strings[1] + connectionId.get();
		Logger.debug();
		
		//Try to get Sis and collect the information to configure
		SisInfo sis = ConnectingHelper.sendSis(context);
		// A null SisInfo is still passed to openConnection; only configure() is skipped.
		if (null != sis) {			
			sis.configure();
		}
		
		//Try to open the connection.
		boolean result = false;
		result = ConnectingHelper.openConnection(context, connectionId.get(), sis);
		if (!result) {
			closeConnection();
			
			return;
		}
		
		if (!PushConfig.isRegistered()) {
			boolean registered = false;
		    registered = ConnectingHelper.register(context, connectionId.get(), register);
		    if (!registered) {
		    	// send message to handler to stop service(register fail)
		    	if (86400 == PushConfig.getHeartbeatInterval()) {
				  	Logger.verbose();
				  	this.handler.sendEmptyMessageDelayed(1001, 100);
		    	} else {
		    		Logger.verbose();
		    	}
		    	
		    	// close connection
		    	closeConnection();
		    	return;
		    }
		}
	    	    
	    //Try to login the server
	    int serverTag = 0;
	    serverTag = ConnectingHelper.login(context, connectionId.get());
	    // Login result: negative means close quietly, positive is a server code sent as arg2 of
	    // 7306 and passed by the handler to onLoginFailed, and 0 means success.
	    if (serverTag < 0) {
	    	closeConnection();
	    	
	    	return;
	    } else if (serverTag > 0) {			 
	      // login fail
	     
	      // send message to handler (login fail)
	      String message = strings[5];
	      message += serverTag;
	      Logger.verbose();
	      ConnectingHelper.sendConnectionToHandler(
	    		  Message.obtain(this.handler, 7306, 0, serverTag),
	    		  connectionId.get());
	      	    		
	      closeConnection();
	      
	      return;
	    } 
	      	    
	    // The read loop runs only while a nonzero id survives login; otherwise the thread just
	    // logs and ends.
	    if (0 != connectionId.get()) {		
	      v = "";
	      v += connectionId.get();
	      Logger.verbose(
	    		  strings[4],
	    		  strings[14] + v);
	      
	      //Send message to handler
	      ConnectingHelper.sendConnectionToHandler(
	    		  Message.obtain(this.handler, 7304),
	    		  connectionId.get());
	      
	      // receive push data until stopped
	      byte[] data = new byte[8192];
	      while(!stopped) {	  
	        Logger.debug(
	        		strings[4],
	        		strings[12]);
	        
	        //Receive data from server
	        int len = 0;	        
	        // len is the number of bytes written into data; the buffer is reused on every pass.
	        len = PushProtocol.RecvPush(connectionId.get(), data, 86400);
	        
	        Logger.debug(
	        		strings[4],
	        		strings[9] + len + 
	        		strings[10] + connectionId.get() + 
	        		strings[7] + PushSdk.packageName);
	        
	        //If the connection id is zero, stop receiving.
	        if (0 == connectionId.get()) {	        	
	        	// No closeConnection here, because with a zero id it would only log.
	        	Logger.warn(
	        			strings[4],
	        			strings[6]);
	        	
	        	return;
	        }
	        
	        //Receiving fail
	        if (len <= 0 && 
	        		len != -994) {
	        	// For example, len 0 or -5 ends the loop and leads to the close below, while -994
	        	// falls through to the final else and the loop reads again.
	        	Logger.debug(
	        			strings[4],
	        			strings[8] + len);
			    	
			    break;
	        } else if (len > 0) {	        
	        	// Copying exactly len bytes keeps data left in the reused buffer from earlier
	        	// reads away from the parser and the dispatcher.
	        	byte[] realData = new byte[len];
	        	System.arraycopy(data, 0, realData, 0, len);
	        	
	        	ProtocolPacket downPacket = null;
	        	downPacket = MessageParser.parse(realData);
	        	// A packet that fails to parse is dropped, and reading goes on.
	        	if (null == downPacket) {	        		
	        		Logger.error();
	        		continue;
	        	}
	        	
	        	//dispatch push message
	        	Logger.debug(
	        			strings[4],
	        			strings[16] + downPacket.getServiceId());
	        	
	        	Logger.verbose(
	        			strings[4],
	        			downPacket.toString());
	        	
	        	boolean valid = true;	        	
	        	
	        	// Validity by service: 100 needs a packet whose type PayloadValidator accepts, 3
	        	// always passes, 19 passes only for ack codes 2 or 10, and every other id fails.
	        	switch(downPacket.getServiceId()) {
	        	case 100:
	        		NotificationMessage nm = null;
	        		nm = (NotificationMessage)downPacket;
	        		
	        		Packet packet = null;
	        		packet = nm.getPacket();
	        		if (null == packet) {
	        			Logger.error();
	        			
	        			valid = false;
	        		} else {
	        			valid = PayloadValidator.isValid(packet.getType());
	        		}
	        		
	        		break;
	        	case 3:	        		
	        		break;
	        	case 19:
	        		AckMessage ack = (AckMessage)downPacket;
            
	        		if (ack.getCode() == 2 ||
	        				ack.getCode() == 10) {
	        			
	        		} else {
	        			valid = false;
	        		}
	        		
	        		break;        			
	        	default:
	        		valid = false;
	        		break;
	        	}        	  
	        		        	
	        	if (!valid) {
	        		// if received invalid message, then dispatch it to application
	        		ConnectingHelper.sendConnectionToHandler(
				        			Message.obtain(this.handler, 7302, downPacket),
				        			connectionId.get());
	        	}
	        	
	        	// skip packets with an error code
	        	if (0 != downPacket.errorCode) {
	        		// Packets with a nonzero error code are only logged, even after being
	        		// forwarded above as invalid.
	        		Logger.warn(
			        		strings[4],
			        		strings[15]
			        				+ downPacket.errorCode + strings[0] + downPacket.requestId);
	        	} else {
	        		// process service
	        		switch (downPacket.getServiceId()) {
	        		// An invalid packet with a zero error code still reaches this switch; for
	        		// example, service 10 is forwarded as 7302 and then only triggers a warning
	        		// here.
	        		case 3:
		        		ResponseHelper.processResponse(
		        				this.context,
		        				this.handler,
		        				connectionId.get(),
		        				downPacket);

		        		break;
	        		case 10:
		        		Logger.warn();
		        		
		        		break;
		        	case 19:
		        		processGuardianAck(downPacket);
		        		break;
	        		case 100:
		        		// The dispatcher gets the raw bytes as well as the parsed packet.
		        		ResponseDispatcher.dispatch(this.context, this.handler, downPacket, realData);
		        		break;
	        		default:
		        		String pn = "";
		        		pn = strings[11] + downPacket.getServiceId();
		        		Logger.warn();
		        		
		        		break;
	        		}
	        	}
	        } else {
	        	Logger.debug();
	        	
	        	continue;
	        }
	      }
	      
	      if (stopped) {
	    	  Logger.debug(
		          strings[4],
		          strings[2] + connectionId.get());
	      }
	      
	      // Reached when the loop ends, whether by a failed read or by stop().
	      closeConnection();
	    } else {	   
	    	Logger.warn();
	    }	    
	}
	
	/**
	 * When the id is nonzero, it is replaced by the value PushProtocol.Close returns, and 7301 is
	 * sent with that new value. 7301 is sent even if Close throws, because the message is posted
	 * outside the try.
	 */
	private void closeConnection() {
		Logger.debug(
				strings[4],
				strings[17] + connectionId.get());			 	
		
		if (0 != connectionId.get()) {
			try {
				closing.set(true);
				connectionId.set(
						PushProtocol.Close(connectionId.get()));
				
				Logger.debug(
						strings[4],
						strings[18] + connectionId.get());	
				
				closing.set(false);
			} catch (Exception e) {
				Logger.logException();
			}
			
			//Send message to handler
			ConnectingHelper.sendConnectionToHandler(
					Message.obtain(this.handler, 7301),
					connectionId.get());
		} else {
			Logger.debug();
		}
	}
	
	private void processGuardianAck(ProtocolPacket p) {
		// The id is read once, so the message carries the id seen when the ack arrived.
		long id = connectionId.get();
		AckMessage ack = (AckMessage)p;
			      
		// Code 2 is sent on as 7303, which the handler routes to onHeartbeatAck; code 10 is only
		// logged; any other code brings a warning.
		if (ack.getCode() == 2) {	        			
			Logger.debug();
		
			ConnectingHelper.sendConnectionToHandler(
					Message.obtain(this.handler, 7303),
					id);
		} else if (ack.getCode() == 10) {
			Logger.debug();
		} else {
			String message = strings[13];
			message += ack.getCode();
			Logger.warn();
		}
	}
}
