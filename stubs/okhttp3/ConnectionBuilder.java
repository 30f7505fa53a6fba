// Stand-in for the helper that the network monitor keeps in OkHttp's own package, to build a route for a URL and to reach the connection pool and a call's client, which OkHttp keeps package-private.
package okhttp3;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.internal.connection.RealConnection;

public final class ConnectionBuilder {
    private ConnectionBuilder() {
    }

    /** Whether the call was made by the client that serves HttpURLConnection. */
    public static boolean isHttpUrlConnection(Call call, OkHttpClient urlConnectionClient) {
        return urlConnectionClient != null && call instanceof RealCall && ((RealCall) call).client == urlConnectionClient;
    }

    /** A direct route to the URL's host, with the client's DNS, sockets and TLS settings. */
    public static Route createRoute(OkHttpClient client, String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        boolean https = httpUrl.isHttps();
        Address address = new Address(httpUrl.host(), httpUrl.port(), client.dns(), client.socketFactory(),
                https ? client.sslSocketFactory() : null, https ? client.hostnameVerifier() : null,
                https ? client.certificatePinner() : null, client.proxyAuthenticator(), client.proxy(),
                client.protocols(), client.connectionSpecs(), client.proxySelector());
        List<InetAddress> addresses;
        try {
            addresses = client.dns().lookup(httpUrl.host());
        } catch (java.net.UnknownHostException e) {
            throw new UncheckedIOException(e);
        }
        return new Route(address, Proxy.NO_PROXY, new InetSocketAddress(addresses.get(0), httpUrl.port()));
    }

    /** Whether the system sends HTTP through a proxy, where a direct route would be wrong. */
    public static boolean isProxy() {
        String host = System.getProperty("https.proxyHost", System.getProperty("http.proxyHost"));
        return host != null && !host.isEmpty();
    }

    public static void putConnection2Pool(ConnectionPool pool, RealConnection connection) {
        pool.put(connection);
    }
}
