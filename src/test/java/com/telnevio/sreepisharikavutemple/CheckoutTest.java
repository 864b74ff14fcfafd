/*
 * Walks the checkout path under Robolectric: from the cart to the choice of login, registration or
 * guest, then OrderReview and the payment page. Registration and login go over the network, so the
 * tests wait on a started screen or a toast before checking. nextStarted only peeks, so a later
 * next call still finds the screen. The address assertions read OrderReview's six fields joined
 * with bars, in the order name, building, street, state, pin code and mobile.
 */
package com.telnevio.sreepisharikavutemple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 13: the checkout choices, registration, member and guest login, review and payment. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends Steps {

    /**
     * Ids of OrderReview's address fields, in the order the expected strings list them.
     */
    private static final int[] ADDRESS = {R.id.ed_bill_add, R.id.ed_add2, R.id.ed_add3, R.id.ed_add4, R.id.ed_add5, R.id.ed_add6};
    /** One offering of 250 booked twice over, then the cart's button on to ProceedLogin. */
    private static ProceedLogin checkout() throws Exception {
        toCart(book(0, 1, "Devi", "2")).findViewById(R.id.btn_proceed).performClick();
        return next(ProceedLogin.class);
    }

    /**
     * Fills every registration field; index 11 of the state spinner is the entry later shown as
     * Kerala.
     */
    private static void fillRegistration(NewRegister1 register, String email) {
        type(register, R.id.ed_name, "Devi");
        type(register, R.id.ed_email, email);
        type(register, R.id.ed_pass, "secret");
        type(register, R.id.ed_re_pass, "secret");
        type(register, R.id.ed_mobno, "9876543210");
        type(register, R.id.ed_building, "12");
        type(register, R.id.ed_place, "Temple Road");
        type(register, R.id.ed_pincode, "680001");
        register.SpState.setSelection(11);
    }

    private static Object nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static String fields(OrderReview review, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // A bar goes before each field but the first.
            text.append(text.length() == 0 ? "" : "|").append(review.<EditText>findViewById(id).getText());
        }
        return text.toString();
    }

    @Test
    public void proceedLoginOffersLoginRegisterAndGuest() {
        ProceedLogin choice = Robolectric.buildActivity(ProceedLogin.class).setup().get();
        choice.BtnLogin.performClick();
        next(Login.class);
        choice.BtnRegister.performClick();
        next(NewRegister1.class);
        choice.BtnGuest.performClick();
        next(GuestLogin.class);
    }

    @Test
    public void registrationChecksItsFieldsAndRefusesATakenEmail() throws Exception {
        NewRegister1 register = Robolectric.buildActivity(NewRegister1.class).setup().get();
        fillRegistration(register, "devi@example");
        register.BtnRegister.performClick();
        // This address is refused as invalid before any screen starts.
        assertEquals("Invalid Email", register.EdEmail.getError().toString());
        assertNull(nextStarted());

        fillRegistration(register, "devi@example.com");
        register.BtnRegister.performClick();
        waitFor("registration", () -> nextStarted() != null);
        next(Login.class);

        // Registering the same email a second time is refused. The toast starts with the refusal
        // prefix and no screen starts.
        register.BtnRegister.performClick();
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Resp error"));
        assertNull(nextStarted());
    }

    @Test
    public void memberLoginGivesOrderReviewTheStoredAddress() throws Exception {
        checkout().BtnRegister.performClick();
        NewRegister1 register = next(NewRegister1.class);
        fillRegistration(register, "member@example.com");
        register.BtnRegister.performClick();
        waitFor("registration", () -> nextStarted() != null);
        Login login = next(Login.class);

        login.EdEmail.setText("member@example.com");
        login.BtnLogin.performClick();
        // With only the email filled, the password error shows, and the else-if chain never
        // reaches loginUser.
        assertNotNull(login.EdPass.getError());
        login.EdPass.setText("wrong");
        settle(login.BtnLogin::performClick);
        // A wrong password reaches the error listener, whose one message covers every failure.
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        login.EdPass.setText("secret");
        settle(login.BtnLogin::performClick);
        OrderReview review = next(OrderReview.class);
        assertEquals(2, Login.flag);
        // The stored address comes back in the order it was registered.
        assertEquals("Devi|12|Temple Road|Kerala|680001|9876543210", fields(review, ADDRESS));
    }

    @Test
    public void guestCheckoutReviewsTheOrderAndOpensThePaymentPage() throws Exception {
        checkout().BtnGuest.performClick();
        GuestLogin guest = next(GuestLogin.class);
        guest.BtnContinue.performClick();
        // An empty name blocks the guest path at the first click.
        assertNotNull(guest.EdName.getError());
        assertNull(nextStarted());

        type(guest, R.id.ed_name, "Guest");
        type(guest, R.id.ed_building, "7");
        type(guest, R.id.ed_place, "East Nada");
        // Index 22 of the States spinner is shown later as Tamil Nadu.
        guest.SpState.setSelection(22);
        type(guest, R.id.ed_pincode, "600001");
        type(guest, R.id.ed_mobno, "9000000000");
        guest.BtnContinue.performClick();
        OrderReview review = next(OrderReview.class);
        assertEquals(1, GuestLogin.flag);
        // One offering; 250 x 2 = 500 on offer, 40 shipping, 500 + 40 = 540 to pay.
        assertEquals("1|500|40|540", fields(review, R.id.ed_tot_offer, R.id.ed_off_amnt, R.id.ed_ship_charge, R.id.ed_tot_amnt_paid));
        assertEquals("Guest|7|East Nada|Tamil Nadu|600001|9000000000", fields(review, ADDRESS));

        review.BtnMakePaye.performClick();
        WebView page = next(PaymentGateWay.class).findViewById(R.id.webView1);
        // The payment screen's web view should have loaded the gateway's request address.
        assertEquals("https://ipg.in.worldline.com/doMEPayRequest", shadowOf(page).getLastLoadedUrl());
    }
}
