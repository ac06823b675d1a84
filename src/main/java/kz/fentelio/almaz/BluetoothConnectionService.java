/*
 * Runs a Bluetooth RFCOMM link to a tag reader and reports to a Handler given by the caller. A
 * listener thread accepts one incoming connection, and startClient makes an outgoing one. Either
 * path ends in a reader thread. That thread appends incoming bytes to a shared buffer, tries to
 * decode a tag code and number, and posts results or connection states to the handler. The reader
 * thread and a repeating timer on the constructing thread share the buffer and its length under
 * the service's lock.
 */
package kz.fentelio.almaz;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnectionService {
    private static final String TAG = "MyLog: BtConnService: ";

    Context mContext;

    /**
     * Set true by the reader thread on every successful read and false on a read error or cancel;
     * getConnectionStatus maps it to STATUS_ON or STATUS_OFF.
     */
    private boolean connectionState;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Made without a Looper argument, so it binds to the constructing thread's Looper, and the
     * buffer reset runs on that thread.
     */
    Handler bufferResetHandler;

    private AcceptThread mInsecureAcceptThread;

    /**
     * Gets every message this service posts: what 200 carries the "device"/"state" strings, and
     * MainActivity.TAG_RESULT_OK carries the "tagCode"/"tagNumber" doubles.
     */
    Handler tagHandler;

    private ConnectThread mConnectThread;
    private BluetoothDevice bluetoothDevice;
    private UUID uuid;
    private ConnectedThread mConnectedThread;
    /**
     * Bytes gathered across reads until a frame decodes, overflows or is cleared by the timer;
     * resultBytes is how many of them are valid.
     */
    byte[] resultBuffer;
    int resultBytes;


    public BluetoothConnectionService(Context context, BluetoothAdapter adapter) {
        Log.d(TAG, "BluetoothConnectionService: constructor");
        connectionState = false;
        mContext = context;
        bluetoothAdapter = adapter;
        start();
        bufferResetHandler = new Handler();
        // clear the receive buffer every 3 seconds
        bufferResetHandler.postDelayed(new Runnable() {
            public void run() {
                synchronized (BluetoothConnectionService.this) {
                    int i;
                    for (i = resultBytes - 1; i >= 0; i--) {
                        resultBuffer[i] = 0;
                    }
                    resultBytes = 0;
                }
                // Re-posts itself, so the clearing repeats for as long as that thread's Looper
                // runs; nothing in this class removes it.
                bufferResetHandler.postDelayed(this, cv.BLUETOOTH_INCOMINGBUFFERRESET_DELAY_MS);
            }
        }, cv.BLUETOOTH_INCOMINGBUFFERRESET_DELAY_MS);

        // Allocated after the timer is posted, which is safe because the first run comes only
        // after the delay.
        resultBuffer = new byte[1024];
        resultBytes = 0;


    }

    public int getConnectionStatus() {
        int status;
        if (connectionState) {
            status = cv.STATUS_ON;
        } else {
            status = cv.STATUS_OFF;
        }
        return status;
    }

    /**
     * Tries to decode the first size bytes of buffer, at most 100, which are copied into a zeroed
     * array so bytes past size read as 0. Writes the code and number into slot 0 of the two
     * arrays. It returns -1 when nothing is decoded, and then both slots get 0.
     */
    private int DecodeBuffer(byte[] buffer, int size, double[] tagCode, double[] tagNumber) {
        int tagType = -1;
        int result = -1;
        byte[] value = new byte[100];
        int length = Math.min(size, value.length);
        System.arraycopy(buffer, 0, value, 0, length);
        // detect the reader type from the frame markers; a frame of type 0 is whole at 18 bytes
        if ((length >= 18) && (value[0] == 0x3A) && (value[1] == 0x46)) {
            tagType = 0;
        } else if ((value[0] == 0x02) && (value[17] == 0x03)) {
            tagType = 1;
        } else if ((value[0] >= 0x30) && (value[0] <= 0x39)) {
            tagType = 2;
        }
        int[] hexs = new int[30];
        double code = 0;
        double number = 0;
        switch (tagType) {
            case 0:
                // Turns ASCII hex characters into nibbles: '7' (0x37) gives 7 and 'B' (0x42) gives
                // 0x42 + 0xA - 0x41 = 11.
                for (int i = 6; i < 29; i++) {
                    if ((value[i] >= 0x30) && (value[i] <= 0x39)) {
                        hexs[i] = value[i] - 0x30;
                    } else {
                        hexs[i] = value[i] + 0xA - 0x41;
                    }
                }
                int lo = hexs[14] * 0x10 + hexs[15];
                int hi = hexs[16] * 0x10 + hexs[17];
                // The code is the top 2 bits of byte lo plus hi times 4: lo 0xC1 and hi 0x02 give
                // 3 + 8 = 11.
                code = lo >> 6;
                code += hi * 0x4;
                number = hexs[14] * 0x10 + hexs[15];
                // The number starts from the low 6 bits of lo; then the bytes at nibble pairs
                // 12-13, 10-11, 8-9 and 6-7 are appended in that order, so the byte at 6-7 ends up
                // least significant.
                number = ((int) number) & 0x3F;
                for (int i = 12; i >= 6; i -= 2) {
                    number = number * 0x100 + hexs[i] * 0x10 + hexs[i + 1];
                }
                result = tagType;
                break;
            case 1: // hex reader
                // The code is read from the hex characters at indexes 14 down to 11, so index 14
                // is the most significant: '3','2','0','0' at 11..14 give 0x0023 = 35. The number
                // works the same way over indexes 10 down to 1.
                for (int i = 14; i > 10; i--) {
                    if ((value[i] >= 0x30) && (value[i] <= 0x39)) {
                        code = code * 0x10 + value[i] - 0x30;
                    } else {
                        code = code * 0x10 + value[i] + 0xA - 0x41;
                    }
                }
                for (int i = 10; i > 0; i--) {
                    if ((value[i] >= 0x30) && (value[i] <= 0x39)) {
                        number = number * 0x10 + value[i] - 0x30;
                    } else {
                        number = number * 0x10 + value[i] + 0xA - 0x41;
                    }
                }
                // Returns 0, the same value as a type-0 frame, so a caller that only tests for -1
                // treats both the same.
                result = 0;
                break;
            case 2:
                // Textual frames are only logged, so result stays -1.
                Log.d(TAG, "DecodeBuffer: Textual reader  - not decoded - buffer=");
                for (int i = 0; i < value.length && value[i] != 0; i++) {
                    Log.d(TAG, "DecodeBuffer: ["+String.valueOf(i)+"]"+value[i]);
                }
                break;
            default:
                Log.d(TAG, "DecodeBuffer: Unknown reader typecode - not decoded"); // typecode unknown
                break;
        }
        tagCode[0] = code;
        tagNumber[0] = number;
        return result;
    }

    /**
     * Closes any pending outgoing connect. Only the first call creates the listener, and the field
     * is never cleared, so later calls do not listen again.
     */
    public synchronized void start() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mInsecureAcceptThread == null) {
            mInsecureAcceptThread = new AcceptThread();
            mInsecureAcceptThread.start();
        }
    }

    /**
     * Stores the handler before connecting, so the connect thread and any later reader thread post
     * to it.
     */
    public void startClient(BluetoothDevice device, UUID uuid, Handler tagReaderHandler) {
        tagHandler = tagReaderHandler;
        // a reconnection closes the previous connection's socket first
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
        }
        mConnectThread = new ConnectThread(device, uuid);
        mConnectThread.start();

    }

    /**
     * The device argument is not used; only the socket goes to the new reader thread.
     */
    private void connected(BluetoothSocket mmSocket, BluetoothDevice mmDevice) {
        Log.d(TAG, "connected: MainActivity: started");
        mConnectedThread = new ConnectedThread(mmSocket);
        mConnectedThread.start();
    }

    /**
     * Needs a reader thread to exist, that is, connected() must already have run.
     */
    public void write(byte[] out) {
        Log.d(TAG, "write: MainActivity: started");
        mConnectedThread.write(out);
    }

    public void cancel() {
        mConnectedThread.cancel();
    }

    private class AcceptThread extends Thread {
        private final BluetoothServerSocket mmServerSocket;

        public AcceptThread() {
            BluetoothServerSocket bluetoothServerSocket = null;
            try {
                // Fixed service UUID string under which the listening socket is registered.
                String UUIDtest = "8ce255c0-200a-11e0-ac64-0800200c9a67";
                bluetoothServerSocket = bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord("AppName",
                        UUID.fromString(UUIDtest));

            } catch(IOException e) {
                Log.d(TAG, "AcceptThread: IOException " + e.getMessage());
            }
            mmServerSocket = bluetoothServerSocket;
        }

        public void run() {
            super.run();
            BluetoothSocket socket = null;
            try {
                // Blocks until one client connects or the server socket is closed; on an
                // IOException socket stays null and the thread ends.
                socket = mmServerSocket.accept();
            } catch(IOException e) {
                Log.d(TAG, "run AcceptThread: IOException " + e.getMessage());
            }

            if (socket != null) {
                // one connection is taken: the listening socket is closed
                cancel();
                // bluetoothDevice is whatever the last ConnectThread stored, and connected()
                // ignores it.
                connected(socket, bluetoothDevice);
                if (socket != null) {
                    Bundle bundle = new Bundle(2);
                    bundle.putString("device", "Bluetooth");
                    bundle.putString("state", "Connected");
                    Message msg = tagHandler.obtainMessage();
                    msg.setData(bundle);
                    msg.what = 200;
                    tagHandler.sendMessage(msg);
                }
            }

        }

        public void cancel() {
            try {
                mmServerSocket.close();
            } catch(IOException e) {
                Log.d(TAG, "cancel AcceptThread: IOException " + e.getMessage());
            }
        }

    }


    private class ConnectThread extends Thread {
        private BluetoothSocket mmSocket;

        public ConnectThread(BluetoothDevice device, UUID deviceUUID) {
            bluetoothDevice = device;
            uuid = deviceUUID;
        }

        public void run() {
            BluetoothSocket temp = null;
            try {
                // Builds the socket on this thread, then cancels discovery before connect()
                // because an active discovery slows the connection.
                temp = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);

            } catch(IOException e) {
                Log.d(TAG, "run: ConnectDevice: createRfcommSocketToServiceRecord IOException " + e.getMessage());
            }
            mmSocket = temp;
            bluetoothAdapter.cancelDiscovery();

            try {
                mmSocket.connect();
                if (mmSocket != null) {
                    Bundle bundle = new Bundle(2);
                    bundle.putString("device", "Bluetooth");
                    bundle.putString("state", "Connected");
                    Message msg = tagHandler.obtainMessage();
                    msg.setData(bundle);
                    msg.what = 200;
                    tagHandler.sendMessage(msg);
                }
            } catch(IOException e) {
                Log.d(TAG, "run: ConnectDevice: connect IOException " + e.getMessage());
                try {
                    mmSocket.close();
                } catch(IOException ee) {
                    Log.d(TAG, "run: ConnectDevice: closing IOException " + ee.getMessage());
                }

                Log.d(TAG, "run: ConnectDevice: could not connect");
            }
            // Reached after success and after a caught connect failure alike, so on failure a
            // reader thread is started on the closed socket.
            connected(mmSocket, bluetoothDevice);

        }

        public void cancel() {
            try {
                mmSocket.close();
                // Marks the link as down only when the socket closed without an IOException.
                connectionState = false;
            } catch(IOException e) {
                Log.d(TAG, "cancel ConnectThread: IOException " + e.getMessage());
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        public ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = mmSocket.getInputStream();
                tmpOut = mmSocket.getOutputStream();
            } catch(IOException e) {
                Log.d(TAG, "ConnectedThread: constructor: IOException " + e.getMessage());
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        /**
         * Loops on blocking reads until a read throws; then it posts state "Error" with what 200,
         * marks the link down and ends.
         */
        public void run() {
            int size;
            byte[] buffer = new byte[1024];

            int decodeResult;
            double[] tagCode = {0};
            double[] tagNumber = {0};

            while (true) {
                try {
                    size = inputStream.read(buffer);
                    // the buffer is shared with the 3-second reset on the main thread
                    synchronized (BluetoothConnectionService.this) {
                        // Bytes that would overflow the 1024-byte buffer drop everything gathered
                        // so far, and the new chunk is written from offset 0.
                        if (resultBytes + size > resultBuffer.length) {
                            resultBytes = 0;
                        }
                        System.arraycopy(buffer, 0, resultBuffer, resultBytes, size);
                        resultBytes += size;
                        decodeResult = DecodeBuffer(resultBuffer, resultBytes, tagCode, tagNumber);
                        // More than 30 undecodable bytes are discarded, so a stream of noise
                        // cannot hold the buffer indefinitely.
                        if ((decodeResult == -1) && (resultBytes > 30)) {
                            tagCode[0] = -1;
                            tagNumber[0] = -1;
                            resultBytes = 0;
                        }
                        // Any successful read marks the link as up, whether or not a tag was
                        // decoded.
                        connectionState = true;
                        // only a decoded frame is a tag: an undecoded buffer leaves zeros in both values
                        if ((decodeResult != -1) && (tagNumber[0] >= 0) && (tagNumber[0] < 10000000000000.0)
                                && (tagCode[0] >= 0) && (tagCode[0] < 1000)) {

                            Bundle bundle = new Bundle(2);
                            bundle.putDouble("tagCode", tagCode[0]);
                            bundle.putDouble("tagNumber", tagNumber[0]);
                            Message msg = tagHandler.obtainMessage();
                            msg.setData(bundle);
                            msg.what = MainActivity.TAG_RESULT_OK;
                            tagHandler.sendMessage(msg);
                            // a decoded frame is consumed, so the next frame is decoded on its own
                            resultBytes = 0;

                        }
                    }
                } catch(IOException e) {
                    Log.d(TAG, "run ConnectedThread: inputStream.read IOException " + e.getMessage());
                    Bundle bundle = new Bundle(2);
                    bundle.putString("device", "Bluetooth");
                    bundle.putString("state", "Error");
                    Message msg = tagHandler.obtainMessage();
                    msg.setData(bundle);
                    msg.what = 200;
                    tagHandler.sendMessage(msg);
                    connectionState = false;
                    break;
                }
            }
        }

        /**
         * Closing the socket makes the blocking read in run throw, which ends that loop.
         */
        public void cancel() {
            try {
                mmSocket.close();
                connectionState = false;
            } catch(IOException e) {
                Log.d(TAG, "cancel ConnectedThread: IOException " + e.getMessage());
            }
        }


        /**
         * A failed write is only logged; the caller gets no error.
         */
        public void write(byte[] bytes) {
            try {
                outputStream.write(bytes);
            } catch(IOException e) {
                Log.d(TAG, "write: ConnectedThread: IOException " + e.getMessage());
            }
        }


    }


}
