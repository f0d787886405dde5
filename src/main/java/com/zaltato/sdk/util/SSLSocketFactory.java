/*
 * Supplies TLS sockets for the Apache HttpClient https scheme, which is how HttpConnection
 * registers it. The layered createSocket drops the plain socket it is given, closing it when
 * autoClose is true, and opens a new TLS socket straight to the host and port. It then enables
 * every protocol the socket supports, sets the SNI host name and checks the peer's certificate
 * against the host name before returning. isSecure counts a socket as secure only when it is a
 * connected SSLSocket.
 */
package com.zaltato.sdk.util;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.params.HttpParams;

public class SSLSocketFactory implements LayeredSocketFactory {
    static final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier(); //default to the safest option

    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        if(socket instanceof SSLSocket) return ((SSLSocket)socket).isConnected();
        else {
            return false;
        }
    }

    public Socket createSocket() throws IOException {
        return null;
    }

    public Socket connectSocket(final Socket sock, final String host, final int port,
                                              final InetAddress localAddress, int localPort, final HttpParams params)
            throws IOException {
        return null;
    }

    public Socket createSocket(final Socket socket, final String host, final int port,
                               final boolean autoClose) throws IOException, UnknownHostException {
        // The given socket is not wrapped; with autoClose false it is left open for the caller.
        if (autoClose) socket.close();

        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        // Resolves the host by name here, so an unknown host throws UnknownHostException to the
        // client.
        SSLSocket sslSocket = (SSLSocket)sslSocketFactory.createSocket(InetAddress.getByName(host), port);
        sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());

        // From API 17 the factory's setHostname sets SNI. Older releases try a setHostname method
        // found by reflection, and a failure there is only logged, so the connection goes on
        // without SNI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.i("ZaltaToSDK", "Setting SNI hostname");
            sslSocketFactory.setHostname(sslSocket, host);
        } else {
            Log.d("ZaltaToSDK", "No documented SNI support on Android <4.2, trying with reflection");
            try {
                java.lang.reflect.Method setHostnameMethod = sslSocket.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(sslSocket, host);
            } catch (Exception e) {
                Log.w("ZaltaToSDK", "SNI not useable", e);
            }
        }

        // getSession runs the handshake if it has not happened yet.
        SSLSession sslSession = sslSocket.getSession();
        // StrictHostnameVerifier matches the host against the certificate's names, with a wildcard
        // covering one label only; a mismatch throws before the socket is returned.
        if(!hostnameVerifier.verify(host, sslSession))
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);

        Log.i("ZaltaToSDK", "Established " + sslSession.getProtocol() + " connection with " + sslSession.getPeerHost() +
                " using " + sslSession.getCipherSuite());

        return sslSocket;
    }
}
