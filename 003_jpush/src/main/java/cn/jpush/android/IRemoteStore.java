/*
 * A Binder interface for storing and reading typed values by string key, across processes.
 * RemoteStoreProxy sends these calls through a binder, and RemoteStoreStub receives them and
 * passes them to its subclass. Each getter sends a default value along with the key.
 */
package cn.jpush.android;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteStore extends IInterface {
  public boolean getBoolean(String key, boolean defaultValue)
      throws RemoteException;
  public void putBoolean(String key, boolean value) throws RemoteException;
  public long getLong(String key, long defaultValue) throws RemoteException;
  public void putLong(String key, long value) throws RemoteException;
  public String getString(String key, String defaultValue)
      throws RemoteException;
  public void putString(String key, String value) throws RemoteException;
  public int getInt(String key, int defaultValue) throws RemoteException;
  public void putInt(String key, int value) throws RemoteException;
  /**
   * Unlike the other methods, this takes no key. It carries one value of each primitive type plus
   * a string in a single call.
   */
  public void putMixed(int intValue,
                       long longValue,
                       boolean booleanValue,
                       float floatValue,
                       double doubleValue,
                       String stringValue) throws RemoteException;
}
