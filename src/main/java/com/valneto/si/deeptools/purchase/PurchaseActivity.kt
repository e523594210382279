/*
 * Shows a paywall where the user picks a yearly, monthly or lifetime plan and starts a Google Play
 * Billing purchase for it. onCreate builds the view binding from required child views and creates
 * the BillingManager2. onStart resets the screen to the yearly plan, refreshes the labels and asks
 * the billing session to connect. Plan buttons store an index in selectedPlan, which
 * updateSelectionState uses to restyle the cards and which the continue button routes to a
 * purchase. Purchase outcomes go to purchaseListener, and onDestroy ends the billing connection.
 */
package com.valneto.si.deeptools.purchase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.BillingFlowParams
import com.valneto.si.deeptools.R
import com.google.android.gms.internal.measurement.g3_2
import app.core.AppContext
import databinding.ActivityPurchaseBinding
import listeners.PurchaseListener
import listeners.StartupRunnable
import app.billing.BillingManager2
import app.billing.ResultForwarder
import ui.Gas

class PurchaseActivity : Gas(), View.OnClickListener {

    /**
     * Fallback offer id for the yearly purchase, used only when yearlyOfferId is null; if both are
     * null, launchPurchase receives null.
     */
    var defaultYearlyOfferId: String? = null

    val privacyPolicyUrl: String = "http://www.example-apps.example/privacy/"
    val yearlyProductId = "com.valneto.si.deeptools.yearly"
    val monthlyProductId = "com.valneto.si.deeptools.monthly"
    val lifetimeProductId = "com.valneto.si.deeptools.lifetime"
    /**
     * The lifetime id is kept apart from the subscription ids because onClick buys it through its
     * own one-time flow instead of launchPurchase.
     */
    val subscriptionProductIds = listOf(yearlyProductId, monthlyProductId)
    val lifetimeProductIds = listOf(lifetimeProductId)

    /**
     * Assigned only after every view lookup in onCreate succeeds, so every later use goes through
     * a null check or a safe call.
     */
    var billing: BillingManager2? = null
    var yearlyOfferId: String? = null
    var monthlyOfferId: String? = null

    /**
     * Plan index: 0 is yearly, 1 monthly and 2 lifetime. Any other value highlights no card and
     * makes the continue button do nothing.
     */
    var selectedPlan = DEFAULT_PLAN_INDEX
    /**
     * These price strings follow the plan names in updatePriceLabels; until they are assigned,
     * each label shows "?".
     */
    var yearlyPrice = "?"
    var monthlyPrice = "?"
    var lifetimePrice = "?"

    /**
     * Created once with the activity and shared by all three purchase paths in onClick.
     */
    val purchaseListener = PurchaseListener(this@PurchaseActivity)

