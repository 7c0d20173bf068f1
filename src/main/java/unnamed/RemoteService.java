/*
 * Defines a Binder interface for five queries (version, token, readiness, lookup by key and lookup
 * by name) that one process serves and another calls. Stub is the serving side: onTransact matches
 * the transaction code, checks the interface token, runs the local method and writes a
 * no-exception marker followed by the result. Proxy is the calling side: each method writes the
 * token and any argument into a Parcel, sends it under the matching code, then reads the marker
 * and the result back. asInterface chooses between a local object and a Proxy. Both ends must
 * agree on the five codes, the descriptor and the order of values in each Parcel.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 定义需要提供给其他进程的远程服务
 */
public interface RemoteService extends IInterface {
    /**
     * 版本
     */
    public String queryVersion() throws RemoteException;

    /**
     * 获取Token
     * @return token
     */
    public String queryToken() throws RemoteException;
    /**
     * Travels as an int, 1 for true and 0 for false.
     */
    public boolean isReady() throws RemoteException;

    /**
     * The string argument is carried by Parcel writeString and readString, which also carry null.
     */
    public String queryByKey(String key) throws RemoteException;
    public String queryByName(String name) throws RemoteException;

    /**
     * Implementations extend this Binder and supply the five query methods; onTransact routes each
     * incoming call to them.
     */
    public static abstract class Stub extends Binder implements RemoteService{

        /**
         * Returns null here, so in every Proxy method a false result from transact skips the
         * fallback branch and goes on to read the reply.
         */
        public static RemoteService getDefaultImpl() {
            return null;
        }

