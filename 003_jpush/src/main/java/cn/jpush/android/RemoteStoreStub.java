/*
 * The receiving side of the IRemoteStore binder calls; concrete subclasses supply the store
 * methods. asInterface picks a direct local object or a RemoteStoreProxy. onTransact unpacks each
 * numbered transaction in the order the proxy wrote it, calls the subclass method and writes the
 * result after a no-exception marker.
 */
package cn.jpush.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStoreStub extends Binder implements IRemoteStore {

  /**
   * Used both to attach this object locally and to check the interface token on every incoming
   * call.
   */
  private static final String DESCRIPTOR;
  
  static {
	  String encoded = "";
	  char[] chars=encoded.toCharArray();
	  for (int i = 0, length = chars.length; i < length; i++) {
	      char ch = chars[i];
	      int code;
	      switch (i % 5) {
	          case 0:
	              code = 17;
	              break;
	          case 1:
	              code = 86;
	              break;
	          case 2:
	              code = 122;
	              break;
	          case 3:
	              code = 73;
	              break;
	          default:
	              code = 99;
	              break;
	      }
	      chars[i] = (char)(ch ^ code);
	  }
	  DESCRIPTOR = new String(chars).intern();	  
  }

  public RemoteStoreStub() {
    // Registers this object under DESCRIPTOR, so queryLocalInterface on the same object returns it
    // directly.
    attachInterface(this, DESCRIPTOR);
  }

  /**
   * Returns null for a null binder. In the same process it returns the object itself, with no
   * parceling; otherwise it wraps the binder in a proxy.
   */
  public static IRemoteStore asInterface(IBinder obj) {
    if ((obj == null)) {
      return null;
    }
    IInterface iIface = obj.queryLocalInterface(DESCRIPTOR);
    if (((iIface != null) && (iIface instanceof IRemoteStore))) {
      return ((IRemoteStore) iIface);
    }
    return new RemoteStoreProxy(obj);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      // Answers the framework's interface query with the descriptor and checks no token.
      case INTERFACE_TRANSACTION: {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      case 2: {
        // Refuses the call when the sender's interface token differs from DESCRIPTOR.
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        int defaultValue = data.readInt();
        // A getter's result is written only after writeNoException, matching the proxy's
        // readException and then its read of the value.
        int int1 = getInt(key, defaultValue);
        reply.writeNoException();
        reply.writeInt(int1);
        return true;
      }
      case 3: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        int value = data.readInt();
        putInt(key, value);
        reply.writeNoException();
        return true;
      }
      case 4: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        long defaultValue = data.readLong();
        long long1 = getLong(key, defaultValue);
        reply.writeNoException();
        reply.writeLong(long1);
        return true;
      }
      case 5: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        long value = data.readLong();
        putLong(key, value);
        reply.writeNoException();
        return true;
      }
      case 6: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        boolean defaultValue = (0 != data.readInt());
        boolean boolean1 = getBoolean(key, defaultValue);
        reply.writeNoException();
        reply.writeInt(((boolean1) ? (1) : (0)));
        return true;
      }
      case 7: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        boolean value = (0 != data.readInt());
        putBoolean(key, value);
        reply.writeNoException();
        return true;
      }
      case 8: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        String defaultValue = data.readString();
        String string1 = getString(key, defaultValue);
        reply.writeNoException();
        reply.writeString(string1);
        return true;
      }
      case 9: {
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        String value = data.readString();
        putString(key, value);
        reply.writeNoException();
        return true;
      }
      // Fields are read in the same order as RemoteStoreProxy.putMixed writes them. Any nonzero
      // int becomes true.
      case 1: {
        data.enforceInterface(DESCRIPTOR);
        int intValue = data.readInt();
        long longValue = data.readLong();
        boolean booleanValue = (0 != data.readInt());
        float floatValue = data.readFloat();
        double doubleValue = data.readDouble();
        String stringValue = data.readString();
        putMixed(intValue, longValue, booleanValue, floatValue, doubleValue,
            stringValue);
        reply.writeNoException();
        return true;
      }
    }
    // Codes not handled above go to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
}
