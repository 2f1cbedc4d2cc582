package hky.special.dermatology.main;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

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


    /** The server's record of a collection whose field equals value, or null. */
    protected static Map<String, Object> stored(String collection, String field, Object value) {
        synchronized (server.store()) {
            return server.store().find(collection, field, value);
        }
    }
}
