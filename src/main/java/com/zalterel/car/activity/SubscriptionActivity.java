/*
 * Builds the subscription offer screen. onCreate inflates the layout and checks that each required
 * view is present. It fills optional notes from messages stored in the database, sets up an image
 * slider, and adds one tappable price label per product in the billing wrapper's pending list.
 * Each label is wired to MultiActionClickListener with its SkuDetails. The terms and privacy links
 * are made tappable, Up closes the screen, and each resume runs a network check.
 */
package com.zalterel.car.activity;

import app.ui.HtmlUtil;
import app.ui.MultiActionClickListener;

import message.Message2;

import app.browser.AppUtils;
import app.browser.TreeHelper;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.SkuDetails;
import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.material.appbar.AppBarLayout;
import com.zalterel.car.R;
import com.zalterel.car.billing.BillingWrapper;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import animation.SlideAnimation;

import image.ImageItem;

import org.json.JSONObject;

public class SubscriptionActivity extends AppCompatActivity {
    /**
     * Holds this activity once onCreate reaches the assignment and is null before that. It is used
     * as the context for the database, billing and new views.
     */
    public SubscriptionActivity activity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TreeHelper.applyFullscreenMode(this);
        // The layout is inflated without a parent, so it can be validated before it becomes the
        // content view.
        View view = getLayoutInflater().inflate(R.layout.activity_subscription, null, false);
        // Every view the layout requires must be present; the first missing one is reported
        int missingId = 0;
        // The checks run in a fixed order and stop at the first absent view, so only one missing
        // id is reported even if several are gone.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.subscription_app_bar) == null) {
            missingId = R.id.subscription_app_bar;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.subscription_content) == null) {
            missingId = R.id.subscription_content;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.register_note) == null) {
            missingId = R.id.register_note;
        } else if ((ImageSlider) ViewBindings.findChildViewById(view, R.id.image_slider) == null) {
            missingId = R.id.image_slider;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.subscription_buttons) == null) {
            missingId = R.id.subscription_buttons;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.subscription_links) == null) {
            missingId = R.id.subscription_links;
        } else if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.button_grid) == null) {
            missingId = R.id.button_grid;
        } else if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) == null) {
            missingId = R.id.toolbar;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.privacy_policy) == null) {
            missingId = R.id.privacy_policy;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.waiting_verify_note) == null) {
            missingId = R.id.waiting_verify_note;
        } else if ((TextView) ViewBindings.findChildViewById(view, R.id.terms_service) == null) {
            missingId = R.id.terms_service;
        }
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            // The message carries the full resource name from getResourceName, so a broken layout
            // fails at once at startup rather than later on a null view.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((LinearLayout) view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.activity = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The register note keeps its layout state unless a message with this key exists; its
        // content is parsed as HTML.
        Message2 registerMessage = AppDatabase.getInstance(this.activity).getCategoryDao().findByUniqueKey("msg-register-explanation");
        if (registerMessage != null) {
            TextView textView = (TextView) findViewById(R.id.register_note);
            // API 24 and above go through HtmlUtil, while older versions use the single-argument
            // Html.fromHtml.
            if (Build.VERSION.SDK_INT >= 24) {
                textView.setText(HtmlUtil.fromHtmlLegacy(registerMessage.content));
            } else {
                textView.setText(Html.fromHtml(registerMessage.content));
            }
            textView.setVisibility(0);
        }
        // Ten bundled drawables are shown in this order by the slider, with a zoom-out animation.
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_automatic_transmissions)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_cvt_transmissions)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_dual_clutch_transmissions)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_manual_transmissions)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_turboshaft)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_v_type_engine)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_air_conditioner)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_safety_features)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_mirror)));
        images.add(new ImageItem(Integer.valueOf(R.drawable.ic_parking_light)));
        ImageSlider imageSlider = (ImageSlider) findViewById(R.id.image_slider);
        imageSlider.setSlideAnimation(SlideAnimation.ZOOM_OUT);
        imageSlider.setImageList(images);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.button_grid);
        List<SkuDetails> list = BillingWrapper.getInstance(this.activity).pendingSkus;
        // With no pending SKUs the loop adds nothing and the button grid stays empty.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (SkuDetails details : list) {
            // The regex removes a literal parenthesised tag from the store title, and trim drops
            // the spaces left around it.
            String title = details.getTitle().replaceAll("\\(Carmin\\)", "").trim();
            String price = details.getPrice();
            String currencyCode = details.getPriceCurrencyCode();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(10, 20, 10, 20);
            TextView textView2 = new TextView(this.activity);
            // Label format is "price currency / title", for example "4.99 USD / Monthly". A
            // missing key comes back as "" rather than null.
            textView2.setText(price + " " + currencyCode + " / " + title);
            textView2.setLayoutParams(layoutParams);
            textView2.setPadding(20, 20, 20, 20);
            textView2.setTextColor(-1);
            textView2.setTextSize(16.0f);
            textView2.setTypeface(null, 1);
            textView2.setGravity(49);
            // SKU ids containing "monthly" get the primary-light background and all others the
            // ultralight one.
            if (details.getSku().contains("monthly")) {
                textView2.setBackgroundResource(R.drawable.rounded_corner_primary_light);
            } else {
                textView2.setBackgroundResource(R.drawable.rounded_corner_primary_ultralight);
            }
            // The listener receives this SkuDetails with action 1, so a tap refers to exactly the
            // product the label shows.
            textView2.setOnClickListener(new MultiActionClickListener(this, 1, details));
            linearLayout.addView(textView2);
        }
        // The verification-waiting note follows the same optional pattern as the register note.
        Message2 waitingMessage = AppDatabase.getInstance(this.activity).getCategoryDao().findByUniqueKey("msg-verify-waiting");
        if (waitingMessage != null) {
            TextView textView3 = (TextView) findViewById(R.id.waiting_verify_note);
            if (Build.VERSION.SDK_INT >= 24) {
                textView3.setText(HtmlUtil.fromHtmlLegacy(waitingMessage.content));
            } else {
                textView3.setText(Html.fromHtml(waitingMessage.content));
            }
            textView3.setVisibility(0);
        }
        TextView textView4 = (TextView) findViewById(R.id.terms_service);
        textView4.setText(Html.fromHtml("<a href=\"http://app-backend.example/tos\">Terms of Service</a> "));
        // LinkMovementMethod is what makes the anchor parsed by Html.fromHtml respond to taps;
        // without it the text shows but cannot be opened.
        textView4.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView5 = (TextView) findViewById(R.id.privacy_policy);
        textView5.setText(Html.fromHtml("<a href=\"http://app-backend.example/policy\">Privacy Policy</a> "));
        textView5.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up only finishes, returning to whatever started this screen.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The network check runs on every resume, not only the first, so it repeats when the user
        // comes back to the screen.
        AppUtils.checkNetwork(this, null, true);
    }
}
