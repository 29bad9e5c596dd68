/*
 * Handles one push command from the server. It first sends an acknowledgement through
 * PushProtocol.MsgResponse, then splits the content into a two-line header (api and package name)
 * and a body, and dispatches on the message type. Types 0 and 2 are parsed into a PushMessage,
 * checked against a bounded queue of recent entries, and delivered as an ordered broadcast, a
 * notification broadcast or a rich-push thread. Type 20 replies through the Handler and broadcasts
 * a system setting, and other types trigger reports, an action helper or nothing. The static
 * initializer builds the string table, the shared queue and the JSON parser before any method can
 * run.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.GlobalConfig;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.PushConstants;
import cn.jpush.android.data.CachedMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.ActionHelper;
import cn.jpush.android.util.JPushUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.util.TraceSession;
import cn.jpush.proto.common.commands.Command;
import cn.jpush.proto.common.commands.MessageResponse;
import cn.jpush.proto.common.commands.PushMessageCommand;

import com.google.gson.jpush.JsonElement;
import com.google.gson.jpush.JsonObject;
import com.google.gson.jpush.ab;
import com.google.gson.jpush.ac;
import com.google.gson.jpush.af;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class PushCommandHandler {
    /**
     * Table of 27 strings, filled once by the static initializer. handleCommand and parseMessageId
     * index into it for log prefixes, intent actions, extra keys and JSON field names.
     */
    private static final String[] strings;
    /**
     * Parser used only by parseMessageId; it is created in the last stage of the static
     * initializer.
     */
    private static ab jsonParser;
    /**
     * Duplicate-detection window of at most 200 CachedMessage entries, oldest first; handleCommand
     * removes from the head and appends at the tail.
     */
    private static Queue<CachedMessage> recentEntries;

    static {
        // The initializer is a state machine. Each pass transforms the characters of the current
        // buffer, interns the result and stores it at target[index], then sets the next slot and
        // stage. Stage -1 writes slot 0 and stage k writes slot k + 1, so stages -1 through 25
        // fill all 27 slots.
        String[] result = new String[27];
        String[] target = result;
        int index = 0;
        String buffer = "";
        // -1 matches no case label, so the first pass goes to the default branch, which writes
        // slot 0 and moves on to stage 0.
        int nextStage = -1;
        
        decode:
        do {
            int stage = nextStage;
            char[] chars = buffer.toCharArray();
            int len = chars.length;
            int k = 0;
            char[] data = chars;
            int decodeFlag;
            if (len <= 1) {
                decodeFlag = 0;
            } else {
                decodeFlag = 1;
            }
            while (true) {
                if (decodeFlag == 0) {
                    char[] chunk = data;
                    int i = k;
                    while (true) {
                        char ch = chunk[i];
                        int key;
                        // The key cycles every five positions. Position 7, for example, gives 7 %
                        // 5 = 2 and takes the third key in the switch.
                        switch (k % 5) {
                            case 0:
                                key = 84;
                                break;
                            case 1:
                                key = 26;
                                break;
                            case 2:
                                key = 68;
                                break;
                            case 3:
                                key = 51;
                                break;
                            default:
                                key = 61;
                                break;
                        }
                        // XOR with the same key is its own inverse, so applying this step twice to
                        // a character gives back the original character.
                        chunk[i] = (char) (ch ^ key);
                        k++;
                        if ((len = len) != 0) {
                            break;
                        }
                        chunk = data;
                        i = len;
                    }
                    decodeFlag = 1;
                    continue;
                }
                // Once k reaches the array length, every character has been transformed and the
                // string is ready to store in its slot.
                if ((len = len) <= k) {
                    String str = new String(data).intern();
                    int i = len;
                    switch (stage) {
                        case 0:
                            target[index] = str;
                            target = result;
                            index = 2;
                            buffer = "";
                            nextStage = 1;
                            continue decode;
                        case 1:
                            target[index] = str;
                            target = result;
                            index = 3;
                            buffer = "";
                            nextStage = 2;
                            continue decode;
                        case 2:
                            target[index] = str;
                            target = result;
                            index = 4;
                            buffer = "";
                            nextStage = 3;
                            continue decode;
                        case 3:
                            target[index] = str;
                            target = result;
                            index = 5;
                            buffer = "";
                            nextStage = 4;
                            continue decode;
                        case 4:
                            target[index] = str;
                            target = result;
                            index = 6;
                            buffer = "";
                            nextStage = 5;
                            continue decode;
                        case 5:
                            target[index] = str;
                            target = result;
                            index = 7;
                            buffer = "";
                            nextStage = 6;
                            continue decode;
                        case 6:
                            target[index] = str;
                            target = result;
                            index = 8;
                            buffer = "";
                            nextStage = 7;
                            continue decode;
                        case 7:
                            target[index] = str;
                            target = result;
                            index = 9;
                            buffer = "";
                            nextStage = 8;
                            continue decode;
                        case 8:
                            target[index] = str;
                            target = result;
                            index = 10;
                            buffer = "";
                            nextStage = 9;
                            continue decode;
                        case 9:
                            target[index] = str;
                            target = result;
                            index = 11;
                            buffer = "";
                            nextStage = 10;
                            continue decode;
                        case 10:
                            target[index] = str;
                            target = result;
                            index = 12;
                            buffer = "";
                            nextStage = 11;
                            continue decode;
                        case 11:
                            target[index] = str;
                            target = result;
                            index = 13;
                            buffer = "";
                            nextStage = 12;
                            continue decode;
                        case 12:
                            target[index] = str;
                            target = result;
                            index = 14;
                            buffer = "";
                            nextStage = 13;
                            continue decode;
                        case 13:
                            target[index] = str;
                            target = result;
                            index = 15;
                            buffer = "";
                            nextStage = 14;
                            continue decode;
                        case 14:
                            target[index] = str;
                            target = result;
                            index = 16;
                            buffer = "";
                            nextStage = 15;
                            continue decode;
                        case 15:
                            target[index] = str;
                            target = result;
                            index = 17;
                            buffer = "";
                            nextStage = 16;
                            continue decode;
                        case 16:
                            target[index] = str;
                            target = result;
                            index = 18;
                            buffer = "";
                            nextStage = 17;
                            continue decode;
                        case 17:
                            target[index] = str;
                            target = result;
                            index = 19;
                            buffer = "";
                            nextStage = 18;
                            continue decode;
                        case 18:
                            target[index] = str;
                            target = result;
                            index = 20;
                            buffer = "";
                            nextStage = 19;
                            continue decode;
                        case 19:
                            target[index] = str;
                            target = result;
                            index = 21;
                            buffer = "";
                            nextStage = 20;
                            continue decode;
                        case 20:
                            target[index] = str;
                            target = result;
                            index = 22;
                            buffer = "";
                            nextStage = 21;
                            continue decode;
                        case 21:
                            target[index] = str;
                            target = result;
                            index = 23;
                            buffer = "";
                            nextStage = 22;
                            continue decode;
                        case 22:
                            target[index] = str;
                            target = result;
                            index = 24;
                            buffer = "";
                            nextStage = 23;
                            continue decode;
                        case 23:
                            target[index] = str;
                            target = result;
                            index = 25;
                            buffer = "";
                            nextStage = 24;
                            continue decode;
                        case 24:
                            target[index] = str;
                            target = result;
                            index = 26;
                            buffer = "";
                            nextStage = 25;
                            continue decode;
                        case 25:
                            target[index] = str;
                            // The final stage publishes the table and then creates the queue and
                            // the parser. Class initialization finishes before any static method
                            // of the class runs, so callers always see all three fields set.
                            strings = result;
                            
                            recentEntries = new ConcurrentLinkedQueue<CachedMessage>();
                            jsonParser = new ab();
                        
                            break decode;
                        default:
                            target[index] = str;
                            target = result;
                            index = 1;
                            buffer = "";
                            nextStage = 0;
                            continue decode;
                    }
                }
                decodeFlag = 0;
            }
        } while (true);
    }
    
    /**
     * The command is cast without a check, so anything other than a PushMessageCommand throws
     * ClassCastException here. sid is used only for the acknowledgement, and handler only receives
     * the type-20 reply as a message with what 1009.
     */
    public static void handleCommand(Context context, Handler handler, long sid, Command command) {
        long mid;
        int type;
        long appId;
        PushMessageCommand msg = (PushMessageCommand) command;
        type = msg.getMsgType();
        mid = msg.getMsgId();
        appId = msg.getHead().getAppId();
        int result;
        // The acknowledgement goes out before the content is parsed, so the server is answered
        // even when the content is malformed and the method returns early. The type is narrowed to
        // a byte, so values above 127 wrap; 200, for example, is sent as -56.
        if ((result = PushProtocol.MsgResponse(sid, 0, PushConfig.getUid(), (byte) type, mid, appId,
                PushConfig.getAppKey())) != 0) {
            Logger.debug();
        } else {
            new StringBuilder(strings[12]).append(mid);
            Logger.debug();
        }
        
        long msgId = msg.getMsgId();
        int msgType = msg.getMsgType();
        String msgContent = msg.getContent();

        new StringBuilder(strings[5]).append(msgType).append(strings[8]).append(msgId);
        Logger.debug();
        
      String api;
      String appPkgName;
      String msgBody = "";
      // The content must hold at least two lines, the api and then the package name, followed by
      // an optional body. If either line is missing, the method logs the problem and returns
      // without dispatching.
      LineNumberReader rin =
              new LineNumberReader(new StringReader(msgContent));
      try {
          if ((api = rin.readLine()) == null) {
              Logger.error();
              return;
          }
          if ((appPkgName = rin.readLine()) == null) {
              Logger.error();
              return;
          }
          // The body starts after both header lines and their two newline characters. For api "ab"
          // and package "c.d", the offset is 2 + 3 + 2 = 7.
          int mstartPos = api.length() + appPkgName.length() + 2;//consider '\n'.
          // The body is taken only when the content is longer than offset + 1. With offset 7,
          // content of length 8 (a single body character) leaves msgBody empty.
          if (msgContent.length() > mstartPos + 1) {
              msgBody = msgContent.substring(mstartPos);
          } else {
              Logger.debug(); 
          }
      } catch (IOException e) {
          Logger.logException();
          return;
      }
        
      new StringBuilder(strings[13]).append(api).append(strings[21]).append(appPkgName).append(strings[18]).append(msgBody);
        Logger.verbose();
        
        // Only types 0, 2, 20 and 44 do work in this method beyond logging, apart from types 4 and
        // 9, which hand off to ReportHelper.
        switch (msgType) {
            case 0:
            case 2:
                try {
                    new StringBuilder(strings[23]).append(msgId);
                    Logger.debug();
                    
                    // When push is stopped for this context the message is dropped, although the
                    // acknowledgement above has already been sent.
                    if (ServiceInterface.isPushStopped(context)) {
                        Logger.info();
                        return;
                    }
                    
                    // finish is called only when this branch completes without an exception; the
                    // catch below skips it.
                    TraceSession traceSession = new TraceSession(strings[17], strings[9]);
                    
                    // A message with a missing header line or an empty body is logged and dropped,
                    // and control goes on to finish the trace session.
                    if (TextUtils.isEmpty(api) || TextUtils.isEmpty(appPkgName)) {
                        Logger.warn();
                    } else if (TextUtils.isEmpty(msgBody)) {
                        Logger.error();
                    } else {
                        String msgId_t = msgId + "";
                        
                        new StringBuilder(strings[6]).append(msgId);
                        Logger.debug();
                        // If parse returns null the message is dropped without a log entry here.
                        PushMessage message = MessageBuilder.parse(context, msgBody, api, appPkgName,
                                String.valueOf(msgId_t));
                        if (message != null) {
                            CachedMessage entry = new CachedMessage(message, message);
                            // contains uses CachedMessage equality, so a message equal to one
                            // still in the window is logged and not delivered again.
                            if (recentEntries.contains(entry)) {
                                new StringBuilder(strings[26]).append(entry);
                                Logger.error();
                            } else {
                                // When the window already holds 200 entries, the oldest is removed
                                // before the new one is added. A repeat of a message older than
                                // the last 200 accepted ones is therefore delivered again.
                                if (recentEntries.size() >= 200) {
                                    recentEntries.poll();
                                }
                                
                                recentEntries.offer(entry);
                                
                                // action is a bit mask: bit 1 sends an ordered broadcast to the
                                // app, and bit 2 delivers a notification. Custom messages set 1,
                                // custom messages with displayMode 4 set 3 (both), and all other
                                // messages set 2. For the reserved package name, action stays 0
                                // and only handleReservedMessage runs.
                                int action = 0;
                                if (appPkgName.equalsIgnoreCase(strings[14])) {
                                    MessageBuilder.handleReservedMessage(context, message);
                                } else if (message.isCustomMessage) {
                                    action = 1;
                                    if (message.displayMode == 4) {
                                        action = 3;
                                    }
                                } else {
                                    action = 2;
                                }
                                
                                String id = String.valueOf(msgId_t);
                                new StringBuilder(strings[20]).append(action);
                                Logger.debug();
                                
                                // The broadcast carries the package, api, body, message id and
                                // extras. Its category is the api, and receivers must hold the
                                // permission formed from api plus a table suffix.
                                if ((action & 1) != 0) {
                                    Logger.debug();
                                    // inReceiver is set before the broadcast, marking that this
                                    // message went to the app's receiver.
                                    message.inReceiver = true;
                                    Intent intent = new Intent(strings[3]);
                                    intent.putExtra(strings[16], appPkgName);
                                    intent.putExtra(strings[7], api);
                                    intent.putExtra(strings[25], msgBody);
                                    intent.putExtra(strings[22], id);
                                    intent.putExtra(strings[15], message.extra);
                                    
                                    intent.addCategory(api);
                                    context.sendOrderedBroadcast(intent,
                                            api + strings[10]);
                                }
                                
                                if ((action & 2) != 0) {
                                    Logger.debug();
                                    // A notification is built only when the title or the content
                                    // is non-empty; api and package are copied onto the message
                                    // before delivery.
                                    if (!StringUtils.isEmpty(message.title) || !StringUtils.isEmpty(message.content)) {
                                        message.api = api;
                                        message.appPkgName = appPkgName;
                                    
                                    // Plain messages are broadcast directly. Rich-push messages
                                    // are converted and handed to a MessageSender on a new thread,
                                    // so this call does not wait for their delivery.
                                    if (!message.isRichPush()) {
                                        JPushUtils.sendMessageBroadcast(context,
                                                message);
                                    } else {
                                        new Thread(new MessageSender(context,
                                                PushMessage.toRichPush(message)))
                                                .start();
                                    }
                                    }
                                }
                            }
                        }
                    }
                    
                    traceSession.finish();
                } catch (Exception exception) {
                    Logger.logException();
                }
                break;
            // Types 3, 5, 6, 21 and 22 are acknowledged above but otherwise ignored.
            case 3:
                return;
            case 4:
                ReportHelper.report(context);
                return;
            case 5:
                return;
            case 6:
                return;
            case 9:
                ReportHelper.reportAll(context);
                return;
            case 20:
                // The reply carries the id read from the body and the request id from the header.
                // It is sent before the body is parsed as JSON below, so an unparsable body still
                // gets a reply, with id 0 from parseMessageId.
                Message message = Message.obtain(handler, 1009, new MessageResponse(parseMessageId(msgBody),
                        msg.getHead().getRequestId(), 0, null, 0));
                message.sendToTarget();

                final JSONObject jobject;
                final String msgbody = msgBody;
                final Context c = context;
                try {
                    jobject = new JSONObject(msgbody);
                    // The type falls back to PushConstants.TYPE_SETTING and the id to 0 when their
                    // fields are absent. The category of the app's own package name addresses the
                    // broadcast to this app.
                    int type_system = jobject.optInt(strings[4], PushConstants.TYPE_SETTING);
                    long msgId_system = jobject.optLong(strings[0]);
                    
                    Intent intent = new Intent();
                    intent.addCategory(GlobalConfig.packageName);
                    intent.setAction(strings[19]);
                    intent.putExtra(strings[1], type_system);
                    intent.putExtra(strings[2], msgId_system);
                    c.sendBroadcast(intent);
                } catch (Exception e) {
                    new StringBuilder(strings[24]).append(msgbody);
                    Logger.warn();
                }
                break;
            case 21:
                return;
            case 22:
                return;
            case 44:
                // Type 44 is passed to ActionHelper with only the context; the body and ids are
                // not used.
                ActionHelper.handle(context);
                break;
            default:
                // Unrecognized types are logged at debug level and otherwise ignored.
                new StringBuilder(strings[11]).append(msgType);
                Logger.debug();
                break;
        }
    }
    
    /**
     * Returns the long value of the id field named by strings[0]. It returns 0 when the root is
     * not a JsonObject, when that field is missing or is not an ac instance, or when the parser
     * throws af.
     */
    private static long parseMessageId(String json) {
        long id = 0;

        try {
            JsonElement root = jsonParser.a(json);
            if (!(root instanceof JsonObject)) {
                Logger.error();
                return id;
            }
            JsonObject top = root.getAsJsonObject();
            JsonElement element = top.b(strings[0]);
            if (element != null && element instanceof ac) {
                id = element.getAsLong();
            } else {
                Logger.error();
                return id;
            }
        } catch (af e) {
            Logger.error();
        }

        return id;
    }
}
