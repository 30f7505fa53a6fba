/*
 * Binder interface under the IObjectWrapper descriptor; Stub.asInterface returns a local
 * WrappedObject when the binder has one for that descriptor, else wraps the binder in an
 * ObjectProxy.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;
import app.common.rpc.ProxyBase;
import app.common.rpc.StubBase;

public interface WrappedObject extends IInterface {

   public static class Stub extends StubBase implements WrappedObject {

      public Stub() {
         super("com.google.android.gms.dynamic.IObjectWrapper");
      }

      public static WrappedObject asInterface(IBinder binder) {
         // A null binder yields null rather than a proxy.
         if(binder == null) {
            return null;
         } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // The instanceof check guards the cast, since queryLocalInterface can return an object
            // of another interface type.
            return (WrappedObject)(iInterface instanceof WrappedObject?(WrappedObject)iInterface:new WrappedObject.Stub.ObjectProxy(binder));
         }
      }


      public static final class ObjectProxy extends ProxyBase implements WrappedObject {

         ObjectProxy(IBinder binder) {
            super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
         }
      }
   }
}
