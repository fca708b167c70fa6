// Stand-in for Google Play services' IObjectWrapper: a binder interface that wraps an object.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    abstract class Stub extends Binder implements IObjectWrapper {

        static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        /** The local wrapper behind the binder, or a proxy over a remote one; null stays null. */
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return () -> binder;
        }
    }
}
