/*
 * Maps the consultant detail layout to typed fields under a LinearLayout root: three buttons,
 * three images, two RelativeLayouts, four RecyclerViews, sixteen text views and a divider. Callers
 * get an instance through inflate, which loads R.layout.consultant_detail and then binds it, or
 * through bind on an already inflated tree. bind performs twenty-nine ID lookups in a fixed order
 * and builds the binding only when each one succeeds. The first null lookup ends the labeled block
 * and leads to a NullPointerException naming that ID. All fields are final references to views
 * found at bind time.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

/**
 * View binding for a layout whose root is a {@link LinearLayout} and that holds four
 * {@link RecyclerView}s.
 */
public final class ConsultantDetailBinding {
  /**
   * The rootView passed to bind, cast to LinearLayout.
   */
  private final LinearLayout root;

  public final Button buttonFirst;

  public final Button buttonSecond;

  public final Button buttonThird;

  /**
   * Filled from the view with ID detail_avatar_image.
   */
  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final RelativeLayout headerLayout;

  public final ImageView iconImage;

  /**
   * Filled from the view with ID included_item, which must be a RelativeLayout here.
   */
  public final RelativeLayout footerLayout;

  /**
   * Filled from the view with ID detail_title_text.
   */
  public final TextView titleText;

  public final RecyclerView recyclerFirst;

  public final RecyclerView recyclerSecond;

  public final RecyclerView recyclerThird;

  public final RecyclerView recyclerFourth;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  /**
   * Unlike its neighbours, looked up by the ID textEight rather than a detail_text_ ID.
   */
  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  public final TextView textTwelve;

  public final TextView textThirteen;

  public final TextView textFourteen;

  public final TextView textFifteen;

  /**
   * Typed as plain View, so a view of any class with ID detail_divider satisfies the lookup.
   */
  public final View divider;

  private ConsultantDetailBinding(LinearLayout root, Button buttonFirst,
      Button buttonSecond, Button buttonThird, ImageView imageFirst,
      ImageView imageSecond, RelativeLayout headerLayout,
      ImageView iconImage, RelativeLayout footerLayout,
      TextView titleText, RecyclerView recyclerFirst,
      RecyclerView recyclerSecond, RecyclerView recyclerThird,
      RecyclerView recyclerFourth, TextView textOne, TextView textTwo,
      TextView textThree, TextView textFour, TextView textFive,
      TextView textSix, TextView textSeven, TextView textEight,
      TextView textNine, TextView textTen, TextView textEleven,
      TextView textTwelve, TextView textThirteen, TextView textFourteen,
      TextView textFifteen, View divider) {
    this.root = root;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.recyclerFourth = recyclerFourth;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.divider = divider;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ConsultantDetailBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ConsultantDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true. Attaching is done separately with
    // addView, and a null parent with a true flag throws there.
    View root = inflater.inflate(R.layout.consultant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ConsultantDetailBinding.bind(root);
  }

  public static ConsultantDetailBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // ID that returned null. For example, if detail_recycler_third is absent, eleven lookups
    // succeed and the twelfth breaks. The error then names detail_recycler_third, and later views
    // are not checked.
    missingId: {
      id = R.id.buttonFirst;
      Button buttonFirst = rootView.findViewById(id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.buttonSecond;
      Button buttonSecond = rootView.findViewById(id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.buttonThird;
      Button buttonThird = rootView.findViewById(id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.detail_avatar_image;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.detail_image_second;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      // The ID headerLayout is also read by the call screen and row bindings; here it must resolve
      // to a RelativeLayout or the assignment throws ClassCastException.
      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.included_item;
      RelativeLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.detail_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detail_recycler_first;
      RecyclerView recyclerFirst = rootView.findViewById(id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.detail_recycler_second;
      RecyclerView recyclerSecond = rootView.findViewById(id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = R.id.detail_recycler_third;
      RecyclerView recyclerThird = rootView.findViewById(id);
      if (recyclerThird == null) {
        break missingId;
      }

      id = R.id.detail_recycler_fourth;
      RecyclerView recyclerFourth = rootView.findViewById(id);
      if (recyclerFourth == null) {
        break missingId;
      }

      id = R.id.detail_text_one;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.detail_text_two;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.detail_text_three;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.detail_text_four;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.detail_text_five;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.detail_text_six;
      TextView textSix = rootView.findViewById(id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.detail_text_seven;
      TextView textSeven = rootView.findViewById(id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.textEight;
      TextView textEight = rootView.findViewById(id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.detail_text_nine;
      TextView textNine = rootView.findViewById(id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.detail_text_ten;
      TextView textTen = rootView.findViewById(id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.detail_text_eleven;
      TextView textEleven = rootView.findViewById(id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.detail_text_twelve;
      TextView textTwelve = rootView.findViewById(id);
      if (textTwelve == null) {
        break missingId;
      }

      id = R.id.detail_text_thirteen;
      TextView textThirteen = rootView.findViewById(id);
      if (textThirteen == null) {
        break missingId;
      }

      id = R.id.detail_text_fourteen;
      TextView textFourteen = rootView.findViewById(id);
      if (textFourteen == null) {
        break missingId;
      }

      id = R.id.detail_text_fifteen;
      TextView textFifteen = rootView.findViewById(id);
      if (textFifteen == null) {
        break missingId;
      }

      id = R.id.detail_divider;
      // No type beyond View is required, so this lookup can fail only by returning null.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Swapping two same-typed
      // arguments, such as textOne and textTwo, would still compile but bind the wrong views.
      return new ConsultantDetailBinding((LinearLayout) rootView, buttonFirst, buttonSecond,
          buttonThird, imageFirst, imageSecond, headerLayout, iconImage, footerLayout, titleText,
          recyclerFirst, recyclerSecond, recyclerThird, recyclerFourth, textOne, textTwo,
          textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen,
          textEleven, textTwelve, textThirteen, textFourteen, textFifteen, divider);
    }
    // getResourceName renders the failing ID as package:id/entry; the error raised is a
    // NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
