/*
 * Defines the Binder contract for reading and driving a fragment, and both of its ends. A caller
 * gets an IFragmentWrapper from FragmentDelegate.asInterface, which returns a local implementation
 * when one exists or wraps the binder in FragmentProxy. Each proxy method writes its arguments,
 * sends a numbered transaction and reads the reply. On the other side, dispatchTransact uses the
 * code to read the same arguments, calls the subclass's implementation and writes the result. The
 * activity, view and resources are not sent by value but as WrappedObject binder handles, and
 * related fragments are sent as IFragmentWrapper binders.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import app.common.rpc.ProxyBase;
import app.common.rpc.RpcParcels;
import app.common.rpc.StubBase;

/**
 * Binder interface exposing a fragment's state and actions. Each method is tied to a fixed
 * transaction code from 2 to 27 in both FragmentDelegate and FragmentProxy. Changing a number on
 * one side alone breaks every caller on the other side.
 */
public interface IFragmentWrapper extends IInterface {
   /**
    * Code 4. It is written with writeInt and read with readInt, so the value crosses unchanged.
    */
   int getId() throws RemoteException;

   boolean getRetainInstance() throws RemoteException;

   String getTag() throws RemoteException;

   /**
    * Code 9. The result is sent as a binder and resolved again through asInterface on the
    * receiving side, so a chain of target fragments can be followed one call at a time.
    */
   IFragmentWrapper getTargetFragment() throws RemoteException;

   int getTargetRequestCode() throws RemoteException;

   boolean getUserVisibleHint() throws RemoteException;

   /**
    * Code 12. The view comes back as a WrappedObject handle, which is a binder reference and not
    * the view's contents.
    */
   WrappedObject getView() throws RemoteException;

   boolean isAdded() throws RemoteException;

   boolean isDetached() throws RemoteException;

   boolean isHidden() throws RemoteException;

   boolean isInLayout() throws RemoteException;

   boolean isRemoving() throws RemoteException;

   boolean isResumed() throws RemoteException;

   boolean isVisible() throws RemoteException;

   /**
    * Code 20. The argument is sent as a binder handle, the same kind that getView returns.
    */
   void registerForContextMenu(WrappedObject view) throws RemoteException;

   void setHasOptionsMenu(boolean hasMenu) throws RemoteException;

   void setMenuVisibility(boolean menuVisible) throws RemoteException;

   void setRetainInstance(boolean retain) throws RemoteException;

   void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException;

   void startActivity(Intent intent) throws RemoteException;

   /**
    * Code 26. The intent is sent as a parcelable and the request code as a plain int after it.
    */
   void startActivityForResult(Intent intent, int requestCode) throws RemoteException;

   void unregisterForContextMenu(WrappedObject view) throws RemoteException;

   /**
    * Code 5. Like getTargetFragment, the returned binder is resolved through asInterface when it
    * arrives.
    */
   IFragmentWrapper getParentFragment() throws RemoteException;

   Bundle getArguments() throws RemoteException;

   WrappedObject getActivity() throws RemoteException;

   WrappedObject getResources() throws RemoteException;


   /**
    * Server side. Subclasses supply the fragment calls, and dispatchTransact maps incoming
    * transaction codes onto them.
    */
   public abstract static class FragmentDelegate extends StubBase implements IFragmentWrapper {
      public FragmentDelegate() {
         // This descriptor must equal the one in FragmentProxy and in asInterface, or interface
         // checks and local lookups stop matching.
         super("com.google.android.gms.dynamic.IFragmentWrapper");
      }

      /**
       * Returns null for a null binder. A binder whose object lives in this process yields that
       * object directly, with no parceling. Any other binder is wrapped in a FragmentProxy.
       */
      public static IFragmentWrapper asInterface(IBinder iBinder) {
         if(iBinder == null) {
            return null;
         } else {
            // The lookup key is the descriptor given to the constructor. A binder created by a
            // FragmentDelegate in this process returns itself here, so its calls never go through
            // transact.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IFragmentWrapper");
            return (IFragmentWrapper)(iInterface instanceof IFragmentWrapper?(IFragmentWrapper)iInterface:new IFragmentWrapper.FragmentDelegate.FragmentProxy(iBinder));
         }
      }

