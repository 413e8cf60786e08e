/*
 * Shows the screen where a paying user enters a code to confirm a purchase. The instruction text
 * from the database and the order id view both copy through CopyClickListener. The action button
 * hands the entered code to VerifyClickListener, and its label shows the attempts left, counted
 * from a stored preference.
 */
package com.zalterel.car.activity;

import app.ui.CopyClickListener;
import app.ui.HtmlUtil;
import app.ui.VerifyClickListener;

import message.Message2;

import app.browser.AppUtils;
import app.browser.TreeHelper;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

public class VerifyPaidUserActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Points at this activity after onCreate reaches the assignment and is null before that.
     */
    public VerifyPaidUserActivity instance;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TreeHelper.applyFullscreenMode(this);
        setContentView((int) R.layout.activity_verify_paid_user);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.instance = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView textView = (TextView) findViewById(R.id.verify_paid_user_order_direction);
        Message2 orderDirection = AppDatabase.getInstance(this).getCategoryDao().findByUniqueKey("msg-verify-order-direction");
        if (orderDirection != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                textView.setText(HtmlUtil.fromHtmlLegacy(orderDirection.content));
            } else {
                textView.setText(Html.fromHtml(orderDirection.content));
            }
            // The copy listener is attached to the instruction text only when the message exists.
            // The order id view below is wired either way and is given the same TextView.
            textView.setOnClickListener(new CopyClickListener(this, textView, 0));
        }
        findViewById(R.id.verify_paid_user_order_id).setOnClickListener(new CopyClickListener(this, textView, 1));
        EditText editText = (EditText) findViewById(R.id.verify_paid_user_code);
        Button button = (Button) findViewById(R.id.action_button);
        // The stored attempt count defaults to 0, and once it exceeds 3 the button is hidden.
        if (AppUtils.getPrefs(getBaseContext()).getInt("try-verify-paid-user-count", 0) > 3) {
            button.setVisibility(8);
        }
        // The label shows 3 minus the stored count. For example, a stored 0 gives "Verify (3)" and
        // a stored 2 gives "Verify (1)".
        button.setText("Verify (" + (3 - AppUtils.getPrefs(getBaseContext()).getInt("try-verify-paid-user-count", 0)) + ")");
        // VerifyClickListener receives both the button and the code field.
        button.setOnClickListener(new VerifyClickListener(this, button, editText));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.checkNetwork(this, null, true);
    }
}
