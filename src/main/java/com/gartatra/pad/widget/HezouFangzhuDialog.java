/*
 * One background thread binds the server socket and, once bound, starts a second thread that
 * multicasts the address until play starts or the dialog closes; the first then blocks in accept
 * and adds each connection to the shared members list, showing the count on the main thread. The
 * volatile flags running and started are how the main thread stops both loops. Every message to
 * members goes out on its own thread, since socket writes may not run on the main thread, and any
 * work on views or the activity afterwards is posted back through handler.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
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

import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host side of a joint session (the member side is HezouchengyuanDialog). It opens a TCP server
 * on port 9952 and announces "address:port" every second by multicast to 239.255.255.250:12345,
 * where members listen. Members that connect are counted; "start" sends each of them the line
 * "play" and starts the track here too, so all play from the beginning together. Closing the
 * dialog without starting sends "close", so the members learn that the host left.
 */
public class HezouFangzhuDialog extends BaseDialog {

    private static final String TAG = "HezouFangzhuDialog";
    private static final int SERVER_PORT = 9952;
    private static final String MULTICAST_ADDRESS = "239.255.255.250";
    private static final int MULTICAST_PORT = 12345;
    private static final long ANNOUNCE_PERIOD_MS = 1000;

    float type = 1;
    DynamicMusicDetailActivity activity;
    TextView tv_msg;
    TextView tv_name;

    private Handler handler;
    private ServerSocket serverSocket;
    private MulticastSocket multicastSocket;
    /**
     * Written by the accept thread and copied from the main thread, hence a copy-on-write list.
     */
    private final List<Socket> members = new CopyOnWriteArrayList<>();
    /**
     * Cleared only in onDismiss; both background loops check it on each pass.
     */
    private volatile boolean running = true;
    /**
     * Set by startPlay; it ends the announcer and tells onDismiss not to send "close".
     */
    private volatile boolean started = false;

    public HezouFangzhuDialog(DynamicMusicDetailActivity context, int theme, int type) {
        super(context, theme);
        this.activity = context;
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hezou_fangzhu_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_name.setText("我是房主");
        tv_msg.setText("等待成员加入");
        // Created before startServer because the background threads post their messages, counts
        // and dismissal through it.
        handler = new Handler(Looper.getMainLooper());
        startServer();
    }

    /**
     * Accepts members until the dialog closes, and announces this host while it waits.
     */
    private void startServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a Wi-Fi address there is nothing members could reach, so the dialog
                // closes with a message.
                final String address = getLocalIpAddress();
                if (address == null) {
                    postFinish("请连接网络");
                    return;
                }
                try {
                    serverSocket = new ServerSocket();
                    // A session closed just before leaves the port in TIME_WAIT.
                    serverSocket.setReuseAddress(true);
                    serverSocket.bind(new InetSocketAddress(SERVER_PORT));
                } catch (IOException e) {
                    e.printStackTrace();
                    postFinish("合奏服务启动失败");
                    return;
                }
                // Announcing starts only after the bind succeeded, so no member is sent an address
                // where nobody listens.
                startAnnouncer(address + ":" + SERVER_PORT);
                while (running) {
                    try {
                        Socket socket = serverSocket.accept();
                        // The flag is checked again because a connection can be accepted just as
                        // the dialog closes; such a socket is closed at once instead of being
                        // counted.
                        if (!running) {
                            socket.close();
                            break;
                        }
                        members.add(socket);
                        Log.d(TAG, "member joined: " + socket.getInetAddress());
                        showMemberCount();
                    } catch (IOException e) {
                        // Also the way out when onDismiss closes the server socket.
                        break;
                    }
                }
            }
        }).start();
    }

    private void startAnnouncer(final String message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress group = InetAddress.getByName(MULTICAST_ADDRESS);
                    multicastSocket = new MulticastSocket();
                    // A host on the loopback network announces to this machine alone.
                    multicastSocket.setTimeToLive(message.startsWith("127.") ? 0 : 1);
                    byte[] data = message.getBytes();
                    DatagramPacket packet = new DatagramPacket(data, data.length, group, MULTICAST_PORT);
                    // One datagram per second; the loop ends within one period of started or
                    // running changing, and the finally block closes the socket on every way out,
                    // including a failed send or an interrupted sleep.
                    while (running && !started) {
                        multicastSocket.send(packet);
                        Thread.sleep(ANNOUNCE_PERIOD_MS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (multicastSocket != null) {
                        multicastSocket.close();
                    }
                }
            }
        }).start();
    }

    private void showMemberCount() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tv_msg != null) {
                    tv_msg.setText("已加入" + members.size() + "人");
                }
            }
        });
    }

    private void postFinish(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(activity, msg);
                // dismiss leads to onDismiss, which stops both threads and closes any member
                // sockets.
                dismiss();
            }
        });
    }

    /**
     * Sends one line to every member, off the main thread.
     */
    private void sendToMembers(final String line, final Runnable after) {
        // Fixes the targets at call time; a member that joins while the line is being sent does
        // not get it.
        final List<Socket> targets = new CopyOnWriteArrayList<>(members);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Socket socket : targets) {
                    try {
                        // Auto-flush makes println send at once. The writer is left open because
                        // closing a socket's output stream closes the socket as well.
                        PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                        out.println(line);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // after runs on this sending thread once every member was tried, whether or not
                // each write succeeded.
                if (after != null) {
                    after.run();
                }
            }
        }).start();
    }

    private void startPlay() {
        // With nobody joined there is no one to start with, so the user gets a message and the
        // dialog stays open.
        if (members.isEmpty()) {
            ToastUtil.showMessage(activity, "还没有成员加入");
            return;
        }
        // Set before sending, so the announcer stops and the dismiss that follows does not send
        // "close" after "play".
        started = true;
        sendToMembers("play", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // replay then play restarts the track here only after every member was
                        // sent "play"; dismiss then closes the member sockets without another
                        // line.
                        activity.replay();
                        activity.play();
                        dismiss();
                    }
                });
            }
        });
    }

    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel1:
                dismiss();
                break;
            case R.id.tv_start:
                startPlay();
                break;
            default:
                break;
        }
    }

    /**
     * Stops announcing and accepting; members still waiting are told "close" before their
     * sockets are closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        running = false;
        try {
            if (serverSocket != null) {
                // Closing the server socket makes the blocked accept throw, which ends the accept
                // thread.
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The copy goes to the closing thread, and the shared list is emptied at once.
        final List<Socket> targets = new CopyOnWriteArrayList<>(members);
        members.clear();
        // "close" is sent only when play never started; after "play" the members just find their
        // connection ended.
        sendAndClose(targets, started ? null : "close");
    }

    private void sendAndClose(final List<Socket> targets, final String line) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each socket is handled in turn; a failure on one is logged and the loop goes on
                // to the next.
                for (Socket socket : targets) {
                    try {
                        if (line != null) {
                            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                            out.println(line);
                        }
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * This device's address on the Wi-Fi network, or null when it has none.
     */
    private String getLocalIpAddress() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress gives 0 when no address is assigned, and 0 is taken to mean no network.
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
