/*
 * Opens the wallet from Home's drawer on a fixed-size screen and checks its list. Header
 * decorations are measured per row as the gap between a row's top and its decorated top, proving
 * headers sit above the first entry of each date only. A row tap and back presses are checked
 * through the latest toast, and the add button opens the Add Wallet screen, which closes from its
 * start icon.
 */
package com.selnoria.foodplus.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.AppTest;
import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.AddWalletActivity;
import com.selnoria.foodplus.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A fixed 360×640 dp xhdpi screen keeps the layout predictable, so rows 0 to 6 are all laid out as
 * children.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyWalletFragmentTest extends AppTest {

    @Test
    public void drawerEntryShowsTheWallet() {
        HomeActivity home = homeIn("1", "Northfield");
        home.findViewById(R.id.nav_my_wallet).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_wallet_list);
        assertTrue(list.isShown());
        // date headers take the room above the first entry of each date: 5 of 30 July 2017, then 25 March 2018
        assertEquals("For login1", title(list, 5));
        // Rows 0 and 5 start a date and carry a header; rows 1, 4 and 6 do not, so their gaps sum
        // to 0.
        assertTrue(header(list, 0) > 0 && header(list, 5) > 0);
        assertEquals(0, header(list, 1) + header(list, 4) + header(list, 6));
        list.getChildAt(0).performClick();
        assertEquals("Refer a friends", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btnAddWallet).performClick();
        AddWalletActivity add = next(home, AddWalletActivity.class);
        assertEquals("Wallet", ((TextView) add.findViewById(R.id.eshop)).getText().toString());
        add.findViewById(R.id.img_start).performClick();
        assertTrue(add.isFinishing());

        // The first back leaves the wallet, so its list is gone; the unchanged toast shows this
        // back raised no new one.
        home.onBackPressed();
        idle();
        assertNull(home.findViewById(R.id.rv_wallet_list));
        assertEquals("Refer a friends", ShadowToast.getTextOfLatestToast());
        // A second back on Home only warns and doesn't finish the activity.
        home.onBackPressed();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    private static CharSequence title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText();
    }

    /**
     * Returns the header height above a row: for a decoration adding 40 px above a cell, 40; 0
     * when nothing is added.
     */
    private static int header(RecyclerView list, int row) {
        View cell = list.getChildAt(row);
        return cell.getTop() - list.getLayoutManager().getDecoratedTop(cell);
    }
}
