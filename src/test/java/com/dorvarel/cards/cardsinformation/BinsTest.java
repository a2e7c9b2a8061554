/*
 * Robolectric tests that drive the bin screens against the database. Each test seeds nodes with
 * put, builds an activity and idles the main looper so pending listener callbacks run. It then
 * checks the rows after laying the list out with layOut and reading it with column. The database
 * is checked with read, which also idles the looper. Started intents are taken from the activity's
 * shadow, and the next screen is built from such an intent.
 */
package com.dorvarel.cards.cardsinformation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.cards.cardsinformation.Activities.SavedBinsActivity;
import com.dorvarel.cards.cardsinformation.Activities.SettingsActivity;
import com.dorvarel.cards.cardsinformation.Activities.TopSearchActivity;
import com.dorvarel.cards.cardsinformation.Activities.TopSearchViewActivity;
import com.dorvarel.cards.cardsinformation.Adapter.TopSearchAdapter;
import com.dorvarel.cards.cardsinformation.ApplicationUtil.Common;
import com.dorvarel.cards.cardsinformation.Models.Bins;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Top searched bins, their details, saving, the saved bins and the settings. */
@RunWith(RobolectricTestRunner.class)
public class BinsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prefix Users/<id>/Saved_Bins/ for this install; appending a bin value addresses one saved
     * bin.
     */
    private String saved;

    @Before
    public void clearDatabase() {
        // Setting the root to null clears every node, so data seeded in one test does not carry
        // into the next.
        FirebaseDatabase.getInstance().getReference().removeValue();
        saved = "Users/" + Common.getFirebaseUsrId(app) + "/Saved_Bins/";
    }

    @Test
    public void topSearchListsTheTenNewestAscending() {
        // Keys run against dateTime, so only ordering by dateTime gives 400009 ... 400000.
        for (int i = 0; i < 12; i++) {
            // For i = 10 and 11 the values are 4000010 and 4000011, with dateTime 2000 and 1000.
            // These are the two oldest, so they drop out of the ten. The rest run from 400009 at
            // 3000 up to 400000 at 12000, which is the expected order.
            put("Bins/k" + (char) ('a' + i), bin("40000" + i, "visa", "credit", (12 - i) * 1000L));
        }
        TopSearchActivity top = Robolectric.buildActivity(TopSearchActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The activity's static loaddialog must be closed once the looper has delivered the data.
        assertFalse(TopSearchActivity.loaddialog.isShowing());

        RecyclerView list = layOut(top);
        assertArrayEquals(new String[] {"400009", "400008", "400007", "400006", "400005", "400004", "400003",
                "400002", "400001", "400000"}, column(list, R.id.txtbin));
        // List rows show brand and type capitalised: the stored visa and credit read as Visa and
        // Credit.
        assertEquals("Visa", column(list, R.id.txtbrand)[0]);
        assertEquals("Credit", column(list, R.id.txttype)[0]);

        top.findViewById(R.id.imgback).performClick();
        // The back arrow in the top bar finishes the activity.
        assertTrue(top.isFinishing());
    }

    @Test
    public void recycledTopSearchRowShowsOnlyItsOwnBrandAndType() {
        put("Bins/ka", bin("400000", null, "c", 1));
        put("Bins/kb", bin("400001", "visa", "credit", 2));
        TopSearchActivity top = Robolectric.buildActivity(TopSearchActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = layOut(top);

        // Row 1 holds the bin with dateTime 2, so this holder is first bound with brand visa.
        TopSearchAdapter.MyViewHolder row = (TopSearchAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Visa", text(row.itemView, R.id.txtbrand));
        ((TopSearchAdapter) list.getAdapter()).onBindViewHolder(row, 0);
        assertEquals("400000", text(row.itemView, R.id.txtbin));
        // Position 0 has a null brand, so the holder, still showing Visa from position 1, must be
        // cleared to empty text rather than keep the old value.
        assertEquals("", text(row.itemView, R.id.txtbrand));
        assertEquals("c", text(row.itemView, R.id.txttype));
    }

    @Test
    public void topSearchRowOpensDetailsAndCountsTheSearch() {
        Intent details = openFirstTopSearchRow();
        assertEquals(TopSearchViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("411111", ((Bins) details.getSerializableExtra("bin")).bin);
        assertTrue(details.getBooleanExtra("isFromTopSerachActivity", false));
        // Opening the row already counted one search, so this further call returns 2.
        assertEquals(2, Common.GetBinSerchedCount(app));

        TopSearchViewActivity view = Robolectric.buildActivity(TopSearchViewActivity.class, details).setup().get();
        assertEquals("411111", text(view, R.id.txtbin));
        // The details screen shows brand and type as stored, in lower case, unlike the capitalised
        // list rows.
        assertEquals("mastercard", text(view, R.id.txtbrand));
        assertEquals("debit", text(view, R.id.txttype));
    }

    @Test
    public void savedBinFromDetailsShowsInSavedBins() {
        TopSearchViewActivity view = Robolectric.buildActivity(TopSearchViewActivity.class, openFirstTopSearchRow()).setup().get();
        // Save writes under the saved path keyed by the bin value, which is where read then finds
        // it at saved + 411111.
        view.findViewById(R.id.txtsave).performClick();
        assertEquals("Bin saved successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("mastercard", read(saved + "411111").brand);

        SavedBinsActivity list = Robolectric.buildActivity(SavedBinsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new String[] {"411111"}, column(layOut(list), R.id.txtbin));
    }

    @Test
    public void savedBinsShowsEmptyStateWhenNoneAreSaved() {
        SavedBinsActivity list = Robolectric.buildActivity(SavedBinsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // With nothing saved, the empty-state text is shown and the list is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtnobins).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recylerview).getVisibility());
    }

    @Test
    public void savedBinsOpensAndRemovesABin() {
        put(saved + "400000", bin("400000", "visa", "credit", 1));
        put(saved + "511111", bin("511111", "mastercard", "debit", 2));
        SavedBinsActivity activity = Robolectric.buildActivity(SavedBinsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.txtnobins).getVisibility());
        RecyclerView list = layOut(activity);
        assertArrayEquals(new String[] {"400000", "511111"}, column(list, R.id.txtbin));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("511111", ((Bins) details.getSerializableExtra("bin")).bin);
        // The getter's default is true, so this assertion also fails if the extra is missing, not
        // only if it is true.
        assertFalse(details.getBooleanExtra("isFromTopSerachActivity", true));
        TopSearchViewActivity view = Robolectric.buildActivity(TopSearchViewActivity.class, details).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.txtsave).getVisibility());

        // The remove icon on row 0 deletes only that key, and the list drops the row without the
        // activity being rebuilt.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgremove).performClick();
        assertEquals("Bin removed successfully!", ShadowToast.getTextOfLatestToast());
        assertNull(read(saved + "400000"));
        assertEquals("511111", read(saved + "511111").bin);
        assertArrayEquals(new String[] {"511111"}, column(layOut(activity), R.id.txtbin));
    }

    @Test
    public void settingsShowsVersionAndClearsOnlyOnYes() {
        put(saved + "400000", bin("400000", "visa", "credit", 1));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("3.5", text(settings, R.id.txtversion));

        settings.findViewById(R.id.txtclear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // No closes the confirmation dialog, shows no toast and leaves the saved bin in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("400000", read(saved + "400000").bin);

        settings.findViewById(R.id.txtclear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Straight after Yes there is no toast yet; it appears only after the looper runs the
        // pending removal's completion, so the message follows the delete rather than the click.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(getMainLooper()).idle();
        assertEquals("Your saved bins cleared successfully!!", ShadowToast.getTextOfLatestToast());
        assertNull(read(saved + "400000"));
    }

    /**
     * Seeds one bin, opens top search, taps row 0 and returns the intent that tap started; the tap
     * also adds one to the searched count.
     */
    private Intent openFirstTopSearchRow() {
        put("Bins/k", bin("411111", "mastercard", "debit", 1));
        TopSearchActivity top = Robolectric.buildActivity(TopSearchActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        layOut(top).findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(top).getNextStartedActivity();
    }

    private static Bins bin(String value, String brand, String type, long dateTime) {
        Bins bin = new Bins();
        bin.bin = value;
        bin.brand = brand;
        bin.type = type;
        bin.dateTime = dateTime;
        return bin;
    }

    private static void put(String path, Bins bin) {
        // Activities are built right after put without idling the looper, which relies on setValue
        // taking effect at once.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(bin);
    }

    private static Bins read(String path) {
        // A one-element array, because the anonymous listener cannot assign to a local variable;
        // it stays null when nothing is stored at the path.
        final Bins[] value = new Bins[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Bins.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets a callback queued on the main looper fill value[0] before it is returned.
        shadowOf(getMainLooper()).idle();
        return value[0];
    }

    /** Lays the list out tall enough for every row to be bound. */
    private static RecyclerView layOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recylerview);
        // Without a measure and layout pass the RecyclerView has created no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list;
    }

    private static String[] column(RecyclerView list, int id) {
        // Sized by the adapter's count, so a missing holder at any position throws
        // NullPointerException instead of giving a shorter array.
        String[] texts = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(list.findViewHolderForAdapterPosition(i).itemView, id);
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window, not just one row.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
