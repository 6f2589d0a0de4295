// Backend replacement (stubs/server): a stand-in for the app's backend, which cannot be had,
// written from the app's code (net/http, net/tcp, manager/*, entity/http, entity/tcp). One
// program: the HTTP API (Router, with the envelope {"code":…,"data":…} and the signature check)
// and the file store (FileStore, /{bucket}/{key}) on one HTTP port, and the TLS chat socket
// (ChatServer) on a second port; all state in memory (Store). Start it with
//     stubs/server/run.sh [httpPort] [tcpPort] [bindHost]        (defaults 8089 8090 127.0.0.1)
// and point the app at it with -Dtimeschool.server=http://127.0.0.1:8089 and
// -Dtimeschool.oss=http://127.0.0.1:8089/{bucket}; the TCP host and port reach the app in the
// login replies. Tests start it in-process: BackendServer.start(0, 0) (free loopback ports) or
// BackendServer.shared() (one per JVM, which also sets the two properties).
package com.tordeza.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class BackendServer {

    /** Package whose Area classes are installed at start-up. */
    public static final String AREA_PACKAGE = "com.tordeza.backend.area";

    private static BackendServer shared;

    private final Store store = new Store();
    private final Sms sms = new Sms(this);
    private final Router router = new Router(this);
    private final FileStore files = new FileStore(this);
    private final ChatServer chat = new ChatServer(this);
    private final List<String> areas = new ArrayList<String>();
    private final List<Area> installed = new ArrayList<Area>();
    private HttpServer http;
    private ExecutorService executor;
    private String advertisedHost = "127.0.0.1";
    private volatile boolean verbose = Boolean.getBoolean("timeschool.backend.verbose");

    private BackendServer() {
    }

    /**
     * Starts on loopback; a port of 0 takes a free one. Read the ports back with httpPort() and
     * tcpPort().
     */
    public static BackendServer start(int httpPort, int tcpPort) throws IOException {
        return start("127.0.0.1", httpPort, tcpPort);
    }

    public static BackendServer start(String bindHost, int httpPort, int tcpPort) throws IOException {
        BackendServer server = new BackendServer();
        server.listen(bindHost, httpPort, tcpPort);
        return server;
    }

    /**
     * One server for the whole JVM (per class loader), for tests. When -Dtimeschool.server names
     * a loopback port, that port is used; otherwise free ports are taken and the properties
     * timeschool.server and timeschool.oss are set to this server. The app reads them when its
     * RestClient and OssClient classes load, so this must run before the app starts in the JVM.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            int httpPort = 0;
            String configured = System.getProperty("timeschool.server");
            if (configured != null) {
                URI uri = URI.create(configured);
                if (uri.getPort() > 0 && ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost()))) {
                    httpPort = uri.getPort();
                }
            }
            shared = start(httpPort, 0);
            shared.pointApp();
            final BackendServer stopping = shared;
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    stopping.stop();
                }
            }, "backend-stop"));
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        String bind = args.length > 2 ? args[2] : "127.0.0.1";
        BackendServer server = start(bind, httpPort, tcpPort);
        server.verbose = !Boolean.getBoolean("timeschool.backend.quiet");
        Thread.currentThread().join();
    }

    private void listen(String bindHost, int httpPort, int tcpPort) throws IOException {
        InetAddress bind = InetAddress.getByName(bindHost);
        advertisedHost = bind.isAnyLocalAddress() ? "127.0.0.1" : bindHost;
        install(new AccountApi());
        for (Area area : discoverAreas()) {
            install(area);
        }
        try {
            chat.start(bind, tcpPort, keystore());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("chat socket: " + e, e);
        }
        http = HttpServer.create(new InetSocketAddress(bind, httpPort), 50);
        for (String bucket : FileStore.BUCKETS) {
            http.createContext("/" + bucket + "/", files);
        }
        http.createContext("/", router);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "backend-http-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(executor);
        http.start();
        seedInviteCode();
        log("[backend] HTTP port: " + httpPort() + "  (app: -Dtimeschool.server=" + baseUrl() + ")");
        log("[backend] file store: " + ossUrl() + "  (app: -Dtimeschool.oss=" + ossUrl() + ")");
        log("[backend] TCP port: " + tcpPort() + "  (TLS chat socket, announced as " + advertisedHost + ":" + tcpPort()
                + " or the host the app called, in the login replies)");
        log("[backend] areas: " + areas + "; SMS codes are printed below as they are issued");
    }

    /**
     * Adds an area's routes (Area.install).
     */
    public synchronized void install(Area area) {
        String name = area.getClass().getSimpleName();
        if (areas.contains(name)) {
            return;
        }
        area.install(this);
        areas.add(name);
        installed.add(area);
        area.seed(this);
    }

    public List<String> areas() {
        return new ArrayList<String>(areas);
    }

    /**
     * Sets -Dtimeschool.server and -Dtimeschool.oss to this server.
     */
    public void pointApp() {
        System.setProperty("timeschool.server", baseUrl());
        System.setProperty("timeschool.oss", ossUrl());
    }

    /**
     * Forgets everything (users, sessions, relations, mail, files, area state) and drops the chat
     * connections, then seeds the areas' files again; the ports stay.
     */
    public void reset() {
        chat.closeAll();
        store.clear();
        sms.clear();
        files.clear();
        for (Area area : installed) {
            area.seed(this);
        }
        seedInviteCode();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        chat.stop();
        if (executor != null) {
            executor.shutdownNow();
            try {
                executor.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int tcpPort() {
        return chat.port();
    }

    public String baseUrl() {
        return "http://" + advertisedHost + ":" + httpPort();
    }

    public String ossUrl() {
        return baseUrl() + "/{bucket}";
    }

    /**
     * The host announced for the chat socket when a request does not name one.
     */
    public String advertisedHost() {
        return advertisedHost;
    }

    public Store store() {
        return store;
    }

    public Sms sms() {
        return sms;
    }

    public Router router() {
        return router;
    }

    public FileStore files() {
        return files;
    }

    public ChatServer chat() {
        return chat;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void log(String line) {
        System.out.println(line);
    }

    public void logVerbose(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    private void seedInviteCode() {
        // Four digits, as the invite-code screen takes them.
        String code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        store.addInviteCode(code);
        log("[backend] super invite code: " + code);
    }

    /**
     * stubs/server/chat-tls.p12: -Dtimeschool.backend.keystore, else under the working directory
     * or one of its parents, else above the compiled classes.
     */
    static File keystore() throws IOException {
        String configured = System.getProperty("timeschool.backend.keystore");
        if (configured != null) {
            return new File(configured);
        }
        String relative = "stubs" + File.separator + "server" + File.separator + "chat-tls.p12";
        List<File> starts = new ArrayList<File>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        URL self = BackendServer.class.getClassLoader().getResource("com/tordeza/backend/BackendServer.class");
        if (self != null && "file".equals(self.getProtocol())) {
            try {
                starts.add(new File(self.toURI()).getParentFile());
            } catch (Exception ignored) {
                // Only a hint.
            }
        }
        for (File start : starts) {
            for (File dir = start; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, relative);
                if (candidate.isFile()) {
                    return candidate;
                }
            }
        }
        throw new IOException("keystore " + relative + " not found (set -Dtimeschool.backend.keystore)");
    }

    /**
     * Public Area classes of AREA_PACKAGE with a no-argument constructor, by name.
     */
    static List<Area> discoverAreas() {
        ClassLoader loader = BackendServer.class.getClassLoader();
        String path = AREA_PACKAGE.replace('.', '/');
        Set<String> names = new TreeSet<String>();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClassName(names, file.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                            addClassName(names, name.substring(path.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] area discovery failed: " + e);
        }
        List<Area> found = new ArrayList<Area>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(AREA_PACKAGE + "." + name, true, loader);
                if (Area.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())
                        && java.lang.reflect.Modifier.isPublic(type.getModifiers())) {
                    found.add((Area) type.getConstructor().newInstance());
                }
            } catch (Exception e) {
                System.out.println("[backend] area " + name + " not installed: " + e);
            }
        }
        return found;
    }

    private static void addClassName(Set<String> names, String file) {
        if (file.endsWith(".class") && file.indexOf('$') < 0 && file.indexOf('-') < 0) {
            names.add(file.substring(0, file.length() - ".class".length()));
        }
    }
}
