// Stand-in for the app's order server, which can't be had here: this part routes the app's
// https://*.example URLs to the stand-in's in-memory HTTP server on 127.0.0.1, without any change
// to the app's code.
package orderserver;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;

/**
 * The JVM-wide handler for "https". {@link URL#setURLStreamHandlerFactory} can be set once per JVM,
 * while each Robolectric sandbox has its own statics: the factory is installed once, guarded by a
 * system property, and each connection reads the port of the newest server from another system
 * property, so the newest sandbox's server gets the traffic.
 */
final class ExampleHosts extends URLStreamHandler implements URLStreamHandlerFactory {
    static final String PORT_PROPERTY = "orderserver.port";
    static final String INSTALLED_PROPERTY = "orderserver.handler.installed";

    static synchronized void route(int port) {
        System.setProperty(PORT_PROPERTY, Integer.toString(port));
        if (System.getProperty(INSTALLED_PROPERTY) == null) {
            URL.setURLStreamHandlerFactory(new ExampleHosts());
            System.setProperty(INSTALLED_PROPERTY, "true");
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Only https is taken over; every other protocol keeps the JDK's own handler.
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        String host = u.getHost();
        if (host == null || !host.endsWith(".example")) {
            throw new IOException("No network here: only the order server stand-in's *.example hosts are reached, not " + host);
        }
        String port = System.getProperty(PORT_PROPERTY);
        if (port == null) {
            throw new IOException("The order server stand-in is not started");
        }
        // Unlike the JDK's https handler, no TLS is used. The request goes as plain HTTP to the
        // loopback port, keeping only the path and query, percent-encoded.
        return new URL("http", "127.0.0.1", Integer.parseInt(port), encode(u.getFile())).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        // The proxy argument is ignored here, unlike the JDK handler, which connects through it.
        return openConnection(u);
    }

    /** The support page's URL carries raw Persian text and spaces: percent-encode them. */
    static String encode(String file) {
        StringBuilder out = new StringBuilder();
        for (byte b : file.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '`' || c == '{' || c == '}' || c == '|' || c == '\\' || c == '^') {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }
}
