/*
 * Handles protocol response packets pushed from the service: each packet is first acknowledged
 * back through PushProtocol, then its payload is split into an action line, an id line and a body,
 * and the packet's event type picks what happens next. Message events are parsed into
 * NotificationData, de-duplicated against a bounded queue of recent keys shared by every call, and
 * then broadcast to the app, shown as a notification or installed. Event 20 hands a ResponsePacket
 * to the caller's Handler and broadcasts a code and a long read from the JSON body. Other known
 * events go to EventReporter or ContextActions, or are ignored.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.AppGlobals;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.ApiConstants;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.data.MessageKey;
import cn.jpush.android.data.NotificationData;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ContextActions;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NotificationHelper;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.util.ReportTask;
import cn.jpush.protocol.core.packet.ProtocolPacket;
import cn.jpush.protocol.core.packet.ProtocolResponse;
import cn.jpush.proto.im.packet.ResponsePacket;

import com.google.gson.jpush.JsonElement;
import com.google.gson.jpush.JsonObject;
import com.google.gson.jpush.JsonParser;
import com.google.gson.jpush.JsonPrimitive;
import com.google.gson.jpush.JsonParseException;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class ResponseHelper {

	/**
	 * Built once in the static block below; every log prefix, intent action, extra key and JSON
	 * key in this class is read from it by index.
	 */
	private static final String[] strings;
	/**
	 * Holds up to 200 keys of recently handled messages, oldest first; the concurrent queue lets
	 * calls on different threads share it.
	 */
	private static Queue<MessageKey> recentMessages;
	/**
	 * Shared by every parseMsgId call.
	 */
	private static JsonParser jsonParser;
	static {
		String[] strs = new String[27];
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "" };
		// Each entry is XORed character by character with a five-value key picked by position
		// modulo 5, then interned.
		for (int n = 0; n < strs.length; n++) {
			char[] ac = encoded[n].toCharArray();
			int i = 0;
			// the first character is decoded even for strings shorter than two characters
			do {
				int m;
				switch (i % 5) {
				case 0:
					m = 0x7a;
					break;
				case 1:
					m = 0x46;
					break;
				case 2:
					m = 0x1b;
					break;
				case 3:
					m = 0x71;
					break;
				default:
					m = 0x42;
					break;
				}
				ac[i] = (char) (ac[i] ^ m);
				i++;
			} while (i < ac.length);
			strs[n] = new String(ac).intern();
		}
		strings = strs;
		recentMessages = new ConcurrentLinkedQueue<MessageKey>();
		jsonParser = new JsonParser();
	}

	/**
	 * Acknowledges a response packet to the service, then handles it by its
	 * event type.
	 */
	public static void processResponse(Context context, Handler handler,long sequence, ProtocolPacket rsp) {
		// response packet
		ProtocolResponse response = (ProtocolResponse) rsp;

		int type = response.getEventType();

		long tempresponse_ts = response.getSequenceId();
		long encryptionType = response.getHeader().getEncryptionType();

		// Respond to Service first, including response_ts and encryption
		// type
		int ret = PushProtocol.MsgResponse(sequence, 0, PushConfig.getUserId(),
				(byte) type, tempresponse_ts, encryptionType,
				PushConfig.getSessionToken());
		// A nonzero result is only logged; the packet is still processed.
		if (ret != 0) {
			 Logger.debug();
		} else {
			new StringBuilder(strings[26]).append(tempresponse_ts);
			Logger.debug();
		}

		long packet_seq = response.getSequenceId();
		int event = response.getEventType();
		String payload = response.getPayload();

		new StringBuilder(strings[2]).append(event).append(strings[19]).append(packet_seq);
		Logger.debug();

		String action;
		String id;
		String buf;

		try {
			// Read all the line, 'action', 'id', 'payload'
			LineNumberReader reader = new LineNumberReader(new StringReader(
					payload));
			// The payload is line-oriented: the first line is the action, the second the id, and
			// everything after them is the body.
			action = reader.readLine();
			if (action == null) {
				Logger.error();
				return;
			}
			id = reader.readLine();
			if (id == null) {
				Logger.error();
				return;
			}

			// Adds one terminator character for each of the two lines, so this assumes
			// single-character line breaks. With action "a" and id "b", offset is 4: "a\nb\nxy"
			// (length 6 > 5) gives body "xy", but "a\nb\nx" (length 5) gives an empty body.
			int offset = action.length() + id.length() + 2;
			if (payload.length() > (offset + 1)) {
				buf = payload.substring(offset);
			} else {
				Logger.debug();
				buf = "";
			}
		} catch (IOException e) {
			Logger.logException();
			return;
		}

		new StringBuilder(strings[15]).append(action).append(strings[22]).append(id).append(strings[21]).append(buf);
		Logger.verbose();

		switch (event) {
		case 0:
		case 2:
			try {
				new StringBuilder(strings[11]).append(packet_seq);
				Logger.debug();
				// Stopped push drops the message before it is parsed or reported.
				if (ServiceInterface.isPushStopped(context)) {
					Logger.info();
					break;
				}
				// finish() runs only if nothing below throws; an exception skips it.
				ReportTask reportTask = new ReportTask(strings[8], strings[24]);

				// A message needs a non-empty action, id and body; otherwise it is only logged.
				if (TextUtils.isEmpty(action) || TextUtils.isEmpty(id)) {
					Logger.warn();
				} else if (TextUtils.isEmpty(buf)) {
					Logger.error();
				} else {
					new StringBuilder(strings[5]).append(packet_seq);
					Logger.debug();
					NotificationData ndata = InstallChecker.parseMessage(context, buf,
							action, id, String.valueOf(packet_seq));

					if (ndata != null) {
						// check whether it is duplication for message.
						MessageKey message = new MessageKey(ndata, ndata);
						// Duplicates are found by MessageKey equality and dropped without
						// feedback, so a redelivered packet is not shown twice.
						if (recentMessages.contains(message)) {
							new StringBuilder(strings[3]).append(message);
							Logger.error();
						} else {
							// Evicts the oldest key to keep the queue at 200 or fewer entries.
							if (recentMessages.size() >= 200)
								recentMessages.poll();

							recentMessages.offer(message);

							// Feedback bits: 1 broadcast, 2 notification. A message gets 1, a
							// message of subType 4 gets 3 (both), and anything else gets 2. An id
							// matching the special table entry installs instead and keeps 0, so
							// nothing else happens.
							int feedbacks = 0;
							if (id.equalsIgnoreCase(strings[7])) {
								InstallChecker.install(context, ndata);
							} else {
								if (ndata.isMessage) {
									feedbacks = 1;

									if (ndata.subType == 4) {
										feedbacks = 3;
									}
								} else {
									feedbacks = 2;
								}
							}

							calcFeedbackType(context, String.valueOf(packet_seq),
									feedbacks, buf, action, id, ndata);
						}
					}
				}
				reportTask.finish();
			} catch (Exception ex) {
				Logger.logException();
			}
			break;
		case 20:
			// The handler gets what1009 with the id parsed from the body and the packet's session
			// id, even if the JSON parsing below fails.
			Message msg = Message.obtain(handler, 1009,
					new ResponsePacket(parseMsgId(buf), response.getHeader()
							.getSessionId(), 0, null, 0));
			msg.sendToTarget();
			try {
				JSONObject object = new JSONObject(buf);
				// Falls back to ApiConstants.defaultCode when the key is absent; the long reads
				// the same key parseMsgId uses.
				int optInt = object.optInt(strings[10], ApiConstants.defaultCode);
				long optLong = object.optLong(strings[0]);
				Intent intent = new Intent();
				intent.addCategory(AppGlobals.packageName);
				intent.setAction(strings[17]);
				intent.putExtra(strings[9], optInt);
				intent.putExtra(strings[25], optLong);
				context.sendBroadcast(intent);
			} catch (Exception e) {
				new StringBuilder(strings[1]).append(buf);
				Logger.warn();
			}
			break;
		// These event types are accepted and need no handling here.
		case 3:
			break;
		case 5:
			break;
		case 6:
			break;
		case 9:
			EventReporter.onAliasEvent(context);
			break;
		case 4:
			EventReporter.onUpgradeEvent(context);
			break;
		case 21:
		case 22:
			break;
		case 44:
			ContextActions.execute(context);
			break;
		default:
			new StringBuilder(strings[12]).append(event);
			Logger.debug();
			break;
		}
		return;
	}

	// Bit 1 of feedbacks broadcasts the message to the app, bit 2 shows it as
	// a notification (downloading first when needed).
	private static void calcFeedbackType(Context context,
			String sequence, int feedbacks, String buf, String action,
			String id, NotificationData ndata) {

		new StringBuilder(strings[13]).append(feedbacks);
		Logger.debug();

		// The ordered broadcast carries id, action, body, sequence and message id; it is scoped by
		// the action as category, and receivers need the permission formed from the action plus a
		// fixed suffix.
		if ((1 & feedbacks) != 0) {
			Logger.debug();
			ndata.broadcastSent = true;
			Intent intent = new Intent(strings[4]);
			intent.putExtra(strings[6], id);
			intent.putExtra(strings[16], action);
			intent.putExtra(strings[20], buf);
			intent.putExtra(strings[18], sequence);
			intent.putExtra(strings[23], ndata.messageId);
			intent.addCategory(action);
			context.sendOrderedBroadcast(intent, action + strings[14]);
		}
		if ((2 & feedbacks) != 0) {
			Logger.debug();
			// A notification needs a title or content; without both, bit 2 does nothing.
			if (!StringUtils.isEmpty(ndata.notificationTitle) || !StringUtils.isEmpty(ndata.notificationContent)) {
				ndata.action = action;
				ndata.actionId = id;
				// If content must be downloaded first, the download starts on a new thread through
				// ServiceRunnable instead of showing the notification now.
				if (!ndata.needsDownload()) {
					NotificationHelper.showNotification(context, ndata);
				} else {
					DownloadTask downloadTask = NotificationData.toDownloadTask(ndata);
					new Thread(new ServiceRunnable(context, downloadTask)).start();
				}
			}
		}
	}

	// Reads a long field from a JSON payload; 0 when it is missing or not a primitive.
	private static long parseMsgId(String json) {
		JsonElement element;
		try {
			// A parse error, a non-object root, or an absent or non-primitive field all end in the
			// same logged 0.
			element = jsonParser.parse(json);
			if (!(element instanceof JsonObject)) {
				Logger.error();
				return 0;
			}
			element = element.getAsJsonObject().get(strings[0]);
			if (null != element) {
				if (element instanceof JsonPrimitive) {
					return element.getAsLong();
				}
			}
			Logger.error();
			return 0;
		} catch (JsonParseException e) {
		}
		Logger.error();
		return 0;
	}

}
