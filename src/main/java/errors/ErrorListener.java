/*
 * Stores kind and target, and switches on kind for each consume result; only kind 7 acts, and the
 * purchase and result lists are not read.
 */
package errors;

import java.util.List;

import app.peltarex.ui.BuyItemsFragment;
import billing.BillingHelper;
import dev.brimeria.peltarex.order.MA;
import purchase.PurchaseInfo;
import purchase.ResultInfo;

/**
 * Merged listener; kind picks the branch. Kind 7 (target: BuyItemsFragment) is told when a paid
 * pack's purchase was consumed: the pack row becomes tappable again and the balance, which the
 * server has credited, is asked for again.
 */
public final class ErrorListener implements BillingHelper.ConsumeListener {
    public final int kind;
    public final Object target;

    public ErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConsumeFinished(List<PurchaseInfo> purchases, List<ResultInfo> results) {
        switch (kind) {
            case 7: {
                BuyItemsFragment fragment = (BuyItemsFragment) target;
                // Updates the row at selectedIndex as it is when the callback runs;
                // fragment.activity must be an MA for the cast on the next line.
                fragment.setItemState(fragment.selectedIndex, true, false, false);
                ((MA) fragment.activity).loadBalance("buy");
                break;
            }
        }
    }
}
