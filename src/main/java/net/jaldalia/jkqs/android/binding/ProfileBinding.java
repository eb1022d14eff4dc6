/*
 * Gives typed access to the profile layout: twenty-eight child views found by id, plus the
 * SmartRefreshLayout root. The root is exposed both through getRoot and the public refreshLayout
 * field. inflate builds the layout and passes its root to bind. bind resolves the ids in a fixed
 * order and casts the root once the first eighteen lookups pass. It then either constructs the
 * binding or throws a NullPointerException naming the first id it could not find. Several fields
 * are named unlike the ids they are read from, so the pairings inside bind decide which view each
 * field holds.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrania.library.commonview.VerticalTextView;
import com.pelrania.library.commonview.imageview.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.view.BadgeView;

public final class ProfileBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final ConstraintLayout avatarPanel;

  @NonNull
  public final ConstraintLayout nicknamePanel;

  @NonNull
  public final ConstraintLayout settingsPanel;

  @NonNull
  public final ConstraintLayout logoutPanel;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconMessage;

  @NonNull
  public final BadgeView messageBadge;

  @NonNull
  public final ImageView iconGift;

  @NonNull
  public final ImageView newVersionDot;

  @NonNull
  public final ImageView iconSetting;

  @NonNull
  public final BadgeView orderBadge;

  @NonNull
  public final BadgeView couponBadge;

  @NonNull
  public final LinearLayout noticePanel;

  /**
   * Never looked up by id: bind assigns the root itself here. This field, the private rootView and
   * getRoot therefore all refer to the same object.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final VerticalTextView verticalText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView levelText;

  /**
   * Typed as plain View, so any widget placed under divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  /**
   * The root arrives twice, as rootView and again as refreshLayout, and bind passes the same
   * object for both.
   */
  private ProfileBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout headerPanel, @NonNull ConstraintLayout infoPanel,
      @NonNull ConstraintLayout avatarPanel, @NonNull ConstraintLayout nicknamePanel,
      @NonNull ConstraintLayout settingsPanel, @NonNull ConstraintLayout logoutPanel,
      @NonNull EditText nicknameInput, @NonNull RoundImageView avatarImage,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull ImageView iconMessage,
      @NonNull BadgeView messageBadge, @NonNull ImageView iconGift,
      @NonNull ImageView newVersionDot, @NonNull ImageView iconSetting,
      @NonNull BadgeView orderBadge,
      @NonNull BadgeView couponBadge, @NonNull LinearLayout noticePanel,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView nameText,
      @NonNull VerticalTextView verticalText, @NonNull TextView phoneText,
      @NonNull TextView emailText, @NonNull TextView genderText, @NonNull TextView birthdayText,
      @NonNull TextView addressText, @NonNull TextView signatureText, @NonNull TextView levelText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.headerPanel = headerPanel;
    this.infoPanel = infoPanel;
    this.avatarPanel = avatarPanel;
    this.nicknamePanel = nicknamePanel;
    this.settingsPanel = settingsPanel;
    this.logoutPanel = logoutPanel;
    this.nicknameInput = nicknameInput;
    this.avatarImage = avatarImage;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconMessage = iconMessage;
    this.messageBadge = messageBadge;
    this.iconGift = iconGift;
    this.newVersionDot = newVersionDot;
    this.iconSetting = iconSetting;
    this.orderBadge = orderBadge;
    this.couponBadge = couponBadge;
    this.noticePanel = noticePanel;
    this.refreshLayout = refreshLayout;
    this.nameText = nameText;
    this.verticalText = verticalText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.genderText = genderText;
    this.birthdayText = birthdayText;
    this.addressText = addressText;
    this.signatureText = signatureText;
    this.levelText = levelText;
    this.dividerView = dividerView;
  }

  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams, since
    // there is no parent type to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the root gets LayoutParams of the parent's type. Attaching stays
    // off so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id keeps the first view that is missing, for the error below.
    int id;
    missingId: {
      // A failing lookup here means no later view is checked, so the reported id depends on this
      // order.
      // The four rows carry the ids MineFragment's click switch tests: headerPanel = about,
      // settingsPanel = service rules, nicknamePanel = privacy policy, logoutPanel = version update.
      id = R.id.aboutAppPanel;
      ConstraintLayout headerPanel = rootView.findViewById(id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.infoPanel;
      ConstraintLayout infoPanel = rootView.findViewById(id);
      if (infoPanel == null) {
        break missingId;
      }

      // The avatar's container; the avatar image itself carries R.id.avatarPanel (clicked).
      id = R.id.avatar_container;
      ConstraintLayout avatarPanel = rootView.findViewById(id);
      if (avatarPanel == null) {
        break missingId;
      }

      id = R.id.yszcPanel;
      ConstraintLayout nicknamePanel = rootView.findViewById(id);
      if (nicknamePanel == null) {
        break missingId;
      }

      id = R.id.agreementPanel;
      ConstraintLayout settingsPanel = rootView.findViewById(id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.upDatePanel;
      ConstraintLayout logoutPanel = rootView.findViewById(id);
      if (logoutPanel == null) {
        break missingId;
      }

      id = R.id.nickname_input;
      // findViewById returns the view under the declared type. If a different widget sits under
      // nickname_input, this assignment fails with ClassCastException rather than the missing-view
      // message. The same holds for each typed lookup below, such as the RoundImageView and
      // BadgeView ones.
      EditText nicknameInput = rootView.findViewById(id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.avatarPanel;
      RoundImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iconLeft;
      ImageView iconLeft = rootView.findViewById(id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.icon_message;
      ImageView iconMessage = rootView.findViewById(id);
      if (iconMessage == null) {
        break missingId;
      }

      id = R.id.messageBadge;
      BadgeView messageBadge = rootView.findViewById(id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.icon_gift;
      ImageView iconGift = rootView.findViewById(id);
      if (iconGift == null) {
        break missingId;
      }

      id = R.id.new_version_dot;
      ImageView newVersionDot = rootView.findViewById(id);
      if (newVersionDot == null) {
        break missingId;
      }

      id = R.id.iconSetting;
      ImageView iconSetting = rootView.findViewById(id);
      if (iconSetting == null) {
        break missingId;
      }

      id = R.id.orderBadge;
      BadgeView orderBadge = rootView.findViewById(id);
      if (orderBadge == null) {
        break missingId;
      }

      id = R.id.couponBadge;
      BadgeView couponBadge = rootView.findViewById(id);
      if (couponBadge == null) {
        break missingId;
      }

      id = R.id.notice_panel;
      LinearLayout noticePanel = rootView.findViewById(id);
      if (noticePanel == null) {
        break missingId;
      }

      // The cast is reached only after the eighteen lookups above succeed. So if the root has the
      // wrong type and one of those views is also missing, the missing view is what gets reported.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Lookups continue after the root cast, so a wrong root type is reported before any missing
      // view further down.
      // nameText is the register entry, emailText the login entry.
      id = R.id.registerUnder;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.vertical_text;
      VerticalTextView verticalText = rootView.findViewById(id);
      if (verticalText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.loginUnder;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.gender_text;
      TextView genderText = rootView.findViewById(id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.birthday_text;
      TextView birthdayText = rootView.findViewById(id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.signature_text;
      TextView signatureText = rootView.findViewById(id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = rootView.findViewById(id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // Thirty arguments, many of the same type. Swapping two TextViews such as phoneText and
      // emailText would compile yet bind the wrong views, so this order must match the
      // constructor's. This second cast of the root cannot fail, because the earlier one already
      // succeeded.
      return new ProfileBinding((SmartRefreshLayout) rootView, headerPanel, infoPanel,
          avatarPanel, nicknamePanel, settingsPanel, logoutPanel, nicknameInput, avatarImage,
          iconLeft, iconRight, iconMessage, messageBadge, iconGift, newVersionDot, iconSetting,
          orderBadge, couponBadge, noticePanel, refreshLayout, nameText, verticalText, phoneText,
          emailText, genderText, birthdayText, addressText, signatureText, levelText, dividerView);
    }
    // Example: if the layout lacks gender_text, id still holds R.id.gender_text when the block
    // ends. The message names that entry, and birthday_text through divider_view are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
