/*
 * Lets this device join a host over the local network as a member and wait for the host to start
 * playback. initData starts a background thread that listens on a multicast group for a datagram
 * naming the host and opens a TCP connection to it. It then hands the socket to a second thread,
 * which reads text lines and, through the main-thread handler, either starts playback in the
 * activity or reports that the host left. The sockets and streams are fields shared with
 * onDismiss, which clears isSearch and closes them so that blocked reads in both threads end.
 */
package com.gartatra.pad.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.ui.dialog.BaseDialog;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.valredex.library.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;

public class HezouchengyuanDialog extends BaseDialog {

    private static final String TAG = "HezouchengyuanDialog";
    private static final int SERVER_PORT = 9952;
    private static final String MULTICAST_ADDRESS = "239.255.255.250";
    private static final int MULTICAST_PORT = 12345;

    float type = 1;
    DynamicMusicDetailActivity activity;
    TextView tv_msg;
    TextView tv_name;

    private Socket socket;
    private PrintWriter out;
    private BufferedReader in;

    private MulticastSocket multicastSocket;
    private InetAddress groupOwnerAddress;
    private Handler handler;

    /**
     * Written from the UI thread and read by both worker threads. The receive loop checks it
     * before each blocking receive, and the reader thread checks it once after opening its
     * streams.
     */
    private volatile boolean isSearch = true;

    public HezouchengyuanDialog(DynamicMusicDetailActivity context, int theme, int type) {
        super(context, theme);
        this.activity = context;
        this.type = type;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the multicast socket or the TCP socket here makes a receive or readLine blocked
        // in a worker thread throw, and that exception is what ends the thread.
        try {
            isSearch = false;
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (socket != null) {
                socket.close();
            }
            if (multicastSocket != null) {
                multicastSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hezou_chengyuan_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_name.setText("我是成员");
        tv_msg.setText("搜索房主");
        // Must exist before the receiver thread starts, because both worker threads post their UI
        // changes through it.
        handler = new Handler(Looper.getMainLooper());
        startMulticastReceiver();
    }

    private void startMulticastReceiver() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress group = InetAddress.getByName(MULTICAST_ADDRESS);
                    // Binds the port and joins the group, so datagrams sent to that group address
                    // on this port are delivered to this socket.
                    multicastSocket = new MulticastSocket(MULTICAST_PORT);
                    multicastSocket.joinGroup(group);

                    byte[] buf = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);

                    while (true) {
                        if (!isSearch) {
                            break;
                        }
                        // Blocks until a datagram arrives. A cancel during this wait ends the loop
                        // through the exception raised when onDismiss closes the socket, not
                        // through the flag check.
                        multicastSocket.receive(packet);
                        String message = new String(packet.getData(), 0, packet.getLength());
                        Log.d(TAG, "Received multicast message: " + message);
                        // Only a payload with exactly one colon is used. For "host:x" the first
                        // part is resolved and dialled on SERVER_PORT, and the second part is
                        // ignored. Payloads with no colon or several colons are skipped.
                        String[] parts = message.split(":");
                        if (parts.length == 2) {
                            groupOwnerAddress = InetAddress.getByName(parts[0]);
                            // Resets the field so that the null check below reflects only this
                            // connection attempt.
                            socket = null;
                            try {
                                socket = new Socket(groupOwnerAddress, SERVER_PORT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If the connect failed, the loop keeps listening for the next
                            // announcement. If it succeeded, the reader thread takes over the
                            // socket, and the finally block closes only the multicast socket.
                            if (socket != null) {
                                connectToServer(socket);
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Dismisses on the main thread. This path is also taken when onDismiss closes
                    // the multicast socket during receive.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                } finally {
                    if (multicastSocket != null) {
                        multicastSocket.close();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on its own thread so the receiver thread can finish and release the multicast socket
     * while this thread keeps the TCP connection open.
     */
    private void connectToServer(Socket socket) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_msg.setText("等待房主开播");
                        }
                    });
                    // The writer flushes automatically on println. The fields are set so that
                    // onDismiss can close them.
                    out = new PrintWriter(socket.getOutputStream(), true);
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Cancelled before these fields were set, so onDismiss could not close them.
                    if (!isSearch) {
                        return;
                    }

                    while (true) {
                        // Returns null when the host closes the connection, which ends the loop
                        // normally.
                        final String message = in.readLine();
                        if (message == null) {
                            break;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Matches on substrings and tests "play" first, so a line
                                // containing both words starts playback. Lines containing neither
                                // word are ignored. replay runs before play.
                                if (message.contains("play")) {
                                    activity.replay();
                                    activity.play();
                                    dismiss();
                                } else if (message.contains("close")) {
                                    ToastUtil.showMessage(activity, "房主已离开");
                                    dismiss();
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dismiss();
                } finally {
                    // Runs on every exit, including the early return after a cancel, so the
                    // connection is always closed here.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Clearing the flag before dismiss stops the receive loop at its next check. dismiss then runs
     * onDismiss, which closes the sockets.
     */
    public void clickEvent(View v) {
        if (v.getId() == R.id.tv_cancel1) {
            isSearch = false;
            dismiss();
        }
    }

}
