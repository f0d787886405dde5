// Stand-in for the device's platform copy of Apache's DefaultClientConnectionOperator (a Robolectric shadow); see the class comment.
package shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import org.apache.http.HttpHost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for the device's copy of Apache's org.apache.http.impl.conn.DefaultClientConnectionOperator. For a
 * layered socket factory the device connects a plain socket and then calls
 * LayeredSocketFactory.createSocket(plain, host, port, true); Apache's own operator calls the factory's
 * createSocket()/connectSocket() instead. Every other scheme runs Apache's code. Needs
 * instrumentedPackages = "org.apache.http.impl.conn".
 */
@Implements(value = DefaultClientConnectionOperator.class, isInAndroidSdk = false)
public class ShadowDefaultClientConnectionOperator {
    @RealObject private DefaultClientConnectionOperator realOperator;

    @Implementation
    protected void openConnection(OperatedClientConnection conn, HttpHost target, InetAddress local,
                                  HttpContext context, HttpParams params) throws IOException {
        OperatorReflector operator = reflector(OperatorReflector.class, realOperator);
        Scheme schm = operator.getSchemeRegistry(context).getScheme(target.getSchemeName());
        SocketFactory sf = schm.getSocketFactory();
        if (!(sf instanceof LayeredSocketFactory)) {
            operator.openConnection(conn, target, local, context, params);
            return;
        }
        LayeredSocketFactory layered = (LayeredSocketFactory) sf;
        SocketFactory plain = PlainSocketFactory.getSocketFactory();
        int port = schm.resolvePort(target.getPort());
        InetAddress[] addresses = InetAddress.getAllByName(target.getHostName());
        for (int i = 0; i < addresses.length; ++i) {
            Socket sock = plain.createSocket();
            conn.opening(sock, target);
            try {
                Socket connsock = plain.connectSocket(sock, addresses[i].getHostAddress(), port, local, 0, params);
                if (sock != connsock) {
                    sock = connsock;
                    conn.opening(sock, target);
                }
                // Unlike Apache's operator, which connects through the factory itself, TLS is
                // layered here over the already-connected plain socket. It is given the target's
                // host name rather than the resolved address, and autoClose true, so closing
                // layeredsock also closes sock.
                Socket layeredsock = layered.createSocket(sock, target.getHostName(), port, true);
                if (layeredsock != sock) {
                    conn.opening(layeredsock, target);
                }
                // Socket options from params go on the layered socket, and openCompleted asks the
                // layered factory whether that socket is secure.
                operator.prepareSocket(layeredsock, context, params);
                conn.openCompleted(layered.isSecure(layeredsock), params);
                return;
            } catch (SocketException ex) {
                if (i == addresses.length - 1) {
                    throw new HttpHostConnectException(ex, target, addresses);
                }
            } catch (ConnectTimeoutException ex) {
                if (i == addresses.length - 1) {
                    throw ex;
                }
            }
        }
    }

    @ForType(DefaultClientConnectionOperator.class)
    interface OperatorReflector {
        @Direct
        void openConnection(OperatedClientConnection conn, HttpHost target, InetAddress local,
                            HttpContext context, HttpParams params) throws IOException;

        SchemeRegistry getSchemeRegistry(HttpContext context);

        void prepareSocket(Socket sock, HttpContext context, HttpParams params) throws IOException;
    }
}
