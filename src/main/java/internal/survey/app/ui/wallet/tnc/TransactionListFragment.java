/*
 * Shows one wallet tab as a plain two-line list, with the mode chosen by the pending argument set
 * in newInstance. Completed mode posts the e-mail, page 1 and limit 50 through UserEmailStore and
 * parses the JSON with Gson. Pending mode posts an encrypted type/userid map through Retrofit.
 * Both modes append to rows, which the adapter displays. Only completed mode also fills transfers,
 * whose positions line up with rows, so a tap can open the detail screen with that transfer's
 * fields.
 */
package internal.survey.app.ui.wallet.tnc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.PendingTransactions.PendingTransactionItem;
import com.talrenix.survey.wallet_staking_survey.model.PendingTransactions.PendingTransactionsResponse;
import com.talrenix.survey.wallet_staking_survey.model.TransactionList;
import com.talrenix.survey.wallet_staking_survey.model.TransactionResult;
import com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet.TransactionDetailTNCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.ApiClient;
import app.network.ApiService;
import app.wallet.data.store.UserEmailStore;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A wallet tab: the completed TNC transfers (each opens its detail) or the pending ones. */
public class TransactionListFragment extends Fragment {
    /**
     * Each row is {title, subtitle}, bound to text1 and text2.
     */
    public final List<String[]> rows = new ArrayList<>();
    /**
     * Parallel to rows by position; left empty in pending mode, so pending rows get no click
     * listener.
     */
    public final List<TransactionResult> transfers = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
            // Rows past the end of transfers get a null listener, which also clears any listener
            // left on a recycled view.
            holder.itemView.setOnClickListener(position < transfers.size() ? v -> openDetail(transfers.get(position)) : null);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    /**
     * The mode travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static TransactionListFragment newInstance(boolean pending) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle args = new Bundle();
        args.putBoolean("pending", pending);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // Each instance loads only one mode, started each time the view is created.
        if (requireArguments().getBoolean("pending")) loadPending();
        else loadCompleted();
        return list;
    }

    private void loadCompleted() {
        UserEmailStore store = new UserEmailStore();
        ArrayList<UserEmailStore.Param> params = new ArrayList<>();
        params.add(store.new Param("email", UserEmailStore.getString(requireContext(), "USER_EMAIL")));
        // Only page 1, with limit 50, is requested.
        params.add(store.new Param("page", "1"));
        params.add(store.new Param("limit", "50"));
        store.post("https://backend.example/tnc/tnc_rr_history", params, (success, response) -> {
            // A failed post leaves the list as it was and shows no message.
            if (!success) return;
            TransactionList list = new Gson().fromJson(response.toString(), TransactionList.class);
            for (TransactionResult transfer : list.getTransactionResult()) {
                transfers.add(transfer);
                // Example: amount 10, from a, to b gives the title "10 TNC" and the subtitle "a →
                // b".
                rows.add(new String[]{transfer.amount + " TNC", transfer.from + " → " + transfer.to});
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void loadPending() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "TNC");
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        ApiClient.getRetrofit().create(ApiService.class).getPendingTransactions(CryptoUtil.encryptPayload(params)).enqueue(new Callback<PendingTransactionsResponse>() {
            @Override
            public void onResponse(Call<PendingTransactionsResponse> call, Response<PendingTransactionsResponse> response) {
                // A missing body or list leaves the tab unchanged; Retrofit gives a null body for
                // an error status, so such answers also end here.
                if (response.body() == null || response.body().getPendingTransaction() == null) return;
                for (PendingTransactionItem item : response.body().getPendingTransaction()) {
                    // The subtitle joins the status and creation time with a space.
                    rows.add(new String[]{item.getAmount() + " TNC", item.getStatus() + " " + item.getCreatedAt()});
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<PendingTransactionsResponse> call, Throwable t) {
            }
        });
    }

    private void openDetail(TransactionResult transfer) {
        Intent intent = new Intent(getActivity(), TransactionDetailTNCActivity.class);
        intent.putExtra("BLOCK_NUM", transfer.blockNum);
        intent.putExtra("TRX_ID", transfer.trxId);
        // OP_TYPE is passed as the fixed value 3 for every transfer opened here.
        intent.putExtra("OP_TYPE", 3);
        intent.putExtra("AMOUNT", transfer.amount + " TNC");
        intent.putExtra("FROM", transfer.from);
        intent.putExtra("TO", transfer.to);
        intent.putExtra("MEMO", transfer.memo);
        // time must parse as a decimal long; anything else throws NumberFormatException when the
        // row is tapped.
        intent.putExtra("REG_DATE", Long.parseLong(transfer.time));
        startActivity(intent);
    }
}
