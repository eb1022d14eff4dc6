/*
 * Binds the chat screen layout to typed fields. inflate builds the view tree from
 * R.layout.chat_screen and hands its root to bind. bind looks up the title bar, message list,
 * picture button, input and send button by id. It returns them all, or throws a
 * NullPointerException naming the first id it could not find; the title bar is wrapped through
 * TitleBarBinding.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

/**
 * Holds the views of R.layout.chat_screen: the title bar, the messages and the input row.
 */
public final class ChatScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView pictureButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final TextView sendButton;

  private ChatScreenBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding titleBar,
      @NonNull RecyclerView messageList, @NonNull TextView pictureButton,
      @NonNull EditText messageInput, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.messageList = messageList;
    this.pictureButton = pictureButton;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so bind gets the layout's own root; attachToParent
    // then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is missing the labelled block is left
    // with id still holding that view's id for the error below.
    missingId: {
      id = R.id.chat_title;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped as soon as it is found, before the remaining views are checked.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBar);

      id = R.id.chat_messages;
      RecyclerView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.chat_picture;
      TextView pictureButton = rootView.findViewById(id);
      if (pictureButton == null) {
        break missingId;
      }

      id = R.id.chat_input;
      EditText messageInput = rootView.findViewById(id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.chat_send;
      TextView sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ChatScreenBinding((LinearLayout) rootView, titleBarBinding, messageList,
          pictureButton, messageInput, sendButton);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, such as the
    // entry ending in id/chat_input, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