    /**
     * onStart, onClick and both update methods read this directly, so they rely on onCreate having
     * found every view.
     */
    lateinit var binding: ActivityPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_purchase, null, false)
        // Every required child view must exist; the id of the first missing one is reported.
        var missingId = R.id.bottomButtons
        // missingId is advanced before each lookup, so when a null result leaves the labelled
        // block early it names the failed view. For example, an absent buttonSkip makes the
        // exception name buttonSkip.
        run findViews@{
            // The bottomButtons, dialog and topButtons containers are only checked for presence
            // and are not passed to the binding.
            if (g3_2.g(view, missingId) as LinearLayout? == null) return@findViews
            missingId = R.id.buttonContinue
            val buttonContinue = g3_2.g(view, missingId) as AppCompatButton? ?: return@findViews
            missingId = R.id.buttonLifetime
            val buttonLifetime = g3_2.g(view, missingId) as LinearLayout? ?: return@findViews
            missingId = R.id.buttonMonthly
            val buttonMonthly = g3_2.g(view, missingId) as LinearLayout? ?: return@findViews
            missingId = R.id.buttonPrivacyPolicy
            val buttonPrivacyPolicy = g3_2.g(view, missingId) as AppCompatButton? ?: return@findViews
            missingId = R.id.buttonSkip
            val buttonSkip = g3_2.g(view, missingId) as AppCompatButton? ?: return@findViews
            missingId = R.id.buttonTermsOfService
            val buttonTermsOfService = g3_2.g(view, missingId) as AppCompatButton? ?: return@findViews
            missingId = R.id.buttonYearly
            val buttonYearly = g3_2.g(view, missingId) as LinearLayout? ?: return@findViews
            missingId = R.id.checkLifetime
            val checkLifetime = g3_2.g(view, missingId) as ImageView? ?: return@findViews
            missingId = R.id.checkMonthly
            val checkMonthly = g3_2.g(view, missingId) as ImageView? ?: return@findViews
            missingId = R.id.checkYearly
            val checkYearly = g3_2.g(view, missingId) as ImageView? ?: return@findViews
            missingId = R.id.dialog
            if (g3_2.g(view, missingId) as LinearLayout? == null) return@findViews
            missingId = R.id.subscriptionInfo
            val subscriptionInfo = g3_2.g(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.textFreeTrial
            val textFreeTrial = g3_2.g(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.textLifetime
            val textLifetime = g3_2.g(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.textMonthly
            val textMonthly = g3_2.g(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.textYearly
            val textYearly = g3_2.g(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.topButtons
            if (g3_2.g(view, missingId) as LinearLayout? == null) return@findViews
            // The root view is cast to ConstraintLayout, so a layout with a different root type
            // fails here with a ClassCastException.
            binding = ActivityPurchaseBinding(
                view as ConstraintLayout, buttonContinue, buttonLifetime, buttonMonthly,
                buttonPrivacyPolicy, buttonSkip, buttonTermsOfService, buttonYearly,
                checkLifetime, checkMonthly, checkYearly, subscriptionInfo,
                textFreeTrial, textLifetime, textMonthly, textYearly
            )
            setContentView(binding.root)
            // This activity is the single listener for all seven buttons, and onClick tells them
            // apart by reference.
            binding.buttonSkip.setOnClickListener(this)
            binding.buttonContinue.setOnClickListener(this)
            binding.buttonPrivacyPolicy.setOnClickListener(this)
            binding.buttonTermsOfService.setOnClickListener(this)
            binding.buttonMonthly.setOnClickListener(this)
            binding.buttonYearly.setOnClickListener(this)
            binding.buttonLifetime.setOnClickListener(this)
            billing = BillingManager2(this@PurchaseActivity)
            // Returning here skips the throw below, which runs only when a lookup has left the
            // block early.
            return
        }
        // getResourceName gives the full package:type/entry name, which makes the message easier
        // to trace.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The local copy allows a smart cast, because the property is a mutable var.
        val billing = billing
        if (billing != null) {
            // End the billing client connection and release its resources.
            val client = billing.session.billingClient
            client.endConnection()
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears the hidden root and the dimmed buttons left by an earlier skip or continue tap,
        // so a returning user sees the screen fresh.
        binding.root.visibility = View.VISIBLE
        binding.buttonSkip.alpha = 1f
        binding.buttonContinue.alpha = 1f
        // The selection goes back to yearly on every start, not just on first creation.
        selectedPlan = DEFAULT_PLAN_INDEX
        updatePriceLabels()
        updateSelectionState()
        // Connects on every start, and nothing happens when billing is null.
        billing?.session?.connect(StartupRunnable(this@PurchaseActivity, 0), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        if (view == binding.buttonSkip) {

            binding.apply {
                // The skip button is dimmed and the screen hidden before finish(), so the user
                // gets feedback at once.
                buttonSkip.alpha = 0.3f
                root.visibility = View.INVISIBLE
            }
            finish()
            return
        }
        // Both legal buttons open the same URL.
        if (view == binding.buttonPrivacyPolicy || view == binding.buttonTermsOfService) {
            openPrivacyPolicy()
            return
        }
        if (view == binding.buttonYearly) {
            selectedPlan = 0
            updateSelectionState()
            return
        }
        if (view == binding.buttonMonthly) {
            selectedPlan = 1
            updateSelectionState()
            return
        }
        if (view == binding.buttonLifetime) {
            selectedPlan = 2
            updateSelectionState()
            return
        }
        if (view == binding.buttonContinue) {
            // The continue button stays dimmed after a tap; only onStart restores it.
            binding.buttonContinue.alpha = 0.3f
            if (selectedPlan == 0) {
                // If yearlyOfferId is null, the yearly purchase falls back to
                // defaultYearlyOfferId.
                billing?.launchPurchase(yearlyProductId, yearlyOfferId ?: defaultYearlyOfferId, purchaseListener)
                return
            }
            if (selectedPlan == 1) {
                billing?.launchPurchase(monthlyProductId, monthlyOfferId, purchaseListener)
                return
            }
            if (selectedPlan == 2) {
                val billing = billing
                if (billing != null) {
                    // Launch the one-time purchase flow for the lifetime product.
                    val activity = billing.context as Activity
                    // The forwarder is set as the session's purchaseResultListener, so a lookup
                    // failure below reaches purchaseListener through the same path.
                    val forwarder = ResultForwarder(purchaseListener, 0)
                    val session = billing.session
                    session.purchaseResultListener = forwarder
                    // The lifetime product is matched by id in session.productDetailsList. If the
                    // list does not contain it, no flow is launched.
                    val details = session.productDetailsList.firstOrNull { it.productId == lifetimeProductId }
                    if (details == null) {
                        // Reports the missing product through the forwarder and returns without
                        // calling launchBillingFlow.
                        forwarder.onResult("productId not found", 0)
                        return
                    }
                    val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    paramsBuilder.setProductDetails(details)
                    // The offer token is taken only from a one-time offer; without one, the token
                    // stays null and build() below throws.
                    if (details.oneTimePurchaseOfferDetails != null) {
                        paramsBuilder.setOfferToken(details.oneTimePurchaseOfferDetails!!.offerToken)
                    }
                    val productDetailsParamsList = listOf(paramsBuilder.build())
                    val flowParamsBuilder = BillingFlowParams.newBuilder()
                    // The single-item list is copied into an ArrayList before it is passed to the
                    // builder.
                    flowParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                    val flowParams = flowParamsBuilder.build()
                    session.billingClient.launchBillingFlow(activity, flowParams)
                    return
                }
                return
            }
        }
    }

    fun openPrivacyPolicy() {
        var urlString: String = privacyPolicyUrl

        if (!urlString.startsWith("http://", true) && !urlString.startsWith("https://")) {
            urlString = "http://$urlString"
        }
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))

        // If no app can handle ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(browserIntent)
    }

    /**
     * Restyles all three cards from selectedPlan. The chosen card gets the double blue border and
     * checked icon, and the others get the single border and unchecked icon. For example, with
     * selectedPlan 2 only the lifetime card is highlighted, the free-trial badge uses the skip
     * style and the subscription info disappears.
     */
    fun updateSelectionState() {
        // A local copy keeps all the comparisons below on a single value.
        val selectedPlan = selectedPlan
        binding.buttonYearly.background = AppContext.drawable(if (selectedPlan == 0) R.drawable.border_blue_double else R.drawable.border_single)
        binding.checkYearly.setImageResource(if (selectedPlan == 0) R.drawable.icon_purchase_check_on_24 else R.drawable.icon_purchase_check_off_24)
        // The free-trial badge is highlighted only for the yearly plan.
        binding.textFreeTrial.setBackground(AppContext.drawable(if (selectedPlan == 0) R.drawable.button_blue else R.drawable.button_skip))
        binding.textFreeTrial.setTextColor(AppContext.color(if (selectedPlan == 0) R.color.onBoardingNextButtonText else R.color.lightText))
        binding.buttonMonthly.background = AppContext.drawable(if (selectedPlan == 1) R.drawable.border_blue_double else R.drawable.border_single)
        binding.checkMonthly.setImageResource(if (selectedPlan == 1) R.drawable.icon_purchase_check_on_24 else R.drawable.icon_purchase_check_off_24)
        binding.buttonLifetime.background = AppContext.drawable(if (selectedPlan == 2) R.drawable.border_blue_double else R.drawable.border_single)
        binding.checkLifetime.setImageResource(if (selectedPlan == 2) R.drawable.icon_purchase_check_on_24 else R.drawable.icon_purchase_check_off_24)
        // Setting alpha to 0 hides the subscription text for the lifetime plan while keeping its
        // layout space, so the cards do not shift.
        binding.subscriptionInfo.alpha = if (selectedPlan == 2) 0f else 1f
        // The continue label is set again on every selection change.
        binding.buttonContinue.text = AppContext.string(R.string.CONTINUE)
    }

    /**
     * Each label is the localized plan name, two spaces and the stored price, for example "Yearly
     * ?" before a price is set. If AppContext.context is null, the name is empty and the label
     * becomes "  ?".
     */
    fun updatePriceLabels() {
        val yearPrice = AppContext.context?.getString(R.string.Yearly)
        binding.textYearly.text = String.format("%s  %s", yearPrice ?: "", yearlyPrice)
        val monthPrice = AppContext.context?.getString(R.string.Monthly)
        binding.textMonthly.text = String.format("%s  %s", monthPrice ?: "", monthlyPrice)
        val lifetimePrice = AppContext.context?.getString(R.string.Lifetime)
        // this.lifetimePrice is needed because the local val above shadows the property.
        binding.textLifetime.text = String.format("%s  %s", lifetimePrice ?: "", this.lifetimePrice)
    }

    companion object {
        /**
         * Index 0 selects the yearly plan, which is also where onStart resets the selection.
         */
        const val DEFAULT_PLAN_INDEX = 0
    }
}
