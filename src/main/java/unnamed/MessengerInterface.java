/*
 * Binder interface with one call that delivers a Message and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface MessengerInterface extends IInterface {
  void deliver(Message message) throws RemoteException;
}
