/*
 * Stand-in for the LinkedIn service (OAuth 1.0a and the v1 REST API) for runs and tests here: not
 * the real service. The app's code keeps its own https://api.linkedin.com/... addresses; start()
 * installs, once per JVM, a URL handler for https that sends api.linkedin.com to this server on
 * loopback (other https hosts go to the JDK's own handler), and points it at the server it
 * starts; stop() unpoints it. It answers the calls the app makes through scribe: request token,
 * access token, people/~, people/~:(id,picture-url), people/~/email-address (XML) and
 * POST people/~/shares (JSON, 201; 403 for an access token it did not issue). The person is the
 * one the system properties signin.id, signin.name and signin.email name (stubs.SignIn), as for
 * the other sign-in stand-ins; without signin.id the request token is refused, so the sign-in
 * fails. The person's approval on LinkedIn's page is left to the run: it hands LinkedInActivity's
 * WebView client the callback oauth://linkedin?oauth_verifier=... .
 * start() also makes the JVM's SAX parsers process namespaces by default, as Android's do
 * (AndroidSaxParserFactory): the app reads the XML answers' element local names.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.SignIn;

public class LinkedInServer {

    public static final String HOST = "api.linkedin.com";
    /** Where the handler sends api.linkedin.com (http://127.0.0.1:port); a JVM-wide setting, so
     * that the one handler a JVM can have follows whichever server was started last. */
    static final String TARGET = "stubs.linkedin.target";
    /** Made before the handler is installed, so it keeps the JDK's own https handler. */
    private static final URL JDK_HTTPS = url("https://" + HOST + "/");
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    private final HttpServer http;
    private final AtomicInteger counter = new AtomicInteger();
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final List<String> shares = new ArrayList<>();

    private LinkedInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server and sends the app's LinkedIn calls to it; after stop() they fail to connect,
     * as with no network, until the next start(). */
    public static LinkedInServer start() throws IOException {
        install();
        LinkedInServer server = new LinkedInServer();
        System.setProperty(TARGET, "http://127.0.0.1:" + server.http.getAddress().getPort());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The JSON bodies of the shares posted with a token this server issued, oldest first. */
    public synchronized List<String> shares() {
        return new ArrayList<>(shares);
    }

    private static synchronized void install() {
        System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
        // A JVM takes one factory only; a second copy of this class (another class loader) finds
        // it set and shares it through the TARGET property.
        if (System.getProperty(TARGET + ".installed") == null) {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new Handler() : null);
            System.setProperty(TARGET + ".installed", "true");
        }
    }

    private static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            String target = System.getProperty(TARGET);
            if (target != null && u.getHost().equals(HOST)) {
                return new URL(target + u.getFile()).openConnection();
            }
            return new URL(JDK_HTTPS, u.toExternalForm()).openConnection();
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String id = System.getProperty(SignIn.ID);
        int status = 200;
        String type = "application/xml";
        String reply;
        if (path.equals("/uas/oauth/requestToken")) {
            type = "text/plain";
            if (id == null) {
                status = 401;
                reply = "oauth_problem=permission_denied";
            } else {
                reply = "oauth_token=request-" + counter.incrementAndGet() + "&oauth_token_secret=request-secret&oauth_callback_confirmed=true";
            }
        } else if (path.equals("/uas/oauth/accessToken")) {
            String token = "access-" + counter.incrementAndGet();
            accessTokens.add(token);
            type = "text/plain";
            reply = "oauth_token=" + token + "&oauth_token_secret=access-secret";
        } else if (!accessTokens.contains(token(ex))) {
            status = path.endsWith("/shares") ? 403 : 401;
            reply = "<error><status>" + status + "</status><error-code>0</error-code><message>Invalid access token.</message></error>";
        } else if (path.equals("/v1/people/~/shares") && ex.getRequestMethod().equals("POST")) {
            synchronized (this) {
                shares.add(body);
            }
            status = 201;
            type = "application/json";
            reply = "{\"updateKey\":\"UPDATE-" + counter.incrementAndGet() + "\"}";
        } else if (path.equals("/v1/people/~")) {
            String name = System.getProperty(SignIn.NAME, "");
            int space = name.lastIndexOf(' ');
            reply = "<person><first-name>" + xml(space < 0 ? name : name.substring(0, space)) + "</first-name><last-name>"
                    + xml(space < 0 ? "" : name.substring(space + 1)) + "</last-name></person>";
        } else if (path.equals("/v1/people/~:(id,picture-url)")) {
            reply = "<person><id>" + xml(id) + "</id><picture-url>https://media.linkedin.example/" + xml(id) + ".jpg</picture-url></person>";
        } else if (path.equals("/v1/people/~/email-address")) {
            reply = "<email-address>" + xml(System.getProperty(SignIn.EMAIL, "")) + "</email-address>";
        } else {
            status = 404;
            reply = "<error><status>404</status><error-code>0</error-code><message>Unknown resource.</message></error>";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String token(HttpExchange ex) {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = TOKEN.matcher(authorization == null ? "" : authorization);
        return m.find() ? m.group(1) : "";
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static URL url(String spec) {
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
