package cn.galvalix.ziweidoushu;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.shadows.ShadowLooper;

import cn.galvalix.ziweidoushu.network.RetrofitUtil;

/** The tests' one bounded wait, and the rule by which every test waits for the work it started. */
public final class Waits {
    /** Classes whose frames on a thread mean work in flight (see running) */
    private static final Pattern WORK = Pattern.compile("cn\\.galvalix\\..*|com\\.bumptech\\.glide\\.load\\.engine\\.EngineRunnable"
            + "|com\\.nostra13\\.universalimageloader\\.core\\.(LoadAndDisplayImageTask|ProcessAndDisplayImageTask|ImageLoaderEngine\\$).*");
    private static final AtomicInteger RX_TASKS = new AtomicInteger();
    private static final ExecutorService RX_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rx-io");
        t.setDaemon(true);
        return t;
    });
    /** Rx's io scheduler in the tests: the same kind of threads, with the tasks counted */
    private static final Scheduler RX_IO = Schedulers.from(task -> {
        RX_TASKS.incrementAndGet();
        RX_POOL.execute(() -> {
            try {
                task.run();
            } finally {
                RX_TASKS.decrementAndGet();
            }
        });
    });

    private Waits() {
    }

    /** Idles the main looper until the condition holds (background HTTP and pages), at most about 10 s. */
    public static void until(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Every test class's rule: the test (its @After methods too) does not end while work it started can still post
     * to the main looper, and what that work posted has run there. Robolectric clears the main looper between tests,
     * so what a test leaves queued (delayed posts, page timers) is dropped; what a reply, a page's request or an image
     * load posted after that reached the next test, even its setup.
     */
    public static TestRule settled() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                Set<Thread> before = Thread.getAllStackTraces().keySet();
                RxJavaPlugins.setIoSchedulerHandler(io -> RX_IO);
                Throwable failure = null;
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    failure = t;
                }
                try {
                    settle(before);
                } catch (Throwable t) {
                    if (failure == null) {
                        failure = t;
                    } else {
                        failure.addSuppressed(t);
                    }
                }
                if (failure != null) {
                    throw failure;
                }
            }
        };
    }

    /**
     * Idles the main looper until no work runs and nothing is due there, seen twice 50 ms apart (an image loader hands
     * a task from one of its threads to another), at most about 20 s.
     */
    private static void settle(Set<Thread> before) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Dispatcher okHttp = ((OkHttpClient) RetrofitUtil.getRetrofitUtil().getRetrofitToken("http://localhost/").callFactory()).dispatcher();
        for (int i = 0, quiet = 0; i < 400; i++) {
            main.idle();
            if (running(before, okHttp).isEmpty() && main.isIdle()) {
                if (++quiet == 2) {
                    return;
                }
            } else {
                quiet = 0;
            }
            Thread.sleep(50);
        }
        fail("still running after the test: " + running(before, okHttp));
    }

    /**
     * Work in flight: threads that run code of the app or the stub server (cn.galvalix) or an image load (Glide,
     * Universal Image Loader), threads the app made (new Thread, default name) that have not yet begun to run, Rx io
     * tasks, OkHttp calls.
     */
    private static List<String> running(Set<Thread> before, Dispatcher okHttp) {
        List<String> running = new ArrayList<>();
        Thread.getAllStackTraces().forEach((t, stack) -> {
            if (t != Thread.currentThread() && (stack.length == 0 ? !before.contains(t) && t.getName().startsWith("Thread-")
                    : Arrays.stream(stack).anyMatch(f -> WORK.matcher(f.getClassName()).matches()))) {
                running.add(t.getName() + (stack.length == 0 ? "" : " at " + stack[0]));
            }
        });
        if (RX_TASKS.get() > 0) {
            running.add(RX_TASKS.get() + " Rx io task(s)");
        }
        if (okHttp.runningCallsCount() + okHttp.queuedCallsCount() > 0) {
            running.add(okHttp.runningCallsCount() + okHttp.queuedCallsCount() + " OkHttp call(s)");
        }
        return running;
    }
}