        /**
         * 解混淆
         */
        private static String decodeString(String sSrc, int keySeed) {
            // Each pair of input characters forms one byte: the first character's position in the
            // lookup string gives the high four bits and the second's the low four bits. An input
            // of 2n characters therefore yields n bytes, and an odd trailing character is dropped.
            try {
                int nSrcLen = sSrc.length();
                int nDstLen = nSrcLen / 2;
                char[] ch = sSrc.toCharArray();
                byte[] dst = new byte[nDstLen];
                for (int i = 0; i < nDstLen; i++) {
                    dst[i] = (byte) (("".indexOf(ch[i << 1]) << 4) | "".indexOf(ch[(i << 1) + 1]));
                }
                // 动态密钥
                byte key = (byte) (keySeed ^ 2);
                byte src;
                // Only the first byte is unmasked with a fixed constant. Each later byte is XORed
                // with the already decoded previous byte and the key, so the bytes must be
                // processed in order.
                dst[0] ^= 0x10;
                src = dst[0];
                for (int i = 1; i < nDstLen; i++) {
                    dst[i] = (byte) (src ^ dst[i] ^ key);
                    src = dst[i];
                }
                return new String(dst, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        static {
            // 结果未被使用
            decodeString("", 92);
        }

        /**
         * 将一个IBinder转换为远程服务接口。
         * 同进程时直接返回本地对象，否则返回Proxy。
         */
        public static RemoteService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when this binder was created in the calling
            // process and attached under the same descriptor. The instanceof check also rejects a
            // local object of another interface.
            IInterface iin = obj.queryLocalInterface(decodeString("", 12));
            if (((iin != null) && (iin instanceof RemoteService))) {
                return (RemoteService) iin;
            }
            // 跨进程的话，返回的是Proxy
            return new RemoteService.Stub.Proxy(obj);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int nFlags) throws RemoteException {
            // Decoded on each call. It answers INTERFACE_TRANSACTION and is the token every query
            // case checks; enforceInterface throws SecurityException on a mismatch before any
            // method runs.
            java.lang.String descriptor = decodeString("", 15);
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_QueryVersion: {
                    data.enforceInterface(descriptor);
                    java.lang.String result = this.queryVersion();
                    // The marker must come before the value because Proxy calls readException
                    // before reading the result. Writes here must mirror Proxy's reads in order.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_QueryToken: {
                    data.enforceInterface(descriptor);
                    java.lang.String result = this.queryToken();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_Ready: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    // Proxy maps any non-zero int back to true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_QueryByKey: {
                    data.enforceInterface(descriptor);
                    // The one string Proxy wrote after the token; it is null when the caller
                    // passed null.
                    String arg0 = data.readString();
                    String result = this.queryByKey(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_QueryByName: {
                    data.enforceInterface(descriptor);
                    String arg0 = data.readString();
                    String result = this.queryByName(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Codes not listed here fall to Binder's own handling.
            return super.onTransact(code, data, reply, nFlags);
        }

        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0 to 4, shared by Stub and Proxy. Renumbering
         * changes what both ends expect, so the calling and serving processes must use the same
         * values.
         */
        static final int TRANSACTION_QueryVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_QueryToken = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_Ready = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_QueryByKey = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_QueryByName = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Used when the binder lives in another process. Each call becomes a Parcel sent through
         * remote.transact, and the result is rebuilt from the reply.
         */
        public static final class Proxy implements RemoteService {

            /**
             * The binder handed to asInterface; asBinder returns it unchanged.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 解混淆
             */
            private static String decodeDescriptor(String sSrc, int keySeed) {
                // Same scheme as Stub.decodeString, but with its own first-byte mask and key
                // derivation.
                try {
                    int nSrcLen = sSrc.length();
                    int nDstLen = nSrcLen / 2;
                    char[] ch = sSrc.toCharArray();
                    byte[] dst = new byte[nDstLen];
                    for (int i = 0; i < nDstLen; i++) {
                        dst[i] = (byte) (("".indexOf(ch[i << 1]) << 4) | "".indexOf(ch[(i << 1) + 1]));
                    }
                    // For example, keySeed 96 gives 96 ^ 7 = 103.
                    byte key = (byte) (keySeed ^ 7);
                    byte src;
                    dst[0] ^= 0x3a;
                    src = dst[0];
                    for (int i = 1; i < nDstLen; i++) {
                        dst[i] = (byte) (src ^ dst[i] ^ key);
                        src = dst[i];
                    }
                    return new String(dst, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String queryVersion() throws RemoteException {
                // Both parcels come from Parcel's pool and are returned in finally on every path,
                // including the early return and a thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                java.lang.String result;
                try {
                    // If this token differs from what the serving Stub enforces, the
                    // SecurityException raised there comes back in the reply and readException
                    // rethrows it here.
                    data.writeInterfaceToken(decodeDescriptor("", 96));
                    // Flags 0 make this a blocking two-way call. transact returns false when the
                    // far side does not handle the code.
                    boolean _status = remote.transact(TRANSACTION_QueryVersion, data, reply, 0);
                    if (!_status && getDefaultImpl()!=null) {
                        return getDefaultImpl().queryVersion();
                    }
                    // Rethrows any exception the serving side recorded, so the result is read only
                    // after a normal reply.
                    reply.readException();
                    result = reply.readString();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String queryToken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                java.lang.String result;
                try {
                    // Same sequence as queryVersion, using the QueryToken code and its own key
                    // seed.
                    data.writeInterfaceToken(decodeDescriptor("", 83));
                    boolean _status = remote.transact(TRANSACTION_QueryToken, data, reply, 0);
                    if (!_status && getDefaultImpl()!=null) {
                        return getDefaultImpl().queryToken();
                    }
                    reply.readException();
                    result = reply.readString();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }

            @Override
            public final boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeDescriptor("", 113));
                    boolean _status = remote.transact(TRANSACTION_Ready, data, reply, 0);
                    if (!_status && getDefaultImpl()!=null) {
                        return getDefaultImpl().isReady();
                    }
                    reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 that Stub writes.
                    return (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String queryByKey(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeDescriptor("", 101));
                    // The argument follows the token, in the order Stub reads them back.
                    data.writeString(key);
                    boolean _status = remote.transact(TRANSACTION_QueryByKey, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().queryByKey(key);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String queryByName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeDescriptor("", 62));
                    // As in queryByKey, the name is written after the token.
                    data.writeString(name);
                    boolean _status = remote.transact(TRANSACTION_QueryByName, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().queryByName(name);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
