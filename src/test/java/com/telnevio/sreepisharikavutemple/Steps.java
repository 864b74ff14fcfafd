package com.telnevio.sreepisharikavutemple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.BackendServer;

/** What a visitor does, step by step; its subclasses run against the backend stand-in on ports 80 and 443. */
public abstract class Steps {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(80, 443, Paths.get("stubs", "data"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as Volley and AsyncTask answer there. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Starts the activity that the app asked for last, as Android would. */
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The deity list, a tap on a deity and a tap on one of its offerings. */
    static OnlineBookingFragment openBooking(int deity, int offering) throws InterruptedException {
        PrethistaFragment deities = Robolectric.buildActivity(PrethistaFragment.class).setup().get();
        row(deities.recyclerView, deity).performClick();
        VazhipadFragment offerings = next(VazhipadFragment.class);
        row(offerings.recyclerView, offering).performClick();
        OnlineBookingFragment booking = next(OnlineBookingFragment.class);
        waitFor("the deity's name", () -> booking.EdPret.length() > 0);
        return booking;
    }

    /** Books an offering ten days ahead, for the given name and quantity, and adds it to the cart. */
    static OnlineBookingFragment book(int deity, int offering, String name, String quantity) throws InterruptedException {
        OnlineBookingFragment booking = openBooking(deity, offering);
        pickDate(booking, 10);
        booking.EdName.setText(name);
        booking.EdQty.setText(quantity);
        booking.BtnAddCart.performClick();
        return booking;
    }

    /** From the booking form through the read-only cart to the cart with its amounts. */
    static ShoppingCart toCart(OnlineBookingFragment booking) {
        booking.BtnViewCart.performClick();
        next(ShoppingCartSecond.class).findViewById(R.id.btn_proceed).performClick();
        return next(ShoppingCart.class);
    }

    /** Picks the date that lies the given number of days from today, and waits for its check. */
    static void pickDate(OnlineBookingFragment booking, int days) throws InterruptedException {
        pickDate(booking, days, () -> { });
    }

    /** Picks the date, does the action before the date's check answers, then waits for the check. */
    static void pickDate(OnlineBookingFragment booking, int days, Runnable meanwhile) throws InterruptedException {
        booking.EdDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        settle(() -> {
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
            meanwhile.run();
        });
    }

    /** Does the action, then runs the main looper until the app's Volley requests have answered. */
    static void settle(Runnable action) throws InterruptedException {
        AtomicInteger open = new AtomicInteger();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        };
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.addRequestEventListener(listener);
        action.run();
        waitFor("the backend's answers", () -> open.get() == 0);
        queue.removeRequestEventListener(listener);
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The title of the alert shown last, which it takes away so that the next one can be told. */
    static String takeAlertTitle() {
        String title = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
        ShadowAlertDialog.reset();
        return title;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
