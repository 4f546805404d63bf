/*
 * Robolectric tests that drive the whole stack through SDKUtils and YZXSDK. They check results in
 * three places: the events list filled by a YZXSDKListener, the Thee log tag, and what
 * PlatformServer receives. Each test gets a freshly built MainActivity, while the YZXSDK
 * singleton, the server and static state carry across tests; that is why launch logs out first and
 * replaces the listener. Network replies are posted from worker threads to the main looper, so
 * waits poll and then idle that looper.
 */
package com.lanlevio.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.verify.NTToken;
import com.thee.operate.api.TheeOperate;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import eldetia.game.browser.render.SurfaceRender;
import eldetia.game.browser.render.TextureRender;
import standin.PlatformServer;

// The test plays the game: app and MainActivity started from the manifest, the stand-in server up.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static and started once for the whole class; its port has to match the YZX_SERVER_URL
     * meta-data that post reads.
     */
    private static PlatformServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records, in arrival order, result codes as Integers, login user ids, and the string logout.
     */
    private final List<Object> events = new ArrayList<>();
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlatformServer(18187);
    }

    @Before
    public void launch() {
        // Runs before the new activity so that a login from an earlier test is dropped; the YZXSDK
        // singleton otherwise keeps its token across tests.
        SDKUtils.getInstance().logout();
        // Replaced for each test so that events refers to this test's list and not to a previous
        // instance's list.
        YZXSDK.getInstance().setListener(new YZXSDKListener() {
            public void onResult(int code) { events.add(code); }
            public void onLoginResult(NTToken token) { events.add(token.getSdkUserID()); }
            public void onLogout() { events.add("logout"); }
        });
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry is MainActivity, so setup follows the same
        // start path as a launch on a device.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup drives create, start and resume, so YZXSDK.onCreate and the proxies' steps have
        // all run before the test body.
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private void await(Object event) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about 5000 ms in all, idling the main looper each
        // round so that callbacks posted through runOnUiThread get to run.
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(events.contains(event));
    }

    private void answer(int button) {
        // AlertDialog delivers button clicks through a handler message, so the looper is idled to
        // let the click listener and its work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void login(String account) throws InterruptedException {
        SDKUtils.getInstance().login();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText(account);
        answer(AlertDialog.BUTTON_POSITIVE);
        // For a blank account the expected event is result code 5; otherwise it is the user id
        // that PlatformServer.openId derives from the channel token, which onLoginResult records.
        await(account.isBlank() ? 5 : PlatformServer.openId(TheeOperate.getUser().getToken()));
    }

    @Test
    public void appStartLooksUpTheOaidAndLogsCrashesBeforePassingThemOn() throws Exception {
        // Set before app.onCreate, because the assertion below expects app start to have read
        // ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        List<Throwable> passedOn = new ArrayList<>();
        // Replaces whatever default handler is installed, so app.onCreate chains the crash handler
        // in front of this lambda, whose list the test then checks.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        app.onCreate();
        assertEquals("device-7", YZXOaid.getInstance().getOaid());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom 42");
        });
        thread.start();
        // The uncaught handler runs on the dying thread before it ends, so once join returns, the
        // log file and the passedOn list are already written.
        thread.join();
        // Index 0 assumes at least one file whose name starts with crash- exists in the files
        // folder.
        File log = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash-"))[0];
        assertTrue(Files.readString(log.toPath()).contains("boom 42"));
        assertEquals("boom 42", passedOn.get(0).getMessage());
    }

    @Test
    public void initRunsTheChannelWithTheManifestsGameIdAndReportsGameStart() {
        // After launch, the only event is result code 1.
        assertEquals(List.of(1), events);
        // (?s) lets .* cross line breaks, and the pattern requires the init line, with game id
        // 3387 from the manifest, to come before game start.
        assertTrue(ShadowLog.getLogsForTag("Thee").toString().matches("(?s).*init game 3387 orientation 0.*game start.*"));
    }

    @Test
    public void loginStoresTheServersUserAfterAFailureAndLogoutDropsIt() throws Exception {
        // A blank account comes first, so the check covers a successful login that follows a
        // failed attempt.
        login(" ");
        login("alice");
        // The username is the account that was typed, while events hold the server's user id.
        assertEquals("alice", YZXSDK.getInstance().getNTToken().getSdkUsername());
        SDKUtils.getInstance().logout();
        assertNull(YZXSDK.getInstance().getNTToken());
        assertTrue(events.contains("logout"));
    }

    @Test
    public void exitEndsTheActivityOnlyWhenTheChannelSaysYes() {
        SDKUtils.getInstance().exit();
        // The negative button answers no, so the activity must not be finishing; only the positive
        // answer below finishes it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        SDKUtils.getInstance().exit();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleInfoReachesThePlatformAlwaysAndTheChannelUnlessType1() throws Exception {
        // Cleared so that launch's result 1 takes no part in the comparison at the end.
        events.clear();
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType("1");
        role.setRoleid("r1");
        role.setServerid("s1");
        SDKUtils.getInstance().submit(role);
        // Polls server.roles without idling the looper: the post needs only the worker thread, and
        // roles is a CopyOnWriteArrayList filled by the server's threads.
        for (int i = 0; i < 250 && server.roles.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The server decodes the form, so the roleid arrives as plain r1.
        assertEquals("r1", server.roles.get(0).get("roleid"));
        role.setType("2");
        SDKUtils.getInstance().submit(role);
        role.setRoleid(null);
        SDKUtils.getInstance().submit(role);
        // The type 2 submit and the null-roleid submit yield 37 and 38 in that order, and the type
        // 1 submit yields no event; these are read without polling, so they must arrive
        // synchronously.
        assertEquals(List.of(37, 38), events);
    }

    @Test
    public void payAnswers11WhileUnpaidAnd10WithTheServersOrderOncePaid() throws Exception {
        login("carol");
        YZXPayParams pay = new YZXPayParams();
        // 648 is in cents; the Thee log line checked at the end shows 6.48.
        pay.setPrice(648);
        SDKUtils.getInstance().pay(pay);
        await(11);
        Field paid = TheeOperate.class.getDeclaredField("paid");
        paid.setAccessible(true);
        // Reflection sets TheeOperate's private static paid flag; the finally block resets it so
        // that later tests, which share that static state, see false again.
        paid.set(null, true);
        try {
            SDKUtils.getInstance().pay(pay);
            await(10);
        } finally {
            paid.set(null, false);
        }
        // The order id in the log must be the one onPayOrder wrote back into pay, which ties the
        // channel recharge to the server's order.
        assertTrue(ShadowLog.getLogsForTag("Thee").toString().contains("recharge 6.48 order " + pay.getOrderID() + " paid"));
    }

    @Test
    public void surfaceRenderAppliesChangesToItsViewAndNotifiesOnCreation() {
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        // No looper idling happens between these calls and the reads below, so the test expects
        // the render's UI tasks to have run already.
        SurfaceRender render = new SurfaceRender(activity, layout);
        render.addCallback(() -> events.add("created"));
        render.setWidth(320);
        render.setHeight(200);
        render.setX(15);
        render.setVisibility(View.INVISIBLE);
        // Child 0 of layout is the wrapper AbsoluteLayout made by InitSurfaceTask, and its child 0
        // is the SurfaceView.
        View view = ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        // Compared as one string, so a failure shows all four values at once.
        assertEquals("320 200 15 " + View.INVISIBLE, params.width + " " + params.height + " " + params.x + " " + view.getVisibility());
        // Called directly with a null holder, in place of the system's callback.
        render.surfaceCreated(null);
        assertTrue(events.contains("created"));
        render.release();
        // ReleaseTask removes the wrapper, which leaves the parent empty.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void textureRenderIsReadyAfterATextureOrFrameAndCopiesAtTheSetSize() {
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        TextureRender render = new TextureRender(activity, layout);
        render.addCallback(() -> events.add("created"));
        // InitTextureTask adds the TextureView straight to the parent, with no wrapper.
        assertTrue(layout.getChildAt(0) instanceof TextureView);
        // A 1x1 SurfaceTexture drives the availability callback by hand.
        render.onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        assertTrue(render.isReady() && events.contains("created"));
        render.setWidth(640);
        assertEquals(640, render.getBitmap().getWidth());
        render.setHeight(360);
        Bitmap bitmap = render.getBitmap();
        assertEquals("640x360", bitmap.getWidth() + "x" + bitmap.getHeight());
        // After a size change, isReady stays false until the next onSurfaceTextureUpdated.
        assertFalse(render.isReady());
        render.onSurfaceTextureUpdated(null);
        assertTrue(render.isReady());
        render.release();
        assertEquals(0, layout.getChildCount());
    }
}
