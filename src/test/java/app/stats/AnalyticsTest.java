/*
 * Exercises Analytics through its static fields, which the tests set and read directly. appContext
 * is cleared after every test and before each init call in the first test. The requests are
 * checked from both ends: one test rebuilds the signed query's token from its own parameters, and
 * another counts hits on a local ComicServer bound to a free port.
 */
package app.stats;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.Reflection;

import comicserver.ComicServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.MessageDigest;

import support.Support;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void letTheNextApplicationInitAgain() {
        Analytics.appContext = null;
    }

    @Test
    public void initTakesConfiguredValuesOverDefaults() {
        Analytics.appContext = null;
        Analytics.init(context, "id", "alias", "from", "host:1");
        assertArrayEquals(new String[]{"id", "alias", "from", "host:1"},
                new String[]{Analytics.appId, Analytics.alias, Analytics.fromChannel, Analytics.domain});
        // commit writes synchronously, so the stored appid is there for the next init; only appid
        // is taken from the file, and alias still comes from the argument.
        context.getSharedPreferences("lbstat", Context.MODE_PRIVATE).edit().putString("appid", "configured").commit();
        Analytics.appContext = null;
        Analytics.init(context, "id", "alias", "from", "host:1");
        assertEquals("configured", Analytics.appId);
        assertEquals("alias", Analytics.alias);
    }

    @Test
    public void tokenIsTheMd5OfTheFieldsAndSalt() throws Exception {
        // The leading ? lets Uri parse the string as a query.
        Uri query = Uri.parse("?" + Analytics.buildSignedQuery("active"));
        StringBuilder fields = new StringBuilder();
        // The seven values are joined in this order with no separator, and the salt is appended
        // before hashing.
        for (String name : new String[]{"app", "alias", "version", "from", "sn", "time", "rnd"}) {
            fields.append(query.getQueryParameter(name));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((fields + "TOKEN_SALT_PLACEHOLDER").getBytes());
        // BigInteger(1, …) reads the digest as positive and %032x zero-pads it, giving exactly 32
        // lowercase hex digits even when the first byte is 0.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), query.getQueryParameter("token"));
        assertEquals("active", query.getQueryParameter("type"));
    }

    @Test
    public void encodeReversesShiftsAndEscapes() {
        // Base64 "Yz9+ZA==", reversed "==AZ+9zY", shifted "==Ba,A0Z", then '=' and ',' escaped
        assertEquals("%3D%3DBa%2CA0Z", Analytics.encode("c?~d"));
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        // A port of its own, so the Application's startup report (sent to the settings' port) is not counted
        int port;
        // Port 0 asks the system for a free port; the socket closes again so the server can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ComicServer server = ComicServer.start(port, "stubs/server/catalog.json");
        try {
            Analytics.domain = "127.0.0.1:" + port;
            Analytics.reportActive();
            // The report arrives asynchronously, so the hit count is polled.
            Support.waitFor(() -> server.hits("/count.do") == 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void boxedClassMapsPrimitivesToTheirBoxes() {
        // void maps to Void, and String, already a reference type, maps to itself.
        Class<?>[] primitives = {boolean.class, byte.class, char.class, double.class, float.class, int.class, long.class, short.class, void.class, String.class};
        Class<?>[] boxes = {Boolean.class, Byte.class, Character.class, Double.class, Float.class, Integer.class, Long.class, Short.class, Void.class, String.class};
        for (int i = 0; i < primitives.length; i++) {
            assertEquals(boxes[i], Analytics.boxedClass(Reflection.getOrCreateKotlinClass(primitives[i])));
        }
    }
}
