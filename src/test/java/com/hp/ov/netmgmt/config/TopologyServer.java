package com.hp.ov.netmgmt.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * The web app of webapps/topology, deployed through its web.xml in an embedded Jetty, on a fresh
 * copy of the stand-in installation, with the page opened once as a user first does. Surefire gives
 * each test class a JVM of its own, so the servlet's static file objects are read from that copy.
 */
final class TopologyServer extends ExternalResource {
    static Path nnmet;
    static String url;
    private static Server server;

    @Override
    protected void before() throws Exception {
        install();
        server = new Server(0);
        WebAppContext context = new WebAppContext(System.getProperty("webapp.dir"), "/topology");
        context.setParentLoaderPriority(true);
        server.setHandler(context);
        server.start();
        url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                + "/topology/ExtTopoConfig";
        get(null);
    }

    /** Points the settings at a fresh copy of the stand-in installation. */
    static void install() throws IOException {
        Path host = Files.createTempDirectory("host");
        Path source = Paths.get(System.getProperty("host.dir"));
        try (Stream<Path> paths = Files.walk(source)) {
            for (Iterator<Path> i = paths.iterator(); i.hasNext();) {
                Path from = i.next();
                Path to = host.resolve(source.relativize(from).toString());
                if (!Files.isDirectory(to)) {
                    Files.copy(from, to, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        System.setProperty("ov.conf", host.resolve("conf").toString());
        System.setProperty("ov.bin", host.resolve("bin").toString());
        nnmet = host.resolve("conf").resolve("nnmet");
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the page, as a browser asking for the language given (or none). */
    static String get(String language) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (language != null) {
            connection.setRequestProperty("Accept-Language", language);
        }
        return body(connection);
    }

    /** Posts the form fields given as name, value, name, value... */
    static String post(String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return post(form.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String post(byte[] form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form);
        }
        return body(connection);
    }

    /** The text of a file of the installation's nnmet folder. */
    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(nnmet.resolve(name)), StandardCharsets.UTF_8);
    }

    static void write(String name, String text) throws IOException {
        Files.write(nnmet.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String body(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1;) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
