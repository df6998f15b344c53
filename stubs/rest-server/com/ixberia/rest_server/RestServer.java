package com.ixberia.rest_server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the library's REST server, which can't be had here; for the tests and the example.
 * HTTPS on localhost:8443, trusted by this JVM. POST /rest/login (default team) and
 * /{team}/rest/login: 404 for an unknown team, 401 for unknown Basic credentials, else the user.
 */
public class RestServer extends Dispatcher {
   public static final int PORT = 8443;
   private static final String LOGIN = "/rest/login";
   private final MockWebServer server = new MockWebServer();
   /** For each team, its users by their Basic credentials. */
   private final Map<String, Map<String, JsonObject>> teams = new HashMap<>();
   private final String defaultTeam;

   public RestServer(final String defaultTeam) {
      this.defaultTeam = defaultTeam;
   }

   public void register(final String team, final String email, final String password, final String name) {
      if (!teams.containsKey(team)) {
         teams.put(team, new HashMap<String, JsonObject>());
      }
      JsonObject user = new JsonObject();
      user.addProperty("id", teams.get(team).size() + 1);
      user.addProperty("email", email);
      user.addProperty("name", name);
      teams.get(team).put(Credentials.basic(email, password), user);
   }

   public MockWebServer start() throws Exception {
      HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
      server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
      KeyStore trustStore = KeyStore.getInstance("PKCS12");
      trustStore.load(null, null);
      trustStore.setCertificateEntry("localhost", certificate.certificate());
      File file = File.createTempFile("rest-server", ".p12");
      file.deleteOnExit();
      try (OutputStream out = new FileOutputStream(file)) {
         trustStore.store(out, "changeit".toCharArray());
      }
      System.setProperty("javax.net.ssl.trustStore", file.getPath());
      System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
      System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
      server.setDispatcher(this);
      server.start(PORT);
      return server;
   }

   @Override
   public MockResponse dispatch(final RecordedRequest request) {
      String path = request.getPath();
      Map<String, JsonObject> users = null;
      if ("POST".equals(request.getMethod()) && path.endsWith(LOGIN)) {
         users = teams.get(path.equals(LOGIN) ? defaultTeam : path.substring(1, path.length() - LOGIN.length()));
      }
      if (users == null) {
         return new MockResponse().setResponseCode(404);
      }
      JsonObject user = users.get(request.getHeader("Authorization"));
      if (user == null) {
         return new MockResponse().setResponseCode(401);
      }
      JsonObject result = new JsonObject();
      result.addProperty("errorCode", 0);
      result.add("data", user);
      return new MockResponse().setBody(result.toString());
   }
}
