/*
 * Shows a feedback screen whose send button opens an email app with a prepared recipient and
 * subject. The constructor inflates the layout, finds the button and the text view, styles the
 * text and registers itself as the button's click listener. If either view is missing, it throws
 * NullPointerException naming that view's resource. onClick then builds the subject from the app
 * name and version and starts a SENDTO intent.
 */
package com.valneto.si.deeptools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g3_2;

import app.core.AppContext;

import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.TextStyles;

import androidx.core.content.ContextCompat;

public final class FeedbackView extends BaseDiveView implements View.OnClickListener {

    public FeedbackView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_feedback, this, false);
        addView(inflate);
        // missingId always tracks the ID being looked up so the exception below names the view
        // that was absent.
        int missingId = R.id.buttonSend;
        View buttonSend = g3_2.g(inflate, R.id.buttonSend);
        if (buttonSend != null) {
            missingId = R.id.textView;
            TextView textView = (TextView) g3_2.g(inflate, R.id.textView);
            if (textView != null) {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Without an application context the color lookup is skipped and the text falls
                // back to -1, which as an ARGB int is opaque white.
                Context c = AppContext.app;
                Integer color;
                if (c != null) {
                    color = ContextCompat.getColor(c, R.color.lightText);
                } else {
                    color = null;
                }
                textView.setTextColor(color != null ? color.intValue() : -1);
                textView.setTypeface(TextStyles.mainFont);
                textView.setTextSize(TextStyles.SYSTEM_FONT_SIZE_SMALL);
                buttonSend.setOnClickListener(this);
                return;
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View view) {
        String appName = null;
        // A null view or any other view ID does nothing.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.buttonSend) {
            String[] recipients = {"feedback@mail.example"};
            Context context = AppContext.app;
            if (context != null) {
                appName = context.getString(R.string.app_name);
            }
            // With no context, appName stays null and the subject starts with " v" followed by the
            // version suffix, with no name.
            String subject = (appName == null ? "" : appName) + " v" + AppState.getVersionSuffix() + " android feedback";
            // SENDTO with a bare mailto: URI limits the choice to email apps. If none is
            // installed, startActivity throws ActivityNotFoundException and nothing is sent.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            // EXTRA_EMAIL takes a String array, so the single recipient is wrapped in one.
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