      /**
       * Returns true only for codes 2 through 27; any other code returns false and leaves the
       * transaction to the caller. Each reply puts the no-exception header first and the result
       * after it. If an implementation method throws, the header is never written here.
       */
      protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // These locals only carry a result from the call to the write, and their initial values
         // are never sent.
         boolean handled = false;
         int id = 0;
         IFragmentWrapper parentFragment = null;
         int targetRequestCode = 0;
         boolean visible = false;
         boolean resumed = false;
         boolean removing = false;
         boolean inLayout = false;
         boolean hidden = false;
         boolean detached = false;
         boolean added = false;
         boolean userVisibleHint = false;
         boolean retainInstance = false;
         IFragmentWrapper targetFragment = null;
         WrappedObject wrappedObject;
         Bundle arguments;
         String tag;
         // Getters, codes 2 to 19, call the implementation first and then write the header and the
         // result. Actions, codes 20 to 27, first read their arguments from data in the order the
         // proxy wrote them, then call the implementation. For example, code 21 reads one boolean,
         // passes it to setHasOptionsMenu, and then writes only the header.
         switch(code) {
         case 2:
            wrappedObject = getActivity();
            reply.writeNoException();
            handled = true;
            // The proxy reads this back with readStrongBinder and asInterface.
            RpcParcels.writeInterface(reply, wrappedObject);
            break;
         case 3:
            arguments = getArguments();
            reply.writeNoException();
            handled = true;
            // Written with writeReplyParcelable and read by the proxy with readParcelable and
            // Bundle.CREATOR. The two must change together.
            RpcParcels.writeReplyParcelable(reply, arguments);
            break;
         case 4:
            id = getId();
            reply.writeNoException();
            handled = true;
            // FragmentProxy.getId reads this with readInt, so both sides use the same width.
            reply.writeInt(id);
            break;
         case 5:
            parentFragment = getParentFragment();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeInterface(reply, parentFragment);
            break;
         case 6:
            wrappedObject = getResources();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeInterface(reply, wrappedObject);
            break;
         case 7:
            retainInstance = getRetainInstance();
            reply.writeNoException();
            handled = true;
            // Booleans go through RpcParcels in both directions, so both ends share one encoding.
            RpcParcels.writeBoolean(reply, retainInstance);
            break;
         case 8:
            tag = getTag();
            reply.writeNoException();
            handled = true;
            // Parcel.writeString accepts null, so a null tag arrives as null through readString in
            // FragmentProxy.getTag.
            reply.writeString(tag);
            break;
         case 9:
            targetFragment = getTargetFragment();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeInterface(reply, targetFragment);
            break;
         case 10:
            targetRequestCode = getTargetRequestCode();
            reply.writeNoException();
            handled = true;
            reply.writeInt(targetRequestCode);
            break;
         case 11:
            userVisibleHint = getUserVisibleHint();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, userVisibleHint);
            break;
         case 12:
            // Codes 2, 6 and 12 all return WrappedObject handles and write them as binders through
            // writeInterface.
            wrappedObject = getView();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeInterface(reply, wrappedObject);
            break;
         case 13:
            added = isAdded();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, added);
            break;
         case 14:
            detached = isDetached();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, detached);
            break;
         case 15:
            hidden = isHidden();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, hidden);
            break;
         case 16:
            inLayout = isInLayout();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, inLayout);
            break;
         case 17:
            removing = isRemoving();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, removing);
            break;
         case 18:
            resumed = isResumed();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, resumed);
            break;
         case 19:
            visible = isVisible();
            reply.writeNoException();
            handled = true;
            RpcParcels.writeBoolean(reply, visible);
            break;
         case 20:
            // A null binder gives a null view, which is passed on unchanged.
            WrappedObject registeredView = WrappedObject.Stub.asInterface(data.readStrongBinder());
            registerForContextMenu(registeredView);
            reply.writeNoException();
            handled = true;
            break;
         case 21:
            // This matches RpcParcels.writeBoolean in FragmentProxy.setHasOptionsMenu. Codes 22 to
            // 24 use the same layout of one boolean.
            boolean hasMenu = RpcParcels.readBoolean(data);
            setHasOptionsMenu(hasMenu);
            reply.writeNoException();
            handled = true;
            break;
         case 22:
            boolean menuVisible = RpcParcels.readBoolean(data);
            setMenuVisibility(menuVisible);
            reply.writeNoException();
            handled = true;
            break;
         case 23:
            boolean retain = RpcParcels.readBoolean(data);
            setRetainInstance(retain);
            reply.writeNoException();
            handled = true;
            break;
         case 24:
            boolean isVisibleToUser = RpcParcels.readBoolean(data);
            setUserVisibleHint(isVisibleToUser);
            reply.writeNoException();
            handled = true;
            break;
         case 25:
            // Decoded with Intent.CREATOR to match RpcParcels.writeParcelable in
            // FragmentProxy.startActivity. Changing the helper on one side alone would make the
            // request read wrongly.
            Intent intent = RpcParcels.readParcelable(data, Intent.CREATOR);
            startActivity(intent);
            reply.writeNoException();
            handled = true;
            break;
         case 26:
            // Intent first, then the int. This must match the write order in
            // FragmentProxy.startActivityForResult.
            Intent resultIntent = RpcParcels.readParcelable(data, Intent.CREATOR);
            int requestCode = data.readInt();
            startActivityForResult(resultIntent, requestCode);
            reply.writeNoException();
            handled = true;
            break;
         // Decoded the same way as code 20, so register and unregister take handles in the same
         // form.
         case 27:
            WrappedObject unregisteredView = WrappedObject.Stub.asInterface(data.readStrongBinder());
            unregisterForContextMenu(unregisteredView);
            reply.writeNoException();
            // This is the last case, so it has no break. A case added after it needs a break here,
            // or code 27 would fall through into it.
            handled = true;
         }

         // This is false for any code outside 2 to 27, such as 1 or 28, which leaves that
         // transaction to whatever called dispatchTransact.
         return handled;
      }

      /**
       * Client side. Each method writes its arguments, sends its fixed code and reads the reply in
       * the same order dispatchTransact wrote it.
       */
      public static final class FragmentProxy extends ProxyBase implements IFragmentWrapper {
         /**
          * Package-private, so outside code gets a proxy only through asInterface. It passes the
          * same descriptor string as the FragmentDelegate constructor.
          */
         FragmentProxy(IBinder iBinder) {
            super(iBinder, "com.google.android.gms.dynamic.IFragmentWrapper");
         }

         public final Bundle getArguments() throws RemoteException {
            Parcel request = this.newRequestParcel();
            // The reply is recycled only after the result has been read from it.
            Parcel reply = this.transact(3, request);
            Bundle result = RpcParcels.readParcelable(reply, Bundle.CREATOR);
            reply.recycle();
            return result;
         }

         public final WrappedObject getActivity() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(2, request);
            // A null binder in the reply gives null. A handle served from this process resolves to
            // the local WrappedObject.
            WrappedObject result = WrappedObject.Stub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return result;
         }

         public final int getId() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(4, request);
            // This matches reply.writeInt in dispatchTransact case 4.
            int result = reply.readInt();
            reply.recycle();
            return result;
         }

         public final boolean getRetainInstance() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(7, request);
            // readBoolean here pairs with RpcParcels.writeBoolean in case 7. The other boolean
            // getters, codes 11 and 13 to 19, use the same pairing.
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final String getTag() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(8, request);
            // A null tag written by case 8 comes back as null here.
            String result = reply.readString();
            reply.recycle();
            return result;
         }

         public final IFragmentWrapper getTargetFragment() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(9, request);
            // Resolved through asInterface, so a fragment served from this process comes back as
            // the local object.
            IFragmentWrapper result = IFragmentWrapper.FragmentDelegate.asInterface(reply.readStrongBinder());
            reply.recycle();
            return result;
         }

         public final int getTargetRequestCode() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(10, request);
            // Case 10 writes this with writeInt, so it is read back as an int.
            int result = reply.readInt();
            reply.recycle();
            return result;
         }

         public final boolean getUserVisibleHint() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(11, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final WrappedObject getView() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(12, request);
            WrappedObject result = WrappedObject.Stub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return result;
         }

         public final boolean isAdded() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(13, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final boolean isDetached() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(14, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final boolean isHidden() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(15, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final boolean isInLayout() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(16, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final boolean isRemoving() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(17, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final boolean isResumed() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(18, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final boolean isVisible() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(19, request);
            boolean result = RpcParcels.readBoolean(reply);
            reply.recycle();
            return result;
         }

         public final void registerForContextMenu(WrappedObject wrappedObject) throws RemoteException {
            Parcel request = this.newRequestParcel();
            RpcParcels.writeInterface(request, wrappedObject);
            // Setters and actions use transactVoid, so they send a request but read no result.
            this.transactVoid(20, request);
         }

         /**
          * Decoded the same way as getActivity and getView, but under code 6.
          */
         public final WrappedObject getResources() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(6, request);
            WrappedObject result = WrappedObject.Stub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return result;
         }

         public final void setHasOptionsMenu(boolean hasMenu) throws RemoteException {
            Parcel request = this.newRequestParcel();
            RpcParcels.writeBoolean(request, hasMenu);
            this.transactVoid(21, request);
         }

         public final void setMenuVisibility(boolean menuVisible) throws RemoteException {
            Parcel request = this.newRequestParcel();
            RpcParcels.writeBoolean(request, menuVisible);
            this.transactVoid(22, request);
         }

         public final void setRetainInstance(boolean retain) throws RemoteException {
            Parcel request = this.newRequestParcel();
            RpcParcels.writeBoolean(request, retain);
            this.transactVoid(23, request);
         }

         public final void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException {
            Parcel request = this.newRequestParcel();
            RpcParcels.writeBoolean(request, isVisibleToUser);
            this.transactVoid(24, request);
         }

         public final void startActivity(Intent intent) throws RemoteException {
            Parcel request = this.newRequestParcel();
            // Case 25 reads this back with RpcParcels.readParcelable and Intent.CREATOR.
            RpcParcels.writeParcelable(request, intent);
            this.transactVoid(25, request);
         }

         public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
            Parcel request = this.newRequestParcel();
            RpcParcels.writeParcelable(request, intent);
            // Written after the intent, matching the read order in dispatchTransact case 26.
            request.writeInt(requestCode);
            this.transactVoid(26, request);
         }

         /**
          * Uses code 5 although it is declared late. The codes, not the method order, define the
          * wire format.
          */
         public final IFragmentWrapper getParentFragment() throws RemoteException {
            Parcel request = this.newRequestParcel();
            Parcel reply = this.transact(5, request);
            IFragmentWrapper result = IFragmentWrapper.FragmentDelegate.asInterface(reply.readStrongBinder());
            reply.recycle();
            return result;
         }

         public final void unregisterForContextMenu(WrappedObject wrappedObject) throws RemoteException {
            Parcel request = this.newRequestParcel();
            // The handle is sent the same way as in registerForContextMenu, under code 27 instead
            // of 20.
            RpcParcels.writeInterface(request, wrappedObject);
            this.transactVoid(27, request);
         }
      }
   }
}
