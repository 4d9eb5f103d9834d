/*
 * Covers adding, choosing and editing delivery addresses against the test server. The add form
 * fills state, city and area spinners on its own. The area comes either from a list or, for a city
 * without one, from a typed field. The screens involved are the delivery summary, Home's address
 * entry, the selection list and the add/edit form, and moving between them is checked with `next`
 * and `resume`. Setup saves addresses through `User_Address_Add`, and results are read back
 * through `User_Address_List`. Each check on the server comes after a snackbar or after a screen
 * finishes.
 */
package com.selnoria.foodplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnoria.foodplus.R;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends SignedInTest {

    @Test
    public void addsAnAddressWithAnAreaFromTheList() throws Exception {
        addToCart("1", "11");
        DeliveryProductActivity delivery = delivery();
        click(delivery, R.id.linear_add_address);
        AddAddressActivity add = form(next(delivery, AddAddressActivity.class));
        // The preselected city has a list of areas, so the area spinner is shown and the typed
        // area field is hidden.
        assertTrue(shown(add, R.id.layout_area));
        assertFalse(shown(add, R.id.til_area));
        fill(add, "Asha Rao", "9876543210", "asha@mail.com", "12 Lake Road", "Flat 4", "560001");
        // Area position 1 is "Riverside", as the summary shows once the screen is back in front.
        select(add, R.id.spinner_area, 1);
        click(add, R.id.btn_save);
        waitForSnackbar(add, "Address added successfully");
        assertTrue(add.isFinishing());

        // The delivery screen reloads its address only when resumed, so the test brings it back to
        // the front by hand.
        resume(delivery);
        waitUntil(() -> text(delivery, R.id.tv_name).equals("Asha Rao"));
        assertEquals("12 Lake Road, Flat 4", text(delivery, R.id.tv_address));
        // The area line joins area, city, state and zip code. For example: "Riverside, Northfield,
        // North State, 560001".
        assertEquals("Riverside, Northfield, North State, 560001", text(delivery, R.id.tv_area));
    }

    @Test
    public void addsAnAreaTypedForACityWithoutAListFromHome() throws Exception {
        Activity home = home();
        click(home, R.id.address);
        // With no saved address, Home's address entry goes straight to the add form. With one
        // saved, as in `editsTheChosenAddress`, it opens the selection list instead.
        AddAddressActivity add = form(next(home, AddAddressActivity.class));
        select(add, R.id.spinner_state, 1);
        // Picking state 1 moves the city to Lakeside. Lakeside has no area list, so the typed area
        // field replaces the spinner.
        assertEquals("Lakeside", ((Spinner) add.findViewById(R.id.spinner_city)).getSelectedItem());
        assertTrue(shown(add, R.id.til_area));
        assertFalse(shown(add, R.id.layout_area));
        fill(add, "Ravi Rao", "9876543211", "ravi@mail.com", "3 Main St", "House 9", "560002");
        type(add, R.id.et_area, "Dock Side");
        click(add, R.id.btn_save);
        // Saving from this form opens the selection list and closes the form. The first address
        // saved is stored with `is_default` "1".
        next(add, SelectionAddressActivity.class);
        assertTrue(add.isFinishing());
        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertEquals("Dock Side", saved.get("area_name").getAsString());
        assertEquals("Lakeside", saved.get("city_name").getAsString());
        assertEquals("1", saved.get("is_default").getAsString());
    }

    @Test
    public void namesEachMissingOrInvalidField() throws Exception {
        AddAddressActivity add = form((AddAddressActivity) start(new Intent(app, AddAddressActivity.class).putExtra("back", true)));
        select(add, R.id.spinner_state, 1);
        // Each step types one field, addressed by its id name and resolved with `getIdentifier`,
        // then saves. It expects the message for the next missing or invalid field, so the table's
        // order is the form's check order. For example, "asha@mail" fills the email but fails with
        // "valid email address".
        String[][] steps = {
                {null, null, "Please enter your name"},
                {"et_first_name", "Asha", "Please enter your email address"},
                {"et_email_address", "asha@mail", "Please enter a valid email address"},
                {"et_email_address", "asha@mail.com", "Please enter address line 1"},
                {"et_address_line_1", "12 Lake Road", "Please enter address line 2"},
                {"et_address_line_2", "Flat 4", "Please enter your area"},
                {"et_area", "Dock", "Please enter your zip code"},
                {"et_zip_code", "560001", "Please enter your phone number"},
                {"et_phone", "98765", "Please enter a valid 10 digit phone number"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                type(add, app.getResources().getIdentifier(step[0], "id", app.getPackageName()), step[1]);
            }
            click(add, R.id.btn_save);
            waitForSnackbar(add, step[2]);
            // Waits out the shown snackbar before the next save, so the next message is looked for
            // on its own.
            idleFor(2000);
        }
        // None of the refused saves stored an address.
        assertEquals(0, addresses().size());
        type(add, R.id.et_area, "Dock Side");
        // "Dock" already passed the area check. The area is rewritten and the phone completed to
        // ten digits so the save goes through.
        type(add, R.id.et_phone, "9876543210");
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        assertEquals("Dock Side", addresses().get(0).getAsJsonObject().get("area_name").getAsString());
    }

    @Test
    public void choosesTheDefaultAddress() throws Exception {
        addToCart("1", "11");
        saveAddress("Asha Rao", "1", "Old Town");
        // Two addresses are saved directly: Old Town in city 1 and Dock in city 2. The delivery
        // screen first shows the first one, Asha Rao.
        saveAddress("Ravi Rao", "2", "Dock");
        DeliveryProductActivity delivery = delivery();
        assertEquals("Asha Rao", text(delivery, R.id.tv_name));
        click(delivery, R.id.btn_change_address);
        SelectionAddressActivity select = next(delivery, SelectionAddressActivity.class);
        RecyclerView list = addressList(select, 2);
        assertTrue(list.getChildAt(0).findViewById(R.id.img_edit).isShown());
        // Only the first row, the default one, shows the edit icon.
        assertFalse(list.getChildAt(1).findViewById(R.id.img_edit).isShown());
        // Tapping the second row makes it the default on the server, where its `is_default`
        // becomes "1".
        list.getChildAt(1).findViewById(R.id.linear_address).performClick();
        waitForSnackbar(select, "Default address changed");
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.radio_address)).isChecked());
        assertEquals("1", addresses().get(1).getAsJsonObject().get("is_default").getAsString());

        click(select, R.id.btn_deliver_address);
        // "Deliver here" closes the list. The resumed delivery screen then shows Ravi Rao in
        // Lakeside, South State.
        assertTrue(select.isFinishing());
        resume(delivery);
        waitUntil(() -> text(delivery, R.id.tv_name).equals("Ravi Rao"));
        assertEquals("Dock, Lakeside, South State, 560001", text(delivery, R.id.tv_area));
    }

    @Test
    public void editsTheChosenAddress() throws Exception {
        saveAddress("Asha Rao", "1", "Riverside");
        Activity home = home();
        click(home, R.id.address);
        SelectionAddressActivity select = next(home, SelectionAddressActivity.class);
        RecyclerView list = addressList(select, 1);
        // Opened from Home, the list has no deliver button; editing is all it offers.
        assertFalse(shown(select, R.id.btn_deliver_address));
        list.getChildAt(0).findViewById(R.id.img_edit).performClick();
        AddAddressActivity edit = form(next(select, AddAddressActivity.class));
        assertEquals("Asha Rao", text(edit, R.id.et_first_name));
        // The edit form preselects the stored area. Position 0 is Old Town, which is saved in
        // place, so the count stays one.
        assertEquals("Riverside", ((Spinner) edit.findViewById(R.id.spinner_area)).getSelectedItem());
        type(edit, R.id.et_first_name, "Asha R. Rao");
        select(edit, R.id.spinner_area, 0);
        click(edit, R.id.btn_save);
        waitForSnackbar(edit, "Address updated successfully");
        assertTrue(edit.isFinishing());
        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertEquals("Asha R. Rao", saved.get("person_name").getAsString());
        assertEquals("Old Town", saved.get("area_name").getAsString());
        assertEquals(1, addresses().size());
    }

    @Test
    public void editingToAnotherStateTakesACityOfThatState() throws Exception {
        saveAddress("Asha Rao", "3", "Hill Top");
        SelectionAddressActivity select = (SelectionAddressActivity) start(new Intent(app, SelectionAddressActivity.class));
        addressList(select, 1).getChildAt(0).findViewById(R.id.img_edit).performClick();
        AddAddressActivity edit = form(next(select, AddAddressActivity.class));
        // City 3 is Hillview. Switching to state 1 moves the city to Lakeside, and the save stores
        // Lakeside.
        assertEquals("Hillview", ((Spinner) edit.findViewById(R.id.spinner_city)).getSelectedItem());
        select(edit, R.id.spinner_state, 1);
        assertEquals("Lakeside", ((Spinner) edit.findViewById(R.id.spinner_city)).getSelectedItem());
        click(edit, R.id.btn_save);
        waitForSnackbar(edit, "Address updated successfully");
        assertEquals("Lakeside", addresses().get(0).getAsJsonObject().get("city_name").getAsString());
    }

    @Test
    public void theListWithNoAddressOffersTheAddCardAndAnEmptyAnswerTheErrorLayout() throws Exception {
        SelectionAddressActivity select = (SelectionAddressActivity) start(new Intent(app, SelectionAddressActivity.class));
        waitUntil(() -> shown(select, R.id.add_address));
        assertTrue(shown(select, R.id.toolbar));
        assertFalse(shown(select, R.id.layout_progressBar));
        click(select, R.id.add_address);
        assertEquals(AddAddressActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // The server answers the address list with an empty 204. The resumed list then shows its
        // error layout instead of the add card.
        server.answerEmpty("User_Address_List", 204);
        resume(select);
        waitUntil(() -> shown(select, R.id.layout_error));
    }

    private Activity home() throws Exception {
        Activity home = start(new Intent(app, HomeActivity.class));
        waitUntil(() -> shown(home, R.id.main_layout));
        return home;
    }

    private DeliveryProductActivity delivery() throws Exception {
        DeliveryProductActivity delivery = (DeliveryProductActivity) start(new Intent(app, DeliveryProductActivity.class));
        waitUntil(() -> shown(delivery, R.id.main_layout));
        return delivery;
    }

    /** Waits for StateCity to fill the spinners down to the city. */
    private static AddAddressActivity form(AddAddressActivity add) {
        // The state, city and area spinners fill in after answers from the server. The city
        // spinner getting an adapter is the sign to wait for, and `idle()` then lets its selection
        // run.
        waitUntil(() -> ((Spinner) add.findViewById(R.id.spinner_city)).getAdapter() != null);
        idle();
        return add;
    }

    private static RecyclerView addressList(SelectionAddressActivity select, int count) {
        RecyclerView list = select.findViewById(R.id.rv_select_address);
        // Waits for the list to be shown with exactly `count` rows, so the row indexes used by the
        // tests exist.
        waitUntil(() -> list.isShown() && list.getChildCount() == count);
        return list;
    }

    private static void fill(Activity form, String name, String phone, String email, String line1, String line2, String zip) {
        type(form, R.id.et_first_name, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_email_address, email);
        type(form, R.id.et_address_line_1, line1);
        type(form, R.id.et_address_line_2, line2);
        type(form, R.id.et_zip_code, zip);
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void select(Activity form, int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
        idle();
    }

    /** The screen comes to the front again, as when the one above it closes. */
    private static void resume(Activity activity) {
        // Calls `onResume` directly, without a pause first, which is enough to make these screens
        // reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    private void saveAddress(String name, String cityId, String area) throws IOException {
        // Only the name, city id and area vary. Phone, email, address lines and zip code are
        // fixed, and the address is sent with `is_default` 0.
        api("User_Address_Add", "{\"person_name\":\"" + name + "\",\"mobile_number\":\"9876543210\",\"email_id\":\"a@mail.com\","
                + "\"area\":\"" + area + "\",\"fp_city_id\":\"" + cityId + "\",\"address1\":\"1 Road\",\"address2\":\"Flat 1\","
                + "\"pincode\":\"560001\",\"is_default\":0}");
    }

    private JsonArray addresses() throws IOException {
        // The `data` array of the server's address list, indexed in the order the addresses were
        // saved.
        return api("User_Address_List", "{}").getAsJsonArray("data");
    }
}
