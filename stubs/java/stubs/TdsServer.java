/*
 * Stand-in for the shop's SQL Server, which cannot be had here: a small TDS 7.1 server for jTDS.
 * It accepts a LOGIN7 only with the user, password and database it is given and refuses any other
 * with login error 18456. After login it answers each SQL batch: one with a SELECT gets a one-row
 * result (38, the value of @@MAX_PRECISION), any other a bare DONE.
 * The tests start it; by hand: java stubs/java/stubs/TdsServer.java user password database [port],
 * 1433 by default, then give the app's "ip" setting as 127.0.0.1:port.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class TdsServer {

    private final ServerSocket serverSocket;
    private final String user, password, database;

    public TdsServer(String user, String password, String database, int port) throws IOException {
        this.user = user;
        this.password = password;
        this.database = database;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = serverSocket.accept();
                    new Thread(() -> serve(client)).start();
                }
            } catch (IOException closed) {
                // stop() closed the socket
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                byte[] header = new byte[8];
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                do {
                    in.readFully(header);
                    byte[] body = new byte[(((header[2] & 0xff) << 8) | (header[3] & 0xff)) - 8];
                    in.readFully(body);
                    message.write(body);
                } while ((header[1] & 0x01) == 0);
                byte[] m = message.toByteArray();
                ByteBuffer reply = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
                if (header[0] == 0x10) {
                    boolean accepted = user.equals(text(m, 40, false)) && password.equals(text(m, 44, true))
                            && database.equals(text(m, 68, false));
                    if (accepted) {
                        String program = "TdsServer";
                        reply.put((byte) 0xAD).putShort((short) (10 + 2 * program.length())).put((byte) 1)
                                .order(ByteOrder.BIG_ENDIAN).putInt(0x71000001).order(ByteOrder.LITTLE_ENDIAN);
                        bVarchar(reply, program).put(new byte[]{1, 0, 0, 0});
                        // collation: LCID 0x0409, SQL_Latin1_General_CP1_CI_AS
                        reply.put((byte) 0xE3).putShort((short) 8).put((byte) 7).put((byte) 5)
                                .put(new byte[]{0x09, 0x04, (byte) 0xD0, 0x00, 0x34}).put((byte) 0);
                        done(reply, 0, 0, 0);
                    } else {
                        String text = "Login failed for user '" + text(m, 40, false) + "'.";
                        reply.put((byte) 0xAA).putShort((short) (4 + 1 + 1 + 2 + 2 * text.length() + 1 + 1 + 2))
                                .putInt(18456).put((byte) 1).put((byte) 14).putShort((short) text.length())
                                .put(text.getBytes(StandardCharsets.UTF_16LE)).put((byte) 0).put((byte) 0).putShort((short) 1);
                        done(reply, 0x02, 0, 0);
                    }
                    send(out, reply);
                    if (!accepted) {
                        return;
                    }
                } else if (header[0] == 0x01) {
                    if (new String(m, StandardCharsets.UTF_16LE).toUpperCase().contains("SELECT")) {
                        // COLMETADATA: one nameless INT4 column; ROW: 38
                        reply.put((byte) 0x81).putShort((short) 1).putShort((short) 0).putShort((short) 0)
                                .put((byte) 0x38).put((byte) 0);
                        reply.put((byte) 0xD1).putInt(38);
                        done(reply, 0x10, 0xC1, 1);
                    } else {
                        done(reply, 0, 0, 0);
                    }
                    send(out, reply);
                }
            }
        } catch (IOException closed) {
            // the client has gone
        }
    }

    /** A LOGIN7 string whose offset and length (in characters) stand at the given place. */
    private static String text(byte[] login, int place, boolean password) {
        int offset = (login[place] & 0xff) | ((login[place + 1] & 0xff) << 8);
        int length = 2 * ((login[place + 2] & 0xff) | ((login[place + 3] & 0xff) << 8));
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int b = login[offset + i] & 0xff;
            if (password) {
                b ^= 0xA5;
                b = ((b & 0x0F) << 4) | (b >> 4);
            }
            bytes[i] = (byte) b;
        }
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    private static ByteBuffer bVarchar(ByteBuffer buffer, String s) {
        return buffer.put((byte) s.length()).put(s.getBytes(StandardCharsets.UTF_16LE));
    }

    private static void done(ByteBuffer buffer, int status, int command, int rows) {
        buffer.put((byte) 0xFD).putShort((short) status).putShort((short) command).putInt(rows);
    }

    private static void send(OutputStream out, ByteBuffer reply) throws IOException {
        int length = reply.position() + 8;
        out.write(new byte[]{0x04, 0x01, (byte) (length >> 8), (byte) length, 0, 0, 1, 0});
        out.write(reply.array(), 0, reply.position());
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        new TdsServer(args[0], args[1], args[2], args.length > 3 ? Integer.parseInt(args[3]) : 1433);
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
