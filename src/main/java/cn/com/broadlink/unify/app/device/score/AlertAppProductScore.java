/*
 * Shows one alert with the product's name and the user's earlier score, closed by a single OK
 * button.
 */
package cn.com.broadlink.unify.app.device.score;

import android.app.Activity;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.ProductScore;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.ProductSupportScore;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Asks the user to score a product, showing the score they gave before.
 */
public class AlertAppProductScore {

    /**
     * Created eagerly and holds no state, so the one shared instance serves every caller.
     */
    private static final AlertAppProductScore sInstance = new AlertAppProductScore();

    public static AlertAppProductScore getInstance() {
        return sInstance;
    }

    /**
     * supportScore must not be null. A null score shows as 0, so a product never scored reads as
     * score 0.
     */
    public void show(Activity activity, ProductSupportScore supportScore, ProductScore score) {
        BLAlertDialog.Builder(activity)
                .setMessage(BLMultiResourceFactory.text(R.string.home_product_score, supportScore.mName, score == null ? 0 : score.mScore))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), null)
                .show();
    }
}
