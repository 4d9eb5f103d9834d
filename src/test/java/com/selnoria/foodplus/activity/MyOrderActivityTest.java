/*
 * Exercises the order history screen, opened from the home drawer, for a shopper who registers and
 * places orders on the test server: paging six orders at a time, the label and progress each
 * status gets, the reason dialog behind the cancel and return button, a cancel the server refuses,
 * and the empty panel. Order status is moved on with server.advanceOrder either before the screen
 * loads or between loading and tapping, and results are checked both in the row and in the
 * server's order detail. The config qualifier fixes a 360 by 640 dp xhdpi screen, which sets how
 * many rows fit and how far a drag scrolls.
 */
package com.selnoria.foodplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyOrderActivityTest extends ShopperTest {

    @Test
    public void listsOrdersPageByPageWithTheirTrack() {
        register("");
        String newest = null;
        // Seven orders against a page of six; newest keeps the last id returned, which appears as
        // FP000007.
        for (int i = 0; i < 7; i++) {
            newest = order();
        }
        // One advance moves the newest order to Dispatched, shown with progress 50 and no cancel
        // button, while the next row stays at Order Placed, progress 0, with Cancel.
        server.advanceOrder(newest);
        MyOrderActivity orders = fromDrawer(signedInHome(), R.id.myOrder, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> list.isShown() && list.getChildCount() > 0);
        // Only the first page is loaded, so 6 of the 7 orders are present.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("FP000007", text(first, R.id.idnumber));
        assertEquals("Green Grocer", text(first, R.id.ordername));
        assertEquals("1", text(first, R.id.qt));
        assertEquals("Dispatched: ", text(first, R.id.estdate));
        assertEquals(50, ((ProgressBar) first.findViewById(R.id.progressBar1)).getProgress());
        assertFalse(first.findViewById(R.id.remove).isShown());
        View placed = row(list, 1);
        assertEquals("Order Placed: ", text(placed, R.id.estdate));
        assertEquals(0, ((ProgressBar) placed.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("Cancel", text(placed, R.id.tv_cancel));

        // The first drag loads the seventh order; the second must not ask for a page after the
        // last, so the footer spinner stays hidden.
        drag(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        drag(list);
        assertFalse("a page after the last is asked for", shown(orders, R.id.footerProgress));
        // Position 6 holds the oldest order, FP000001, showing the list runs newest first.
        list.scrollToPosition(6);
        idle();
        assertEquals("FP000001", text(row(list, 6), R.id.idnumber));
    }

    @Test
    public void cancelsAPlacedAndReturnsADeliveredOrderOnceFromTheReasonDialog() {
        register("");
        String placed = order(), delivered = order();
        // Two advances take the order to Delivered with progress 100, where the button offers a
        // return instead of a cancel.
        server.advanceOrder(delivered);
        server.advanceOrder(delivered);
        // This test opens the screen through nav_my_order while the others use myOrder; both
        // drawer items lead to MyOrderActivity.
        MyOrderActivity orders = fromDrawer(signedInHome(), R.id.nav_my_order, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> list.isShown() && list.getChildCount() == 2);
        // Newest first, so the delivered order is row 0 and the placed one row 1.
        View returnRow = row(list, 0), cancelRow = row(list, 1);
        assertEquals("Delivered: ", text(returnRow, R.id.estdate));
        assertEquals(100, ((ProgressBar) returnRow.findViewById(R.id.progressBar1)).getProgress());

        answerReason(cancelRow, "Order cancelled successfully", "Cancelled");
        answerReason(returnRow, "Return request placed successfully", "Returned");
        // On the server, the cancelled order ends with status_st 2 and the returned one with 3.
        assertEquals("2", orderDetail(placed).get("status_st").getAsString());
        assertEquals("3", orderDetail(delivered).get("status_st").getAsString());
    }

    @Test
    public void aCancelSendsTheTypedReasonAndStaysCancelledWhenScrolledBackTo() {
        register("");
        for (int i = 0; i < 5; i++) {
            order();
        }
        // Six orders make exactly one full page, with the newest in row 0.
        String newest = order();
        MyOrderActivity orders = fromDrawer(signedInHome(), R.id.myOrder, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> list.isShown() && list.getChildCount() > 0);
        tap(row(list, 0).findViewById(R.id.remove));
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(reason).getView()).getChildAt(0)).setText("Ordered by mistake");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("Order cancelled successfully", ShadowToast::getTextOfLatestToast);
        // The server stores the typed text as that order's reason.
        assertEquals("Ordered by mistake", server.orderReason(newest));
        // Two drags move the list and may ask for a further page; row 0 must still read Cancelled
        // afterwards.
        drag(list);
        drag(list);
        assertEquals("Cancelled", text(row(list, 0), R.id.tv_cancel));
    }

    /** The reason dialog, answered once; the button then no longer asks. */
    private static void answerReason(View row, String message, String label) {
        View button = row.findViewById(R.id.remove);
        tap(button);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must carry the title Reason; it is confirmed without typing anything.
        assertEquals("Reason", shadowOf(reason).getTitle().toString());
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(message, ShadowToast::getTextOfLatestToast);
        assertFalse(reason.isShowing());
        assertEquals(label, text(row, R.id.tv_cancel));
        // Clearing the recorded dialogs makes the null check after the second tap prove that no
        // new dialog was built.
        ShadowAlertDialog.reset();
        tap(button);
        assertNull("asked again", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aCancelTheShopRefusesKeepsTheButton() {
        register("");
        String placed = order();
        MyOrderActivity orders = fromDrawer(signedInHome(), R.id.myOrder, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        waitUntil(() -> list.isShown() && list.getChildCount() == 1);
        // The order moves on after the row was loaded, so the row still offers Cancel but the
        // server refuses; the toast says so and the label stays Cancel.
        server.advanceOrder(placed);
        tap(row(list, 0).findViewById(R.id.remove));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("This order can no longer be cancelled", ShadowToast::getTextOfLatestToast);
        assertEquals("Cancel", text(row(list, 0), R.id.tv_cancel));
    }

    @Test
    public void noOrdersShowsTheEmptyPanel() {
        register("");
        MyOrderActivity orders = fromDrawer(signedInHome(), R.id.myOrder, MyOrderActivity.class);
        // With no orders the empty panel appears and the list stays hidden.
        waitUntil(() -> shown(orders, R.id.layout_empty_screen));
        assertFalse(shown(orders, R.id.rv_order_list));
    }
}
