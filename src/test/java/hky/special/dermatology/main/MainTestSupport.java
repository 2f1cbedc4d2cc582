package hky.special.dermatology.main;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;

import static org.junit.Assert.assertTrue;

/** Doctor 1 signed in, against a clinic server with fresh seed data for every test. */
public abstract class MainTestSupport extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /** Lets the app run until the condition holds (at most 5 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) idle(100);
        assertTrue("timed out", condition.call());
    }

    /** The server's record of a collection whose field equals value, or null. */
    protected static Map<String, Object> stored(String collection, String field, Object value) {
        synchronized (server.store()) {
            return server.store().find(collection, field, value);
        }
    }
}
