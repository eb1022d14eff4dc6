/*
 * Gives typed access to the views of the code_login layout, whose root is a ConstraintLayout.
 * inflate builds the tree and passes it to bind, which looks up sixteen views in a fixed order.
 * One of them is the included toolbar, which bind wraps in a ToolbarBinding as soon as it is
 * found. The first ID that finds nothing ends the lookups and is reported by resource name in a
 * NullPointerException. Otherwise bind returns an instance holding the root and every looked-up
 * view in final fields.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrania.library.commonview.timerbutton.CountDownTimerButton;

import net.jaldalia.jkqs.android.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class CodeLoginBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CountDownTimerButton countDownButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText passwordInput;

    /**
     * Not a view but the ToolbarBinding that bind builds from the view with ID included_toolbar;
     * the included view itself is not kept here.
     */
    @NonNull
    public final ToolbarBinding includedTitle;

    @NonNull
    public final LinearLayout containerAgreement;

    @NonNull
    public final LinearLayout containerCode;

    @NonNull
    public final LinearLayout containerPassword;

    @NonNull
    public final LinearLayout containerPhone;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Same-typed parameters sit next to each other (three EditTexts, four LinearLayouts, four
     * TextViews, two Views), so the argument order in bind must match this list exactly; a swap
     * compiles but binds the wrong view.
     */
    private CodeLoginBinding(@NonNull ConstraintLayout rootView,
                             @NonNull CountDownTimerButton countDownButton,
                             @NonNull Button submitButton,
                             @NonNull EditText phoneInput,
                             @NonNull EditText codeInput,
                             @NonNull EditText passwordInput,
                             @NonNull LinearLayout containerPhone,
                             @NonNull LinearLayout containerCode,
                             @NonNull LinearLayout containerPassword,
                             @NonNull LinearLayout containerAgreement,
                             @NonNull ToolbarBinding includedTitle,
                             @NonNull TextView titleText,
                             @NonNull TextView subtitleText,
                             @NonNull TextView footerText,
                             @NonNull TextView noticeText,
                             @NonNull View dividerTop,
                             @NonNull View dividerBottom) {
        this.rootView = rootView;
        this.countDownButton = countDownButton;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.includedTitle = includedTitle;
        this.containerAgreement = containerAgreement;
        this.containerCode = containerCode;
        this.containerPassword = containerPassword;
        this.containerPhone = containerPhone;
        this.footerText = footerText;
        this.noticeText = noticeText;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static CodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no LayoutParams from one and is left for the caller
        // to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CodeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // parent, if any, only supplies LayoutParams during inflation; attaching is done
        // separately below, and attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.code_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if it throws, the root stays attached to parent.
        return bind(root);
    }

    @NonNull
    public static CodeLoginBinding bind(@NonNull View rootView) {
        // Set before each lookup, so at the error below it holds the ID of the first view that was
        // not found.
        int id;
        missingId:
        {
            id = R.id.count_down_button;
            // A null rootView throws NullPointerException here. A view of another class at this ID
            // throws ClassCastException, because the result is assigned to the declared type.
            CountDownTimerButton countDownButton = rootView.findViewById(id);
            if (countDownButton == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.phone_input;
            EditText phoneInput = rootView.findViewById(id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.code_input;
            EditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.container_phone;
            LinearLayout containerPhone = rootView.findViewById(id);
            if (containerPhone == null) {
                break missingId;
            }

            id = R.id.container_code;
            LinearLayout containerCode = rootView.findViewById(id);
            if (containerCode == null) {
                break missingId;
            }

            id = R.id.container_password;
            LinearLayout containerPassword = rootView.findViewById(id);
            if (containerPassword == null) {
                break missingId;
            }

            id = R.id.container_agreement;
            LinearLayout containerAgreement = rootView.findViewById(id);
            if (containerAgreement == null) {
                break missingId;
            }

            id = R.id.included_toolbar;
            // Found as a plain View, since only the nested binding needs to work inside it.
            View includedTitle = rootView.findViewById(id);
            if (includedTitle == null) {
                break missingId;
            }
            // Built immediately, before the remaining lookups run, so ToolbarBinding.bind is
            // called ahead of the checks for title_text onward.
            ToolbarBinding includedTitleBinding = ToolbarBinding.bind(includedTitle);

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.notice_text;
            TextView noticeText = rootView.findViewById(id);
            if (noticeText == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = rootView.findViewById(id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = rootView.findViewById(id);
            if (dividerBottom == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root throws ClassCastException
            // after all lookups have succeeded.
            return new CodeLoginBinding((ConstraintLayout) rootView, countDownButton, submitButton,
                    phoneInput, codeInput, passwordInput, containerPhone, containerCode, containerPassword,
                    containerAgreement, includedTitleBinding, titleText, subtitleText, footerText, noticeText,
                    dividerTop, dividerBottom);
        }
        // Converts the numeric ID to its package:type/entry resource name, for example ending in
        // id/notice_text when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID is reported: with phone_input and notice_text both absent, the
        // message names phone_input, because it is checked earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
