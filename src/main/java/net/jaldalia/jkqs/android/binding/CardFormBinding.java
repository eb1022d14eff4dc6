/*
 * Gives typed access to the views of the card_form layout, whose root is a LinearLayout. Either
 * inflate overload builds the view tree and hands its root to bind, and bind can also be called
 * directly on a tree that already exists. bind looks up thirteen child views by ID in a fixed
 * order. It stops at the first one not found and throws with that ID's resource name, so an
 * instance only exists when every field holds a view. The fields are final and set once by the
 * private constructor, so each instance stays tied to the one tree it was built from.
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
import androidx.cardview.widget.CardView;

import com.pelrania.library.commonview.timerbutton.CountDownTimerButton;

import net.jaldalia.jkqs.android.R;

/**
 * 表单样式
 */
public final class CardFormBinding {
    /**
     * The same object that was passed to bind, cast to LinearLayout; only getRoot exposes it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CountDownTimerButton countDownButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final CardView cardView;

    /**
     * Filled from the view with ID code_input, not from an ID matching this name; secondInput
     * likewise comes from password_input and rowFirst from container_phone.
     */
    @NonNull
    public final EditText firstInput;

    @NonNull
    public final LinearLayout rowFirst;

    @NonNull
    public final LinearLayout rowSecond;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * bind passes its arguments in this parameter order, which differs from the field declaration
     * order. Several neighbours share a type (two EditTexts, two LinearLayouts, four TextViews,
     * two Views), so a swapped pair in the call would still compile but bind the wrong views.
     */
    private CardFormBinding(@NonNull LinearLayout rootView,
                            @NonNull CountDownTimerButton countDownButton,
                            @NonNull Button submitButton,
                            @NonNull CardView cardView,
                            @NonNull EditText firstInput,
                            @NonNull EditText secondInput,
                            @NonNull LinearLayout rowFirst,
                            @NonNull LinearLayout rowSecond,
                            @NonNull TextView titleText,
                            @NonNull TextView subtitleText,
                            @NonNull TextView labelText,
                            @NonNull TextView footerText,
                            @NonNull View dividerTop,
                            @NonNull View dividerBottom) {
        // Each assignment goes by name, so the order of these lines has no effect on which view
        // lands in which field.
        this.rootView = rootView;
        this.countDownButton = countDownButton;
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.footerText = footerText;
        this.labelText = labelText;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind received; every call gives the same instance.
        return rootView;
    }

    @NonNull
    public static CardFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the layout's root gets no LayoutParams from a
        // parent, and the caller attaches it later through getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Always inflates with attachToRoot false; parent, if given, only supplies LayoutParams
        // here. The attaching happens below, so attachToParent true with a null parent fails at
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after addView, so if bind throws for a missing view, the root has already been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static CardFormBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, and each break comes right after one, so when control
        // reaches the error below, this holds the ID of the first view that was not found.
        int id;
        // Labelled block used as a forward jump: a break skips straight to the error after the
        // block, while success returns from inside it.
        missingId:
        {
            // Looked up by the id LoginFragment's click switch tests.
            id = R.id.countDownButton;
            // findViewById checks rootView and its descendants. A null rootView throws
            // NullPointerException here, before any ID check.
            CountDownTimerButton countDownButton = rootView.findViewById(id);
            if (countDownButton == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            // Lookup order decides what is reported: if code_input and divider_top are both
            // absent, the message names code_input, because it is checked first.
            id = R.id.code_input;
            EditText firstInput = rootView.findViewById(id);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText secondInput = rootView.findViewById(id);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.container_phone;
            LinearLayout rowFirst = rootView.findViewById(id);
            if (rowFirst == null) {
                break missingId;
            }

            id = R.id.container_password;
            LinearLayout rowSecond = rootView.findViewById(id);
            if (rowSecond == null) {
                break missingId;
            }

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

            // labelText (the password/code placeholder) is bound to the label_text ID.
            id = R.id.label_text;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            // footerText (the phone placeholder) is bound to the footer_text ID.
            id = R.id.footer_text;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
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

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException even after every ID was found.
            return new CardFormBinding((LinearLayout) rootView, countDownButton, submitButton,
                    cardView, firstInput, secondInput, rowFirst, rowSecond,
                    titleText, subtitleText, labelText, footerText, dividerTop, dividerBottom);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // ends in something like id/card_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
