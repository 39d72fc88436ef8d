/*
 * Drives the cart, order and order-report screens against the test server, with the cart seeded
 * straight into SessionPrefs as a JSON array of item objects. Each test runs after setUp has reset
 * the server and logged the retailer in. It then builds MallAddItemActivity or PlaceOrderActivity,
 * taps row buttons through clickInRow, and checks the pay text, the toasts, the wallet balance on
 * the server and the report list. The expected totals follow from the two seeded items: RICE is
 * 100 plus 18% GST, 118.00 each, and OIL is 200 plus 5%, 210.00 each, so ten of them cost 2100.00.
 */
package com.zenlebex.misc;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlebex.R;
import com.zenlebex.activity.MallAddItemActivity;
import com.zenlebex.activity.MallOrderReportActivity;
import com.zenlebex.activity.PlaceOrderActivity;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

import static com.zenlebex.support.Screens.awaitAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, place an order from the wallet, order report. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    /**
     * Price, GST rate and quantity, with the derived gst, subtotal and totalprice filled in to
     * agree: 100 at 18% is 18.00 tax and 118.00 in total.
     */
    private static final String RICE = "{\"PRCode\":\"P1\",\"PRDesc\":\"Rice 5kg\",\"PRPrice\":\"100\",\"PRGST\":\"18\","
            + "\"PRImage\":\"\",\"Quantity\":\"1\",\"gst\":\"18.00\",\"subtotal\":\"100.00\",\"totalprice\":\"118.00\"}";
    /**
     * Quantity 10 is the cart's upper limit in the first test: 10 × 200 = 2000.00, 5% of that is
     * 100.00, and the total is 2100.00.
     */
    private static final String OIL = "{\"PRCode\":\"P2\",\"PRDesc\":\"Oil 1L\",\"PRPrice\":\"200\",\"PRGST\":\"5\","
            + "\"PRImage\":\"\",\"Quantity\":\"10\",\"gst\":\"100.00\",\"subtotal\":\"2000.00\",\"totalprice\":\"2100.00\"}";
    /**
     * Built on the application context in setUp; each test writes the cart through it before
     * opening a screen, and the screen reads that cart when it is created.
     */
    private SessionPrefs session;

    @Before
    public void setUp() {
        // Resets the server's state and clears the app's singletons before the login, so every
        // test starts from the seed balance.
        Backend.start();
        Backend.login("9876500001");
        session = new SessionPrefs(RuntimeEnvironment.getApplication());
    }

    /**
     * Rows only get view holders once the list is measured and laid out, so the list is first
     * given a fixed 480 × 1600 box; without it findViewHolderForAdapterPosition would find no
     * holder. Idling the main looper afterwards runs whatever the click posted, such as toasts and
     * adapter updates.
     */
    private static void clickInRow(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartQuantitiesStayWithinOneToTenAndTotalsFollow() {
        // The starting sum is 118.00 + 2100.00 = 2218.00.
        session.setCart("[" + RICE + "," + OIL + "]");
        MallAddItemActivity screen = Robolectric.buildActivity(MallAddItemActivity.class).setup().get();
        assertEquals("View Cart : 2", screen.toolbar.getTitle().toString());
        assertEquals("Pay \u20b9 2218.00 to Confirm the Order.", screen.payButton.getText().toString());

        // Rice goes to 2, so the sum is 2 × 118.00 + 2100.00 = 2336.00.
        clickInRow(screen.recyclerView, 0, R.id.list_plus);
        assertEquals("Pay \u20b9 2336.00 to Confirm the Order.", screen.payButton.getText().toString());
        // Oil is already at 10, so the plus is refused with the maximum-quantity toast.
        clickInRow(screen.recyclerView, 1, R.id.list_plus);
        assertEquals(AppConstants.MAX_QUANTITY_MESSAGE, ShadowToast.getTextOfLatestToast());
        // The first minus takes rice back to 1; a second minus at 1 is refused with the
        // minimum-quantity toast.
        clickInRow(screen.recyclerView, 0, R.id.list_minus);
        clickInRow(screen.recyclerView, 0, R.id.list_minus);
        assertEquals(AppConstants.MIN_QUANTITY_MESSAGE, ShadowToast.getTextOfLatestToast());

        // Deleting oil leaves only rice at quantity 1, so the title count drops to 1 and the sum
        // to 118.00.
        clickInRow(screen.recyclerView, 1, R.id.list_delete);
        assertEquals("View Cart : 1", screen.toolbar.getTitle().toString());
        assertEquals("Pay \u20b9 118.00 to Confirm the Order.", screen.payButton.getText().toString());

        // Emptied, the cart reopens with no rows.
        clickInRow(screen.recyclerView, 0, R.id.list_delete);
        // A fresh screen over the emptied cart sets no adapter at all, rather than an empty one.
        assertNull(Robolectric.buildActivity(MallAddItemActivity.class).setup().get().recyclerView.getAdapter());
    }

    @Test
    public void rowActionsUnderASearchChangeTheShownItemAndTheSearchShowsTheStoredCart() {
        session.setCart("[" + RICE + "," + OIL + "]");
        MallAddItemActivity screen = Robolectric.buildActivity(MallAddItemActivity.class).setup().get();
        // The filter leaves only oil, so row 0 is oil here, not rice. Minus takes oil to 9, giving
        // 9 × 210.00 + 118.00 = 2008.00.
        screen.searchField.setText("oil");
        clickInRow(screen.recyclerView, 0, R.id.list_minus);
        assertEquals("Pay \u20b9 2008.00 to Confirm the Order.", screen.payButton.getText().toString());

        // Typing the same query again rebuilds the shown list from the stored cart, which must
        // carry the new quantity 9.
        screen.searchField.setText("oil");
        assertEquals("9", screen.adapter.displayed.get(0).getQuantity());
        // Deleting the filtered row 0 removes oil, not the cart's own row 0, which leaves rice's
        // 118.00.
        clickInRow(screen.recyclerView, 0, R.id.list_delete);
        assertEquals("Pay \u20b9 118.00 to Confirm the Order.", screen.payButton.getText().toString());
        // Clearing the search shows the whole stored cart, which now holds one item.
        screen.searchField.setText("");
        assertEquals(1, screen.adapter.getItemCount());
    }

    @Test
    public void orderIsPlacedWhereTheLocaleWritesADecimalComma() {
        // The default locale is shared by the whole JVM, so it is restored in finally. Under
        // GERMANY, Java's locale-aware number formatting writes a decimal comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            session.setCart("[" + RICE + "]");
            MallAddItemActivity cart = Robolectric.buildActivity(MallAddItemActivity.class).setup().get();
            // Rice goes to 2, so the order costs 236.00. The balance falls from 5000.00 (4882.00 +
            // 118.00, as in the last test) to 4764.00.
            clickInRow(cart.recyclerView, 0, R.id.list_plus);
            // Built after the cart screen, so it reads the quantity that screen left in
            // SessionPrefs.
            PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
            order.findViewById(R.id.confirm).performClick();
            assertEquals(2, awaitAlert().mAlertType);
            assertEquals("4764.00", Backend.server().balance1("9876500001"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void orderFromTheWalletDebitsItClearsTheCartAndIsReported() {
        // One rice at 118.00, debited from the seed wallet: 5000.00 − 118.00 = 4882.00.
        session.setCart("[" + RICE + "]");
        PlaceOrderActivity order = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        assertEquals("\u20b9 118.00", order.totalPriceText.getText().toString());
        order.findViewById(R.id.confirm).performClick();
        SweetAlertDialog reply = awaitAlert();
        assertEquals(2, reply.mAlertType);
        assertTrue(reply.mContentTextView.getText().toString().startsWith("Order ORD"));
        // A successful order empties the stored cart to the empty string.
        assertEquals("", session.getCart());
        assertEquals("4882.00", Backend.server().balance1("9876500001"));

        MallOrderReportActivity report = Robolectric.buildActivity(MallOrderReportActivity.class).setup().get();
        // The report sets its adapter only when the server's reply is delivered, so the test idles
        // until the adapter exists.
        Backend.idleUntil(() -> report.adapter != null);
        assertEquals(1, report.adapter.getCount());
        assertEquals("Rice 5kg", report.adapter.rows.get(0).getDescription());
    }
}
