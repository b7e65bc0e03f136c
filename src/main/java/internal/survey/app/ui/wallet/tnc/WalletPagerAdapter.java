/*
 * Supplies two pages to a ViewPager2, each a TransactionListFragment: page 0 loads completed
 * transfers and page 1 pending ones.
 */
package internal.survey.app.ui.wallet.tnc;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The wallet's two tabs: completed transfers (0) and pending ones (1). */
public class WalletPagerAdapter extends FragmentStateAdapter {
    public WalletPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only position 1 gives pending mode; any other position gives completed mode.
        return TransactionListFragment.newInstance(position == 1);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
