package app.common.rpc;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes an interface into a Binder reply, as RpcParcels does.
 */
public class ParcelUtils {
    public static void write(Parcel parcel, IInterface value) {
        RpcParcels.writeInterface(parcel, value);
    }
}
