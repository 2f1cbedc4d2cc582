package hky.special.dermatology;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.lzy.okgo.OkGo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import clinicserver.ClinicServer;
import hky.special.dermatology.im.ui.IMChatActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does (MyApplication from the manifest, then activities as they are
 * started) against the clinic server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WindowFocusShadow.class)
public abstract class AppTestBase {

    protected static ClinicServer server;

    @BeforeClass
    public static void startServer() {
        server = ClinicServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("backend.url", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * What the system does before an app runs: the network state is a sticky broadcast that the
     * screens' receivers get when they register. The activity stack is static, so a test begins
     * with none left over from the one before; they are never destroyed here, so the chats among
     * them stop observing the IM service's messages, as a destroyed chat does. ARouter, which
     * starts once per process, is pointed at this test's application. ButterKnife's click
     * debounce is re-enabled by a posted task that an ended test may never have run.
     */
    @Before
    public void bootDevice() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        for (Object left : (List<?>) stack.get(null)) {
            if (left instanceof Observer) {
                MessageEvent.getInstance().deleteObserver((Observer) left);
            }
        }
        AppManager.getAppManager().finishAllActivity();
        for (String holder : new String[]{"launcher._ARouter", "core.LogisticsCenter"}) {
            Field context = Class.forName("com.alibaba.android.arouter." + holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        }
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /**
     * Answers still on their way when a test ends are handled within it: else they reach the main
     * thread while the next test's application is being set up, before it exists. The IM service
     * stops asking for messages, as for an app that has ended, and the requests that it sends one
     * at a time from its own thread are waited for too.
     */
    @After
    public void handleAnswersInFlight() throws Exception {
        TIMManager im = TIMManager.getInstance();
        Field logins = TIMManager.class.getDeclaredField("logins");
        logins.setAccessible(true);
        logins.setInt(im, logins.getInt(im) + 1);
        Field io = TIMManager.class.getDeclaredField("io");
        io.setAccessible(true);
        ((ExecutorService) io.get(im)).submit(() -> { }).get();
        awaitAnswers();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Lets the main looper run for up to the given time, waiting for the backend's answers on the
     * way, and returns the next activity that the app starts, or null.
     */
    protected static Intent nextStarted(Activity from, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited <= millis; waited += 100) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            idle(100);
        }
        return null;
    }

    /**
     * Advances the app's clock and lets the backend's callbacks reach the main thread: the answers to
     * the requests in flight (for up to 3 s) are waited for first.
     */
    protected static void idle(long millis) {
        try {
            Thread.sleep(20);
            for (int i = 0; i < 150 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lets the app run until the condition holds (at most 10 s of its time), or fails. */
    protected static void waitFor(BooleanSupplier condition) {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 100 && !held; i++) {
            idle(100);
            held = condition.getAsBoolean();
        }
        assertTrue("timed out", held);
    }

    /** Doctor 1 signs in to the IM service, as the main screen does after a login. */
    protected static void signInToIm() {
        TIMManager.getInstance().login("1", "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** Opens the chat with the patient, once its history has come from the IM service. */
    protected static IMChatActivity openChatWith(String patientId) throws ClassNotFoundException {
        IMChatActivity chat = (IMChatActivity) launch(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("patientId", patientId));
        RecyclerView list = chat.findViewById(R.id.im_chat_list);
        // the history ends in the row that opens older history
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return chat;
    }

    /** The IM service's messages with the patient, newest first, once they have come. */
    protected static List<TIMMessage> conversationWith(String patientId) {
        final List<TIMMessage> out = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, patientId).getMessage(100, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> list) {
                        out.addAll(list);
                    }
                });
        waitFor(() -> !out.isEmpty());
        return out;
    }

    /** Lets the app run until every request it has sent is answered and the answers are handled. */
    protected static void awaitAnswers() {
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(100);
    }

    /**
     * Runs the steps against a backend that answers every request with success and the JSON data
     * that dataForPath gives for its path, then points the app back at the stand-in.
     */
    protected static void withBackend(Function<String, String> dataForPath, Steps steps) throws Exception {
        HttpServer backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            byte[] out = ("{\"respCode\":1001,\"respMsg\":\"成功\",\"data\":" + dataForPath.apply(exchange.getRequestURI().getPath()) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        backend.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.getAddress().getPort());
        try {
            steps.run();
        } finally {
            awaitAnswers();
            System.setProperty("backend.url", server.baseUrl());
            backend.stop(0);
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** What the text view with this id shows. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a 1080 × 1920 screen, so that a list binds the rows that fit. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The first view under root (itself included) that shows this text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root (itself included) of this type, or null. */
    protected static <V> V first(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
