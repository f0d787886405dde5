// Stand-in for the device's platform code behind android.net.SSLCertificateSocketFactory (a Robolectric shadow); see the class comment.
package shadows;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's platform code behind android.net.SSLCertificateSocketFactory, which asks for the
 * device's "AndroidOpenSSL" provider and casts its sockets to the device's own Conscrypt socket class; neither is
 * here. Sockets come from the JVM's default SSL socket factory (its trust store), SNI through SSLParameters.
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {

    @Implementation
    protected Socket createSocket(InetAddress addr, int port) throws IOException {
        return SSLSocketFactory.getDefault().createSocket(addr, port);
    }

    @Implementation
    protected void setHostname(Socket socket, String hostName) {
        SSLSocket sslSocket = (SSLSocket) socket;
        SSLParameters params = sslSocket.getSSLParameters();
        params.setServerNames(Collections.singletonList(new SNIHostName(hostName)));
        sslSocket.setSSLParameters(params);
    }
}
