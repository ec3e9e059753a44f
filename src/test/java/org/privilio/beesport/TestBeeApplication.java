package org.privilio.beesport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.rnlib.ReactComponentManager;

/**
 * The app as Robolectric creates it for each test (robolectric.properties): BeeApplication itself.
 * The tests of one JVM share the app's classes and so its EventBus, which a new process would
 * start without the screens and apps of earlier tests: those (activities, fragments, views, dialogs that
 * Robolectric never destroyed, and the earlier apps' delegates, which would each answer the app's
 * start and lead it home once more) are unregistered here. And when a test ends with a delivery to the
 * main thread still queued, Robolectric clears the main looper's messages, but the bus's
 * main-thread poster stays "active" and would never post to the main thread again: its queue is
 * dropped with the looper's messages. The app's crash handler hands a crash on to the handler
 * it found: a new process finds the JVM's, not those of the earlier tests' apps.
 */
public class TestBeeApplication extends BeeApplication {

    private static final Thread.UncaughtExceptionHandler PROCESS_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    protected void attachBaseContext(Context base) {
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_HANDLER);
        try {
            EventBus bus = EventBus.getDefault();
            Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus);
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof android.app.Fragment
                        || subscriber instanceof android.support.v4.app.Fragment || subscriber instanceof View
                        || subscriber instanceof Dialog || subscriber instanceof org.privilio.beesport.base.BeeApplicationLike) {
                    bus.unregister(subscriber);
                }
            }
            Object poster = field(EventBus.class, "mainThreadPoster").get(bus);
            synchronized (poster) {
                field(poster.getClass(), "handlerActive").set(poster, false);
                Object queue = field(poster.getClass(), "queue").get(poster);
                field(queue.getClass(), "head").set(queue, null);
                field(queue.getClass(), "tail").set(queue, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // a new process makes the React manager in the delegate's onCreate, after the delegate
        // registered: so it hears a login after the delegate has saved it
        EventBus.getDefault().unregister(ReactComponentManager.getInstance());
        EventBus.getDefault().register(ReactComponentManager.getInstance());
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
