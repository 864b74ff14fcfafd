/*
 * Drives the booking screens under Robolectric, checking what each list shows and which screen a
 * tap starts. The assertions expect three deities, the second with id 2, and two offerings for
 * that deity, the second priced 60. For the first deity they expect a Guruthi at 250 that refuses
 * a date too close to today. The cart test books 250 twice and a 30 offering three times, to check
 * the row amounts and the totals.
 */
package com.telnevio.sreepisharikavutemple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 7: the deity list, the offerings, the booking form and the two cart screens. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends Steps {

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void deitiesAreListedAndATapOpensThatDeitysOfferings() throws Exception {
        // setup runs the activity through create, start and resume, so the feed request is queued
        // before rows are read.
        PrethistaFragment deities = Robolectric.buildActivity(PrethistaFragment.class).setup().get();
        View second = row(deities.recyclerView, 1);
        assertEquals(3, deities.recyclerView.getAdapter().getItemCount());
        assertEquals("Ganapathi", text(second, R.id.tv_pre));

        second.performClick();
        // The second row, index 1, should open the offerings of the deity with id 2.
        assertEquals(2, next(VazhipadFragment.class).prethistaId);
    }

    @Test
    public void offeringsAreThoseOfTheTappedDeityAndATapOpensTheBookingForm() throws Exception {
        PrethistaFragment deities = Robolectric.buildActivity(PrethistaFragment.class).setup().get();
        row(deities.recyclerView, 1).performClick();
        RecyclerView offerings = next(VazhipadFragment.class).recyclerView;
        View appam = row(offerings, 1);
        assertEquals(2, offerings.getAdapter().getItemCount());
        assertEquals("Appam", text(appam, R.id.tv_vname));
        // Each offering row shows its rate and its id with these fixed prefixes.
        assertEquals("Amount : 60", text(appam, R.id.tv_vamnt));
        assertEquals("id : 2", text(appam, R.id.tv_id));

        appam.performClick();
        OnlineBookingFragment booking = next(OnlineBookingFragment.class);
        assertEquals("Appam", booking.EdVazh.getText().toString());
    }

    @Test
    public void deityAndOfferingListsOfflineShowTheConnectionAlert() throws Exception {
        PrethistaFragment deities = Robolectric.buildActivity(PrethistaFragment.class).setup().get();
        row(deities.recyclerView, 0).performClick();
        // The network goes off after the tap, so the offerings screen starts offline: it sets no
        // adapter and shows the connection alert. A fresh deity list does the same.
        offline();
        assertNull(next(VazhipadFragment.class).recyclerView.getAdapter());
        assertEquals("Connection", takeAlertTitle());
        assertNull(Robolectric.buildActivity(PrethistaFragment.class).setup().get().recyclerView.getAdapter());
        assertEquals("Connection", takeAlertTitle());
    }

    @Test
    public void bookingFormChecksTheDateAndTheNameThenAddsToTheCart() throws Exception {
        // First deity, second offering: Bhagavathi's Guruthi at 250.
        OnlineBookingFragment booking = openBooking(0, 1);
        assertEquals("Bhagavathi", booking.EdPret.getText().toString());
        assertEquals("Guruthi", booking.EdVazh.getText().toString());
        assertEquals("250", booking.EdRate.getText().toString());

        // Guruthi needs 24 hours: today is too close, ten days ahead is kept.
        pickDate(booking, 0);
        assertEquals("Please select another day", ShadowToast.getTextOfLatestToast());
        // A rejected day clears the date field as well as showing the toast.
        assertEquals("", booking.EdDate.getText().toString());
        ShadowToast.reset();
        pickDate(booking, 10);
        assertNull(ShadowToast.getTextOfLatestToast());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 10);
        // The form writes day and month without leading zeros.
        String date = new SimpleDateFormat("d-M-yyyy").format(later.getTime());
        assertEquals(date, booking.EdDate.getText().toString());

        booking.BtnAddCart.performClick();
        assertNotNull(booking.EdName.getError());
        Cart cart = AppController.getInstance().getCart();
        // An empty name blocks adding, so the shared cart is still empty.
        assertEquals(0, cart.getCartProducts().size());

        booking.EdName.setText("Devi");
        booking.BtnAddCart.performClick();
        assertEquals(" Added", ShadowToast.getTextOfLatestToast());
        ShopAddToCartItem item = cart.getCartProducts().get(0);
        // Seven of the booked item's fields, joined by spaces; the quantity is 1 though none was
        // typed.
        assertEquals("Devi Bhagavathi Guruthi Ashwathi " + date + " 250 1", item.getName() + " " + item.getPrethista()
                + " " + item.getVazhipad() + " " + item.getStar() + " " + item.getDate() + " " + item.getRate()
                + " " + item.getQuantity());

        // Continue shopping goes back to the deity list.
        booking.BtnCntShop.performClick();
        next(PrethistaFragment.class);
    }

    @Test
    public void viewCartListsTheBookingsAndGoesOn() throws Exception {
        OnlineBookingFragment booking = openBooking(0, 1);
        booking.EdName.setText("Devi");
        // Added to the cart before the date's check answers: the check then finds the date cleared.
        pickDate(booking, 10, booking.BtnAddCart::performClick);
        assertEquals("", booking.EdDate.getText().toString());
        booking.BtnViewCart.performClick();
        // View cart opens the read-only cart, whose first row is the offering just added.
        ShoppingCartSecond cart = next(ShoppingCartSecond.class);
        View row = row(cart.recyclerView, 0);
        assertEquals("Devi", text(row, R.id.tvName));
        assertEquals("Guruthi", text(row, R.id.tvvazhipad));

        cart.findViewById(R.id.btn_proceed).performClick();
        next(ShoppingCart.class);
    }

    @Test
    public void cartShowsEachAmountAndTheTotals() throws Exception {
        // Guruthi at 250 times 2 gives 500, and the first offering times 3 gives 90. That makes
        // two items totalling 590, with the fixed shipping of 40 kept apart.
        book(0, 1, "Devi", "2");
        ShoppingCart cart = toCart(book(0, 0, "Devi", "3"));
        assertEquals("500", text(row(cart.recyclerView, 0), R.id.tv_amount));
        assertEquals("90", text(row(cart.recyclerView, 1), R.id.tv_amount));
        // These are static fields that ShoppingCart sets in onCreate, so they are read from the
        // class, not the screen.
        assertEquals("2", ShoppingCart.csize);
        assertEquals("590", ShoppingCart.TotAmount);
        assertEquals("40", ShoppingCart.ShipAmnt);

        // Proceed goes on to the login choice.
        cart.findViewById(R.id.btn_proceed).performClick();
        next(ProceedLogin.class);
    }
}
