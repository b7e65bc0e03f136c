package internal.survey.app.ui.wallet.tnc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet.TransactionDetailTNCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

import app.wallet.data.store.UserEmailStore;
import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TransactionListFragmentTest {
    @Test
    public void completedTabListsTheTransfersAndOpensTheirDetail() throws Exception {
        State.Wallet w = new State.Wallet();
        w.address = "tncme";
        w.balance = new BigDecimal("5");
        // All values are strings. The detail intent is expected to carry amount "20" as "20 TNC"
        // and block_num "1001" as the int 1001.
        w.history.add(Map.of("from", "tncme", "to", "tncbob", "amount", "20", "memo", "rent", "time", "1000", "block_num", "1001", "trx_id", "ab12"));
        TestBackend.get().state.wallets.put("me@example.com", w);
        UserEmailStore.putString(RuntimeEnvironment.getApplication(), "USER_EMAIL", "me@example.com");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransactionListFragment page = TransactionListFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestBackend.await(() -> page.rows.size() == 1);

        // The fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) page.getView();
        // Measuring and laying out at a fixed 480x800 binds the visible rows, so
        // findViewHolderForAdapterPosition(0) has a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the detail with a plain start, not for a result.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TransactionDetailTNCActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20 TNC", detail.getStringExtra("AMOUNT"));
        assertEquals(1001, detail.getIntExtra("BLOCK_NUM", 0));
        assertEquals("ab12", detail.getStringExtra("TRX_ID"));
    }
}
