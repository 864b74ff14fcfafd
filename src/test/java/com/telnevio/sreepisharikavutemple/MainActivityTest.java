/*
 * Starts the app through its launcher intent and checks what each of MainActivity's four buttons
 * shows. The checks cover the booking screen opening the deity list, the offline alerts, the
 * static page, the route map's location toast and directions intent, and the shop grid. Two
 * TdsServer instances are started once for the whole class and stopped after it. They differ only
 * in password, so the shop can be pointed at one that accepts it or one that refuses it. Location
 * permission and the last known fix are set through Robolectric shadows before the route map is
 * shown.
 */
package com.telnevio.sreepisharikavutemple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.TdsServer;

/** Job 1, the start, and the screens its buttons show: jobs 2 and 14 to 16. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static TdsServer shop, otherShop;
    /**
     * Used by the helpers for preferences, shadows and started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startShops() throws Exception {
        shop = new TdsServer("YOUR_DB_USER", "YOUR_DB_PASSWORD", "booking", 0);
        otherShop = new TdsServer("YOUR_DB_USER", "another password", "booking", 0);
    }

    @AfterClass
    public static void stopShops() throws Exception {
        shop.stop();
        otherShop.stop();
    }

    /** Launches the app as Android does, with the shop's address setting on the given stand-in. */
    private MainActivity start(TdsServer server) {
        // commit writes synchronously, so the preference is in place before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ip", "127.0.0.1:" + server.getPort()).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the launcher entry is MainActivity before building it from the same intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static Fragment shown(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // The click's commit only schedules the swap; this runs it so the container can be read at
        // once.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Intent nextStarted() {
        // Takes the intent off the queue, so each call sees the next one; CheckoutTest's peek
        // leaves it in place.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void waitForShop() throws InterruptedException {
        // Both shop outcomes toast a text with this prefix, so waiting for it covers success and
        // refusal alike.
        Steps.waitFor("the shop's connection", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Post exce"));
    }

    @Test
    public void startShowsEachButtonsScreenInTheContainer() throws Exception {
        MainActivity main = start(shop);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));

        assertTrue(shown(main, R.id.btn_booking) instanceof PrethistaFragmentFirst);
        // The booking fragment starts the deity list as a separate activity.
        assertEquals(PrethistaFragment.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(shown(main, R.id.btn_pushpabhishekam) instanceof PushpabhishkamFragment);
        assertTrue(shown(main, R.id.btn_route_map) instanceof RouteMapFragment);
        assertTrue(shown(main, R.id.btn_shop) instanceof ShopCategoryFragment);
        // Waits for the shop's connection so that it ends within this test.
        waitForShop();
    }

    @Test
    public void bookingAndRouteMapOfflineShowTheConnectionAlert() {
        Steps.offline();
        MainActivity main = start(shop);
        shown(main, R.id.btn_booking);
        assertEquals("Connection", Steps.takeAlertTitle());
        // Offline, the booking button starts nothing.
        assertNull(nextStarted());
        shown(main, R.id.btn_route_map);
        assertEquals("Connection", Steps.takeAlertTitle());
        // Offline, the route map shows the alert but no location toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushpabhishekamShowsItsPage() {
        TextView page = (TextView) shown(start(shop), R.id.btn_pushpabhishekam).getView();
        assertTrue(page.getText().toString().startsWith("Pushpabhishekam"));
    }

    @Test
    public void routeMapShowsThePositionThenOpensGoogleMapsDirections() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.52);
        fix.setLongitude(76.21);
        // With permission granted and a GPS fix at 10.52, 76.21, both the toast and the
        // directions' start point carry these numbers.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        shown(start(shop), R.id.btn_route_map);
        assertEquals("Your Location is - \nLat: 10.52\nLong: 76.21", ShadowToast.getTextOfLatestToast());
        // The directions intent starts later, so the test waits for it before taking it.
        Steps.waitFor("the directions", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent directions = nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
        assertEquals("http://maps.google.com/maps?saddr=10.52,76.21&daddr=1, Example Lane, Sample Nagar, "
                + "Example City 000000&hl=zh&t=m&dirflg=d", directions.getDataString());
    }

    @Test
    public void routeMapWithoutPermissionOrFixAsksAndSaysTheLocationIsInvalid() {
        MainActivity main = start(shop);
        shown(main, R.id.btn_route_map);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request shows up as a started intent, which this call also takes off the
        // queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your Location is Invalid"));

        // Permission alone is not enough: with no last known fix the location is still invalid,
        // and no new request starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowToast.reset();
        shown(main, R.id.btn_route_map);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your Location is Invalid"));
        assertNull(nextStarted());
    }

    @Test
    public void shopConnectsAndItsGridShowsTheLoadedItems() throws Exception {
        ShopCategoryFragment screen = (ShopCategoryFragment) shown(start(shop), R.id.btn_shop);
        waitForShop();
        // The success text follows the shared prefix.
        assertEquals("Post exceLogin successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.recyclerView.getAdapter() instanceof PrethistaAdapter);
        // Ten items from the accepting server fill the grid.
        assertEquals(10, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void shopRefusedByTheServerSaysSo() throws Exception {
        ShopCategoryFragment screen = (ShopCategoryFragment) shown(start(otherShop), R.id.btn_shop);
        waitForShop();
        // The refusing server's error text follows the prefix, and no adapter is set.
        assertEquals("Post exceError in connection with SQL server", ShadowToast.getTextOfLatestToast());
        assertNull(screen.recyclerView.getAdapter());
    }
}
