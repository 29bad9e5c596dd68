/*
 * The client side of the IRemoteStore binder calls. Each method takes two pooled Parcels and
 * writes the interface token, then its arguments in a fixed order. It sends a numbered
 * transaction, rethrows any exception reported by the other side and reads back the result. The
 * transaction numbers and argument orders must match the cases in RemoteStoreStub.onTransact, or
 * the other side reads the wrong fields.
 */
package cn.jpush.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteStoreProxy implements IRemoteStore {

  /**
   * The binder that all calls go through; it is returned as-is by asBinder.
   */
  private IBinder remote;
  
  private static final String DESCRIPTOR;
  
  static {
	  // Decoded once with the same kind of five-value repeating XOR key as the other classes, but
	  // with its own key values.
	  String encoded = "";
	  char[] chars=encoded.toCharArray();
	  for (int i = 0, length = chars.length; i < length; i++) {
	      char ch = chars[i];
	      int code;
	      switch (i % 5) {
	          case 0:
	              code = 37;
	              break;
	          case 1:
	              code = 123;
	              break;
	          case 2:
	              code = 52;
	              break;
	          case 3:
	              code = 60;
	              break;
	          default:
	              code = 16;
	              break;
	      }
	      chars[i] = (char)(ch ^ code);
	  }
	  DESCRIPTOR = new String(chars).intern();
  }


  /**
   * Created by RemoteStoreStub.asInterface when the binder belongs to another process.
   */
  RemoteStoreProxy(IBinder remote) {
    this.remote = remote;
  }

  public final IBinder asBinder() {
    return remote;
  }

  /**
   * Transaction 1. The boolean goes as an int (1 or 0), and the write order here is the order the
   * stub reads.
   */
  public final void putMixed(int intValue, long longValue,
      boolean booleanValue, float floatValue, double doubleValue,
      String stringValue) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      // The token must match the descriptor the stub checks with enforceInterface, or the call is
      // refused.
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeInt(intValue);
      _data.writeLong(longValue);
      _data.writeInt(((booleanValue) ? (1) : (0)));
      _data.writeFloat(floatValue);
      _data.writeDouble(doubleValue);
      _data.writeString(stringValue);
      // Flags 0 make this a two-way call that blocks until the other side replies.
      remote.transact(1, _data, _reply, 0);
      // Rethrows an exception that the other side wrote into the reply, instead of returning
      // normally.
      _reply.readException();
    } finally {
      // Both parcels go back to the pool even when the transaction or readException throws.
      _reply.recycle();
      _data.recycle();
    }
  }

  public final int getInt(String key, int defaultValue) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeInt(defaultValue);
      remote.transact(2, _data, _reply, 0);
      _reply.readException();
      // The result is read only after readException has confirmed that no error was written.
      return _reply.readInt();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final void putInt(String key, int value) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeInt(value);
      remote.transact(3, _data, _reply, 0);
      _reply.readException();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final long getLong(String key, long defaultValue) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeLong(defaultValue);
      remote.transact(4, _data, _reply, 0);
      _reply.readException();
      return _reply.readLong();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final void putLong(String key, long value) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeLong(value);
      remote.transact(5, _data, _reply, 0);
      _reply.readException();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final boolean getBoolean(String key, boolean defaultValue) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeInt(((defaultValue) ? (1) : (0)));
      remote.transact(6, _data, _reply, 0);
      _reply.readException();
      // Any nonzero int in the reply counts as true, which matches the stub writing 1 or 0.
      return (0 != _reply.readInt());
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final void putBoolean(String key, boolean value) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeInt(((value) ? (1) : (0)));
      remote.transact(7, _data, _reply, 0);
      _reply.readException();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final String getString(String key, String defaultValue) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeString(defaultValue);
      remote.transact(8, _data, _reply, 0);
      _reply.readException();
      return _reply.readString();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  public final void putString(String key, String value) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeString(value);
      remote.transact(9, _data, _reply, 0);
      _reply.readException();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }
}
